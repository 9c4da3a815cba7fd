/*
 * Builds a signed order string for the Alipay SDK and runs the payment off the main thread. apkpay
 * turns a PaylistBean into quoted key=value pairs with getNewOrderInfo, signs them with the shop's
 * private key via Rsa, and appends the URL-encoded signature and sign type. A worker thread calls
 * PayTask.pay and posts the result string to mHandler, which wraps it in a Result and parses it on
 * the handler's thread. The context must be an Activity, because PayTask is built from it.
 */
package com.hx.o2o.framework.block.payblock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.hx.o2o.framework.bean.b2c.PaylistBean;
import com.hx.o2o.framework.bean.payaccount.PayAccount;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 *	支付宝支付
 */
public class Alipay {

	/**
	 * Message codes for mHandler: RQF_PAY results are parsed, and RQF_LOGIN results are shown as a
	 * toast.
	 */
	private static final int RQF_PAY = 1;
	private static final int RQF_LOGIN = 2;
	Context context;
	private PayAccount mPayAccount;

	public Alipay(Context context, PayAccount mPayAccount) {
		this.context = context;
		this.mPayAccount=mPayAccount;
	}

	/**
	 * Created during construction, so it binds to the Looper of the thread that builds Alipay;
	 * results posted from payThread are handled there.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Result resultObj = new Result((String) msg.obj,context,mPayAccount);
			switch (msg.what) {
			case RQF_PAY: {
				resultObj.parseResult();
				break;
			}
			case RQF_LOGIN: {
				Toast.makeText(context, resultObj.getResult(),
						Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		}
	};
	
	public void apkpay(PaylistBean mPaylistBean){
		String info = getNewOrderInfo(mPaylistBean);
		// The signature covers info alone, so info must stay unchanged after this line.
		String sign = Rsa.sign(info, mPayAccount.getShopPrivateKey());
		ContentUtil.makeLog("支付宝", "info = "+info);
		ContentUtil.makeLog("支付宝", "sign = "+sign);
		// Encoded so that characters in the signature cannot be read as separators in the order
		// string.
		sign = URLEncoder.encode(sign);
		// The final shape is the signed pairs followed by &sign="…"&sign_type="RSA".
		final String orderInfo = info + "&sign=\"" + sign + "\"&"+ getSignType();
		ContentUtil.makeLog("支付宝", "开始支付");
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask((Activity) context);
				// pay blocks until checkout ends, which is why it runs on payThread rather than
				// the UI thread.
				String result = alipay.pay(orderInfo);
				ContentUtil.makeLog("支付宝", "result = "+result);
				 Message msg = new Message();
				 msg.what = RQF_PAY;
				 msg.obj = result;
				 mHandler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	
	}
	
	/**
	 * Each value sits in double quotes: every append closes the previous value before opening the
	 * next key, and the last append closes the final value.
	 */
	private String getNewOrderInfo(PaylistBean mPaylistBean) {
		StringBuilder sb = new StringBuilder();
		sb.append("partner=\"");
		sb.append(mPayAccount.getPartnerID());//合作身份者id
		
		sb.append("\"&out_trade_no=\"");
		sb.append(mPaylistBean.getOut_trade_no());//商户网站唯一订单号
		
		sb.append("\"&subject=\"");
		sb.append(mPaylistBean.getSubject());//商品名称

		// A body equal to the text "null" leaves the body field out of the order.
		if(!"null".equals(mPaylistBean.getBody()))
		{

			sb.append("\"&body=\"");
			sb.append(mPaylistBean.getBody());//商品详情
		}
		sb.append("\"&total_fee=\"");
		// Thousands separators are stripped, e.g. "1,280.00" becomes "1280.00".
		sb.append(mPaylistBean.getTotal_fee().replaceAll(",", ""));//商品金额
		
		
		sb.append("\"&notify_url=\"");
		try {
			// The notify and return URLs are percent-encoded so their own ? and & characters do
			// not split the order string.
			sb.append(URLEncoder.encode(HttpConstant.NOTFY_URL,"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}//支付宝服务器主动通知商户网站里指定的页面http路径
		
		//接口名称， 固定值
		sb.append("\"&service=\"mobile.securitypay.pay");
		
		//参数编码， 固定值
		sb.append("\"&_input_charset=\"UTF-8");
		
		
		sb.append("\"&return_url=\"");
		try {
			sb.append(URLEncoder.encode("http://m.shop.example/alipay/alipayReturn.htm","UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}//支付宝处理完请求后，当前页面跳转到商户指定页面的路径

		// 支付类型， 固定值
		sb.append("\"&payment_type=\"1");
			
		// 卖家帐号 
		sb.append("\"&seller_id=\"");
		sb.append(mPayAccount.getSellerId());

		
		if(mPaylistBean.getShow_url() != null && !"null".equals(mPaylistBean.getShow_url()))
		{

			// 商品展示地址
			sb.append("\"&show_url=\"");
			sb.append(URLEncoder.encode(mPaylistBean.getShow_url()));
		}
		
		
		//未付款交易的超时时间
		sb.append("\"&it_b_pay=\"1d");
		
		sb.append("\"");

		return sb.toString();
	}

	/**
	 * Builds a shorter order string from plain arguments, with fixed partner and seller values and
	 * a 30-minute timeout; apkpay does not call it.
	 */
	public String getOrderInfo(String out_trade_no, String subject, String body, String price) {
		String strOrderInfo = "partner=\"YOUR_PARTNER_ID\"";
		strOrderInfo += "&seller_id=\"seller@shop.example\"";
		strOrderInfo += "&out_trade_no=\"" + out_trade_no + "\"";
		strOrderInfo += "&subject=\"" + subject + "\"";
		strOrderInfo += "&body=\"" + body + "\"";
		strOrderInfo += "&total_fee=\"" + price + "\"";
		strOrderInfo += "&notify_url=\"" + HttpConstant.NOTFY_URL + "\"";
		// 接口名称， 固定值
		strOrderInfo += "&service=\"mobile.securitypay.pay\"";
		// 支付类型， 固定值
		strOrderInfo += "&payment_type=\"1\"";
		// 参数编码， 固定值
		strOrderInfo += "&_input_charset=\"utf-8\"";
		// 未付款交易的超时时间
		strOrderInfo += "&it_b_pay=\"30m\"";
		strOrderInfo += "&return_url=\"m.alipay.com\"";
		return strOrderInfo;
	}

	// 获取签名方式
	private String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
