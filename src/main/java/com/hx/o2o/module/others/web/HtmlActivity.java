/*
 * Hosts a web page inside a pull-to-refresh WebView. It adds session, region and timestamp query
 * parameters to URLs, writes session cookies for two sites, and rewires the header's back and
 * right buttons depending on which page is shown. It also exposes JavaScript bridges and posts
 * article comments. initValue reads the intent extras and builds mUri and the cookies; initWidget
 * then configures the WebView and its clients, runs checkUri to set up per-page buttons, and loads
 * mUri by GET or POST. Back-button listeners are replaced by later handlers, so the most recently
 * installed one wins.
 */
package com.hx.o2o.module.others.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hx.library.activity.ActivityManager;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.block.ScanBlock;
import com.hx.o2o.framework.block.payblock.PayBlock;
import com.hx.o2o.framework.block.shareblock.BShareBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.ScanActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.module.usr.mine.MineFragment;
import com.hx.o2o.module.usr.mine.MineFragmentNew;
import com.maa.android.agent.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.util.EncodingUtils;
import org.json.JSONObject;

/**
 * Navigation hooks processLoadSpecialUrl and checkOverrideSpecialUrl are protected and run on
 * every page start and override, so an extending class can react to URLs tagged by HoldupUrl.
 */
@Instrumented
public class HtmlActivity extends HXBaseActivity {
	/**
	 * The pull mode is set to DISABLED in initWidget, so the pull labels configured there only
	 * appear if the mode is changed somewhere else.
	 */
	protected PullToRefreshWebView mPullRefreshWeb;
	/**
	 * The view inside mPullRefreshWeb; all loading, history and JavaScript calls in this class go
	 * through it.
	 */
	private WebView mWeb;

	protected LinearLayout mBottomLin;

	/**
	 * Comment input bar, made visible only for URLs that checkIsArticleUrl accepts.
	 */
	private EditText mBottomCommentEdit;

	/**
	 * Enabled only while the comment text is non-empty, kept in step by the TextWatcher in
	 * initWidget.
	 */
	private Button mBottomCommentSend;

	/**
	 * Container of the comment input; shown or hidden on every in-app navigation according to the
	 * new URL.
	 */
	private RelativeLayout mBottomEditLin;

	/**
	 * Starting URL, taken from the "url" extra unless already set, then passed once through
	 * appendParaInfoToUrl; checkUri, reload and several back handlers test it, and it does not
	 * change when the user navigates.
	 */
	protected String mUri;
	/**
	 * Title from the "title" extra; NO_TITLE hides the header and also stops page titles from
	 * being copied into it.
	 */
	private String mTitle;
	/**
	 * Most recent URL followed inside the WebView, with parameters appended; comment posting and
	 * sharing read it instead of mUri.
	 */
	private String mCurrentUrl;

	/**
	 * Header's right-side container; child 0 is treated as the icon and child 3 as the text label,
	 * so the layout's child order must match.
	 */
	public RelativeLayout relRight;
	/**
	 * Read from extras with getInt, which yields 0 for an absent key, so each of these three is
	 * null only when the intent had no extras at all.
	 */
	private Integer method;
	/**
	 * IN (0) or missing means the session cookies are written before loading; OUT (1) skips them.
	 */
	private Integer in;
	private Integer session;
	/**
	 * Seeded with the starting URL and extended with each URL this activity loads itself from
	 * shouldOverrideUrlLoading.
	 */
	private List<String> loadHistoryUrls;
	public static final String NO_TITLE = "no_title";
	/**
	 * Request code for ScanActivity, matched first in onActivityResult.
	 */
	public static final int SCANNIN_GREQUEST_CODE = 0x01;
	/**
	 * Same value as the literal case 20 in onActivityResult that writes the cookies after login.
	 */
	public static final int REQUEST_CODE_LOGIN = 20;
	/**
	 * Cookie and query-parameter name for the customer site; the share handler strips this
	 * parameter from shared links.
	 */
	public static final String o2oSessionName = "APP_SYSTEM_SESSION_ID";
	public static final String mainSessionName = "SHOP_SYSTEM_SESSION_ID";
	/**
	 * IN, SESSION and TIME are 0, the same value getInt returns for a missing key, so by default
	 * cookies are set, the session id is appended and a timestamp is added.
	 */
	public static final int IN = 0;
	public static final int OUT = 1;
	public static final int SESSION_OUT = 1;
	public static final int TIME_OUT = 1;
	public static final int SESSION = 0;
	public static final int TIME = 0;
	/**
	 * Static, so it is shared by every instance; while it equals TIME (0), appendParaInfoToUrl
	 * adds a "t" timestamp parameter.
	 */
	public static int timeFlag = 0;
	private boolean isCreate;
	private ImageView mImgBackToTop;

	/**
	 * Y position of the last ACTION_DOWN, compared with later moves to tell which way the finger
	 * is sliding.
	 */
	private int mLastY = 0;
	/**
	 * Set only when the title equals the product-detail string resource; otherwise the back-to-top
	 * image is always kept invisible.
	 */
	private boolean isShowImgBackToTop = false;
	/**
	 * Starts true on the shop-order page and is changed by the page through the "pay" bridge;
	 * false makes the back button call the page's hideBS() instead of navigating.
	 */
	private boolean payCanBack;

	@Override
	protected int getContentLayoutId() {
		return R.layout.base_html_activity_layout;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Scan results are passed to ScanBlock and return without calling super; every other result
	 * falls through the checks below and then reaches super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == SCANNIN_GREQUEST_CODE) {
			new ScanBlock(context).scanForResult(data, 1000);
		} else {
			// An OK result for this request code reloads the starting URL, using the same
			// parameters and timestamp that were built in initValue.
			if (resultCode == RESULT_OK
					&& requestCode == 3812) {
				reload();
			}
			// 处理支付返回结果
			if (requestCode == 10000){

			    data.getStringExtra("umpResultMessage");
			    // Only "0000" (case-insensitive) opens the success page, with fkSn taken from
			    // PayBlock.umPayBean's out-trade number; any other code, including null, opens the
			    // fail page.
			    String resultCode1=data.getStringExtra("umpResultCode");
			    if("0000".equalsIgnoreCase(resultCode1)){
			    	Intent intent = new Intent(context, HtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", 
							HttpConstant.PAY_SUCESS_URL+"?fkSn=" + PayBlock.umPayBean.getOutTradeNo());
					bundle.putString("title", "支付成功");
					// CLEAR_TOP removes any activities above an existing HtmlActivity in the task
					// before the result page is shown.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					context.startActivity(intent);
			    }else{
			    	Intent intent = new Intent(context, HtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", HttpConstant.PAY_FAIL_URL);
					bundle.putString("title", "支付失败");
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtras(bundle);
					context.startActivity(intent);
			    }
			}
			// After a successful login, both cookies are rewritten with the new
			// UserDataManager.sessionId so that the page's next requests carry it.
			switch (requestCode) {
			// 登录成功后设置Cookie
			case 20:
				if (resultCode == RESULT_OK) {
					setCookie(HttpConstant.O2O_CUSTOMER_URL, o2oSessionName,
							UserDataManager.sessionId, HttpConstant.O2O_CUSTOMER_DOMAIN, "/",context);
					setCookie(HttpConstant.MAINURL, mainSessionName,
							UserDataManager.sessionId, HttpConstant.MAIN_DOMAIN, "/",context);
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);

		// View lookups are wrapped in a try; if one fails, the stack trace is printed and the
		// remaining fields stay null.
		try {
			isCreate = true;
			mPullRefreshWeb = (PullToRefreshWebView) findViewById(R.id.wb_html5);
			mWeb = mPullRefreshWeb.getRefreshableView();
			mBottomLin = (LinearLayout) findViewById(R.id.lin_footer);
			relRight = (RelativeLayout) ((Activity) context)
					.findViewById(R.id.rel_right);
			mImgBackToTop = (ImageView) findViewById(R.id.shop_backtotop_img);
			mBottomEditLin = (RelativeLayout) findViewById(R.id.lin_comment_edit);
			mBottomCommentEdit = (EditText) findViewById(R.id.et_comment_input);
			mBottomCommentSend = (Button) findViewById(R.id.tv_comment_send);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Bundle b = getIntent().getExtras();
			if (b != null) {
				// A value assigned to mUri before this point takes precedence over the "url"
				// extra.
				if (mUri == null)
					mUri = b.getString("url");

				mTitle = b.getString("title");
				// NO_TITLE hides the header; the product-detail title turns on back-to-top; any
				// other non-empty title is shown in the header.
				if (NO_TITLE.equals(mTitle)) {
					hideHeader(View.GONE);
				} else {
					if (getResString(R.string.product_detail_title).equals(
							mTitle)) {
						// 商品详情页，启用回到顶部按钮
						isShowImgBackToTop = true;
					} else if (!EmptyUtil.isEmpty(b.getString("title")))
						setTitle(mTitle);
				}

				// A missing "method" extra gives 0, which means a GET load; only 2 selects
				// postUrl.
				method = b.getInt("method");
				in = b.getInt("in");
				session = b.getInt("session");
			}

			// mCurrentUrl starts equal to the parameterised mUri and is overwritten on each in-app
			// navigation.
			mUri = appendParaInfoToUrl(mUri);
			mCurrentUrl = mUri;

			// Cookies are written for both the customer site and the main site, using the same
			// session id for each.
			if (in == null || in == IN) {
				ContentUtil.makeLog(context, "html5", mUri);
				setCookie(HttpConstant.O2O_CUSTOMER_URL, o2oSessionName,
						UserDataManager.sessionId, HttpConstant.O2O_CUSTOMER_DOMAIN, "/",context);
				setCookie(HttpConstant.MAINURL, mainSessionName,
						UserDataManager.sessionId, HttpConstant.MAIN_DOMAIN, "/",context);
			}

			// The history list is created here, so shouldOverrideUrlLoading depends on initValue
			// having run first.
			loadHistoryUrls = new ArrayList<String>();
			loadHistoryUrls.add(mUri);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		try {
			// With the mode DISABLED, the page cannot be pulled, although the refresh indicator is
			// still stopped by onProgressChanged.
			mPullRefreshWeb
					.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
			mPullRefreshWeb
					.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<WebView>() {
						@Override
						public void onPullEvent(
								PullToRefreshBase<WebView> refreshView,
								PullToRefreshBase.State state,
								com.handmark.pulltorefresh.library.PullToRefreshBase.Mode direction) {
							// Clears the loading drawable and picks the pull, release and
							// refreshing labels according to whether the pull comes from the start
							// or the end.
							LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mPullRefreshWeb
									.getLoadingLayoutProxy();
							mLoadingLayoutProxy.setLoadingDrawable(null);
							if (PullToRefreshBase.Mode.PULL_FROM_START == mPullRefreshWeb
									.getCurrentMode()) {
								mLoadingLayoutProxy.setPullLabel("下拉刷新");
								mLoadingLayoutProxy.setReleaseLabel("释放刷新");
								mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
							} else if (PullToRefreshBase.Mode.PULL_FROM_END == mPullRefreshWeb
									.getCurrentMode()) {
								mLoadingLayoutProxy.setPullLabel("上拉加载");
								mLoadingLayoutProxy.setReleaseLabel("释放加载");
								mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
							}
						}
					});

			// Turns off the over-scroll glow and stretch on the inner WebView.
			mPullRefreshWeb.getRefreshableView().setOverScrollMode(
					View.OVER_SCROLL_NEVER);

			// 获取设置对象
			WebSettings settings = mWeb.getSettings();
			// 设置UserAgent
			settings.setUserAgentString(settings.getUserAgentString() + "android");
			// 打开JS支持
			settings.setJavaScriptEnabled(true);
			// 设置运行webview上的插件状态
			settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
			settings.setAllowFileAccess(true);
			// The app cache lives under the app's private files directory, in a "webview" folder.
			String appCacheDir = context.getFilesDir().getAbsolutePath()
					+ "/webview";
			settings.setAppCachePath(appCacheDir);
			// 开启appcache缓存支持
			settings.setAppCacheEnabled(true);
			// 获取焦点
			mWeb.requestFocus();
			mWeb.requestFocusFromTouch();

			// Page lifecycle hooks that update the title, call page JavaScript and decide which
			// URLs this activity loads itself.
			mWeb.setWebViewClient(new WebViewClient() {
				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					// Title rule: with history, use the page's own title; on the first page, use
					// mTitle if it is non-empty, otherwise the page title. NO_TITLE suppresses all
					// of this, and onReceivedTitle applies the same rule.
					if (!NO_TITLE.equals(mTitle)) {
						if (mWeb.canGoBack()) {
							setTitle(mWeb.getTitle());
						} else if (!TextUtils.isEmpty(mTitle)) {
							setTitle(mTitle);
						} else {
							setTitle(mWeb.getTitle());
						}
					}

					mWeb.getContentHeight();

					// These JavaScript calls run after every finished page; addOption() only if
					// Tools.issetupalipay returns true, and nativeHide() every time.
					if (Tools.issetupalipay(context)) {
						mWeb.loadUrl("javascript:addOption()");
					}
					mWeb.loadUrl("javascript:nativeHide()");
					// Tests the starting URL rather than the page that just finished, so
					// setAndroid() is called on every page when the activity was opened on the
					// shop-order page.
					if (mUri.contains("/order/toMyShopOrder.htm")) {
						mWeb.loadUrl("javascript:setAndroid()");
					}

				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {

					super.onPageStarted(view, url, favicon);

					ContentUtil.makeLog("HtmlActivity",
							"==============onPageStarted url:" + url);

					// 根据所访问的url可能需要做的操作，具体参考子类实现
					String checkStr = HoldupUrl.checkLoadUrl(url);
					// HoldupUrl.checkLoadUrl turns the URL into a tag name, or an empty value,
					// that processLoadSpecialUrl branches on.
					processLoadSpecialUrl(url, checkStr);
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {

					ContentUtil.makeLog("HtmlActivity", "over rider url:" + url);

					// 检查是否需要覆盖默认访问，具体参考子类实现
					String checkStr = HoldupUrl.checkLoadUrl(url);
					// Returning true here lets an overriding class claim the URL; the base version
					// always returns false.
					if (checkOverrideSpecialUrl(url, checkStr))
						return true;

					// OverrideUrlloading gets the first chance to handle the URL; only when it
					// returns false does this activity track and load the URL itself.
					OverrideUrlloading overrideUrlloading = new OverrideUrlloading(
							context, app);
					if (!overrideUrlloading.overrideUrl(url, mWeb)) {

						// The tracked URL gets the session, region and time parameters, while
						// view.loadUrl below loads the URL exactly as received.
						mCurrentUrl = appendParaInfoToUrl(url);
						// The comment bar follows the new page: shown for article URLs and hidden
						// for all others.
						if (checkIsArticleUrl(mCurrentUrl))
							mBottomEditLin.setVisibility(View.VISIBLE);
						else
							mBottomEditLin.setVisibility(View.GONE);

						loadHistoryUrls.add(url);
						// On return-order pages, back steps once through history and sets the
						// header to the my-orders text; this listener stays until another handler
						// replaces it.
						if (url.contains("order/viewreturnresult")) {
							getBackButton().setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											if (mWeb.canGoBack()) {
												mWeb.goBack();
												setTitle("我的订单");
											} else{
												close();
											}
										}
									});
						}
						if (url.contains("order/returnorder.htm")) {
							getBackButton().setOnClickListener(
									new View.OnClickListener() {
										@Override
										public void onClick(View view) {
											if (mWeb.canGoBack()) {
												mWeb.goBack();
												setTitle("我的订单");
											} else{
												close();
											}
										}
									});
						}
						// Loads the URL in the same view, so the navigation is added to the
						// WebView's back history.
						view.loadUrl(url);
					}
					// Always true, so the WebView never loads a URL on its own; every load goes
					// through the code above or through OverrideUrlloading.
					return true;
				}
				@Override
                public void onReceivedHttpAuthRequest(WebView view,
                        HttpAuthHandler handler, String host, String realm) {
                    super.onReceivedHttpAuthRequest(view, handler, host, realm);
                    
                }
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					// Any load error replaces the content with the bundled error page, and back
					// then closes the activity instead of moving through history.
					mWeb.loadUrl("file:///android_asset/error.html");
					setLeftOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							close();
						}
					});

					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}
			});

			mWeb.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// The indicator is stopped once progress reaches 30, and again on every later
					// progress update.
					if (newProgress >= 30) {
						new PullRefreshCompleteEvent(mPullRefreshWeb)
								.execute();
					}
					super.onProgressChanged(view, newProgress);
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					ContentUtil.makeLog("HtmlActivity",
							"============ received web title:" + title);
					if (!NO_TITLE.equals(mTitle)) {
						if (mWeb.canGoBack()) {
							setTitle(mWeb.getTitle());
						} else if (!TextUtils.isEmpty(mTitle)) {
							setTitle(mTitle);
						} else {
							setTitle(mWeb.getTitle());
						}
					}
				}
			});
			// Default back behaviour is one step back in history, or closing when there is none;
			// checkUri, the navigation hooks and the error handler may install their own listener
			// later.
			getBackButton().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mWeb.canGoBack()) {
						mWeb.goBack();
					} else
						close();
				}
			});

			// checkUri runs before the first load so that the header buttons and JavaScript
			// bridges are set up first; objects added with addJavascriptInterface only become
			// visible to pages loaded after the call.
			checkUri();
			// With method 2, the query string is sent as POST data; see postUrl.
			if (method == 2) {
				postUrl(mUri);
			} else {
				mWeb.loadUrl(mUri);
			}

			Bundle bundle = getIntent().getExtras();
			// With back set to "mainBack", the left button starts MainActivity and leaves this
			// activity on the stack.
			String back = bundle.getString("back");
			if (back != null && "mainBack".equals(back)) {
				setLeftOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, MainActivity.class);
						context.startActivity(intent);
					}

				});
			}

			// Shows back-to-top while the finger slides down after the page has scrolled more than
			// 50 px, and hides it on upward slides or when the feature is off; returns false so
			// the WebView still gets every touch.
			mWeb.setOnTouchListener(new View.OnTouchListener() {

				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						mLastY = (int) event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						if (isShowImgBackToTop && (mWeb.getScrollY() > 50)) {

							int moveY = (int) event.getY();

							if (moveY > mLastY) {
								// 向下滑动
								mImgBackToTop.setVisibility(View.VISIBLE);
							} else if (mLastY > moveY) {
								// 向上滑动
								mImgBackToTop.setVisibility(View.INVISIBLE);
							}
						} else {
							mImgBackToTop.setVisibility(View.INVISIBLE);
						}

						break;
					}
					return false;
				}
			});

			// Jumps to the top of the page and hides the button straight away instead of waiting
			// for the next touch.
			mImgBackToTop.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mWeb.scrollTo(0, 0);
					mImgBackToTop.setVisibility(View.INVISIBLE);
				}
			});

			mWeb.addJavascriptInterface(new Object(), "hideBS()");

			mBottomCommentEdit.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable editable) {
					// Keeps send disabled for empty input, so doAddComments is never reached with
					// blank text from a tap.
					if (TextUtils.isEmpty(editable.toString())) {
						mBottomCommentSend.setEnabled(false);
					} else {
						mBottomCommentSend.setEnabled(true);
					}
				}
			});

			mBottomCommentSend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The login screen is opened with startActivity, not for a result, so the
					// cookie-refresh branch in onActivityResult does not run after this login.
					LoginBlock mLoginBlock = new LoginBlock(context);
					if (!mLoginBlock.checkLogin())
						context.startActivity(new Intent(context,
								LoginActivity.class));
					else {
						doAddComments();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reloads the starting URL, not mCurrentUrl, so after in-app navigation this goes back to the
	 * first page.
	 */
	public void reload() {
		mWeb.loadUrl(mUri);
	}

	/**
	 * 设置左边按钮点击事件
	 * 
	 * @param onClickListener
	 */
	public void setLeftOnClickListener(View.OnClickListener onClickListener) {
		((HXBaseActivity) context).getBackButton().setOnClickListener(
				onClickListener);
	}

	/**
	 * 设置右边按钮
	 * 
	 * @param text
	 */
	public void setRightOnClickListener(String text,
			View.OnClickListener onClickListener) {
		// Text variant: hides icon child 0 and shows text child 3; the whole container, not the
		// label, receives the click.
		relRight.setVisibility(View.VISIBLE);
		relRight.getChildAt(0).setVisibility(View.GONE);
		TextView mTvRight = (TextView) relRight.getChildAt(3);
		mTvRight.setText(text);
		mTvRight.setVisibility(View.VISIBLE);
		relRight.setOnClickListener(onClickListener);
	}

	/**
	 * 设置右边按钮
	 * 
	 * @param res
	 */
	public void setRightOnClickListener(int res,
			View.OnClickListener onClickListener) {
		// Icon variant: sets and centres child 0 and leaves the text child's visibility as it was.
		relRight.setVisibility(View.VISIBLE);
		ImageView imgRight = (ImageView) relRight.getChildAt(0);
		imgRight.setImageResource(res);
		imgRight.setScaleType(ImageView.ScaleType.CENTER);
		relRight.setOnClickListener(onClickListener);
	}

	/**
	 * 根据所访问的url可能需要做的操作，具体参考子类实现
	 * 
	 * @param url
	 * @param urlName
	 */
	protected void processLoadSpecialUrl(String url, String urlName) {

		// With no tag, only a starting URL on the trolley page changes anything: back then closes
		// the activity instead of moving through history.
		if (TextUtils.isEmpty(urlName)) {
			if(mUri.contains(HttpConstant.H5_TROLLEY_URL)){
				// 购物车
				getBackButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						close();
					}
				});
			}
		} else {
			// On order confirmation, the first back press goes one step back and reloads the
			// trolley page if the activity started there, then rebinds back so that the next press
			// closes the activity.
			if (urlName.equals(HoldupUrl.TAG_NAME_ORDER_CONFIRM)) {
				getBackButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mWeb.canGoBack()) {
							mWeb.goBack();
							if(mUri.contains(HttpConstant.H5_TROLLEY_URL)){
								// 购物车
								mWeb.loadUrl(mUri);
							}
							getBackButton().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									close();
								}
							});
						} else
							close();
					}
				});
			}
			// On order creation, back skips two entries only when the current index is exactly 2,
			// and closes otherwise; it also flags MineFragmentNew so that user info is refreshed.
			if (urlName.equals(HoldupUrl.TAG_NAME_CREATE_ORDER)) {
				getBackButton().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						WebBackForwardList webBackForwardList1 = mWeb
								.copyBackForwardList();
						System.out.println("=========== webBackForwardList.getCurrentIndex():"
								+ webBackForwardList1.getCurrentIndex());
						// Example: with history entries at indexes 0, 1 and 2 and the current page
						// at 2, goBackOrForward(-2) lands on index 0, the first page loaded.
						if (webBackForwardList1.getCurrentIndex() == 2) {
							mWeb.goBackOrForward(-2);
							if(mUri.contains(HttpConstant.H5_TROLLEY_URL)){
								// 购物车
								mWeb.loadUrl(mUri);
							}
						} else
							close();
					}
				});

				MineFragmentNew.refreshUsrInfo = true;
			}
		}
	}

	/**
	 * 检查url，确实是否是需要覆盖默认访问的url，具体参考子类实现
	 * 
	 * @param url
	 * @param checkName
	 * @return
	 */
	protected boolean checkOverrideSpecialUrl(String url, String checkName) {
		// Base behaviour never claims a URL, whatever the tag.
		if (TextUtils.isEmpty(checkName)) {

		}
		return false;
	}

	/**
	 * 设置Cookie
	 * 
	 * @param url
	 * @param sessionName
	 * @param sessionId
	 * @param domain
	 * @param path
	 * @param context
	 */
	public static void setCookie(String url, String sessionName, String sessionId,
			String domain, String path,Context context) {

		//需要在前面加上 createInstance()方法
		CookieSyncManager.createInstance(context);

		// 获取CookieManager实例
		CookieManager cm = CookieManager.getInstance();
		// Example: name "APP_SYSTEM_SESSION_ID", id "abc", domain "d" and path "/" give
		// "APP_SYSTEM_SESSION_ID=abc;domain=d;Path=/".
		String value = sessionName + "=" + sessionId + ";domain=" + domain + ";Path="
				+ path;
		// 设置Cookie
		cm.setAcceptCookie(true);
		cm.setCookie(url, value);
		ContentUtil.makeLog("cookieString", sessionName + ";domain=" + domain + ";Path=" + path);
		// The log line above leaves out the session id value; sync asks CookieSyncManager to
		// persist the cookie it just set.
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * 用post方式提交url，问号后的部分作为post参数
	 * 
	 * @param url
	 */
	private void postUrl(String url) {
		String[] strs;
		try {
			// "a.htm?x=1" splits into "a.htm" and "x=1", which are posted as URL and body; with no
			// '?' there is only one element, reading strs[1] throws, and the catch loads the URL
			// by GET.
			strs = url.split("\\?");
			if (strs != null && strs[0] != null && strs[1] != null) {
				mWeb.postUrl(strs[0], EncodingUtils.getBytes(strs[1], "BASE64"));
			} else {
				mWeb.loadUrl(url);
			}
		} catch (Exception e) {
			mWeb.loadUrl(url);
		}

	}

	/**
	 * Installed for the my-order page: at history index 3, back skips two entries and lands on
	 * index 1; otherwise it steps once or closes.
	 */
	private void setPayBack() {
		((HXBaseActivity) context).getBackButton().setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						WebBackForwardList webBackForwardList1 = mWeb
								.copyBackForwardList();
						// Example: with four entries and the current page at index 3,
						// goBackOrForward(-2) lands on index 1.
						if (webBackForwardList1.getCurrentIndex() == 3) {
							mWeb.goBackOrForward(-2);
						} else {
							if (mWeb.canGoBack()) {
								mWeb.goBack();
							} else {
								close();
							}
						}
					}
				});
	}
	@SuppressLint("JavascriptInterface")
	private void checkUri() {
		// Payment result pages: the fail page gets a right-hand close button, and the success page
		// gets a view button that calls the page's nextTo(); both swap the back icon for home and
		// flag MineFragment to refresh user info.
		if (mUri.contains("order/paysuccess.htm")
				|| mUri.contains("order/payfail.htm")) {
			ContentUtil.makeLog("HtmlActivity", "============= checkUri url:" + mUri);
			// 支付结果页
			if (mUri.contains("order/payfail.htm")) {
				((HtmlActivity) context).setRightOnClickListener("关闭",
						new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {
								close();
							}
						});
			} else {
				((HtmlActivity) context).setRightOnClickListener("查看",
						new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								mWeb.loadUrl("javascript:nextTo()");
							}
						});
			}
			// The home-style back button returns to MainActivity through ActivityManager, passing
			// pay = "yes" in a bundle.
			RelativeLayout relBack = ((HXBaseActivity) context)
					.getBackButton();
			ImageView imgv = (ImageView) relBack.getChildAt(0);
			imgv.setImageResource(R.drawable.home);
			relBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Bundle b = new Bundle();
					b.putString("pay", "yes");
					ActivityManager.getInstance().backToActivity(
							MainActivity.class, b);
				}
			});
			/**
			 * 标识需要刷新账户信息
			 */
			MineFragment.refreshUsrInfo = true;
		}
		// Wallet page: the right icon opens ScanActivity for SCANNIN_GREQUEST_CODE, and the result
		// is passed to ScanBlock in onActivityResult.
		if (mUri.contains("user/showmywallet.htm")) {
			relRight.setVisibility(View.VISIBLE);
			ImageView  img=(ImageView)relRight.getChildAt(0);
			img.setImageResource(R.drawable.icons_saoyisao_black);
			relRight.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 Intent openCameraIntent = new Intent(context,
					 ScanActivity.class);
					 openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					 startActivityForResult(openCameraIntent,
					 SCANNIN_GREQUEST_CODE);
				}
			});
		}
		
		 if(mUri.contains("/order/toMyOrder.htm")){
				setPayBack();
			}
		 // Shop-order page: the page calls pay.clickOnAndroid(num); "0" or null allows back, and
		 // any other value blocks it.
		 if(mUri.contains("/order/toMyShopOrder.htm") ){
			payCanBack = true;
			mWeb.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void clickOnAndroid(String num) {
					if (num != null) {
						if ("0".equals(num)) {
							payCanBack = true;
						} else {
							payCanBack = false;
						}
					} else {
						payCanBack = true;
					}

				}
			}, "pay");
			((HXBaseActivity) context).getBackButton().setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// While blocked, back calls the page's hideBS() instead of navigating;
							// while allowed, it follows the same index-3 rule as setPayBack.
							if(payCanBack){
							WebBackForwardList webBackForwardList1 = mWeb
									.copyBackForwardList();
							if (webBackForwardList1.getCurrentIndex() == 3) {
								mWeb.goBackOrForward(-2);
							} else {
								if (mWeb.canGoBack()) {
									mWeb.goBack();
								} else {
									close();
								}
							}
							}else{
								mWeb.loadUrl("javascript:hideBS()");
							}
						}
					});
		}

		
		// Article pages get a share button, the comment bar and a "find" bridge through which the
		// page supplies a user name and image for the header.
		if (checkIsArticleUrl(mUri)) {
			setRightOnClickListener(R.drawable.main_shop_share, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BShareBlock bShareBlock = new BShareBlock(context);
					bShareBlock.setWarper(true);
					String title = mTitle;
					String content = "";
					String imageUrl = HttpConstant.M_LOGO;
					
					String htmlUrl = mCurrentUrl == null ? mUri : mCurrentUrl;
					// Removes the session parameter before sharing:
					// "a.htm?APP_SYSTEM_SESSION_ID=abc&k=1" becomes "a.htm?k=1", and
					// "a.htm?APP_SYSTEM_SESSION_ID=abc" becomes "a.htm?", after which the trailing
					// '?' is cut to leave "a.htm".
					htmlUrl = htmlUrl.replaceAll("(?<=[?&])" + o2oSessionName + "=[^&#]*&?", "")
							.replaceAll("[?&]$", "");
					
					Bitmap bitmap = BitmapFactory.decodeResource(context
							.getResources(), R.drawable.ico_200_200);
					bShareBlock.popWindow(title, content, imageUrl, htmlUrl, bitmap, "user_credit_share_photo", "");
				}
			});
			
			mBottomEditLin.setVisibility(View.VISIBLE);
			mWeb.addJavascriptInterface(new Object() {
				@JavascriptInterface
				public void clickOnAndroid(final String imgUrl,
						final String userNm) {
					// Bridge calls arrive off the UI thread, so setHeader is posted through
					// runOnUiThread before it touches any views.
					common.runOnUiThread(new Runnable() {
						public void run() {
							setHeader(userNm, imgUrl);
						}
					});
				}
			}, "find");
		}

		// Promotion detail: sets a default title if none was given, and adds a button that opens
		// ShopActivity with the shop id taken from the URL.
		if (mUri.contains("showpromotiondetail.htm")) {
			if (mTitle == null) {
				mTitle = "促销详情";
			}
			// The trailing '&' is required, so a shopId that ends the URL is not matched; when
			// several are matched, the loop keeps the last one.
			String find = "shopId=\\d+&";
			Pattern p = Pattern.compile(find);
			Matcher m = p.matcher(mUri);
			String catId = null;
			while (m.find()) {
				catId = m.group();
			}
			if (catId != null) {
				try {
					// Cuts the 7-character "shopId=" prefix and the trailing '&': "shopId=42&"
					// gives "42".
					final String spId = catId.substring(7, catId.length() - 1);
					setRightOnClickListener("进入店铺",
							new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent(context,
											ShopActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("shopID", spId);
									intent.putExtras(bundle);
									context.startActivity(intent);
								}
							});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Null or empty URLs are not article URLs; any URL containing "article/newarticle" is.
	 */
	private boolean checkIsArticleUrl(String url) {
		if (TextUtils.isEmpty(url))
			return false;

		return url.contains("article/newarticle");
	}

	/**
	 * Takes the article id from mCurrentUrl between "article/newarticle_" and the first ".htm?":
	 * ".../article/newarticle_123.htm?t=1" gives "123". If either marker is missing or the id is
	 * empty, nothing is sent.
	 */
	private void doAddComments() {
		if (!TextUtils.isEmpty(mCurrentUrl)) {
			String comments = mBottomCommentEdit.getText().toString();

			final String prefixID = "article/newarticle_";
			final String endID = ".htm?";
			// indexOf returns -1 when a marker is absent, so the check below skips URLs with no
			// query after ".htm".
			int startPrefix = mCurrentUrl.indexOf(prefixID);
			int endSufffIndex = mCurrentUrl.indexOf(endID);
			final String articleId;
			if (startPrefix != -1 && endSufffIndex != -1) {
				articleId = mCurrentUrl.substring(startPrefix + prefixID.length(),
						endSufffIndex);

				if (!TextUtils.isEmpty(articleId)) {
					HashMap<String, String> params = new HashMap<String, String>();

					params.put("articleComment", "ArticleComment");
					params.put("articleComment.articleId", articleId);
					params.put("articleComment.content", comments);

					HttpControl mActiveControl = new HttpControl(context);

					// The same params map sends the fixed "articleComment" entry, the article id
					// and the comment text.
					mActiveControl.commit(2,
							HttpConstant.FIND_ADD_ARTICLE_COMMENTS_URL, params,
							true, "",
							new HttpControl.IsScuccessCallBack() {
								@Override
								public void isSuccess(boolean success,
										String result) {
									// The message comes from the response JSON's "message" field
									// when present; a parse failure leaves it null, and the
									// default success or failure text is used instead.
									String message = null;
									try {
										JSONObject json = new JSONObject(result);

										if (!json.isNull("message"))
											message = json.getString("message");
									} catch (Exception e) {
									
									}

									// On success, the input is cleared and the page is reloaded so
									// the new comment appears; a toast is shown in both cases.
									if (success) {
										if (TextUtils.isEmpty(message)) message = "评论成功";
										mBottomCommentEdit.setText("");
										
										mWeb.reload();
									} else {
										if (TextUtils.isEmpty(message)) message = "评论失败";
									}
									ContentUtil.makeToast(HtmlActivity.this,
											message);
								}
							});
				}
			}
		}
	}
	
	/**
	 * Builds the query suffix. Example with the session branch, session id "abc", region 5 and
	 * timeFlag 0: "h/a.htm" becomes
	 * "h/a.htm?APP_SYSTEM_SESSION_ID=abc&APP_REGION_ID=5&t=<millis>". A null input is treated as
	 * "".
	 */
	private String appendParaInfoToUrl(String inUrl) {
		String url = null;
		if (inUrl == null) {
			url = "";
		} else {
			url = String.valueOf(inUrl);
		}
		// Session branch: an empty session id is filled from the stored login profile if there is
		// one; the session parameter is always appended, so the region and time parameters that
		// follow can safely start with '&'.
		if (session == null || session == SESSION) {
			if ("".equals(UserDataManager.sessionId)) {
				LoginBlock loginBlock = new LoginBlock(context);
				UserProfileBean userProfileBean = loginBlock.getUserProfile();
				if (null != userProfileBean)
					UserDataManager.sessionId = userProfileBean.getSessionId();
			}

			// Chooses '?' or '&' by whether the URL already has a query, so "a?x=1" becomes
			// "a?x=1&APP_SYSTEM_SESSION_ID=...".
			if (url.indexOf("?") > -1) {
				url = new StringBuilder(String.valueOf(url)).append("&").append(
						o2oSessionName).append("=").append(
						UserDataManager.sessionId).toString();
			} else {
				url = new StringBuilder(String.valueOf(url)).append("?").append(
						o2oSessionName).append("=").append(
						UserDataManager.sessionId).toString();
			}

			if (UserDataManager.mCityRegion == null) {
				UserDataManager.getCity();
			}
			// UserDataManager.getCity() is tried when no region is cached; if there is still none,
			// the region parameter is left out.
			if (UserDataManager.mCityRegion != null) {
				url = new StringBuilder(String.valueOf(url)).append("&").append(
						"APP_REGION_ID").append("=").append(
						UserDataManager.mCityRegion.getRegionId()).toString();
			}

			// Appends the current time in milliseconds, giving each load a distinct URL while
			// timeFlag equals TIME.
			if (timeFlag == TIME)
				url = new StringBuilder(String.valueOf(url)).append("&")
						.append("t").append("=").append(
								System.currentTimeMillis()).toString();
		} else {
			// Without the session, the time and region parameters each pick '?' or '&', because
			// neither can assume that a query string already exists.
			if (timeFlag == TIME) {
				if (url.indexOf("?") > -1) {
					url = new StringBuilder(String.valueOf(url)).append("&").append("t").append("=")
							.append(System.currentTimeMillis()).toString();
				} else {
					url = new StringBuilder(String.valueOf(url)).append("?").append("t").append("=")
							.append(System.currentTimeMillis()).toString();
				}
			}
			if (UserDataManager.mCityRegion == null) {
				UserDataManager.getCity();
			}
			if (UserDataManager.mCityRegion != null) {
				if (url.indexOf("?") > -1) {
					url = new StringBuilder(String.valueOf(url)).append("&").append(
							"APP_REGION_ID").append("=").append(
							UserDataManager.mCityRegion.getRegionId()).toString();
				} else {
					url = new StringBuilder(String.valueOf(url)).append("?").append(
							"APP_REGION_ID").append("=").append(
							UserDataManager.mCityRegion.getRegionId()).toString();
				}
			}
		}
		ContentUtil.makeLog("HtmlActivity", "url-----" + url);
		return url;
	}



}
