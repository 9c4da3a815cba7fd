/*
 * Wraps a pull-to-refresh WebView beneath a thin horizontal progress bar, and tracks paging
 * through list pages by taking over navigation. Every link the page follows goes through
 * shouldOverrideUrlLoading. It loads the link in this same view and, by URL pattern, turns pull-up
 * paging on or off and updates the shared pageIndex, inList and isDescription state. When paging
 * is on, a pull from the end loads the list URL with a currentPage query and then runs a
 * RefreshWebView task to close the refresh indicator. goBack steps pageIndex back down, and
 * JavaScript hooks in the page are called after each page finishes.
 */
package com.hx.o2o.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.Tools;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

@Instrumented
public class PullrefreshProgressWebView extends LinearLayout {

	private Context context ;
	private String url ;
	public ProgressBar progressBar ;
	private PullToRefreshWebView mPullToRefreshWebView ;
	public WebView webView ;
	/**
	 * Next page number sent as currentPage; it is reset to 1 when leaving a list, and goBack never
	 * takes it below 1.
	 */
	private int pageIndex ;
	/**
	 * True while a knowledgelist_ page is showing with pull-up paging on; it keeps the refresh
	 * listener from being installed again on later list links.
	 */
	private boolean inList ;
	/**
	 * Set when navigation goes to a page that is neither a list nor a detail page; the next list
	 * entry consumes it instead of advancing pageIndex.
	 */
	private boolean isDescription ;
	
	public PullrefreshProgressWebView(Context context, String url) {
		super(context);
		this.context = context ;
		this.url = url ;
		initializeViews();
	}
	
	/**
	 * Only passes through to LinearLayout; initializeViews is not called here, so progressBar and
	 * webView stay null.
	 */
	public PullrefreshProgressWebView(Context context, AttributeSet set){
		super(context, set) ;
	}
	
	/**
	 * Keeps pageIndex in step with history, e.g. 3 becomes 2, while 1 is left as is.
	 */
	public void goBack() {
		if(webView.canGoBack()){
			webView.goBack() ;
			if(inList && pageIndex > 1){
				pageIndex -- ;
			}
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void initializeViews() {
    	//初始化数值
		pageIndex = 1 ;
		this.setOrientation(LinearLayout.VERTICAL); 
		// Fills a RelativeLayout parent in both directions.
		this.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
        // Added first, so it sits above the web content; it starts hidden and nothing in this
        // class shows it.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 5));
		this.addView(progressBar);
		progressBar.setVisibility(View.GONE);
		
		
		//初始化webview
		mPullToRefreshWebView = new PullToRefreshWebView(context) ;
		// The WebView is owned by the refresh wrapper, and all settings and loads go through it.
		webView = mPullToRefreshWebView.getRefreshableView() ;
		mPullToRefreshWebView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Paging stays off until a list URL is followed.
		mPullToRefreshWebView.setMode(Mode.DISABLED) ;
		WebSettings webSettings = webView.getSettings();
		webSettings.setUserAgentString("android");
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(PluginState.ON_DEMAND);
		webSettings.setAllowFileAccess(true);
		webView.requestFocus();
		webView.requestFocusFromTouch(); 
		webView.setWebViewClient(new WebViewClient(){
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				webView.getContentHeight();
				// addOption runs only when Tools.issetupalipay returns true for this context;
				// nativeHide runs on every finished page.
				if(Tools.issetupalipay(context)){
					WebviewInstrumentation.loadUrl(webView, "javascript:addOption()");
				}
				WebviewInstrumentation.loadUrl(webView, "javascript:nativeHide()");
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true means the view never navigates on its own, so every branch loads
				// the URL explicitly.
				ContentUtil.makeLog("url", url) ;
			    if(url.contains("knowledgelist_")){
			    	//判断是否是列表中传来的
			    	if(!inList){
			    		//上拉加载更多
				    	mPullToRefreshWebView.setMode(Mode.PULL_UP_TO_REFRESH) ;
				    	// Captures the list URL followed here, not the url field, so later pulls
				    	// page through that list.
				    	mPullToRefreshWebView.setOnRefreshListener(new OnRefreshListener<WebView>() {
							
							@Override
							public void onRefresh(PullToRefreshBase<WebView> refreshView) {
								// A list URL L with pageIndex 2 yields L?currentPage=2.
								String pageUrl = url + "?currentPage=" + pageIndex ;
								//判断当前刷新的场景
								if(Mode.PULL_FROM_START == mPullToRefreshWebView.getCurrentMode() ){
									//下拉刷新，加载最新信息
									WebviewInstrumentation.loadUrl(webView, url);
									// RefreshWebView closes the indicator once its empty
									// background step returns; it does not wait for the page load.
									new RefreshWebView(mPullToRefreshWebView).execute() ;
								}else if(Mode.PULL_FROM_END == mPullToRefreshWebView.getCurrentMode()){
									//上拉加载更多
									ContentUtil.makeLog("url", pageUrl);
									WebviewInstrumentation.loadUrl(webView, pageUrl);
									new RefreshWebView(mPullToRefreshWebView).execute() ;
									// Incremented after the request, so the next pull asks for the
									// following page.
									pageIndex ++ ;
								}

							}
						}) ;
				    	// Entering a list from the start or from a detail page moves pageIndex
				    	// from 1 to 2, counting the page just loaded as page 1. Coming from
				    	// another page clears isDescription instead and leaves pageIndex at 1, so
				    	// the first pull requests page 1.
				    	inList = true ;
				    	if(!isDescription){
				    		pageIndex ++ ;
				    	}else{
				    		isDescription = false ;
				    	}
			    	}
			    	// Loads whether or not paging was just enabled.
			    	WebviewInstrumentation.loadUrl(view, url) ;
			    }else if(url.contains("knowledge/show.htm")){
			    	//跳转到详情页
			    	WebviewInstrumentation.loadUrl(view, url) ;
			    	// A detail page turns paging off and resets the page count, but leaves
			    	// isDescription unset.
			    	inList = false ;
			    	pageIndex = 1 ;
			    	mPullToRefreshWebView.setMode(Mode.DISABLED) ;
			    }else{
			    	//跳转到其他
			    	WebviewInstrumentation.loadUrl(view, url);
			    	inList = false ;
			    	pageIndex = 1 ;
			    	mPullToRefreshWebView.setMode(Mode.DISABLED) ;
			    	// Only this branch sets the flag, so the next list entry starts paging at 1
			    	// rather than 2.
			    	isDescription = true ;
			    }
				return true ;
			}
		}) ;
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
		    public void onProgressChanged(WebView view, int progress) {
				super.onProgressChanged(view, progress);
		        // WebView progress runs from 0 to 100, which matches the bar's default maximum.
		        progressBar.setProgress(progress);
		        progressBar.postInvalidate();
		        
		    }
			
		}) ;

		this.addView(mPullToRefreshWebView) ;
		
		// Loads after both clients are set, so their callbacks apply from the first page.
		WebviewInstrumentation.loadUrl(webView, url);  
	}
}
