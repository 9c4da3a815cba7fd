package com.hx.o2o.framework.block.payblock;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA (SHA1withRSA) signatures of payment orders; keys and signatures are Base64 text.
 */
public class Rsa {

	private static final String ALGORITHM = "RSA";
	private static final String SIGN_ALGORITHM = "SHA1WithRSA";
	private static final String CHARSET = "UTF-8";

	/**
	 * @param privateKey a PKCS#8 private key
	 * @return the signature of the content, or null when the key is not usable
	 */
	public static String sign(String content, String privateKey) {
		try {
			// Base64.DEFAULT accepts line breaks in the key text.
			PrivateKey key = KeyFactory.getInstance(ALGORITHM).generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initSign(key);
			signature.update(content.getBytes(CHARSET));
			// NO_WRAP keeps the signature on one line, with no line breaks.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure gives null, so callers must check for it.
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @param publicKey an X.509 public key
	 * @return whether the signature is the key owner's signature of the content
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance(ALGORITHM).generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHM);
			signature.initVerify(key);
			// The content is signed as UTF-8 bytes, so the signer must use the same encoding.
			signature.update(content.getBytes(CHARSET));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			// A bad key or bad Base64 gives false, the same as a wrong signature.
			e.printStackTrace();
			return false;
		}
	}
}
