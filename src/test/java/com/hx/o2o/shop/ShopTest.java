/*
 * Robolectric tests of the shop screens against StandInServer, covering the different ways a shop
 * is opened and the shop's actions and sub-screens. Shops are opened from the category tab, from a
 * shop id, or from a desktop shortcut. The actions covered are collecting, consulting, error
 * reports, bonuses, check-in, the promotion page, goods and case lists, comments with a camera
 * picture, the comment picture viewer and the map. Most tests first wait for shop_name_tv to show
 * the shop's name, which marks the shop data as loaded, before clicking anything. They then check
 * screen text, toasts and the server's tables through table, select and find on
 * StandInServer.state().
 */
package com.hx.o2o.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView;
import com.huewu.pla.lib.MultiColumnListView;
import com.hx.chatlib.export.ChatManager;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.view.warpimageview.WarpImageView;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.main.baidumap.BaiduMapActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.main.shop.ShopCheckHtmlActivity;
import com.hx.o2o.module.main.shop.ShopCommentActivity;
import com.hx.o2o.module.main.shop.ShopCommentInputActivity;
import com.hx.o2o.module.main.shop.ShopCommentPhotoDetailActivity;
import com.hx.o2o.module.main.shop.ShopProductActivity;
import com.hx.o2o.module.main.shop.ShopSceneActivity;
import com.hx.o2o.module.main.shop.ShopScenePhotoDetailActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.server.StandInServer;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/**
	 * Set in setUp before every test; intents and the application's shadow both use it.
	 */
	private Application app;

	@Before
	public void setUp() {
		TestSupport.server();
		// ChatManager.instance is static, so clearing it keeps a chat manager from one test from
		// carrying over into the next.
		ChatManager.instance = null;
		app = RuntimeEnvironment.getApplication();
	}

	private ShopActivity openShop(String shopId) {
		// The shop name is passed empty, so the name shown comes from the server's reply for
		// shopID.
		Intent intent = new Intent(app, ShopActivity.class).putExtra("shopNm", "").putExtra("shopID", shopId);
		return TestSupport.open(ShopActivity.class, intent);
	}

	private static TextView text(Activity a, int id) {
		return (TextView) a.findViewById(id);
	}

	private static boolean shows(Activity a, String text) {
		// True when any text gathered by TestSupport.texts under the window's decor view equals
		// the given string.
		return TestSupport.texts(a.getWindow().getDecorView()).contains(text);
	}

	private static List<Map<String, Object>> table(String name) {
		// The whole named table, as the server holds it at the time of the call.
		return StandInServer.state().table(name);
	}

	@Test
	public void newUserOpensABrandShopFromTheCategoryTab() {
		Robolectric.buildActivity(NavActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		// NavActivity started MainActivity; that intent is read back and opened here.
		MainActivity main = TestSupport.open(MainActivity.class, shadowOf(app).getNextStartedActivity());
		main.findViewById(R.id.tv_cls).performClick();
		assertTrue(TestSupport.idleUntil(() -> main.findViewById(R.id.img_brand1) != null
				&& main.findViewById(R.id.img_brand1).hasOnClickListeners(), 15000));
		main.findViewById(R.id.img_brand1).performClick();
		Activity shop = TestSupport.follow(main);
		assertTrue(shop instanceof ShopActivity);
		assertTrue(TestSupport.idleUntil(() -> !text(shop, R.id.shop_name_tv).getText().toString().isEmpty(), 10000));
		// The server row is looked up by the shop id the brand image passed, and its shopName must
		// equal the name shown.
		Object brandShop = StandInServer.state().find("shops", "shopId", shop.getIntent().getStringExtra("shopID")).get("shopName");
		assertEquals(brandShop, text(shop, R.id.shop_name_tv).getText().toString());
	}

	@Test
	public void shopShowsItsNameGoodsAndComments_unknownShopShowsTheServersReason() {
		ShopActivity shop = openShop("2");
		assertTrue(TestSupport.idleUntil(() -> "顾家沙发".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000));
		// Shop 2's goods and its stored comment appear on the shop screen itself.
		assertTrue(TestSupport.idleUntil(() -> shows(shop, "北欧布艺三人沙发") && shows(shop, "头层牛皮沙发"), 5000));
		assertTrue(shows(shop, "服务很好，送货及时。"));
		// A guest sees the uncollected label.
		assertEquals("收藏", text(shop, R.id.shop_collect_btn).getText().toString());

		ShopActivity unknown = openShop("999");
		// For an id the server does not know, its reason is shown as a toast and the name stays
		// empty.
		assertTrue(TestSupport.idleUntil(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals("", text(unknown, R.id.shop_name_tv).getText().toString());
	}

	@Test
	public void collectingNeedsLoginThenTogglesTheCollection() {
		ShopActivity guest = openShop("1");
		TestSupport.idleUntil(() -> "宜居家具馆".equals(text(guest, R.id.shop_name_tv).getText().toString()), 10000);
		guest.findViewById(R.id.shop_collect_btn).performClick();
		// A guest's collect tap goes to the login screen.
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		TestSupport.login("13800000001", "123456");
		ShopActivity shop = openShop("1");
		TestSupport.idleUntil(() -> "宜居家具馆".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		shop.findViewById(R.id.shop_collect_btn).performClick();
		// After login, the first tap collects the shop, changes the label to "已收藏" and adds one
		// shopAttentions row.
		assertTrue(TestSupport.idleUntil(() -> "已收藏".equals(text(shop, R.id.shop_collect_btn).getText().toString()), 10000));
		assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, table("shopAttentions").size());

		ShopActivity again = openShop("1");
		// A newly opened screen reads the collected state back from the server.
		assertTrue(TestSupport.idleUntil(() -> "已收藏".equals(text(again, R.id.shop_collect_btn).getText().toString()), 10000));
		again.findViewById(R.id.shop_collect_btn).performClick();
		assertTrue(TestSupport.idleUntil(() -> "收藏".equals(text(again, R.id.shop_collect_btn).getText().toString()), 10000));
		// Tapping again removes the collection, leaving no shopAttentions rows.
		assertEquals(0, table("shopAttentions").size());
	}

	@Test
	public void consultPicksTheShopsServiceAndOpensTheChat() {
		TestSupport.login("13800000001", "123456");
		ShopActivity shop = openShop("2");
		TestSupport.idleUntil(() -> "顾家沙发".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		shop.findViewById(R.id.shop_consult_btn).performClick();
		// TestSupport.consultFirst takes over from the consult tap, given the service entry that
		// shop 2 is expected to offer.
		TestSupport.consultFirst("顾家客服小李");
	}

	@Test
	public void errorReportChosenInThePopupIsStored() {
		TestSupport.login("13800000001", "123456");
		ShopActivity shop = openShop("2");
		TestSupport.idleUntil(() -> "顾家沙发".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		shop.findViewById(R.id.shop_show_error_tv).performClick();
		assertTrue(TestSupport.idleUntil(() -> shadowOf(app).getLatestPopupWindow() != null
				&& shadowOf(app).getLatestPopupWindow().isShowing(), 10000));
		ListView choices = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_conditions);
		// Makes the list create its item views so the first row can be read and clicked.
		shadowOf(choices).populateItems();
		TextView first = (TextView) choices.getChildAt(0).findViewById(R.id.tv_condition);
		String chosen = first.getText().toString();
		assertEquals("店铺已关闭", chosen);
		first.performClick();
		assertTrue(TestSupport.idleUntil(() -> table("shopErrors").size() == 1, 10000));
		assertEquals(chosen, table("shopErrors").get(0).get("errDesc"));
		// The stored shopId is the integer 2, even though the screen got "2" as a string extra.
		assertEquals(2, table("shopErrors").get(0).get("shopId"));
		assertTrue(TestSupport.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
	}

	@Test
	public void bonusOfTheShopIsReceivedOnce() {
		TestSupport.login("13800000002", "abc123");
		ShopActivity shop = openShop("1");
		GridView bonuses = (GridView) shop.findViewById(R.id.grid_bonus);
		// Logged in as the second user; shop 1 offers exactly one bonus.
		assertTrue(TestSupport.idleUntil(() -> bonuses.getAdapter().getCount() == 1, 10000));
		// Builds the item view straight from the adapter; its click listener still reaches the
		// receive action.
		View bonus = bonuses.getAdapter().getView(0, null, bonuses);
		assertEquals("50", ((TextView) bonus.findViewById(R.id.tv_bonus_money)).getText().toString());
		bonus.findViewById(R.id.img_bonus).performClick();
		assertTrue(TestSupport.idleUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Receiving adds a row under lot "L02", which then holds 2 rows.
		assertEquals(2, StandInServer.state().select("bonuses", "lotCode", "L02").size());
		bonus.findViewById(R.id.img_bonus).performClick();
		assertTrue(TestSupport.idleUntil(() -> "您已领取过该红包".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A second tap is refused with the already-received toast and leaves the count at 2.
		assertEquals(2, StandInServer.state().select("bonuses", "lotCode", "L02").size());
	}

	@Test
	public void allCasesListsThePhotosOfTheShop() {
		ShopActivity shop = openShop("2");
		TestSupport.idleUntil(() -> "顾家沙发".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		shop.findViewById(R.id.shop_case_all_tv).performClick();
		Activity scenes = TestSupport.follow(shop);
		assertTrue(scenes instanceof ShopSceneActivity);
		assertTrue(TestSupport.idleUntil(() -> UserDataManager.getShopCasePhotoData() != null, 10000));
		List<Integer> ids = new ArrayList<Integer>();
		for (PhotosVo photo : UserDataManager.getShopCasePhotoData().getList()) {
			// Entries without a photo id are skipped, so only real photos are compared.
			if (photo.getPhotoId() != null) {
				ids.add(photo.getPhotoId());
			}
		}
		// Shop 2's cases are photos 1 and 2, in that order.
		assertEquals(Arrays.asList(1, 2), ids);
	}

	@Test
	public void desktopShortcutOpensTheShopThroughTheLauncher() {
		ShopActivity shop = openShop("3");
		TestSupport.idleUntil(() -> "马可瓷砖".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		shop.findViewById(R.id.shop_save_desk_tv).performClick();
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		// The last broadcast sent is taken as the shortcut request.
		Intent broadcast = sent.get(sent.size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", broadcast.getAction());
		assertEquals("马可瓷砖", broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		// The shortcut's own intent targets NavActivity, which then forwards to the shop.
		Intent shortcut = broadcast.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(NavActivity.class.getName(), shortcut.getComponent().getClassName());

		NavActivity nav = TestSupport.open(NavActivity.class, shortcut);
		Activity reopened = TestSupport.follow(nav);
		assertTrue(reopened instanceof ShopActivity);
		// The reopened shop loads the same shop, shown by its name.
		assertTrue(TestSupport.idleUntil(() -> "马可瓷砖".equals(text(reopened, R.id.shop_name_tv).getText().toString()), 10000));
	}

	@Test
	public void commentIsCheckedStoredAndListed_emptyOneRefused() throws Exception {
		TestSupport.login("13800000001", "123456");
		ShopCommentActivity list = TestSupport.open(ShopCommentActivity.class,
				new Intent(app, ShopCommentActivity.class).putExtra("shopId", "2"));
		assertTrue(TestSupport.idleUntil(() -> shows(list, "服务很好，送货及时。"), 10000));
		list.findViewById(R.id.comment_goto).performClick();
		// This user already has a comment on shop 2, so the entry refuses with
		// comment_already_text.
		assertTrue(TestSupport.idleUntil(() -> app.getString(R.string.comment_already_text).equals(ShadowToast.getTextOfLatestToast()), 10000));

		ShopCommentActivity other = TestSupport.open(ShopCommentActivity.class,
				new Intent(app, ShopCommentActivity.class).putExtra("shopId", "1"));
		// Gives shop 1's list 300 ms to load before the comment entry is tapped.
		TestSupport.idleFor(300);
		other.findViewById(R.id.comment_goto).performClick();
		assertTrue(TestSupport.idleUntil(() -> shadowOf(other).peekNextStartedActivity() != null, 10000));
		ShopCommentInputActivity input = (ShopCommentInputActivity) TestSupport.follow(other);
		int before = table("comments").size();
		EditText box = (EditText) input.findViewById(R.id.et_comment_input);
		TextView submit = (TextView) ((ViewGroup) input.findViewById(R.id.rel_right)).getChildAt(3);
		// "好 " is too short, so it is refused with a toast and no comments row is added.
		box.setText("好 ");
		submit.performClick();
		TestSupport.idleFor(300);
		assertEquals("评论内容不满5个字", ShadowToast.getTextOfLatestToast());
		assertEquals(before, table("comments").size());

		// A picture taken with the camera is uploaded and sent with the comment.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		((ViewGroup) input.findViewById(R.id.lin_photos)).getChildAt(0).performClick();
		// Item 0 of the picture dialog is the camera choice.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(input).getNextStartedActivityForResult().intent;
		// Skips any other activity started for a result until the image capture request is found.
		while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
			camera = shadowOf(input).getNextStartedActivityForResult().intent;
		}
		// EXTRA_OUTPUT is the file the app expects the camera to write.
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes bytes decoded from the embedded Base64 string to that file, as a camera would.
		Files.write(Paths.get(photo.getPath()), Base64.decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0));
		// The result carries no data intent, so the app must read the picture from its own output
		// uri.
		shadowOf(input).receiveResult(camera, Activity.RESULT_OK, null);
		// The picture is uploaded as soon as it returns, giving the server exactly one stored
		// image.
		assertTrue(TestSupport.idleUntil(() -> StandInServer.state().images.size() == 1, 10000));
		TestSupport.idleFor(300);

		// The fourth star sets a rank of 4.
		input.findViewById(R.id.img_star4).performClick();
		box.setText("床很结实，做工不错");
		submit.performClick();
		assertTrue(TestSupport.idleUntil(input::isFinishing, 10000));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// New rows are appended, so the row at the old size is this comment.
		Map<String, Object> stored = table("comments").get(before);
		assertEquals(4, stored.get("commentRank"));
		// imgUrl lists the single uploaded image's key.
		assertEquals(Arrays.asList(StandInServer.state().images.keySet().iterator().next()), stored.get("imgUrl"));

		ShopCommentActivity shown = TestSupport.open(ShopCommentActivity.class,
				new Intent(app, ShopCommentActivity.class).putExtra("shopId", "1"));
		assertTrue(TestSupport.idleUntil(() -> shows(shown, "床很结实，做工不错") && shows(shown, "小明"), 10000));
		// The listed comment shows its first picture slot.
		assertEquals(View.VISIBLE, shown.findViewById(R.id.comment_img_1).getVisibility());
	}

	@Test
	public void checkInOpensThePageThatCountsTheUser() throws Exception {
		TestSupport.login("13800000002", "abc123");
		ShopActivity shop = openShop("1");
		TestSupport.idleUntil(() -> "宜居家具馆".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		// This user has not checked in at shop 1, so the button reads "签到".
		assertEquals("签到", text(shop, R.id.shop_checkin_btn).getText().toString());
		shop.findViewById(R.id.shop_checkin_btn).performClick();
		Activity page = TestSupport.follow(shop);
		assertTrue(page instanceof ShopCheckHtmlActivity);
		String url = page.getIntent().getExtras().getString("url");
		// The page URL is SHOP_CHECKIN_URL with shopId=1.
		assertEquals(HttpConstant.SHOP_CHECKIN_URL + "?shopId=1", url);

		// What the page's WebView fetches, with the session cookie the app set for it.
		assertEquals(0, StandInServer.state().select("shopCheckIns", "shopId", 1).size());
		// The app must have set a session cookie for this URL, since the page identifies the user
		// by it.
		String cookie = CookieManager.getInstance().getCookie(url);
		assertNotNull(cookie);
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestProperty("Cookie", cookie);
		// Fetches the page as the WebView would; the HTML must show the check-in count and the
		// user's nickname.
		String html = new String(c.getInputStream().readAllBytes(), "UTF-8");
		assertTrue(html, html.contains("1人已签到") && html.contains("小红"));
		// Fetching the page records the check-in, giving one shopCheckIns row.
		assertEquals(1, StandInServer.state().select("shopCheckIns", "shopId", 1).size());

		ShopActivity back = openShop("1");
		// A newly opened shop reads the check-in back and shows "已签到".
		assertTrue(TestSupport.idleUntil(() -> "已签到".equals(text(back, R.id.shop_checkin_btn).getText().toString()), 10000));
	}

	@Test
	public void allProductsListsOnlyThisShopsGoods() {
		ShopActivity shop = openShop("2");
		TestSupport.idleUntil(() -> "顾家沙发".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		shop.findViewById(R.id.shop_product_all_tv).performClick();
		Activity products = TestSupport.follow(shop);
		assertTrue(products instanceof ShopProductActivity);
		assertTrue(TestSupport.idleUntil(() -> shows(products, "北欧布艺三人沙发") && shows(products, "头层牛皮沙发"), 10000));
		// A product that belongs to another shop is not listed.
		assertTrue(!shows(products, "小户型布艺沙发"));
	}

	@Test
	public void promotionOfTheShopOpensItsPage() throws Exception {
		ShopActivity shop = openShop("2");
		assertTrue(TestSupport.idleUntil(() -> shop.findViewById(R.id.tv_promotion) != null, 10000));
		TextView promotion = text(shop, R.id.tv_promotion);
		assertEquals("沙发满5000减500", promotion.getText().toString());
		promotion.performClick();
		Activity page = TestSupport.follow(shop);
		assertTrue(page instanceof HtmlActivity);
		String url = page.getIntent().getExtras().getString("url");
		// The promotion opens HtmlActivity with SHOP_PROMOTE_URL and promotionId=1.
		assertEquals(HttpConstant.SHOP_PROMOTE_URL + "?promotionId=1", url);
		String html = new String(new URL(url).openStream().readAllBytes(), "UTF-8");
		// The served page names the shop and describes the promotion.
		assertTrue(html, html.contains("顾家沙发") && html.contains("全场沙发满5000元立减500元"));
	}

	@Test
	public void photoOfTheShopsCasesOpensItsDetail() {
		ShopActivity shop = openShop("2");
		TestSupport.idleUntil(() -> "顾家沙发".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		shop.findViewById(R.id.shop_case_all_tv).performClick();
		Activity scenes = TestSupport.follow(shop);
		assertTrue(TestSupport.idleUntil(() -> UserDataManager.getShopCasePhotoData() != null, 10000));
		// Row 0 is the update-time header; row 2 is the second photo.
		MultiColumnListView list = ((PullToRefreshMultiColumnListView) scenes.findViewById(R.id.lv_photos)).getRefreshableView();
		// Builds row 2 straight from the adapter and clicks its picture.
		list.getAdapter().getView(2, null, list).findViewById(R.id.waterfall_image).performClick();
		Activity detail = TestSupport.follow(scenes);
		assertTrue(detail instanceof ShopScenePhotoDetailActivity);
		// The second photo opens the detail at "2/2".
		assertEquals("2/2", text(detail, R.id.photodetail_tv_title).getText().toString());
	}

	@Test
	public void pictureOfAShopCommentOpensTheViewer() {
		// Gives comment 1 two pictures, but only "comment/1b" gets bytes: a 200 by 100 PNG, wider
		// than high.
		StandInServer.state().find("comments", "commentId", 1).put("imgUrl", Arrays.asList("comment/1a", "comment/1b"));
		ByteArrayOutputStream wide = new ByteArrayOutputStream();
		Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, wide);
		StandInServer.state().images.put("comment/1b", wide.toByteArray());
		ShopActivity shop = openShop("2");
		assertTrue(TestSupport.idleUntil(() -> shop.findViewById(R.id.comment_img_2) != null
				&& shop.findViewById(R.id.comment_img_2).getVisibility() == View.VISIBLE, 10000));
		shop.findViewById(R.id.comment_img_2).performClick();
		Activity viewer = TestSupport.follow(shop);
		assertTrue(viewer instanceof ShopCommentPhotoDetailActivity);
		// The second picture opens the viewer at "2/2".
		assertTrue(shows(viewer, "2/2"));

		// Zoomed in by a double tap, the picture is wider than the screen but shorter: a drag
		// stops at its side's edge and moves it no higher or lower.
		WarpImageView[] photo = new WarpImageView[1];
		// Searches the viewer until a wide, touch-enabled WarpImageView exists.
		assertTrue(TestSupport.idleUntil(() -> (photo[0] = wide(viewer.getWindow().getDecorView())) != null, 10000));
		View.OnTouchListener zoom = shadowOf(photo[0]).getOnTouchListener();
		// Two down and up pairs at (100,100) make a double tap. The next down, a move to (200,100)
		// and an up drag 100 px to the right.
		float[][] touches = { { 100, 100 }, { 100, 100 }, { 100, 100 }, { 100, 100 }, { 100, 100 }, { 200, 100 }, { 200, 100 } };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP,
				MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			// Event times are i milliseconds, so the two taps fall within a few milliseconds of
			// each other.
			zoom.onTouch(photo[0], MotionEvent.obtain(0, i, actions[i], touches[i][0], touches[i][1], 0));
		}
		ImageView image = photo[0].getImgBackground();
		int screenWidth = app.getResources().getDisplayMetrics().widthPixels;
		assertTrue(image.getLayoutParams().width > screenWidth);
		assertTrue(image.getLayoutParams().height < app.getResources().getDisplayMetrics().heightPixels);
		// The drag stops at the edge: scrollX is minus half the overflow. For example, width 961
		// on a 480 screen gives (481 / 2) * -1 = -240 after integer division.
		assertEquals((image.getLayoutParams().width - screenWidth) / 2 * -1, image.getScrollX());
		// The picture is shorter than the screen, so the drag leaves scrollY at 0.
		assertEquals(0, image.getScrollY());
	}

	/** The photo viewer's picture that is wider than high. */
	private static WarpImageView wide(View view) {
		// Only a WarpImageView with a touch listener counts, which is the viewer's zoomable
		// picture.
		if (view instanceof WarpImageView && shadowOf(view).getOnTouchListener() != null) {
			ViewGroup.LayoutParams lp = ((WarpImageView) view).getImgBackground().getLayoutParams();
			// A matching view whose background is not wider than high yields null, so the search
			// goes on to the remaining siblings.
			return lp.width > lp.height ? (WarpImageView) view : null;
		}
		if (view instanceof ViewGroup) {
			// Depth-first over children, returning the first match found.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WarpImageView found = wide(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		// Reached for leaf views that do not match and for groups with no matching descendant.
		return null;
	}

	@Test
	public void addressOpensTheMapWithTheShopsNameAndAddress() {
		ShopActivity shop = openShop("2");
		TestSupport.idleUntil(() -> "顾家沙发".equals(text(shop, R.id.shop_name_tv).getText().toString()), 10000);
		shop.findViewById(R.id.shop_address_tv).performClick();
		Activity map = TestSupport.follow(shop);
		assertTrue(map instanceof BaiduMapActivity);
		// The map shows the shop's name.
		assertEquals("顾家沙发", text(map, R.id.tv_shopname).getText().toString());
		// The market address is the area, the street address and the market name joined by spaces.
		assertEquals("B区 杭州市西湖区文一西路100号 城西家居广场", text(map, R.id.tv_marketAddr).getText().toString());
	}
}
