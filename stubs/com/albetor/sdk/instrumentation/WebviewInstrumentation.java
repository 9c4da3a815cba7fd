/*
 * Stand-in for the APM agent's WebView hook (com.albetor.sdk.instrumentation.WebviewInstrumentation):
 * it measures nothing and hands the call on to the WebView.
 */
package com.albetor.sdk.instrumentation;

import android.webkit.WebView;

public class WebviewInstrumentation {

	public static void loadUrl(WebView webView, String url) {
		webView.loadUrl(url);
	}
}
