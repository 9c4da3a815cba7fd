/*
 * Stand-in for the quick-pay SDK (com.umpay.quickpay.UmpayQuickPay). No pay screen: the answer is
 * handed on the main looper to the calling activity's onActivityResult with the request code, as
 * the screen's result would be, with extras umpResultCode and umpResultMessage. Nothing is paid:
 * the code is "1001" (not paid) unless a test called setPaid(true), then "0000".
 */
package com.umpay.quickpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UmpayQuickPay {
	private static volatile boolean paid;

	/** Only a test calls this. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * Trade, card and payer arguments are ignored here; the SDK's pay screen uses them.
	 */
	public static void requestPayWithBind(final Activity activity, String tradeNo, String cardType,
			String bankCode, String bindId, UmpPayInfoBean payInfo, final int requestCode) {
		final boolean isPaid = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Intent data = new Intent();
				data.putExtra("umpResultCode", isPaid ? "0000" : "1001");
				data.putExtra("umpResultMessage", isPaid ? "支付成功" : "支付未完成");
				try {
					Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
							int.class, int.class, Intent.class);
					onActivityResult.setAccessible(true);
					onActivityResult.invoke(activity, requestCode,
							isPaid ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(e);
				}
			}
		});
	}
}
