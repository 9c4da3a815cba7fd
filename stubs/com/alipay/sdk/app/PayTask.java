/*
 * Stand-in for the payment SDK's pay call (com.alipay.sdk.app.PayTask). Nothing is paid: pay()
 * answers "cancelled" (resultStatus 6001) unless a test called setPaid with a private key; then it
 * answers "paid" (resultStatus 9000) with the order's fields (without the order's own signature)
 * and success="true", signed SHA1withRSA with that key, as the payment service signs its answers.
 * The answer has the form resultStatus={..};memo={..};result={..}.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

public class PayTask {
	private static volatile String paidKey;
	private static volatile String lastOrderInfo;

	public PayTask(Activity activity) {
	}

	/**
	 * Only a test calls this: with the payment service's private key (PKCS#8, Base64), whose public
	 * half the app's pay account holds, later payments succeed; with null they are cancelled again.
	 */
	public static void setPaid(String privateKey) {
		paidKey = privateKey;
	}

	/** The order string of the last pay call. */
	public static String getLastOrderInfo() {
		return lastOrderInfo;
	}

	/**
	 * Unlike the SDK, which blocks while the user pays and must run off the main thread, this
	 * returns at once.
	 */
	public String pay(String orderInfo) {
		lastOrderInfo = orderInfo;
		String key = paidKey;
		if (key == null) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		int ownSign = orderInfo.indexOf("&sign=\"");
		String content = (ownSign >= 0 ? orderInfo.substring(0, ownSign) : orderInfo) + "&success=\"true\"";
		return "resultStatus={9000};memo={};result={" + content + "&sign_type=\"RSA\"&sign=\"" + sign(content, key)
				+ "\"}";
	}

	private static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(privateKey))));
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return Base64.getEncoder().encodeToString(signature.sign());
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("unusable private key", e);
		}
	}
}
