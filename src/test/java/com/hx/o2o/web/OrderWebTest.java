package com.hx.o2o.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.module.b2c.RegoodActivity;
import com.hx.o2o.module.b2c.SunsingleActivity;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderWebTest {

	@Before
	public void setUp() {
		TestSupport.server();
	}

	private static HtmlActivity page(String url) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class);
		intent.putExtra("url", url);
		return TestSupport.open(HtmlActivity.class, intent);
	}

	private static WebView web(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView w = web(((ViewGroup) view).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	/** The URLs the WebViews under the view loaded last. */
	private static String loaded(View view) {
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadedUrl() + "\n";
		}
		StringBuilder urls = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			urls.append(loaded(((ViewGroup) view).getChildAt(i)));
		}
		return urls.toString();
	}

	/** A click on a link of the page shown in the activity. */
	private static boolean click(Activity activity, String url) {
		WebView w = web(activity.getWindow().getDecorView());
		return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
	}

	/** The links of an order page of the logged-in user, as the server serves it. */
	private static String link(String status, String word) throws Exception {
		try (InputStream in = new URL(HttpConstant.APP_ORDER_STATUS + "?status=" + status + "&APP_SYSTEM_SESSION_ID="
				+ UserDataManager.sessionId).openStream()) {
			Matcher m = Pattern.compile("href=\"([^\"]*" + word + "[^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(word, m.find());
			return m.group(1).replace("&amp;", "&");
		}
	}

	@Test
	public void linkInPageOpensProductAndOutsideLinkStaysInPage() {
		TestSupport.login("13800000001", "123456");
		HtmlActivity home = page(HttpConstant.MAINURL);
		WebView w = web(home.getWindow().getDecorView());
		String loaded = shadowOf(w).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(HttpConstant.MAINURL + "?APP_SYSTEM_SESSION_ID=" + UserDataManager.sessionId));
		assertTrue(loaded, loaded.contains("APP_REGION_ID="));

		assertTrue(click(home, HttpConstant.O2O_CUSTOMER_URL + "goods/goodsdetail_101.htm"));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("pdtId"));

		assertTrue(click(home, "http://example.org/news.htm"));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("http://example.org/news.htm", shadowOf(w).getLastLoadedUrl());
	}

	@Test
	public void cartTabLoadsCartPageWithSession() {
		TestSupport.login("13800000001", "123456");
		MainActivity main = TestSupport.open(MainActivity.class, null);
		main.findViewById(R.id.tv_trolley).performClick();
		TestSupport.idleFor(200);
		assertTrue(loaded(main.getWindow().getDecorView()).contains(HttpConstant.H5_TROLLEY_URL + "?APP_SYSTEM_SESSION_ID=" + UserDataManager.sessionId));
	}

	@Test
	public void payReachesUnpaidAnswer() throws Exception {
		TestSupport.login("13800000001", "123456");
		HtmlActivity orders = page(HttpConstant.APP_ORDER_STATUS);
		assertTrue(click(orders, link("1", "app_topay")));
		assertTrue(TestSupport.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(PayTask.getLastOrderInfo(), PayTask.getLastOrderInfo().contains("out_trade_no=\"1\""));
	}

	@Test
	public void returnWithPictureIsStoredAndWithoutReasonRefused() throws Exception {
		TestSupport.login("13800000001", "123456");
		HtmlActivity orders = page(HttpConstant.APP_ORDER_STATUS);
		click(orders, link("2", "apk_returnreason"));
		click(orders, link("2", "apk_applyreturn"));
		RegoodActivity ret = (RegoodActivity) TestSupport.follow(orders);
		((EditText) ret.findViewById(R.id.regood_contact_et)).setText("小明");
		((EditText) ret.findViewById(R.id.regood_phone_et)).setText("13800000001");
		ret.findViewById(R.id.regood_commit_tv).performClick();
		assertEquals("请输入退货理由", ShadowToast.getTextOfLatestToast());

		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		ret.findViewById(R.id.regood_upload_tv).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(ret).getNextStartedActivityForResult().intent;
		shadowOf(ret).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		assertTrue(TestSupport.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		((EditText) ret.findViewById(R.id.regood_reason_et)).setText("鞋子尺码太小了");
		ret.findViewById(R.id.regood_commit_tv).performClick();
		assertTrue(TestSupport.idleUntil(ret::isFinishing, 10000));
		List<Map<String, Object>> returns = StandInServer.state().table("returns");
		assertEquals(1, returns.size());
		assertEquals("鞋子尺码太小了", returns.get(0).get("returnDesc"));
		assertEquals("质量问题", returns.get(0).get("returnReason"));
		assertTrue(String.valueOf(returns.get(0).get("imgStr")).startsWith(HttpConstant.URL + "upload/"));
	}

	@Test
	public void orderShowIsStored() throws Exception {
		TestSupport.login("13800000001", "123456");
		HtmlActivity orders = page(HttpConstant.APP_ORDER_STATUS);
		assertTrue(click(orders, link("3", "apk_commentorder")));
		SunsingleActivity show = (SunsingleActivity) TestSupport.follow(orders);
		assertNotNull(show);
		((EditText) show.findViewById(R.id.sunsingle_item_et)).setText("质量很好，推荐购买");
		show.findViewById(R.id.sunsingle_commit_tv).performClick();
		assertTrue(TestSupport.idleUntil(show::isFinishing, 10000));
		List<Map<String, Object>> shows = StandInServer.state().table("ordershows");
		assertEquals(1, shows.size());
		assertEquals("质量很好，推荐购买", shows.get(0).get("content"));
	}
}
