/*
 * Hosts a WebView in a fragment: it loads the page URL from the fragment arguments with the login
 * session appended, then intercepts each navigation. shouldOverrideUrlLoading asks
 * HoldupUrl.holdup to classify a URL. Recognised kinds are parsed from the query string into beans
 * or public static fields, and may start another activity. Other links on the site's own hosts get
 * the session appended and are reloaded here. The split methods share the params scratch array and
 * leave their results in fields that later steps read. onCreateView must inflate the view before
 * setViews, setListeners and onNewCreat, which all read the view fields.
 */
package com.hx.o2o.module.others.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.hx.library.utils.MD5Utils;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.bean.b2c.PaylistBean;
import com.hx.o2o.framework.bean.b2c.ReturnBean;
import com.hx.o2o.framework.bean.b2c.SunsingleBean;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DialogUtil;
import com.hx.o2o.framework.utils.LoadImageControl;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.module.b2c.RegoodActivity;
import com.hx.o2o.module.b2c.SunsingleActivity;
import com.hx.o2o.module.main.ScanActivity;
import com.hx.o2o.module.others.web.HoldupUrl;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class MainWebView extends Fragment {
	Activity activity;
	String url;
	public WebView myWebView;
	private View view;
	private RelativeLayout backRl, moreRl;
	private EditText searchEt;
	private ImageView saoyisaoIv;
	/**
	 * Request code passed with the scan activity, so its result can be told apart from other
	 * results in this fragment.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private PopupWindow pop;
	private View popView;
	private Dialog dialog;
	/**
	 * Share data written by splitshare. These fields are static, so they outlive this fragment and
	 * keep their values from the last share until overwritten.
	 */
	public static String shopurl;
	public static Bitmap shopbm;
	public static String shopname;
	public static String shopid;
	@SuppressLint("InflateParams")
	public static String useid;
	public static String imgurl, imgPath;
	private int position;
	private ArrayList<Object> returnlist;
	private JSONObject jo;
	private ArrayList<Object> list;
	private PaylistBean paylistbean;
	private ArrayList<String> ids;
	private SunsingleBean sunsingleBean;
	private ReturnBean rebean;
	private WebSettings webSettings;
	public static boolean isshow;
	public static String content, title;

	/**
	 * Scratch array reused by every split method; each call replaces its contents.
	 */
	String[] params = {};

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ContentUtil.makeLog("fragment", "creatview");
		// Inflated without a parent, hence the InflateParams suppression; setViews looks up the
		// child views in this kept view.
		view = inflater.inflate(R.layout.main_home_fragment_layout, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setViews();
		setListeners();
		// getArguments() must be non-null here. At position 3 the WebView keeps its default
		// settings and client, and no page is loaded.
		if (getArguments().getInt("position") != 3)
			onNewCreat();
	}

	private void setViews() {
		backRl = (RelativeLayout) view.findViewById(R.id.home_back_rl);
		moreRl = (RelativeLayout) view.findViewById(R.id.home_more_rl);
		searchEt = (EditText) view.findViewById(R.id.home_search_et);
		saoyisaoIv = (ImageView) view.findViewById(R.id.home_saoyisao_iv);
		myWebView = (WebView) view.findViewById(R.id.webview);
	}

	private void setListeners() {
		saoyisaoIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(getActivity(),
						ScanActivity.class);
				openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// CLEAR_TOP removes any activities above an existing scan screen, and the result
				// comes back to this fragment with SCANNIN_GREQUEST_CODE.
				startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
			}
		});

	}

	public void loadweb(String url) {
		// Re-running onActivityCreated looks up the views again and resets listeners. At any
		// position other than 3 it also reloads the arguments URL, just before this one.
		onActivityCreated(null);
		// The session is concatenated with no separator, so the caller's url must already end in
		// '?' or '&', e.g. "page?" + session.
		WebviewInstrumentation.loadUrl(myWebView,
				url + UserDataManager.session);
	}

	// 解析晒单url提交参数
	public void splitSunsingle(String str) {
		try {
			// UTF-8 is always supported, so the catch is not reached in practice; the whole URL is
			// decoded before splitting, so a value must not hold an encoded '&' or '='.
			str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params = str.split("\\?");
		params = params[1].split("&");
		String key = "";
		String value = null;
		String[] strs;
		ContentUtil.makeLog("str", Arrays.toString(params));
		sunsingleBean = new SunsingleBean();
		for (int i = 0; i < params.length; i++) {
			strs = params[i].split("=");
			key = strs[0];
			// split drops trailing empty strings, so "size=".split("=") is ["size"] and the value
			// becomes null, the same as a pair with no '='.
			if (strs.length > 1)
				value = strs[1];
			else
				value = null;
			// Key matching is case-sensitive, unknown keys are ignored, and a repeated key
			// overwrites the earlier value.
			if ("productGoodsId".equals(key)) {
				sunsingleBean.setShopid(value);
			}
			if ("orderSn".equals(key)) {
				sunsingleBean.setOrderid(value);
			}
			if ("imgurl".equals(key)) {
				sunsingleBean.setShopUrl(value);
				ContentUtil.makeLog("shopurl", value);
			}
			if ("pdtName".equals(key)) {
				sunsingleBean.setShopname(value);
			}
			if ("pdtCode".equals(key)) {
				sunsingleBean.setPdtCode(value);
			}
			if ("price".equals(key)) {
				sunsingleBean.setPrice(value);
			}
			if ("productType".equals(key)) {
				sunsingleBean.setProductType(value);
			}
			if ("color".equals(key)) {
				sunsingleBean.setColor(value);
			}
			if ("size".equals(key)) {
				sunsingleBean.setSize(value);
			}
			if ("texture".equals(key)) {
				sunsingleBean.setTexture(value);
			}
			if ("userId".equals(key)) {
				sunsingleBean.setUserId(value);
			}
			if ("nickname".equals(key)) {
				sunsingleBean.setNickname(value);
			}
		}

	}

	public void splitReturnReason(String str) {
		try {
			str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		String jsstr;
		params = str.split("\\?");
		// Expects "?name=<JSON array>"; only the part between the first and second '=' is kept.
		// Example: "?r=[{"code":"1","name":"damaged"}]" gives returnlist ["1=damaged"].
		params = params[1].split("=");
		jsstr = params[1];
		ContentUtil.makeLog("jsstr", jsstr);
		// The list is replaced before parsing. If a later item fails, the items already added stay
		// and a toast is shown.
		returnlist = new ArrayList<Object>();
		try {
			JSONArray ja = new JSONArray(jsstr);
			for (int i = 0; i < ja.length(); i++) {
				jo = ja.getJSONObject(i);
				returnlist.add(jo.getString("code") + "="
						+ jo.getString("name"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ContentUtil.makeToast(getActivity(), "解析错误");
		}
	}

	public void splitreturnapply(String str) {
		try {
			str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params = str.split("\\?");
		params = params[1].split("&");
		String key = "";
		String value = null;
		String[] strs;
		ContentUtil.makeLog("str", Arrays.toString(params));
		// A new bean each call; the applyreturn branch passes this rebean to RegoodActivity right
		// after.
		rebean = new ReturnBean();
		for (int i = 0; i < params.length; i++) {
			strs = params[i].split("=");
			key = strs[0];
			if (strs.length > 1)
				value = strs[1];
			else
				value = null;
			if ("maxReturnCount".equals(key)) {
				rebean.setMaxReturnCount(value);
			}
			if ("orderItemId".equals(key)) {
				rebean.setOrderItemId(value);
			}
			if ("orderSn".equals(key)) {
				rebean.setOrderSn(value);
			}
			if ("operator".equals(key)) {
				rebean.setOperator(value);
			}
			if ("returnSn".equals(key)) {
				rebean.setReturnSn(value);
			}
		}

	}

	// 解析分享js
	public void splitshare(String str) {
		try {
			str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// Splits on the literal "share_goods?", so the URL must contain it. Keys absent from this
		// URL keep their values from an earlier share, because the static fields are not reset.
		params = str.split("share_goods\\?");
		ContentUtil.makeLog("str", Arrays.toString(params));
		params = params[1].split("&");
		String key = "";
		String value = null;
		String[] strs;
		ContentUtil.makeLog("str", Arrays.toString(params));
		// Replaces rebean with an empty bean, so a share intercept discards the data parsed by an
		// earlier apply-return URL.
		rebean = new ReturnBean();
		for (int i = 0; i < params.length; i++) {
			strs = params[i].split("=");
			key = strs[0];
			if (strs.length > 1)
				value = strs[1];
			else
				value = null;
			if ("pdtName".equals(key)) {
				shopname = value;
			}
			if ("url".equals(key)) {
				ContentUtil.makeLog("url", value);
				shopurl = value;
			}
			if ("imgUrl".equals(key)) {
				imgurl = value;
			}
			if ("gid".equals(key)) {
				shopid = value;
			}
			if ("uid".equals(key)) {
				useid = value;
			}
		}

	}

	// 解析支付参数
	public String splitpay(String str) {
		try {
			str = URLDecoder.decode(str, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		params = str.split("\\?");
		params = params[1].split("&");
		String key = "";
		String value = null;
		String[] strs;
		ContentUtil.makeLog("str", Arrays.toString(params));
		paylistbean = new PaylistBean();
		for (int i = 0; i < params.length; i++) {
			strs = params[i].split("=");
			key = strs[0];
			if (strs.length > 1)
				value = strs[1];
			else
				value = null;
			if ("out_trade_no".equals(key)) {
				paylistbean.setOut_trade_no(value);
			}
			if ("subject".equals(key)) {
				paylistbean.setSubject(value);
			}
			if ("total_fee".equals(key)) {
				paylistbean.setTotal_fee(value);
			}
			if ("body".equals(key)) {
				paylistbean.setBody(value);
			}
			if ("show_url".equals(key)) {
				paylistbean.setShow_url(value);
			}
		}
		// Results are left in paylistbean; the return value is always null, and the apktopay
		// branch ignores it.
		return null;

	}

	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled",
			"ClickableViewAccessibility" })
	private void onNewCreat() {
		// url must be non-null, since it is tested with contains() further down.
		url = getArguments().getString("url");
		position = getArguments().getInt("position");

		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Pages see the fixed user agent "android" instead of the WebView default.
		webSettings.setUserAgentString("android");
		myWebView.requestFocus();
		myWebView.requestFocusFromTouch();
		myWebView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 按下时先滚动一像素再恢复原位置
					int temp_ScrollY = myWebView.getScrollY();
					myWebView.scrollTo(myWebView.getScrollX(),
							myWebView.getScrollY() + 1);
					myWebView.scrollTo(myWebView.getScrollX(), temp_ScrollY);
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				// Returning false lets the WebView still handle every touch itself.
				return false;
			}
		});

		myWebView.setWebChromeClient(new WebChromeClient());
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Any page whose URL lacks "indexNewForApp" shows the back control. Its listener
				// is recreated on each page start and steps back only when the WebView has
				// history.
				if (!url.contains("indexNewForApp")) {
					backRl.setVisibility(View.VISIBLE);
					backRl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (myWebView.canGoBack()) {
								myWebView.goBack();
							}
						}
					});
				} else {
					backRl.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageFinished(WebView view, final String url) {
				super.onPageFinished(view, url);
				// After every page finishes, and only when Tools.issetupalipay reports true, the
				// page's own addOption() script function is called, so the page must define it.
				if (Tools.issetupalipay(getActivity())) {
					WebviewInstrumentation.loadUrl(myWebView, "javascript:addOption()");// 添加支付方式
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every recognised tag returns true, so the WebView itself does not navigate to
				// that URL.
				String str = HoldupUrl.holdup(url);

				if ("share".equals(str)) {//分享
					splitshare(url);
					ContentUtil.makeLog("图片本地路径", imgurl);
					// The cache file name is the MD5 of the image URL, so the same image always
					// maps to the same file, whose path is published in imgPath.
					File file = new File(getActivity().getExternalCacheDir(),
							MD5Utils.MD5(imgurl));
					imgPath = file.getPath();
					ContentUtil.makeLog("图片本地路径", imgPath);
					new LoadImageControl(getActivity()).loadHeadImage3(imgurl,
							file, new LoadImageControl.Imgcallback() {

								@Override
								public void callback(Bitmap img) {
									// Set later, when the image has loaded, so shopbm can still
									// hold an older bitmap or null just after the share intercept.
									shopbm = img;
								}
							});
					return true;
				} else if ("sunsingle".equals(str)) {//晒单
					splitSunsingle(url);
					Intent intent = new Intent(getActivity(),
							SunsingleActivity.class);
					intent.putExtra("sunsinglebean", sunsingleBean);
					getActivity().startActivity(intent);
					return true;
				} else if ("returnreason".equals(str)) {//退货原因
					// Only fills returnlist; a returnreason URL must arrive before applyreturn for
					// the reason list to be passed on.
					splitReturnReason(url);
					return true;
				} else if ("applyreturn".equals(str)) {//退货
					splitreturnapply(url);
					Intent intent = new Intent(getActivity(),
							RegoodActivity.class);
					intent.putExtra("returnbean", rebean);
					intent.putExtra("reasonlist", returnlist);
					getActivity().startActivity(intent);
					return true;
				} else if ("apktopay".equals(str)) {
					splitpay(url);
					return true;
				} else if ("login".equals(str)) {
					// Login URLs are consumed with no navigation.
					return true;
				}
				ContentUtil.makeLog("页面URL", "" + url);
				// 只有本站页面带登录凭证，其他网站的链接原样打开
				String host = Uri.parse(url).getHost();
				// Hosts are compared exactly, so any host other than these two constants is opened
				// by the WebView itself, without the session.
				if (!HttpConstant.MAIN_DOMAIN.equals(host) && !HttpConstant.O2O_CUSTOMER_DOMAIN.equals(host))
					return false;
				if (url.contains("?"))// 添加登录凭证
					url = url + "&" + UserDataManager.session;
				else
					url = url + "?" + UserDataManager.session;
				WebviewInstrumentation.loadUrl(view, url);
				return true;
			}

		});
		if (url.contains("?"))// 添加登录凭证
			url = url + "&" + UserDataManager.session;
		else
			url = url + "?" + UserDataManager.session;
		// Registered before the first loadUrl, so the first page already sees the "Android"
		// object.
		myWebView.addJavascriptInterface(new WebAppInterface(getActivity()),
				"Android");
		WebviewInstrumentation.loadUrl(myWebView, url);
		// Replaces the plain WebChromeClient set earlier, so only this client receives progress
		// callbacks.
		myWebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The loading dialog is created once, on the first progress callback, and reused
				// for every later page.
				if (dialog == null)
					dialog = DialogUtil.createLoadingDialog(getActivity(), null);

				// At 100% the dialog is closed only if it is showing, so pages that finish while
				// it is hidden leave it untouched.
				if (newProgress == 100 && dialog.isShowing()) {
					dialog.dismiss();
					dialog.cancel();
				}
			}

		});

	}

	/**
	 * Object exposed to page scripts under the name "Android"; it keeps the activity passed in at
	 * registration.
	 */
	public class WebAppInterface {

		Context mContext;

		/** Instantiate the interface and set the context */
		WebAppInterface(Context c) {
			mContext = c;
		}

	}

}
