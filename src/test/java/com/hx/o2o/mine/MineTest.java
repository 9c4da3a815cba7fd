/*
 * Drives the mine tab, and the user screens reached from it, through Robolectric against the
 * server whose tables StandInServer.state() holds. Each test logs in with TestSupport.login, seeds
 * rows such as lauds, comments and shop follows straight into those tables, then opens a screen.
 * It polls with TestSupport.idleUntil until the views match the server. List screens are read
 * through their adapters. Web-view tabs are read by fetching again the address their WebView last
 * loaded. Rows are seeded before the screen that should list them is opened, and a new screen is
 * opened after seeding.
 */
package com.hx.o2o.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.main.product.ProductDetailActivity;
import com.hx.o2o.module.usr.likedscene.LikedSceneActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.module.usr.mycollection.MyCollectionActivity;
import com.hx.o2o.module.usr.mycomment.MyCommentActivity;
import com.hx.o2o.module.usr.mine.MyBonusListActivity;
import com.hx.o2o.module.usr.mine.MyWalletActivity;
import com.hx.o2o.server.StandInServer;
import com.o2o.api.domain.vo.bonus.UserBonusVo;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

	/**
	 * The Robolectric application, used to take the activity that the launcher started.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Runs before every test, so the server is in place before any login or screen in the
		// test.
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	/** The app from its launcher, on the mine tab. */
	private ActivityController<MainActivity> mineTab() {
		// NavActivity is built only for what it starts. The MainActivity intent is then taken from
		// the application's started-activity queue.
		Robolectric.buildActivity(NavActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		// Clicking the mine label switches the tab. The idle afterwards lets queued work run
		// before the caller reads views.
		main.get().findViewById(R.id.tv_mine).performClick();
		TestSupport.idleFor(200);
		return main;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void mineTabShowsTheUsersNameAndCounts() {
		TestSupport.login("13800000001", "123456");
		MainActivity main = mineTab().get();
		// The profile arrives asynchronously. The name is polled with a limit of 10000, and the
		// amounts are read only after it shows.
		assertTrue("profile shown", TestSupport.idleUntil(() -> "小明".equals(text(main, R.id.mine_name_textV)), 10000));
		assertEquals("128.5", text(main, R.id.mine_myamount_textV));
		// the unused bonuses: 100 + 50
		assertEquals("150.0", text(main, R.id.mine_mybonus_textV));
		assertEquals("20.0", text(main, R.id.mine_mycoupon_textV));
		assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login).getVisibility());
	}

	@Test
	public void notLoggedInTheMineEntriesSendToLoginAndTheTabRefreshesAfter() {
		ActivityController<MainActivity> controller = mineTab();
		MainActivity main = controller.get();
		// Without a login, the account entry and the favourites entry each start LoginActivity
		// instead of their own screens.
		main.findViewById(R.id.mine_account_manage_linearL).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		main.findViewById(R.id.mine_myfav_linearL).performClick();
		next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// logged in, the entry opens its screen and the tab shows the user when it is back
		TestSupport.login("13800000001", "123456");
		// Logging in alone, with no second click, starts MyCollectionActivity for the entry that
		// was tapped last.
		assertEquals(MyCollectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Pausing and resuming the activity is what makes the tab read the user again.
		controller.pause().resume();
		assertTrue("profile shown", TestSupport.idleUntil(() -> "小明".equals(text(main, R.id.mine_name_textV)), 10000));
	}

	@Test
	public void walletShowsWhatTheServerHolds() {
		TestSupport.login("13800000001", "123456");
		// The balance changes on the server after login and before the wallet opens, so 66.50 can
		// only come from what the wallet fetches itself.
		StandInServer.state().find("users", "userId", 1001).put("availableAmount", 66.5);
		MyWalletActivity wallet = TestSupport.open(MyWalletActivity.class, null);
		assertTrue("balance shown", TestSupport.idleUntil(() -> "66.50".equals(text(wallet, R.id.txt_amount)), 10000));
		assertEquals("300", text(wallet, R.id.txt_credit));
		assertEquals("150", text(wallet, R.id.txt_bonus));
	}

	@Test
	public void walletNotLoggedInCloses() {
		MyWalletActivity wallet = TestSupport.open(MyWalletActivity.class, null);
		// With no user, the wallet finishes itself after it starts, so isFinishing is polled.
		assertTrue("closed", TestSupport.idleUntil(wallet::isFinishing, 10000));
	}

	/** The bonus numbers that a bonus tab (0 unused, 1 used, 2 expired) lists. */
	private static List<String> bonuses(MyBonusListActivity a, int tab) {
		List<String> names = new ArrayList<String>();
		// The pager's adapter gives the fragment for the tab index. While that fragment has no
		// view, an empty list is returned, and the polling callers treat this as not loaded yet.
		Fragment f = ((FragmentStatePagerAdapter) ((ViewPager) a.findViewById(R.id.vPagerBonus)).getAdapter()).getItem(tab);
		if (f.getView() == null) {
			return names;
		}
		Adapter adapter = ((PullToRefreshListView) f.getView().findViewById(R.id.lvMyBonus)).getRefreshableView().getAdapter();
		// The adapter may be null before the list is filled, so it is checked on each pass. Items
		// that are not UserBonusVo are skipped.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof UserBonusVo) {
				names.add(((UserBonusVo) item).getuName());
			}
		}
		return names;
	}

	@Test
	public void eachBonusTabListsOnlyItsState() {
		TestSupport.login("13800000001", "123456");
		MyBonusListActivity list = TestSupport.open(MyBonusListActivity.class, null);
		// Each tab is polled after its label is clicked, until its list is filled, and only then
		// compared with the expected numbers.
		assertTrue("unused", TestSupport.idleUntil(() -> bonuses(list, 0).size() == 2, 10000));
		assertEquals(List.of("B0001", "B0002"), bonuses(list, 0));
		list.findViewById(R.id.llTabUsed).performClick();
		assertTrue("used", TestSupport.idleUntil(() -> !bonuses(list, 1).isEmpty(), 10000));
		assertEquals(List.of("B0003"), bonuses(list, 1));
		list.findViewById(R.id.llTabExpired).performClick();
		assertTrue("expired", TestSupport.idleUntil(() -> !bonuses(list, 2).isEmpty(), 10000));
		assertEquals(List.of("B0004"), bonuses(list, 2));
	}

	/**
	 * Photo ids in the screen's multi-column list, as longs so they compare with List.of(2L).
	 * Items that are not PhotosVo are skipped.
	 */
	private static List<Long> photos(Activity a) {
		Adapter adapter = ((PullToRefreshMultiColumnListView) a.findViewById(R.id.lv_photos)).getRefreshableView().getAdapter();
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof PhotosVo) {
				ids.add(((PhotosVo) item).getPhotoId().longValue());
			}
		}
		return ids;
	}

	@Test
	public void aLaudedSceneIsListedInLikedScenes() {
		TestSupport.login("13800000002", "abc123");
		// A first screen, opened with no lauds, must list nothing. It is destroyed, and the screen
		// opened after seeding is a new one.
		ActivityController<LikedSceneActivity> empty = Robolectric.buildActivity(LikedSceneActivity.class).setup();
		TestSupport.idleFor(500);
		assertTrue(photos(empty.get()).isEmpty());
		empty.pause().stop().destroy();
		// lauded on the photo page (PhotoTest drives that screen): the server holds the laud
		Map<String, Object> laud = new HashMap<String, Object>();
		laud.put("photoId", 2);
		// 1002 has to be the id of the user who logs in with 13800000002, or the laud would not be
		// listed.
		laud.put("userId", 1002);
		StandInServer.state().table("photoLauds").add(laud);
		LikedSceneActivity liked = TestSupport.open(LikedSceneActivity.class, null);
		assertTrue("listed", TestSupport.idleUntil(() -> photos(liked).equals(List.of(2L)), 10000));

	}

	@Test
	public void aLaudedSceneIsListedAndUnlikingRemovesIt() {
		TestSupport.login("13800000002", "abc123");
		lauded(2);
		lauded(8);
		LikedSceneActivity liked = TestSupport.open(LikedSceneActivity.class, null);
		assertTrue("listed", TestSupport.idleUntil(() -> photos(liked).size() == 2, 10000));
		// edit, pick photo 2, then the delete button unlikes it
		liked.relRight.performClick();
		ViewGroup list = ((PullToRefreshMultiColumnListView) liked.findViewById(R.id.lv_photos)).getRefreshableView();
		Adapter adapter = ((PullToRefreshMultiColumnListView) liked.findViewById(R.id.lv_photos)).getRefreshableView().getAdapter();
		// The item is found by its id, not its position. A row view is built with getView and its
		// image clicked to pick it.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof PhotosVo && ((PhotosVo) adapter.getItem(i)).getPhotoId().intValue() == 2) {
				adapter.getView(i, null, list).findViewById(R.id.waterfall_image).performClick();
			}
		}
		liked.relRight.performClick();
		// The removal is checked three ways: the list holds only photo 8, the toast text, and no
		// photoLauds row left for photo 2.
		assertTrue("removed", TestSupport.idleUntil(() -> photos(liked).equals(List.of(8L)), 10000));
		assertEquals("取消赞成功", ShadowToast.getTextOfLatestToast());
		assertTrue(StandInServer.state().select("photoLauds", "photoId", 2).isEmpty());
	}

	/**
	 * Adds a laud row for user 1002 straight into the server's photoLauds table.
	 */
	private static void lauded(int photoId) {
		Map<String, Object> laud = new HashMap<String, Object>();
		laud.put("photoId", photoId);
		laud.put("userId", 1002);
		StandInServer.state().table("photoLauds").add(laud);
	}

	@Test
	public void aProductCollectedOnItsPageIsListedInTheGoodsTab_aLaudedSceneInTheScenesTab() throws Exception {
		TestSupport.login("13800000002", "abc123");
		ProductDetailActivity detail = TestSupport.open(ProductDetailActivity.class, new Intent(app, ProductDetailActivity.class).putExtra("pdtId", "101"));
		assertTrue(TestSupport.idleUntil(() -> "北欧布艺三人沙发".equals(text(detail, R.id.tv_pdtnm)), 10000));
		// The collect label turns to 已关注 once the server has taken the collection. This is polled
		// for before the collections screen opens.
		detail.findViewById(R.id.tv_footer_collect).performClick();
		assertTrue(TestSupport.idleUntil(() -> "已关注".equals(text(detail, R.id.tv_footer_collect)), 10000));
		lauded(2);
		// Clearing the cached liked-scene data lets the later poll wait for the scenes tab to load
		// it again.
		UserDataManager.setLikedScenePhotoData(null);
		MyCollectionActivity mine = TestSupport.open(MyCollectionActivity.class, null);
		// llTabCenter shows the goods tab, a web page. page() fetches what its WebView loaded.
		mine.findViewById(R.id.llTabCenter).performClick();
		TestSupport.idleFor(300);
		assertTrue(page(mine, HttpConstant.MY_COLLECTION_PRODUCT_URL).contains("<li>北欧布艺三人沙发</li>"));
		mine.findViewById(R.id.llTabRight).performClick();
		// The scenes fragment is index 2 of the pager. Its view is taken right after the click and
		// read once the data arrives.
		View scenes = ((FragmentStatePagerAdapter) ((ViewPager) mine.findViewById(R.id.vp_view_taber)).getAdapter()).getItem(2).getView();
		assertTrue("scene listed", TestSupport.idleUntil(() -> UserDataManager.getLikedScenePhotoData() != null, 10000));
		assertEquals(View.GONE, scenes.findViewById(R.id.scene_photolist_no_data_rla).getVisibility());
		assertEquals(2, UserDataManager.getLikedScenePhotoData().getList().get(0).getPhotoId().intValue());
		// one day row holding the photo
		Adapter days = ((PullToRefreshListView) scenes.findViewById(R.id.scene_photo_list)).getRefreshableView().getAdapter();
		int rows = 0;
		for (int i = 0; i < days.getCount(); i++) {
			rows += days.getItem(i) instanceof String ? 1 : 0;
		}
		assertEquals(1, rows);
	}

	@Test
	public void theGoodsAndScenesTabsOfMyCommentsListTheirComments() throws Exception {
		TestSupport.login("13800000002", "abc123");
		comment("goods", 1, "沙发不错");
		comment("photo", 2, "搭配好看");
		MyCommentActivity mine = TestSupport.open(MyCommentActivity.class, null);
		mine.findViewById(R.id.llTabCenter).performClick();
		TestSupport.idleFor(300);
		assertTrue(page(mine, HttpConstant.MY_COMMENT_GOOD_URL).contains("<li>北欧布艺三人沙发: 沙发不错</li>"));
		mine.findViewById(R.id.llTabRight).performClick();
		TestSupport.idleFor(300);
		String scenes = page(mine, HttpConstant.MY_COMMENT_SCENE_URL);
		assertTrue(scenes.contains("<li>真皮沙发搭配: 搭配好看</li>"));
		// indexOf of -1 shows that the goods comment does not appear on the scenes page.
		assertEquals(-1, scenes.indexOf("沙发不错"));
	}

	/**
	 * Seeds one comment row for user 1002. commentType decides which tab lists it, and objectId
	 * names the goods, photo or shop it is about.
	 */
	private static void comment(String type, int objectId, String content) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("commentType", type);
		row.put("objectId", objectId);
		row.put("userId", 1002);
		row.put("content", content);
		StandInServer.state().table("comments").add(row);
	}

	@Test
	public void anEmptyBonusTabSaysSo() {
		TestSupport.login("13800000002", "abc123");
		// 小红 has one unused bonus and none used
		MyBonusListActivity list = TestSupport.open(MyBonusListActivity.class, null);
		assertTrue("unused", TestSupport.idleUntil(() -> bonuses(list, 0).size() == 1, 10000));
		// No toast appears while the unused tab has data.
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		list.findViewById(R.id.llTabUsed).performClick();
		// The used tab, which is empty for this user, shows 暂无数据 as a toast.
		assertTrue("notice", TestSupport.idleUntil(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()), 10000));
	}

	/** What the page that a WebView of the screen loaded (by its address) shows, fetched as the WebView would. */
	private static String page(Activity a, String url) throws Exception {
		List<WebView> views = new ArrayList<WebView>();
		// Every WebView in the window is collected. The first whose last loaded address starts
		// with url is fetched again through URL.openStream, so the loaded address may carry more
		// after the given prefix.
		webViews(a.getWindow().getDecorView(), views);
		for (WebView w : views) {
			String loaded = shadowOf(w).getLastLoadedUrl();
			if (loaded != null && loaded.startsWith(url)) {
				try (InputStream in = new URL(loaded).openStream()) {
					return new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
			}
		}
		// If no WebView loaded that address, the test fails and the message names the address.
		throw new AssertionError("no page " + url);
	}

	/**
	 * Depth-first walk of the view tree that collects every WebView. A WebView's own children are
	 * not searched.
	 */
	private static void webViews(View view, List<WebView> out) {
		if (view instanceof WebView) {
			out.add((WebView) view);
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				webViews(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void aFollowedShopIsListedInMyCollections() throws Exception {
		TestSupport.login("13800000002", "abc123");
		MyCollectionActivity empty = TestSupport.open(MyCollectionActivity.class, null);
		TestSupport.idleFor(300);
		// indexOf of "<li>" is -1 when the page lists no shops, so the empty case is checked
		// before the row is seeded.
		assertEquals(-1, page(empty, HttpConstant.MY_COLLECTION_SHOP_URL).indexOf("<li>"));
		// followed on the shop page (ShopTest drives that screen): the server holds the row
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("userId", 1002);
		row.put("shopId", 3);
		StandInServer.state().table("shopAttentions").add(row);
		// A new activity is opened so its WebView loads the page again after the row exists.
		MyCollectionActivity mine = TestSupport.open(MyCollectionActivity.class, null);
		TestSupport.idleFor(300);
		assertTrue(page(mine, HttpConstant.MY_COLLECTION_SHOP_URL).contains("<li>马可瓷砖</li>"));
	}

	@Test
	public void aCommentWrittenElsewhereIsListedInMyComments() throws Exception {
		TestSupport.login("13800000002", "abc123");
		MyCommentActivity empty = TestSupport.open(MyCommentActivity.class, null);
		TestSupport.idleFor(300);
		assertEquals(-1, page(empty, HttpConstant.MY_COMMENT_SHOP_URL).indexOf("<li>"));
		// written on the shop page (ShopTest drives that screen): the server holds the comment
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("commentType", "shop");
		row.put("objectId", 3);
		row.put("userId", 1002);
		row.put("content", "瓷砖质量不错");
		StandInServer.state().table("comments").add(row);
		// The row is copied so the goods comment keeps userId 1002 but is a separate map in the
		// table.
		row = new HashMap<String, Object>(row);
		row.put("commentType", "goods");
		row.put("objectId", 1);
		row.put("content", "沙发不错");
		StandInServer.state().table("comments").add(row);
		MyCommentActivity mine = TestSupport.open(MyCommentActivity.class, null);
		TestSupport.idleFor(300);
		String shops = page(mine, HttpConstant.MY_COMMENT_SHOP_URL);
		assertTrue(shops.contains("<li>马可瓷砖: 瓷砖质量不错</li>"));
		// The goods comment written by the same user must not show on the shops tab.
		assertEquals(-1, shops.indexOf("沙发不错"));
	}
}
