package com.hx.o2o.framework.block.payblock;

import android.content.Context;

import com.hx.o2o.framework.bean.payaccount.PayAccount;
import com.hx.o2o.framework.utils.ContentUtil;

/**
 * The answer of the Alipay app to a payment, of the form
 * resultStatus={9000};memo={...};result={...&sign_type="RSA"&sign="..."}. A payment counts as made
 * only with status 9000 and a result signed with the account's Alipay public key.
 */
public class Result {

	public static final String STATUS_SUCCESS = "9000";

	private Context context;
	private PayAccount mPayAccount;
	private String resultStatus;
	private String memo;
	private String result;

	public Result(String rawResult, Context context, PayAccount mPayAccount) {
		this.context = context;
		this.mPayAccount = mPayAccount;
		if (rawResult != null) {
			// Splitting on ';' means a ';' inside a value would cut it; parts without '=' are
			// skipped.
			for (String part : rawResult.split(";")) {
				// Only the first '=' divides name from value, so '=' inside the result, such as
				// Base64 padding, is kept.
				int eq = part.indexOf('=');
				if (eq < 0) {
					continue;
				}
				String name = part.substring(0, eq).trim();
				// Braces are stripped: "{9000}" gives "9000".
				String value = unwrap(part.substring(eq + 1).trim());
				if ("resultStatus".equals(name)) {
					resultStatus = value;
				} else if ("memo".equals(name)) {
					memo = value;
				} else if ("result".equals(name)) {
					result = value;
				}
			}
		}
	}

	/**
	 * Shows the outcome of the payment.
	 */
	public void parseResult() {
		ContentUtil.makeToast(context, isPaid() ? "支付成功" : getStatusText());
	}

	/**
	 * @return the memo of the answer ("" when it has none)
	 */
	public String getResult() {
		// Returns the memo, not the signed result text.
		return memo == null ? "" : memo;
	}

	/**
	 * @return whether the status is 9000 and the result carries a valid signature
	 */
	public boolean isPaid() {
		return STATUS_SUCCESS.equals(resultStatus) && isSignOk();
	}

	private boolean isSignOk() {
		if (result == null || mPayAccount == null || mPayAccount.getAliPublicKey() == null) {
			return false;
		}
		// The signed text is everything before &sign_type=: for a="1"&sign_type="RSA"&sign="x" it
		// is a="1".
		int signType = result.indexOf("&sign_type=");
		String sign = value(result, "sign");
		if (signType < 0 || sign == null) {
			return false;
		}
		return Rsa.doCheck(result.substring(0, signType), sign, mPayAccount.getAliPublicKey());
	}

	private String getStatusText() {
		// Status 9000 here means the signature check failed.
		if (STATUS_SUCCESS.equals(resultStatus)) {
			return "支付结果校验失败";
		} else if ("8000".equals(resultStatus)) {
			return "支付结果确认中";
		} else if ("6001".equals(resultStatus)) {
			return "支付已取消";
		} else if ("6002".equals(resultStatus)) {
			return "网络连接出错";
		}
		return "支付失败";
	}

	/**
	 * @return the quoted value of name="..." in the result, or null
	 */
	private static String value(String text, String name) {
		String key = "&" + name + "=\"";
		int start = text.indexOf(key);
		if (start < 0) {
			return null;
		}
		start += key.length();
		// An unclosed quote gives null, which fails the check.
		int end = text.indexOf('"', start);
		return end < 0 ? null : text.substring(start, end);
	}

	/**
	 * @return the text inside the braces of "{...}", or the text as given
	 */
	private static String unwrap(String value) {
		if (value.startsWith("{") && value.endsWith("}")) {
			return value.substring(1, value.length() - 1);
		}
		return value;
	}
}
