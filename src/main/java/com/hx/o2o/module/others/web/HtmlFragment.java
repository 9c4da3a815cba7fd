/*
 * Shows a web page inside a pull-to-refresh container and routes its navigation through app
 * handlers. initValue finds the views. initData builds the start URI from fragment data, appends
 * session and region parameters, and stores session cookies. initWidget configures the WebView,
 * attaches its clients and the back button, then loads the URI. Page starts, overridden links and
 * titles reach the protected hooks processLoadSpecialUrl, checkOverrideSpecialUrl and
 * onReceivedWebViewTitle, which do nothing here; links the hooks decline go to OverrideUrlloading
 * before a direct load.
 */
package com.hx.o2o.module.others.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hx.library.activity.ActivityManager;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

import java.util.Locale;

@Instrumented
public class HtmlFragment extends HXBaseFragment {

	/**
	 * Read only in initWidget, so it must be set before that method runs for pulls to reach it.
	 */
	public WebOnRefreshListener mWebOnRefreshListener;
	protected PullToRefreshWebView mPullRefreshWeb;
	protected WebView mWeb;

	/**
	 * Start address; after initData it carries the added session and region parameters, and reload
	 * loads it again.
	 */
	private String mUri;

	/**
	 * Updated in onPageStarted with each page the view begins loading.
	 */
	protected String mCurrentUrl;

	@Override
	protected int getContentLayoutId() {
		return R.layout.base_html_fragment_layout;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		initFragment();
	}



	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initValue() {
		super.initValue();
		try {
			mPullRefreshWeb = (PullToRefreshWebView) this
					.findViewById(R.id.wb_html5);
			mWeb = mPullRefreshWeb.getRefreshableView();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		super.initData();
		try {
			Bundle mExtras = this.self.getData();
			// The "url" extra is used only while mUri is still null, so a URI given earlier
			// through setUri wins.
			if (mExtras != null && null == mUri) {
				mUri = mExtras.getString("url");
			}


			// With an empty cached session id, the stored user profile is tried; if there is no
			// profile the id stays as it was.
			if ("".equals(UserDataManager.sessionId)) {
				LoginBlock lb = new LoginBlock(context);
				UserProfileBean userBean = lb.getUserProfile();
				if(userBean != null){
					UserDataManager.sessionId = userBean.getSessionId();
				}
			}
			if (mUri!=null) {
				// Only hosts matching the two known domains get the session id: a URI without a
				// query gets "?APP_SYSTEM_SESSION_ID=<id>", one with a query gets
				// "&APP_SYSTEM_SESSION_ID=<id>".
				if (isSessionHost(mUri)) {
					if (mUri.indexOf("?") > -1) {
						mUri += "&" + "APP_SYSTEM_SESSION_ID" + "="
								+ UserDataManager.sessionId;
					} else {
						mUri += "?" + "APP_SYSTEM_SESSION_ID" + "="
								+ UserDataManager.sessionId;
					}
				}
				if(UserDataManager.mCityRegion==null){
					UserDataManager.getCity();
				}
				// The region id is added for any host, with the separator picked the same way, so
				// after a session parameter it always uses "&".
				if (UserDataManager.mCityRegion!=null) {
					mUri += (mUri.indexOf("?") > -1 ? "&" : "?") + "APP_REGION_ID" + "="
							+ UserDataManager.mCityRegion.getRegionId();
				}
			}
			ContentUtil.makeLog("html5", mUri+"");

			// 设置单点登录的Cookie
			setCookie(HttpConstant.O2O_CUSTOMER_URL,
					"APP_SYSTEM_SESSION_ID", UserDataManager.sessionId,
					HttpConstant.O2O_CUSTOMER_DOMAIN, "/", context);
			// Both cookies are written even when mUri is null, each under its own key name for its
			// own domain.
			setCookie(HttpConstant.MAINURL,
					"SHOP_SYSTEM_SESSION_ID",
					UserDataManager.sessionId, HttpConstant.MAIN_DOMAIN, "/",
					context);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initWidget() {
		super.initWidget();
		try {
			// Pulling starts disabled; setWebViewMode can switch it on later.
			mPullRefreshWeb.setMode(Mode.DISABLED);
			mPullRefreshWeb
					.setOnPullEventListener(new OnPullEventListener<WebView>() {

						@Override
						public void onPullEvent(PullToRefreshBase<WebView> refreshView, State state,
								Mode direction) {
							// Each pull event clears the loading icon and sets one label set for
							// pulling from the top and another for pulling from the bottom.
							LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mPullRefreshWeb
									.getLoadingLayoutProxy();
							mLoadingLayoutProxy.setLoadingDrawable(null);
							if (Mode.PULL_FROM_START == mPullRefreshWeb
									.getCurrentMode()) {
								mLoadingLayoutProxy.setPullLabel("\u4e0b\u62c9\u5237\u65b0");
								mLoadingLayoutProxy
										.setReleaseLabel("\u91ca\u653e\u5237\u65b0");
								mLoadingLayoutProxy
										.setRefreshingLabel("\u6b63\u5728\u5237\u65b0...");
							} else if (Mode.PULL_FROM_END == mPullRefreshWeb
									.getCurrentMode()) {
								mLoadingLayoutProxy.setPullLabel("\u4e0a\u62c9\u52a0\u8f7d");
								mLoadingLayoutProxy
										.setReleaseLabel("\u91ca\u653e\u52a0\u8f7d");
								mLoadingLayoutProxy
										.setRefreshingLabel("\u6b63\u5728\u52a0\u8f7d...");
							}
						}

					});
			// The refresh callback is wired only if a listener was set before this method; setting
			// one afterwards does not reach the widget.
			if (mWebOnRefreshListener != null) {
				mPullRefreshWeb
						.setOnRefreshListener(new OnRefreshListener<WebView>() {
							@Override
							public void onRefresh(
									PullToRefreshBase<WebView> refreshView) {
								mWebOnRefreshListener.onRefresh(refreshView);
							}

						});
			}
			mPullRefreshWeb.getRefreshableView().setOverScrollMode(
					View.OVER_SCROLL_NEVER);

			WebSettings settings = mWeb.getSettings();
			settings.setUserAgentString("android");
			settings.setJavaScriptEnabled(true);
			settings.setPluginState(PluginState.ON_DEMAND);
			settings.setAllowFileAccess(true);
			mWeb.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
			mWeb.getSettings().setDomStorageEnabled(true);
			// App cache files go in a webview folder under the app's private files directory.
			String appCachePath = context.getFilesDir().getAbsolutePath()
					+ "/webview";
			mWeb.getSettings().setAppCachePath(appCachePath);
			mWeb.getSettings().setAppCacheEnabled(true);

			mWeb.requestFocus();
			mWeb.requestFocusFromTouch();
			mWeb.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// A page with no back history reports "no_title", the same rule
					// onReceivedTitle uses, so subclasses can tell the first page from later ones.
					if(mWeb.canGoBack()){
						onReceivedWebViewTitle(mWeb.getTitle());
					} else {
						onReceivedWebViewTitle("no_title");
					}
					mWeb.getContentHeight();

					// 注入支付宝快捷支付的代码
					if (Tools.issetupalipay(context)) {// 已安装支付宝
						// addOption runs only when Tools.issetupalipay returns true, while
						// nativeHide runs after every finished page.
						WebviewInstrumentation.loadUrl(mWeb, "javascript:addOption()");
					}
					WebviewInstrumentation.loadUrl(mWeb, "javascript:nativeHide()");
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon); 
					mCurrentUrl = url;
					// Subclasses get the URL plus its HoldupUrl tag, or null when it is not a
					// known order or payment page.
					String localUrl=HoldupUrl.checkLoadUrl(url);
					processLoadSpecialUrl(url,localUrl);
				}


				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					ContentUtil.makeLog("HtmlFragment",
							"===== shouldOverrideUrl:" + url);
					
					String localUrlName=HoldupUrl.checkLoadUrl(url);
					// The subclass decides first; if it declines, OverrideUrlloading gets the URL,
					// and only if that also declines is the URL loaded into this view.
					boolean hasDeal = checkOverrideSpecialUrl(url,localUrlName);
					
					if(!hasDeal){
						OverrideUrlloading ouL = new OverrideUrlloading(context, app);
						if (!ouL.overrideUrl(url, mWeb)) {
							WebviewInstrumentation.loadUrl(view, url);
						}
					}
					
					// Returning true stops the WebView's own navigation every time, so every load
					// goes through the explicit calls above.
					return true;
					
				}

				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// On any load error the local error page replaces the content, and the back
					// button is rebound to go back through history or leave the screen.
					WebviewInstrumentation.loadUrl(mWeb, "file:///android_asset/error.html");
					if( ((HXBaseActivity) context).getBackButton() != null ){
						((HXBaseActivity) context).getBackButton().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (HtmlFragment.this.mWeb.canGoBack()) {
									HtmlFragment.this.mWeb.goBack();
								}else{
									ActivityManager.getInstance().back();
								}
							}
						});
					}
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}
			});
			mWeb.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// From 30 percent progress on, the pull-refresh indicator is finished, and the
					// view is moved down one pixel and back to its saved offset, ending where it
					// started.
					if (newProgress >= 30) {
						new PullRefreshCompleteEvent(mPullRefreshWeb)
								.execute();
						int temp_ScrollY = view.getScrollY();
						view.scrollTo(view.getScrollX(), view.getScrollY() + 1);
						view.scrollTo(view.getScrollX(), temp_ScrollY);
					}
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					if(mWeb.canGoBack()){
						onReceivedWebViewTitle(title);
					} else {
						onReceivedWebViewTitle("no_title");
					}
				}
			});

			// The context is cast to HXBaseActivity; any other host throws, the outer catch
			// swallows it, and the loadUrl call below never runs.
			if( ((HXBaseActivity) context).getBackButton() != null ){
				((HXBaseActivity) context).getBackButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mWeb.canGoBack()) {
							mWeb.goBack();
						}else{
							ActivityManager.getInstance().back();
						}
					}
				});
			}
			
			mWeb.setOverScrollMode(View.OVER_SCROLL_NEVER);
			// The first page load happens only here, after both clients and the back button are
			// set up.
			WebviewInstrumentation.loadUrl(mWeb, mUri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resume() {
		super.resume();
	}

	public void setWebViewMode(Mode mode) {
		// Needs initValue to have found the container; otherwise mPullRefreshWeb is null.
		mPullRefreshWeb.setMode(mode);
	}

	public void loadUrl(String url) {

		// Unlike shouldOverrideUrlLoading, this path skips HoldupUrl and checkOverrideSpecialUrl
		// and goes straight to OverrideUrlloading before a direct load.
		OverrideUrlloading ouL = new OverrideUrlloading(context, app);
		boolean hasDeal = ouL.overrideUrl(url, mWeb);
		
		if (!hasDeal) {
			WebviewInstrumentation.loadUrl(mWeb, url);
		}
	}

	public void reload() {
		// Goes through loadUrl with the stored URL, including any parameters added in initData.
		loadUrl(mUri);
	}

	public HtmlFragment setWebOnRefreshListener(
			WebOnRefreshListener webOnRefreshListener) {
		mWebOnRefreshListener = webOnRefreshListener;
		return this;
	}

	public PullToRefreshWebView getPullToRefreshWebView() {
		return mPullRefreshWeb;
	}

	/**
	 * 拦截重载的URL进行处理
	 */
	protected void processLoadSpecialUrl(String url,String localUrlName){
		
	}
	
	/**
	 * 复写URL重载,如果处理了，返回true
	 */
	protected boolean checkOverrideSpecialUrl(String url,String localUrlName){
		// By default nothing is handled here, so every URL falls through to OverrideUrlloading.
		return false;
	}
	
	
	/**
	 * Wrapped by initWidget and called when the user completes a pull.
	 */
	public static interface WebOnRefreshListener {
		void onRefresh(PullToRefreshBase<WebView> refreshView);
	}

	public static interface TopLinOnclickListener {
		void onclick(View view, HtmlFragment fragment);
	}

	/**
	 * 接收到webview標題
	 */
	protected void onReceivedWebViewTitle(String title){

	}


	public void setUri(String uri) {
		// Affects initData only if called before it; after initWidget it only changes what reload
		// loads.
		this.mUri = uri;
	}

	public String getUri() {
		return this.mUri;
	}


	private static boolean isSessionHost(String url) {
		// The parsed host is lowercased so matching ignores case; a URL without a host, such as a
		// relative path, never gets the session parameter.
		String host = Uri.parse(url).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase(Locale.US);
		return matchesDomain(host, HttpConstant.O2O_CUSTOMER_DOMAIN)
				|| matchesDomain(host, HttpConstant.MAIN_DOMAIN);
	}

	/**
	 * Leading dots are stripped, then the host must equal the domain or end with a dot plus it:
	 * for domain ".d", hosts "d" and "m.d" match but "xd" does not; an empty or dot-only domain
	 * matches nothing.
	 */
	private static boolean matchesDomain(String host, String domain) {
		if (TextUtils.isEmpty(domain)) {
			return false;
		}
		String d = domain.toLowerCase(Locale.US);
		while (d.startsWith(".")) {
			d = d.substring(1);
		}
		return !d.isEmpty() && (host.equals(d) || host.endsWith("." + d));
	}

	private void setCookie(String cookieUrl, String sessionIdKey,
			String sessionId, String domain, String path, Context cContext) {
		// createInstance has to come before the getInstance().sync() call below; the cookie string
		// takes the form KEY=id;domain=D;Path=<path>.
		CookieSyncManager.createInstance(cContext);
		CookieManager cookieManager = CookieManager.getInstance();
		String value = sessionIdKey + "=" + sessionId + ";" + "domain="
				+ domain + ";" + "Path=" + path;
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(cookieUrl, value);
		// 不记录会话ID本身
		ContentUtil.makeLog("cookieString", sessionIdKey + ";" + "domain="
				+ domain + ";" + "Path=" + path);
		CookieSyncManager.getInstance().sync();
	}

}
