/*
 * Sets up process-wide state when the application starts. It records screen metrics into
 * DeviceInfo, tells the chat module its base URLs and which activity classes to open, installs the
 * crash handler, and registers with JPush under a tag chosen by GlobalConstants.isTest. If the
 * network is up, a worker thread reads the saved error log and reportLogHandler uploads it. A
 * Baidu location client then takes one fix, saves the coordinates to preferences and posts the
 * city name to the server; the default city it returns goes to UserDataManager.setCity. A static
 * handler drives the SMS resend countdown on ForgetPasswordActivity.
 */
package com.hx.o2o.framework.application;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.hx.chatlib.export.ChatManager;
import com.hx.chatlib.framework.application.HXChatApplication;
import com.hx.o2o.R;
import com.hx.o2o.framework.constant.DeviceInfo;
import com.hx.o2o.framework.constant.GlobalConstants;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.ReportLogControl;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpClient;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpHandler;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpParams;
import com.hx.o2o.framework.httpcontrol.httpurlconnection.HttpResponse;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.PreferencesUtils;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.utils.file.FileHelper;
import com.hx.o2o.framework.utils.file.FileReadHandler;
import com.hx.o2o.framework.utils.file.FileReadRunnable;
import com.hx.o2o.module.b2c.ForgetPasswordActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.mymessage.chat.ChatPhotoDetailActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class HxApp extends HXChatApplication
{

	/**
	 * Started at the end of baiduLoc and stopped from its own listener after the first usable fix.
	 */
	private LocationClient loc;

	@Override
	public void onCreate()
	{
		super.onCreate();
		// In test builds, a leaked SQLite object is logged and then kills the process, so such
		// leaks show up at once.
		if (GlobalConstants.isTest)
		{
			StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects().penaltyLog().penaltyDeath().build());
		}
		// Two size sources are kept: the DisplayMetrics values from resources, and the default
		// display's width and height from the window manager.
		DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();
		DeviceInfo.WIDTHPIXELS = dm.widthPixels;
		DeviceInfo.HEIGHTPIXELS = dm.heightPixels;
		DeviceInfo.DENSITYDPI = dm.densityDpi;
		DeviceInfo.DENSITY = dm.density;

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DeviceInfo.SCREEN_WIDTH = wm.getDefaultDisplay().getWidth();
		DeviceInfo.SCREEN_HEIGHT = wm.getDefaultDisplay().getHeight();
		// The instance is discarded; every member of UserDataManager in the shown code is static.
		new UserDataManager();
		// 初始化聊天模块
		if (GlobalConstants.isTest)
		{
			// 测试环境
			ChatManager.setAppIDAndToken("YOUR_CHAT_APP_ID", "YOUR_CHAT_TOKEN");
		}
		else
		{
			// 正式环境
			ChatManager.setAppIDAndToken("YOUR_CHAT_APP_ID", "YOUR_CHAT_TOKEN");
		}
		// The chat module gets activity class names as strings, so it can open photo details,
		// product pages and web pages without depending on those classes directly.
		ChatManager.setO2OBaseUrl(HttpConstant.O2O_CUSTOMER_HTTP_DOMAIN);
		ChatManager.setImageBaseUrl(HttpConstant.URL);
		ChatManager.setChatInfoPhotoDetailClsName(ChatPhotoDetailActivity.class.getName());
		ChatManager.setProductDetailCalsName(ProductActivity.class.getName());
		ChatManager.setWebViewActivity(HtmlActivity.class.getName());
		ChatManager.mUITheme = ChatManager.CHAT_UI_STYLE.THEME_ONE;
		// 初始化BUG捕获类
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		// Upload is tried only with a network connection; otherwise the log file stays on disk for
		// a later launch.
		if (Tools.isNetworkConnected(this))
		{
			// 将错误日志上传
			FileReadRunnable fr = new FileReadRunnable(reportLogHandler, "hxshopo2o/log/error.txt", this);
			new Thread(fr).start();
		}
		JPushInterface.setDebugMode(GlobalConstants.isTest);
		JPushInterface.init(this);
		Set<String> tagsSet = new HashSet<String>();
		if (GlobalConstants.isTest)
		{
			tagsSet.add("test");
		}
		else
		{
			tagsSet.add("formal");
		}

		// A non-zero response code means the tag call failed. The callback retries once with the
		// tags it was given and no callback, so a second failure is not retried.
		JPushInterface.setTags(getApplicationContext(), tagsSet, new TagAliasCallback()
		{

			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags)
			{
				if (responseCode != 0)
				{
					JPushInterface.setTags(getApplicationContext(), tags, null);
				}
			}
		});
		// 预先加载 AsyncTask 类
		try
		{
			// Loading AsyncTask here, on the main thread, makes its static initialisation run on
			// that thread rather than on whichever worker first touches it.
			Class.forName("android.os.AsyncTask");
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
		}

		baiduLoc();
	}

	/**
	 * 百度定位
	 */
	private void baiduLoc() {
		SDKInitializer.initialize(this);
		loc = new LocationClient(this);
		loc.registerLocationListener(new BDLocationListener()
		{
			@Override
			public void onReceiveLocation(BDLocation location)
			{
				// A null location maps to type 0, which matches none of the four accepted types,
				// so the listener returns before reading it. Only GPS, network, offline and cached
				// fixes go on.
				int locType = location == null ? 0 : location.getLocType();
				if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
						&& locType != BDLocation.TypeOffLineLocation && locType != BDLocation.TypeCacheLocation)
				{
					return;
				}
				Map<String, String> p = new HashMap<String, String>();
				p.put("regionName", location.getCity());
				HttpParams httpParams = new HttpParams(p);
				HttpHandler httpHandler = new HttpHandler()
				{
					@Override
					public void onSuccess(HttpResponse response)
					{
						if (response != null)
						{
							try
							{
								String jd = JsonParser.getData(response.responseBody);
								if (!EmptyUtil.isEmpty(jd))
								{
									UserDataManager.setCity(jd);
								}
							}
							catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}

					@Override
					public void onError(HttpResponse response)
					{
					}

					@Override
					public void onCancel(HttpResponse response)
					{
					}

					@Override
					public void onRetry(HttpResponse response)
					{
					}

					@Override
					public void onStart(HttpResponse response)
					{
					}
				};
				HttpClient httpClient = new HttpClient();
				// Latitude and longitude are stored as strings made by appending "" to the
				// doubles.
				ContentUtil.makeLog("HxApp", "定位成功,获取默认城市,当前城市" + location.getCity());
				PreferencesUtils.putLatitude(getApplicationContext(), PreferencesUtils.LATITUDE, location.getLatitude() + "");
				PreferencesUtils.putLongitude(getApplicationContext(), PreferencesUtils.LONGITUDE, location.getLongitude() + "");
				// Stopping on the first accepted fix means one set of saved coordinates and one
				// city lookup per start, not one every second.
				if (loc != null)
				{
					loc.stop();
				}
				// Only onSuccess uses the reply: JsonParser.getData pulls out the payload, and a
				// non-empty result becomes the default city. Parse errors are printed and ignored,
				// and the other callbacks do nothing.
				httpClient.post(HttpConstant.DEFAULT_CITY, httpParams, httpHandler);
			}

			@Override
			public void onReceivePoi(BDLocation location)
			{
			}

		});
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");
		// 打开gps
		option.setOpenGps(true);
		// Coordinates are requested in Baidu's bd09ll system. The 1000 ms scan span makes the
		// client report about once a second until it is stopped.
		option.setCoorType("bd09ll");
		// 多久回调一次
		option.setScanSpan(1000);
		loc.setLocOption(option);
		loc.start();

	}

	// ---------------------------------上传日志到服务器-----------------------------------------
	private Handler reportLogHandler = new FileReadHandler(this)
	{
		// Receives the error-log text read by FileReadRunnable and commits it through
		// ReportLogControl. The file is deleted only when the callback reports success, so after a
		// failed upload the log is kept for the next launch.
		protected void succeed(String str)
		{
			super.succeed(str);
			ReportLogControl mReportLogControl = new ReportLogControl(HxApp.this);
			mReportLogControl.commit(str, new ReportLogControl.IsScuccessCallBack()
			{
				@Override
				public void isSuccess(boolean isSuccess)
				{
					if (isSuccess)
					{
						FileHelper.getInstance(HxApp.this).deleteFile("hxshopo2o/log/error.txt");
					}
				}
			});
		};

		// A failed read only runs the base class behaviour; the log file is left in place.
		protected void failed(String str)
		{
			super.failed(str);
		};
	};

	/**
	 * 发送短信倒计时handler
	 */
	public static Handler handler2 = new Handler()
	{
		// arg1 holds the seconds left. At 0 the button is re-enabled with its normal background.
		// Any other value disables it and shows the count; for example, arg1 = 42 gives
		// "重新发送短信(42)". It writes to ForgetPasswordActivity's static checkBt, so that field must
		// be set when messages arrive.
		public void handleMessage(Message msg)
		{
			if (msg.arg1 == 0)
			{
				// 倒计时结束,允许重新发送
				ForgetPasswordActivity.checkBt.setText("重新发送短信");
				ForgetPasswordActivity.checkBt.setEnabled(true);
				ForgetPasswordActivity.checkBt.setBackgroundResource(R.drawable.shap_forgetpass_input);
			}
			else
			{
				// 倒计时中,显示剩余秒数
				String code = "重新发送短信(" + msg.arg1 + ")";
				ForgetPasswordActivity.checkBt.setEnabled(false);
				ForgetPasswordActivity.checkBt.setText(code);
				ForgetPasswordActivity.checkBt.setBackgroundResource(R.drawable.shap_forgetpass_input_gary);
			}
		}
	};
}
