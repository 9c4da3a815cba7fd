/*
 * Builds a vertical layout with a thin horizontal progress bar above a WebView, and loads a given
 * URL into it. Only the (Context, String) constructor builds these children; the XML constructor
 * leaves context, url, progressBar and webView null. The WebViewClient keeps each navigation
 * inside this view and calls page-defined JavaScript functions after each load. The
 * WebChromeClient feeds load progress to the bar.
 */
package com.hx.o2o.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.hx.o2o.framework.utils.Tools;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
public class ProgressWebView extends LinearLayout {
	private String url;
	private Context context;
	public ProgressBar progressBar;
	public WebView webView;

	/**
	 * 创建带进度条的网页控件并加载指定地址
	 * @param context
	 * @param url
	 */
	public ProgressWebView(Context context, String url) {
		super(context);
		// initializeViews reads context and url, so both must be assigned before it runs.
		this.context = context;
		this.url = url;
		initializeViews();
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initializeViews() {
		this.setOrientation(LinearLayout.VERTICAL);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// progressBar
		progressBar = new ProgressBar(context, null,
				android.R.attr.progressBarStyleHorizontal);
		// The bar is 5 pixels tall and starts GONE, so it takes no space.
		progressBar.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 5));
		progressBar.setVisibility(View.GONE);
		addView(progressBar);

		// webView
		webView = new WebView(context);
		webView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		WebSettings webSettings = webView.getSettings();
		// Sends the fixed user agent "android" instead of the WebView default.
		webSettings.setUserAgentString("android");
		// JavaScript must be on for the javascript: URLs run in onPageFinished.
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(PluginState.ON_DEMAND);
		webSettings.setAllowFileAccess(true);

		webView.requestFocus();
		webView.requestFocusFromTouch();

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.getContentHeight();
				// addOption() is called only when Tools.issetupalipay(context) returns true, while
				// nativeHide() is called after every finished page; both must be defined by the
				// loaded page.
				if (Tools.issetupalipay(context)) {
					String methodName = "javascript:addOption()";
					WebviewInstrumentation.loadUrl(webView, methodName);
				}
				String methodName = "javascript:nativeHide()";
				WebviewInstrumentation.loadUrl(webView, methodName);
				
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the URL in this view keeps links inside this
				// WebView instead of handing them to another app.
				WebviewInstrumentation.loadUrl(view, url);
				return true;
			}
			
		});

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
				// progress runs from 0 to 100, matching the bar's default maximum; postInvalidate
				// requests a redraw and may be called off the UI thread.
				progressBar.setProgress(progress);
				progressBar.postInvalidate();
			}
		});

		addView(webView);

		// Loading starts only after both clients are set, so the first page's callbacks reach
		// them.
		WebviewInstrumentation.loadUrl(webView, url);
	}

}
