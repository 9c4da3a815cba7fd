package com.hx.library.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * MD5 digests and the signature of request parameters. A signed request carries every parameter
 * plus SIGN_PARAM: the MD5 of the parameters' name+value strings, sorted ignoring case and joined,
 * followed by SIGN_KEY.
 */
public class MD5Utils {

	/**
	 * Name of the signature parameter.
	 */
	public static final String SIGN_PARAM = "sign";

	/**
	 * Key shared with the server, appended to the signed text.
	 */
	public static final String SIGN_KEY = "YOUR_SIGN_KEY";

	/**
	 * @return the lower-case hex MD5 of the text's UTF-8 bytes
	 */
	public static String MD5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// & 0xff maps the signed byte to 0..255, so -1 gives "ff" and 10 gives "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// MD5 and UTF-8 are required on every Java platform, so these catches only wrap the
			// checked exceptions.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the signature of the name+value strings
	 */
	public static String sign(List<String> nameValues) {
		String[] strs = nameValues.toArray(new String[nameValues.size()]);
		// Sorted ignoring case, so parameter order does not matter: "b2" and "A1" give "A1b2". The
		// server must sort the same way.
		Arrays.sort(strs, String.CASE_INSENSITIVE_ORDER);
		StringBuilder sb = new StringBuilder();
		for (String s : strs) {
			sb.append(s);
		}
		// The key goes after the sorted text, e.g. MD5("A1b2" + SIGN_KEY).
		return MD5(sb.append(SIGN_KEY).toString());
	}

	/**
	 * @return the parameters followed by their signature
	 */
	public static List<NameValuePair> getMD5uri(List<NameValuePair> params) {
		List<String> nameValues = new ArrayList<String>();
		for (NameValuePair pair : params) {
			// Name and value are joined with no separator: page=1 gives "page1". A null value adds
			// the text "null".
			nameValues.add(pair.getName() + pair.getValue());
		}
		// A copy, so the caller's list is left unchanged. The sign goes last and is not part of
		// the signed text.
		List<NameValuePair> signed = new ArrayList<NameValuePair>(params);
		signed.add(new BasicNameValuePair(SIGN_PARAM, sign(nameValues)));
		return signed;
	}

	/**
	 * @return a copy of the parameters with their signature added
	 */
	public static Map<String, String> getMD5Params(Map<String, String> params) {
		Map<String, String> signed = new HashMap<String, String>();
		List<String> nameValues = new ArrayList<String>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null keys or values are left out of both the copy and the signature, so what is
				// sent matches what is signed.
				if (entry.getKey() != null && entry.getValue() != null) {
					signed.put(entry.getKey(), entry.getValue());
					nameValues.add(entry.getKey() + entry.getValue());
				}
			}
		}
		// A null or empty map still gets a sign: the MD5 of SIGN_KEY alone.
		signed.put(SIGN_PARAM, sign(nameValues));
		return signed;
	}
}
