/*
 * Routes the text returned by a scan screen. All-digit strings are refused as barcodes. Strings
 * containing "http" go first to interceptUrl, which opens shop, product or lucky-draw screens
 * itself. If interceptUrl declines, the link opens in HtmlActivity only when its host is one of
 * the two HttpConstant domains; otherwise a toast is shown. Any other non-empty text is handed to
 * PayBlock as a payment code, with fragmentIndex passed through.
 */
package com.hx.o2o.framework.block;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hx.o2o.R;
import com.hx.o2o.framework.block.payblock.PayBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.login.LoginActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanBlock extends BaseBlock{
	public static final int SCANNIN_GREQUEST_CODE = 1;
	private static final String LUCK_URL = "activity/luckDraw_";
	public static final String SHOP_URL = "shop/sharestore";
	public static final String GOOD_URL = "goods/sharegoods";

	public ScanBlock(Context context) {
		super(context);
	}


	/**
	 * Reads the "result" extra from the scan intent. fragmentIndex is used only by the
	 * PayBlock.pay call.
	 */
	public void scanForResult(Intent data,int fragmentIndex){
		String scanResult = data.getExtras().getString("result");
		if(EmptyUtil.isEmpty(scanResult)) {
			return;
		}

		if(isNumeric(scanResult)) {
			ContentUtil.makeToast(context, "不能扫描条形码");
			return;
		}
		// A string that contains "http" anywhere, not only at its start, takes this URL branch.
		if(scanResult.contains("http") || scanResult.contains("https")) {
			if(interceptUrl(scanResult)){
				return;
			}
			if(isHx(scanResult)) {
				Intent intent = new Intent(context,HtmlActivity.class);
				Bundle bundleAct = new  Bundle();
				bundleAct.putString("url", scanResult);
				bundleAct.putString("title", "");
				intent.putExtras(bundleAct);
				context.startActivity(intent);
			}else{
				ContentUtil.makeToast(context, scanResult+context.getString(R.string.no_hx_text));
			}
		} else {
			PayBlock mPayBlock = new PayBlock(context,scanResult);
			mPayBlock.pay(fragmentIndex);
		}
	}


	/**
	 * Returns true once it has started a screen itself. Returns false for links it doesn't match,
	 * and for shop or goods links with no "_digits" match, so those fall back to the host check in
	 * scanForResult.
	 */
	private boolean interceptUrl(String scanResult){
		boolean result = true;
		if(scanResult.contains(SHOP_URL)){
			String find = "_\\d+.";
			Pattern pattern = Pattern.compile(find);
			Matcher matcher = pattern.matcher(scanResult);
			String shopId = null;
			// Keeps the last match of an underscore, digits and one more character. For example,
			// "shop/sharestore_345.html" yields "_345.", and the substring below strips the first
			// and last characters to give "345".
			while (matcher.find()) {
				shopId = matcher.group();
			}
			if(shopId == null) return false;
			try{
				Intent intent = new Intent(context,ShopActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopID",shopId.substring(1,shopId.length()-1));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(scanResult.contains(GOOD_URL)){
			String find = "_\\d+.";
			Pattern pattern = Pattern.compile(find);
			Matcher matcher = pattern.matcher(scanResult);
			String productId = null;
			while (matcher.find()) {
				productId = matcher.group();
			}
			if(productId == null) return false;
			try{
				Intent intent = new Intent(context,ProductActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("pdtId",productId.substring(1,productId.length()-1));
				intent.putExtras(bundle);
				context.startActivity(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}else if(scanResult.contains(LUCK_URL) && isHx(scanResult)) {//抽奖
			final Intent intent = new Intent(context,HtmlActivity.class);
			Bundle bundleAct = new Bundle();
			bundleAct.putString("title", "抽奖");
			bundleAct.putString("url", scanResult);
			bundleAct.putInt("in", 1);
			intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);//设置清空该Activity之上的所有Activity
			intent.putExtras(bundleAct);

			// If the user must log in first, this copy is started by the listener once login
			// completes; a logged-in user gets the original intent at once.
			final Intent luckIntent = new Intent(intent);

			LoginBlock loginBlock = new LoginBlock(context);
			if(!loginBlock.checkLogin()) {
				LoginActivity.setLoginCompleteListener(new LoginActivity.LoginCompleteListener() {
					@Override
					public void loginComplete() {
						context.startActivity(luckIntent);
					}
				});
				Intent loginIntent = new Intent(context,LoginActivity.class);
				Bundle loginBundle = new Bundle();
				loginBundle.putInt("fragmentIndex",1000);
				loginIntent.putExtras(loginBundle);
				context.startActivity(loginIntent);
			}else {
				context.startActivity(intent);
			}
		}else {
			result = false;
		}
		return result;
	}

	private boolean isNumeric(String str){
		// Walks the characters from the end and stops at the first non-digit, so an empty string
		// returns true.
		for (int i = str.length();--i>=0;){
			if (!Character.isDigit(str.charAt(i))){
				return false;
			}
		}
		return true;
	}

	/** Only a link whose host is this app's own site counts; the word in another host's link doesn't. */
	private boolean isHx(String url) {
		// A string with no host makes getHost return null, and equalsIgnoreCase(null) is false, so
		// such links are rejected.
		String host = Uri.parse(url).getHost();
		if(HttpConstant.MAIN_DOMAIN.equalsIgnoreCase(host) || HttpConstant.O2O_CUSTOMER_DOMAIN.equalsIgnoreCase(host)) {
			return true;
		}else {
			return false;
		}
	}
}
