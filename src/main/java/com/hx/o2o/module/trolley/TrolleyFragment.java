/*
 * Hosts the shopping trolley H5 page in a web view, using the HtmlFragment base class and its
 * header. getTrolleyUrl builds the page URL from a base constant plus session id, region id and
 * timestamp, and copies the session id into two cookies. resume, pull-to-refresh and several back
 * paths reload that URL. processLoadSpecialUrl and checkOverrideSpecialUrl react to tagged pages
 * by switching the header back button and pull mode, and by setting refreshUsrInfo flags on other
 * fragments. initValue must bind the header views before resume or the URL hooks use them.
 */
package com.hx.o2o.module.trolley;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.others.web.HoldupUrl;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.others.web.HtmlFragment;
import com.hx.o2o.module.usr.mine.MineFragment;
import com.hx.o2o.module.usr.mine.MineFragmentNew;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
public class TrolleyFragment extends HtmlFragment {

	/**
	 * 购物车标识，是否要刷新
	 */
	public static boolean needRefresh = false;

	/** 格式化的url */
	private String mFormatUrl = null;

	/**
	 * 释义：返回
	 */
	private RelativeLayout mRelBack;

	/**
	 * 释义：右边
	 */
	public RelativeLayout relRight;

	/**
	 * 释义：中间标题
	 */
	private TextView mTvTitle;

	/**
	 * Supplies the header layout whose views initValue looks up by id.
	 */
	@Override
	protected int getHeaderLayoutId() {
		return R.layout.main_activity_header;
	}

	/**
	 * The base class's initFragment runs again every time the fragment becomes visible, not just
	 * on first creation.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			initFragment();
		}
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


	/**
	 * The back and right buttons start hidden, so the trolley page shows only the title.
	 * Exceptions are printed and swallowed, so a missing view leaves its field null.
	 */
	@Override
	public void initValue() {
		super.initValue();
		try {
			mRelBack = (RelativeLayout) findViewById(R.id.main_rel_back);
			mRelBack.setVisibility(View.INVISIBLE);

			relRight = (RelativeLayout) findViewById(R.id.main_rel_right);
			relRight.setVisibility(View.INVISIBLE);

			mTvTitle = (TextView) findViewById(R.id.main_tv_title);

			needRefresh = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The URI must be set before super.initData runs, so the base class loads the trolley URL with
	 * its session parameters.
	 */
	@Override
	public void initData() {
		try {
			mFormatUrl = getTrolleyUrl();

			setUri(mFormatUrl);

			super.initData();
			String s = getUri();
			ContentUtil.makeLog("html5", s);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both pull directions reload the current URI. The completion event is then fired whether or
	 * not mWeb exists, so the pull state does not stay open.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void initWidget() {
		super.initWidget();
		try {
			mPullRefreshWeb.setMode(Mode.PULL_FROM_START);
			mPullRefreshWeb
					.setOnRefreshListener(new OnRefreshListener<WebView>() {

						@Override
						public void onRefresh(
								PullToRefreshBase<WebView> refreshView) {

							LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) refreshView
									.getLoadingLayoutProxy();
							mLoadingLayoutProxy.setLoadingDrawable(null);
							if (Mode.PULL_FROM_START == refreshView
									.getCurrentMode()) {
								// 下拉刷新业务
								if (mWeb != null) {
									WebviewInstrumentation.loadUrl(mWeb, getUri());
								}
							} else if (Mode.PULL_FROM_END == refreshView
									.getCurrentMode()) {
								// 上拉加载业务
								if (mWeb != null) {
									WebviewInstrumentation.loadUrl(mWeb, getUri());
								}
							}

							new PullRefreshCompleteEvent(refreshView)
									.execute();
						}

					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Rebuilds the URL on each resume so the page gets a new timestamp and the current session id.
	 * mTvTitle must already be bound by initValue.
	 */
	@Override
	public void resume() {
		super.resume();

		try {
			mTvTitle.setText(R.string.trolley_text);

			if (mWeb != null) {
				mFormatUrl = getTrolleyUrl();

				WebviewInstrumentation.loadUrl(mWeb, mFormatUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On the trolley URL itself the back button is hidden and unbound, and pull-to-refresh is on.
	 * On any other URL pull is disabled, back is shown, and urlName chooses what back does.
	 */
	@Override
	protected void processLoadSpecialUrl(String url, String urlName) {
		if (!TextUtils.isEmpty(url) && url.contains(HttpConstant.H5_TROLLEY_URL)) {
			mPullRefreshWeb.setMode(Mode.PULL_FROM_START);
			mRelBack.setVisibility(View.INVISIBLE);
			mRelBack.setOnClickListener(null);
		} else {
			mPullRefreshWeb.setMode(Mode.DISABLED);
			mRelBack.setVisibility(View.VISIBLE);

			if (!TextUtils.isEmpty(urlName)) {
				// Back steps one page back, then loads a fresh trolley URL over it. If there is no
				// history, it only hides itself.
				if (urlName.equals(HoldupUrl.TAG_NAME_ORDER_CONFIRM)) {
					// 订单确认
					mRelBack.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (mWeb.canGoBack()) {
								mWeb.goBack();

								mFormatUrl = getTrolleyUrl();
								WebviewInstrumentation.loadUrl(mWeb, mFormatUrl);
							} else {
								mRelBack.setVisibility(View.INVISIBLE);
								mRelBack.setOnClickListener(null);
							}
						}

					});
				} else if (urlName.equals(HoldupUrl.TAG_NAME_CREATE_ORDER)) {
					// 订单支付
					mRelBack.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								// getCurrentIndex counts the entries behind the current one, so
								// moving by its negative lands on the first entry. For example,
								// index 3 gives goBackOrForward(-3).
								WebBackForwardList mWebBackForwardList = mWeb
										.copyBackForwardList();
								mWeb.goBackOrForward(-(mWebBackForwardList
										.getCurrentIndex()));
							} catch (Exception e) {
								e.printStackTrace();
							}

							mRelBack.setVisibility(View.INVISIBLE);
							mRelBack.setOnClickListener(null);
							mPullRefreshWeb
									.setMode(Mode.PULL_FROM_START);
							mFormatUrl = getTrolleyUrl();
							WebviewInstrumentation.loadUrl(mWeb, mFormatUrl);
						}

					});
					// Set as soon as the create-order page loads, before any back click.
					MineFragmentNew.refreshUsrInfo = true;
				} else if (urlName.equals(HoldupUrl.TAG_NAME_PAY_SUCC)) {
					try {
						WebBackForwardList mWebBackForwardList = mWeb
								.copyBackForwardList();
						mWeb.goBackOrForward(-(mWebBackForwardList
								.getCurrentIndex()));
					} catch (Exception e) {
						e.printStackTrace();
					}

					mRelBack.setVisibility(View.INVISIBLE);
					mRelBack.setOnClickListener(null);
					mPullRefreshWeb
							.setMode(Mode.PULL_FROM_START);
					mFormatUrl = getTrolleyUrl();
					WebviewInstrumentation.loadUrl(mWeb, mFormatUrl);
					MineFragment.refreshUsrInfo = true;
				}

			}
		}
	}

	@Override
	protected void onReceivedWebViewTitle(String title) {
		// The literal "no_title" falls back to the trolley string resource. A null title is passed
		// to setText as it is.
		if (title != null && title.equals("no_title")) {
			mTvTitle.setText(R.string.trolley_text);
		} else {
			mTvTitle.setText(title);
		}
	}

	/**
	 * Empty names return false. Pay success does the same reset as in processLoadSpecialUrl and
	 * then returns false. The homepage tag returns true. Any other name defers to the base class.
	 */
	@Override
	protected boolean checkOverrideSpecialUrl(String url, String checkName) {

		if (TextUtils.isEmpty(checkName)) {
			return false;
		}

		if(checkName.equals(HoldupUrl.TAG_NAME_PAY_SUCC)) {
			try {
				WebBackForwardList mWebBackForwardList = mWeb
						.copyBackForwardList();
				mWeb.goBackOrForward(-(mWebBackForwardList.getCurrentIndex()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			mRelBack.setVisibility(View.INVISIBLE);
			mRelBack.setOnClickListener(null);
			mPullRefreshWeb.setMode(Mode.PULL_FROM_START);
			mFormatUrl = getTrolleyUrl();


			WebviewInstrumentation.loadUrl(mWeb, mFormatUrl);
			MineFragment.refreshUsrInfo = true;
			return false;
		}else if (checkName.equals(HoldupUrl.TAG_NAME_GOTO_HOMEPAGE)) {
			// Tabs switch only when the host is MainActivity, but true is returned either way.
			Activity mActivity = getActivity();
			if (mActivity instanceof MainActivity) {
				((MainActivity)mActivity).tabFragnment(0);
			}
			return true;
		}

		return super.checkOverrideSpecialUrl(url, checkName);
	}

	/**
	 * For a base B with no '?', session S and region R, the result is
	 * B?APP_SYSTEM_SESSION_ID=S&APP_REGION_ID=R&t=<current millis>.
	 */
	private String getTrolleyUrl(){
		String url = HttpConstant.H5_TROLLEY_URL;

		// When the cached session id is empty, it is reloaded from the stored login profile. A
		// null profile leaves it unchanged.
		if ("".equals(UserDataManager.sessionId)) {
			LoginBlock loginBlock = new LoginBlock(context);
			UserProfileBean userProfile = loginBlock.getUserProfile();
			if (userProfile != null) {
				UserDataManager.sessionId = userProfile.getSessionId();
			}
		}
		if (url != null) {
			// '&' is used when the base already has a query, else '?', so every later parameter
			// can start with '&'.
			if (url.indexOf("?") > -1) {
				url += "&" + "APP_SYSTEM_SESSION_ID" + "=" + UserDataManager.sessionId;
			} else {
				url += "?" + "APP_SYSTEM_SESSION_ID" + "=" + UserDataManager.sessionId;
			}

			// getCity gets one chance to fill mCityRegion. If it is still null, the region
			// parameter is left out.
			if(UserDataManager.mCityRegion == null) {
				UserDataManager.getCity();
            }

			if (UserDataManager.mCityRegion != null) {
				url += "&" + "APP_REGION_ID" + "=" + UserDataManager.mCityRegion.getRegionId();
            }

			// The timestamp makes each built URL differ from the last one.
			url += "&" + "t=" + System.currentTimeMillis();
		}

		String s = url;
		ContentUtil.makeLog("html5", s);

		// Both cookies are set even when url is null, each carrying the cached session id under
		// its own name and domain.
		HtmlActivity.setCookie(HttpConstant.O2O_CUSTOMER_URL,
				"APP_SYSTEM_SESSION_ID", UserDataManager.sessionId,
				HttpConstant.O2O_CUSTOMER_DOMAIN, "/", context);

		HtmlActivity.setCookie(HttpConstant.MAINURL,
				"SHOP_SYSTEM_SESSION_ID", UserDataManager.sessionId,
				HttpConstant.MAIN_DOMAIN, "/", context);

		return url;
	}

	/**
	 * 释义：修改右上角按钮事件
	 *
	 */
	private void setRightOnClickListener(String rightText,
                                          OnClickListener onClickListener) {
		// Hides the right header's first child and shows its child at index 3, cast to TextView,
		// with the given text. relRight must already be bound by initValue.
		relRight.setVisibility(View.VISIBLE);
		relRight.getChildAt(0).setVisibility(View.GONE);
		TextView mTvRight = (TextView) relRight.getChildAt(3);
		mTvRight.setText(rightText);
		mTvRight.setVisibility(View.VISIBLE);
		relRight.setOnClickListener(onClickListener);
	}
}
