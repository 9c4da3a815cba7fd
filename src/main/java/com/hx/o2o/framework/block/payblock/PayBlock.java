/*
 * Routes payment requests from page URLs to the matching payment path. pay parses the stored
 * orderString into an OrderFormBean and opens HtmlActivity on the PC or mobile pay URL. When the
 * user is not logged in, it sends them through LoginActivity first and starts the pay page once
 * login completes. aliPay fetches Alipay account settings from the server, parses them with
 * parsePayAccount, and hands Alipay an order that parsePay reads from the URL query. umPay stores
 * trade data from the URL in the static umPayBean and starts the UmPay quick-pay screen under
 * UM_PAY_REQUEST_CODE.
 */
package com.hx.o2o.framework.block.payblock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.hx.o2o.framework.bean.b2c.PaylistBean;
import com.hx.o2o.framework.bean.orderform.OrderFormBean;
import com.hx.o2o.framework.bean.payaccount.PayAccount;
import com.hx.o2o.framework.bean.umpay.UmPayBean;
import com.hx.o2o.framework.block.BaseBlock;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayBlock extends BaseBlock {

	/**
	 * Request code given to UmpayQuickPay, which the host activity matches when the payment result
	 * comes back.
	 */
	public static final int UM_PAY_REQUEST_CODE = 10000;

	private static final String ORDER_TEXT = "orderpay";
	private String orderString;
	/**
	 * Static, so the last parsed UmPay order remains readable after this block is gone; each umPay
	 * call overwrites it.
	 */
	public static UmPayBean umPayBean ;
	private static final String ORDER_FLAG_TEXT="&";


	private void init(){

	}

	public PayBlock(Context context) {
		super(context);
	}

	public PayBlock(Context context,String orderString) {
		super(context);
		this.orderString=orderString;
		init();
	}
	
	public OrderFormBean parseOrderForm(String orderString){
		try {
		OrderFormBean orderFormBean;
			if("".equals(orderString)){
				return null;
			}
			// Expected form is orderpay&data&code with an optional fourth part: "orderpay&D1&C9"
			// gives data D1 and code C9, and "orderpay&D1&C9&pc" also sets the PC flag. Null or
			// too-short input throws and is caught below, returning null.
			String arr[] = orderString.split(ORDER_FLAG_TEXT);
			 
			if(!ORDER_TEXT.equals(arr[0])){
				return null;
			}else{
				orderFormBean = new OrderFormBean();
				orderFormBean.setData(arr[1]);
				orderFormBean.setOrderCode(arr[2]);
				String pc = null;
				// Only whether a fourth part exists matters, not its value.
				try{pc=arr[3];}catch(ArrayIndexOutOfBoundsException e){
				}
				if(pc!=null)
					orderFormBean.setPcOl(true);
			}
			return orderFormBean;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public String parseUrl(OrderFormBean orderFormBean){
		// Only data is URL-encoded and the code is appended as is, e.g. data "a b" with code C9
		// gives ?data=a+b&code=C9.
		StringBuilder builder = new StringBuilder("?");
		try {
			builder.append("data="+URLEncoder.encode(orderFormBean.getData(),"Utf-8"));
		} catch (UnsupportedEncodingException e) {
			builder.append("data="+orderFormBean.getData());
			e.printStackTrace();
		}
		builder.append("&code="+orderFormBean.getOrderCode());
		return builder.toString();
	}
	

	/**
	 * 支付
	 * @param fragmentIndex2
	 */
	public void pay(int fragmentIndex2) {
		final int fragmentIndex=fragmentIndex2;
		final OrderFormBean  orderFormBean= parseOrderForm(orderString);
		if(orderFormBean!=null){
			Intent intent = new Intent(context, HtmlActivity.class);
			Bundle bundle = new Bundle();
			// The PC flag from parseOrderForm chooses between the PC and mobile pay pages.
			if(orderFormBean.isPcOl()){
				bundle.putString("url", HttpConstant.PC_PAY_URL+parseUrl(orderFormBean));
				}
				else
				bundle.putString("url", HttpConstant.PAY_URL+parseUrl(orderFormBean));

			bundle.putString("title", "订单支付");
			bundle.putInt("method", 1);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtras(bundle);
			// A copy is captured for the login callback, which runs later when login completes.
			final Intent payIntent = new Intent(intent);
			LoginBlock loginBlock = new LoginBlock(context);
			if(!loginBlock.checkLogin()){
				// Registered before LoginActivity starts, so the listener is in place when login
				// completes.
				LoginActivity.setLoginCompleteListener(new LoginActivity.LoginCompleteListener() {
					
					@Override
					public void loginComplete() {
						context.startActivity(payIntent);
					}
				});
				Intent loginIntent = new Intent(context, LoginActivity.class);
				Bundle loginBundle = new Bundle();
				// fragmentIndex is forwarded to LoginActivity through its extras.
				loginBundle.putInt("fragmentIndex", fragmentIndex);
				loginIntent.putExtras(loginBundle);
				context.startActivity(loginIntent);
				
			}else{
				context.startActivity(intent);
			}
		}
	}
	
	/**
	 * Returns false at once; the payment continues asynchronously after the account request
	 * succeeds.
	 */
	public boolean aliPay(String url){
		sendRequest(url);
		return false;
	}
/**
 * 快捷支付
 * 
 * @param url
 * @return
 */
	public boolean umPay(String url) {
		// A URL without '?' makes parseUMPay throw ArrayIndexOutOfBoundsException, and that
		// exception leaves umPay.
		UmPayBean tempUmPayBean = parseUMPay(url);
		umPayBean = tempUmPayBean;

		UmpPayInfoBean mUmpPayInfoBean = new UmpPayInfoBean();
		mUmpPayInfoBean.setCardHolder(umPayBean.getCardHolder());
		mUmpPayInfoBean.setEditFlag(umPayBean.getEditFlag());
		mUmpPayInfoBean.setMobileId(umPayBean.getMobileId());
		mUmpPayInfoBean.setIdentityCode(umPayBean.getIdentityCode());
		UmpayQuickPay.requestPayWithBind((Activity) context,
				tempUmPayBean.getTradeNo(), null, null, null,mUmpPayInfoBean, UM_PAY_REQUEST_CODE);
		return false;
	}

	public PaylistBean parsePay(String url){
		PaylistBean mPaylistBean = new PaylistBean();
		try {
			// The whole URL is decoded first, then split on ?, & and =, so
			// ...?out_trade_no=A1&total_fee=9.90&body= yields trade number A1, fee 9.90 and a null
			// body.
			url = URLDecoder.decode(url,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String str[] = url.split("\\?");
		str = str[1].split("&");
		ContentUtil.makeLog("str", Arrays.toString(str));
		for (int i = 0; i < str.length; i++) {
			// Only the text between the first and second '=' becomes the value; unlisted keys are
			// ignored, and a repeated key keeps its last value.
			String kk[] = str[i].split("=");
			String k = kk[0];
			String v = null;
			if(kk.length>1){
				v=kk[1];
			}
			if("out_trade_no".equals(k)){
				mPaylistBean.setOut_trade_no(v);
			}
			if("subject".equals(k)){
				mPaylistBean.setSubject(v);
			}
			if("total_fee".equals(k)){
				mPaylistBean.setTotal_fee(v);
			}
			if("body".equals(k)){
				mPaylistBean.setBody(v);
			}
			if("show_url".equals(k)){
				mPaylistBean.setShow_url(v);
			}
		}
		return mPaylistBean;
	}
	

	/**
	 * 解析快捷支付地址参数
	 * 
	 * @param url
	 * @return
	 */
	public UmPayBean parseUMPay(String url) {
		UmPayBean mPaylistBean = new UmPayBean();
		try {
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Uses the same query parsing as parsePay but keeps only trade_no and out_trade_no.
		String str[] = url.split("\\?");
		str = str[1].split("&");
		ContentUtil.makeLog("str", Arrays.toString(str));
		for (int i = 0; i < str.length; i++) {
			String kk[] = str[i].split("=");
			String k = kk[0];
			String v = null;
			if (kk.length > 1) {
				v = kk[1];
			}
			if ("trade_no".equals(k)) {
				mPaylistBean.setTradeNo(v);
			}
			if ("out_trade_no".equals(k)) {
				mPaylistBean.setOutTradeNo(v);
			}
		}
		return mPaylistBean;
	}
	
	/**
	 * 	连接到服务器取pay的参数
	 */
	private void sendRequest(final String url){
		HttpControl mGetProductControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("", "");
		mGetProductControl.setForbiden();
		// A failed request or a failed parse is only logged, so no payment screen opens in those
		// cases.
		mGetProductControl.commit(2,HttpConstant.ALI_ACCOUNT, params,true, new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean isScuscess, String result) {
				if(isScuscess){
					try {
						PayAccount mPayAccount =  parsePayAccount(result);
						Alipay mAlipay = new Alipay(context,mPayAccount);
						mAlipay.apkpay(parsePay(url));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});	
	}
	
	/**
	 * 	解析服务器取到的pay参数
	 */
	private PayAccount parsePayAccount(String result){
		try {
			JSONObject pobject = new JSONObject(result);
			// data holds a nested JSON string that is parsed again below; a missing key throws
			// JSONException and the method returns null.
			String str = pobject.getString("data");

			if(str==null){
				return null;
			}
			PayAccount mPayAccount = new PayAccount();
			
			JSONObject jo = new JSONObject(str);
			// All five alipay.* keys must be present, because any missing one makes the whole
			// parse return null.
			mPayAccount.setAliPublicKey(jo.getString("alipay.publicKey"));
			mPayAccount.setMd5Key(jo.getString("alipay.key"));
			mPayAccount.setPartnerID(jo.getString("alipay.partner"));
			mPayAccount.setSellerId(jo.getString("alipay.sellerEmail"));
			mPayAccount.setShopPrivateKey(jo.getString("alipay.privateKey"));
			return mPayAccount;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
		
	}
}
