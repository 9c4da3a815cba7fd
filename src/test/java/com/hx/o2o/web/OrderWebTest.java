/*
 * Robolectric tests that drive the app's web pages, scan screen and order screens against the
 * server that TestSupport.server starts before each test. Helpers search view trees for WebViews,
 * push link clicks through a WebView's client, and read links from order pages fetched straight
 * from the server with the logged-in session. Further helpers feed a picture file through the pick
 * dialog and a QR frame through the scan camera. Most tests log in, open a screen, act on it, then
 * check the next started intent, the latest toast, the last loaded URL or a server table. The
 * login session, the server tables and the latest toast are static, so they carry across steps
 * within a test.
 */
package com.hx.o2o.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.block.ScanBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.module.b2c.RegoodActivity;
import com.hx.o2o.module.b2c.SunsingleActivity;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.ScanActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.main.promotion.PromotionHtmlActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.mine.myorder.AppOrderActivity;
import com.hx.o2o.server.StandInServer;
import com.o2o.api.domain.vo.market.MarketEasyVo;
import com.umpay.quickpay.UmpayQuickPay;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OrderWebTest {

	@Before
	public void setUp() {
		// The server must run before any activity opens, because pages and links are fetched from
		// it over real URL connections.
		TestSupport.server();
	}

	private static HtmlActivity page(String url) {
		// HtmlActivity reads the page address from the "url" extra; TestSupport.open builds the
		// activity from this intent.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class);
		intent.putExtra("url", url);
		return TestSupport.open(HtmlActivity.class, intent);
	}

	/**
	 * Depth-first search in child order that returns the first WebView found, or null when the
	 * tree has none.
	 */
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
		// Each WebView adds its last URL plus a newline, in tree order; a WebView that loaded
		// nothing adds "null\n", and any other leaf view adds nothing.
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadedUrl() + "\n";
		}
		StringBuilder urls = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			urls.append(loaded(((ViewGroup) view).getChildAt(i)));
		}
		return urls.toString();
	}

	/** The WebView under the view whose last loaded URL contains the text. */
	private static WebView webLoading(View view, String text) {
		// Same depth-first order as web, but a WebView only matches when it has loaded a URL
		// containing the text; a WebView with no URL never matches.
		if (view instanceof WebView) {
			String url = shadowOf((WebView) view).getLastLoadedUrl();
			return url != null && url.contains(text) ? (WebView) view : null;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView w = webLoading(((ViewGroup) view).getChildAt(i), text);
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	/** A click on a link of the page shown in the activity. */
	private static boolean click(Activity activity, String url) {
		// Calls the page's WebViewClient directly, the same way a tap on a link would. True means
		// the app handled the URL itself, for example by starting an activity or loading another
		// address.
		WebView w = web(activity.getWindow().getDecorView());
		return shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url);
	}

	/** The links of an order page of the logged-in user, as the server serves it. */
	private static String link(String status, String word) throws Exception {
		// The order list page filtered by status; the tests use types "1" (unpaid), "2" (return
		// links) and "3" (order show links).
		return pageLink(HttpConstant.APP_ORDER_STATUS + "?orderType=" + status, word);
	}

	/** The first link whose address contains the word, in the page at the url as the server serves it to the logged-in user. */
	private static String pageLink(String url, String word) throws Exception {
		// The session is joined with "&", so the url must already carry a query string.
		try (InputStream in = new URL(url + "&APP_SYSTEM_SESSION_ID=" + UserDataManager.sessionId).openStream()) {
			// The word goes into the pattern unescaped, so it must hold no regex characters. The
			// match captures the whole quoted href around the first occurrence.
			Matcher m = Pattern.compile("href=\"([^\"]*" + word + "[^\"]*)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			assertTrue(word, m.find());
			// Page links are HTML-escaped, so an href of a?x=1&amp;y=2 comes back as a?x=1&y=2.
			return m.group(1).replace("&amp;", "&");
		}
	}

	@Test
	public void linkInPageOpensProductAndOutsideLinkStaysInPage() {
		TestSupport.login("13800000001", "123456");
		HtmlActivity home = page(HttpConstant.MAINURL);
		WebView w = web(home.getWindow().getDecorView());
		String loaded = shadowOf(w).getLastLoadedUrl();
		// The home page gets the session as its first query parameter and the region somewhere
		// after it.
		assertTrue(loaded, loaded.startsWith(HttpConstant.MAINURL + "?APP_SYSTEM_SESSION_ID=" + UserDataManager.sessionId));
		assertTrue(loaded, loaded.contains("APP_REGION_ID="));

		// The product id is taken from the goodsdetail_101 file name and passed on as the "pdtId"
		// extra "101".
		assertTrue(click(home, HttpConstant.O2O_CUSTOMER_URL + "goods/goodsdetail_101.htm"));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("pdtId"));

		// A link to another site starts no activity and is loaded into the same WebView.
		assertTrue(click(home, "http://example.org/news.htm"));
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals("http://example.org/news.htm", shadowOf(w).getLastLoadedUrl());
	}

	@Test
	public void aLinkOnTheHomeTabCarriesTheSessionToThisSiteOnly() {
		TestSupport.login("13800000001", "123456");
		MainActivity main = TestSupport.open(MainActivity.class, null);
		WebView home = webLoading(main.getWindow().getDecorView(), HttpConstant.MAINURL);
		// SHOP_SHARE_URL holds a {shopId} placeholder, filled here with shop 2.
		String shop = HttpConstant.SHOP_SHARE_URL.replace("{shopId}", "2");
		assertTrue(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, shop));
		// A link to this site is reloaded with the whole session string appended after "?".
		assertEquals(shop + "?" + UserDataManager.session, shadowOf(home).getLastLoadedUrl());
		// False hands the outside link back to the WebView, without the session.
		assertFalse(shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, "http://example.org/news.htm"));
	}

	@Test
	public void cartTabLoadsCartPageWithSession() {
		TestSupport.login("13800000001", "123456");
		MainActivity main = TestSupport.open(MainActivity.class, null);
		main.findViewById(R.id.tv_trolley).performClick();
		// Gives the tab switch 200 ms to create and load the cart page before the view tree is
		// searched.
		TestSupport.idleFor(200);
		assertTrue(loaded(main.getWindow().getDecorView()).contains(HttpConstant.H5_TROLLEY_URL + "?APP_SYSTEM_SESSION_ID=" + UserDataManager.sessionId));
	}

	@Test
	public void payReachesUnpaidAnswer() throws Exception {
		TestSupport.login("13800000001", "123456");
		HtmlActivity orders = page(HttpConstant.APP_ORDER_STATUS);
		// Type "1" lists unpaid orders, and the pay link on it starts the payment.
		assertTrue(click(orders, link("1", "app_topay")));
		// The payment call comes back cancelled, and the screen reports it with this toast; waits
		// up to 10 s.
		assertTrue(TestSupport.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// The order info handed to the payment call names the order number in out_trade_no.
		assertTrue(PayTask.getLastOrderInfo(), PayTask.getLastOrderInfo().contains("out_trade_no=\"1\""));
	}

	@Test
	public void returnWithPictureIsStoredAndWithoutReasonRefused() throws Exception {
		TestSupport.login("13800000001", "123456");
		HtmlActivity orders = page(HttpConstant.APP_ORDER_STATUS);
		// The reason link is clicked before the apply link, and only the screen started by the
		// second is followed.
		click(orders, link("2", "apk_returnreason"));
		click(orders, link("2", "apk_applyreturn"));
		RegoodActivity ret = (RegoodActivity) TestSupport.follow(orders);
		((EditText) ret.findViewById(R.id.regood_contact_et)).setText("小明");
		((EditText) ret.findViewById(R.id.regood_phone_et)).setText("13800000001");
		// Committing with contact and phone set but no reason is refused with a toast and stores
		// nothing.
		ret.findViewById(R.id.regood_commit_tv).performClick();
		assertEquals("请输入退货理由", ShadowToast.getTextOfLatestToast());

		ret.findViewById(R.id.regood_upload_tv).performClick();
		pickPicture(ret);
		assertTrue(TestSupport.idleUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 10000));

		((EditText) ret.findViewById(R.id.regood_reason_et)).setText("鞋子尺码太小了");
		ret.findViewById(R.id.regood_commit_tv).performClick();
		assertTrue(TestSupport.idleUntil(ret::isFinishing, 10000));
		List<Map<String, Object>> returns = StandInServer.state().table("returns");
		assertEquals(1, returns.size());
		assertEquals("鞋子尺码太小了", returns.get(0).get("returnDesc"));
		// returnReason is checked although this screen never sets it.
		assertEquals("质量问题", returns.get(0).get("returnReason"));
		// The stored picture address points into the server's upload folder, so the upload from
		// pickPicture reached the server before the commit.
		assertTrue(String.valueOf(returns.get(0).get("imgStr")).startsWith(HttpConstant.URL + "upload/"));
	}

	/** Picks "local picture" in the dialog the activity shows and hands it a new picture file. */
	private static void pickPicture(Activity activity) throws Exception {
		// Writes a 20x20 PNG into the cache directory and hands over its file Uri as if a gallery
		// had returned it.
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			android.graphics.Bitmap.createBitmap(20, 20, android.graphics.Bitmap.Config.ARGB_8888)
					.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Clicking the first dialog item starts a picker for a result; that request is answered
		// with RESULT_OK and the file Uri.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
	}

	@Test
	public void orderShowPictureRemovedLeavesTheOtherShownAlone() throws Exception {
		TestSupport.login("13800000001", "123456");
		HtmlActivity orders = page(HttpConstant.APP_ORDER_STATUS);
		assertTrue(click(orders, link("3", "apk_commentorder")));
		SunsingleActivity show = (SunsingleActivity) TestSupport.follow(orders);
		TextView count = (TextView) show.findViewById(R.id.sunsingle_photocount_tv);
		// After each picture the counter reads n/5, so the second picture gives (2/5).
		for (String shown : new String[] { "(1/5)", "(2/5)" }) {
			show.findViewById(R.id.sunsingle_upload_iv).performClick();
			pickPicture(show);
			assertTrue(TestSupport.idleUntil(() -> shown.equals(count.getText().toString()), 10000));
		}
		show.findViewById(R.id.sunsingle_imghas_iv1).performClick();
		// Item 0 of the dialog for the first thumbnail removes that picture.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("(1/5)", count.getText().toString());
		// After the removal the remaining picture sits in slot 1, and slot 2 is hidden.
		assertEquals(View.VISIBLE, show.findViewById(R.id.sunsingle_imghas1).getVisibility());
		assertEquals(View.GONE, show.findViewById(R.id.sunsingle_imghas2).getVisibility());
	}

	@Test
	public void orderShowIsStored() throws Exception {
		TestSupport.login("13800000001", "123456");
		HtmlActivity orders = page(HttpConstant.APP_ORDER_STATUS);
		assertTrue(click(orders, link("3", "apk_commentorder")));
		SunsingleActivity show = (SunsingleActivity) TestSupport.follow(orders);
		// follow returns the screen started by the clicked link; null means the link started
		// nothing.
		assertNotNull(show);
		((EditText) show.findViewById(R.id.sunsingle_item_et)).setText("质量很好，推荐购买");
		show.findViewById(R.id.sunsingle_commit_tv).performClick();
		assertTrue(TestSupport.idleUntil(show::isFinishing, 10000));
		List<Map<String, Object>> shows = StandInServer.state().table("ordershows");
		assertEquals(1, shows.size());
		// The typed text is stored as the show's content.
		assertEquals("质量很好，推荐购买", shows.get(0).get("content"));
	}

	/** The mine tab of the main screen, logged in as 小明. */
	private static MainActivity mineTab() {
		TestSupport.login("13800000001", "123456");
		MainActivity main = TestSupport.open(MainActivity.class, null);
		main.findViewById(R.id.tv_mine).performClick();
		// Lets the switch to the mine tab finish before its rows are clicked.
		TestSupport.idleFor(200);
		return main;
	}

	/**
	 * Shows the text as a QR code to the camera of the scan screen that the activity started for
	 * its result, and hands the screen's result back to the activity.
	 */
	private static void scan(Activity from, String text) throws Exception {
		ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
		// The screen must have started ScanActivity for a result; this call consumes that request.
		assertEquals(ScanActivity.class.getName(), started.intent.getComponent().getClassName());
		ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, started.intent).setup().get();
		SurfaceView preview = scan.findViewById(R.id.preview_view);
		// Firing surfaceCreated on every holder callback makes the scan screen open its camera,
		// which it keeps in mCamera.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		int size = 240;
		Camera camera = ReflectionHelpers.getField(scan, "mCamera");
		Camera.Parameters parameters = camera.getParameters();
		// The preview size is set to 240x240 so the frame below matches what the decoder expects.
		parameters.setPreviewSize(size, size);
		camera.setParameters(parameters);
		BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
		// An NV21 frame holds w*h luma bytes followed by w*h/2 chroma bytes: 240*240 = 57600 plus
		// 28800 = 86400.
		byte[] nv21 = new byte[size * size * 3 / 2];
		// 128 is neutral chroma, so only the luma plane written below carries the image.
		Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				// Dark QR modules become luma 0 and light ones 255, which gives the decoder full
				// contrast.
				nv21[y * size + x] = (byte) (qr.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(nv21);
		assertTrue(TestSupport.idleUntil(scan::isFinishing, 10000));
		// The scan screen's result code and intent are delivered back to the screen that asked for
		// them.
		shadowOf(from).receiveResult(started.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
	}

	@Test
	public void qrFrameScannedFromWalletOpensProductAndShop() throws Exception {
		MainActivity main = mineTab();
		main.findViewById(R.id.mine_mywallet_relativeL).performClick();
		HtmlActivity wallet = (HtmlActivity) TestSupport.follow(main);
		wallet.findViewById(R.id.rel_right).performClick();
		// The product id is taken from the "_101" suffix after GOOD_URL and passed on as "pdtId".
		scan(wallet, HttpConstant.O2O_CUSTOMER_URL + ScanBlock.GOOD_URL + "_101.htm");
		Intent next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("pdtId"));

		wallet.findViewById(R.id.rel_right).performClick();
		// A shop link opens ShopActivity, with the id "3" from the "_3" suffix in the "shopID"
		// extra.
		scan(wallet, HttpConstant.O2O_CUSTOMER_URL + ScanBlock.SHOP_URL + "_3.htm");
		next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("3", next.getStringExtra("shopID"));

		String other = "http://other.example.com/hxshop/page.htm";
		wallet.findViewById(R.id.rel_right).performClick();
		scan(wallet, other);
		assertEquals(other + wallet.getString(R.string.no_hx_text), ShadowToast.getTextOfLatestToast());
		// For an unknown host the screen shows the text with a notice and starts the scanner
		// again. peek leaves that intent queued.
		assertEquals(ScanActivity.class.getName(), shadowOf(wallet).peekNextStartedActivity().getComponent().getClassName());

		wallet.findViewById(R.id.rel_right).performClick();
		scan(wallet, HttpConstant.SHOP_BUSINESS_INTO_URL);
		next = shadowOf(wallet).getNextStartedActivity();
		assertEquals(HtmlActivity.class.getName(), next.getComponent().getClassName());
		// The business-into address is opened in HtmlActivity as it stands.
		assertEquals(HttpConstant.SHOP_BUSINESS_INTO_URL, next.getStringExtra("url"));

		wallet.findViewById(R.id.rel_right).performClick();
		scan(wallet, "6901234567892");
		// A number that is not a link, such as an EAN-13 code, is refused with a toast.
		assertEquals("不能扫描条形码", ShadowToast.getTextOfLatestToast());
		// Drains the queue; everything started after the barcode must be a new scanner.
		while ((next = shadowOf(wallet).getNextStartedActivity()) != null) {
			assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void orderPagesByStatusWithSessionAndPullToRefresh() {
		MainActivity main = mineTab();
		main.findViewById(R.id.mine_order_relativeL).performClick();
		AppOrderActivity orders = (AppOrderActivity) TestSupport.follow(main);
		String page = HttpConstant.APP_ORDER_STATUS + "?orderType=1&orderFrom=b2c&APP_SYSTEM_SESSION_ID=" + UserDataManager.sessionId;
		// The order screen loads orderType=0 first; the unpaid page (orderType=1) only loads when
		// its tab is chosen.
		assertNotNull(webLoading(orders.getWindow().getDecorView(), page.replace("orderType=1", "orderType=0")));
		assertNull(webLoading(orders.getWindow().getDecorView(), page));
		orders.findViewById(R.id.app_order_wpay_rl).performClick();
		TestSupport.idleFor(100);
		WebView w = webLoading(orders.getWindow().getDecorView(), page);
		// Blanking the page means that if the last URL starts with the order page again at the
		// end, the pull has reloaded it.
		w.loadUrl("about:blank");
		View pull = w;
		// Walks up from the WebView to the pull-to-refresh container that wraps it.
		while (!(pull instanceof PullToRefreshBase)) {
			pull = (View) pull.getParent();
		}
		// A pull down the page, as the view gets it when the page takes the touch down (a recorded
		// WebView takes none): the view intercepts the move and then has the gesture.
		int[] ys = { 10, 100, 400, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		boolean intercepted = false;
		// Once the container intercepts, every later event goes to its onTouchEvent. Events are 50
		// ms apart and move from y 10 to 400.
		for (int i = 0; i < ys.length; i++) {
			MotionEvent e = MotionEvent.obtain(0, i * 50, actions[i], 50, ys[i], 0);
			intercepted = intercepted || ((ViewGroup) pull).onInterceptTouchEvent(e);
			if (intercepted) {
				pull.onTouchEvent(e);
			}
		}
		TestSupport.idleFor(100);
		assertTrue(shadowOf(w).getLastLoadedUrl(), shadowOf(w).getLastLoadedUrl().startsWith(page));
	}

	@Test
	public void umPayAnswersOpenPayResultPages() throws Exception {
		MainActivity main = mineTab();
		main.findViewById(R.id.mine_order_relativeL).performClick();
		AppOrderActivity orders = (AppOrderActivity) TestSupport.follow(main);
		orders.findViewById(R.id.app_order_wpay_rl).performClick();
		TestSupport.idleFor(100);
		// The unpaid tab's WebView is found by its orderType=1 address.
		WebView w = webLoading(orders.getWindow().getDecorView(), "orderType=1");
		String detailUrl = link("1", "getapporderdetail");
		assertTrue(shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, detailUrl));
		HtmlActivity detail = (HtmlActivity) TestSupport.follow(orders);
		// The pay link is read from the detail page itself, whose URL already carries a query
		// string.
		String umPay = pageLink(detailUrl, "app_toUmpay");

		assertTrue(click(detail, umPay));
		// A one-element array lets the lambda below store the intent it finds.
		Intent[] next = new Intent[1];
		assertTrue(TestSupport.idleUntil(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null, 10000));
		// By default the payment call reports failure, and the screen opens the fail page titled
		// "支付失败".
		assertEquals(HttpConstant.PAY_FAIL_URL, next[0].getStringExtra("url"));
		assertEquals("支付失败", next[0].getStringExtra("title"));
		HtmlActivity fail = TestSupport.open(HtmlActivity.class, next[0]);
		assertTrue(TestSupport.texts(fail.getWindow().getDecorView()).contains("关闭"));

		// setPaid is static, so the finally block resets it and later tests see a failed payment
		// again.
		UmpayQuickPay.setPaid(true);
		try {
			assertTrue(click(detail, umPay));
			assertTrue(TestSupport.idleUntil(() -> (next[0] = shadowOf(detail).getNextStartedActivity()) != null, 10000));
			// A paid answer opens the success page with the order's payment number as fkSn.
			assertEquals(HttpConstant.PAY_SUCESS_URL + "?fkSn=1", next[0].getStringExtra("url"));
		} finally {
			UmpayQuickPay.setPaid(false);
		}
	}

	@Test
	public void promotionPageListsTheCitysMarketsAndLoadsTheChosenOne() {
		// The market list depends on the located city, so the test waits up to 10 s for
		// UserDataManager.mCityRegion.
		assertTrue("city located", TestSupport.idleUntil(() -> UserDataManager.mCityRegion != null, 10000));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionHtmlActivity.class);
		intent.putExtra("url", HttpConstant.PROMOTION_URL);
		PromotionHtmlActivity promo = TestSupport.open(PromotionHtmlActivity.class, intent);
		ListView markets = promo.findViewById(R.id.lv_selecter);
		assertTrue(TestSupport.idleUntil(() -> markets.getAdapter() != null, 10000));
		List<Map<String, Object>> city = StandInServer.state().select("markets", "regionId", UserDataManager.mCityRegion.getRegionId());
		// The adapter holds the city's markets plus one "全部" entry at position 0.
		assertEquals(city.size() + 1, markets.getAdapter().getCount());
		assertEquals("全部", ((MarketEasyVo) markets.getAdapter().getItem(0)).getMarketName());

		// Position 1 is the first market of the city; the test relies on the server listing the
		// markets in the same order as the adapter.
		markets.performItemClick(markets.getAdapter().getView(1, null, markets), 1, 1);
		// Choosing a market reloads the promotion page with its marketId and puts its name in the
		// title.
		assertEquals(HttpConstant.PROMOTION_URL + "?marketId=" + city.get(0).get("marketId"), shadowOf(web(promo.getWindow().getDecorView())).getLastLoadedUrl());
		assertEquals(city.get(0).get("marketName"), ((TextView) promo.findViewById(R.id.tv_title)).getText().toString());
	}
}
