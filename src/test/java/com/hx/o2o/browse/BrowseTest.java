/*
 * Robolectric tests that drive the app's browsing screens from end to end: picking a city, opening
 * a category, filtering and sorting its products, searching, adding goods to the cart, and writing
 * a product comment. Before each test, setUp prepares the server through TestSupport and keeps the
 * application. Most tests then go through startOnCategories, which launches the launcher activity,
 * builds MainActivity from what it started, waits for a located city and switches to the category
 * tab. The private helpers read what screens show by walking view trees and adapters. Each
 * assertion polls with TestSupport.idleUntil, bounded at 10000 ms, until the asynchronous loads
 * land.
 */
package com.hx.o2o.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.module.cls.search.SearchActivity;
import com.hx.o2o.module.cls.search.SearchResultActivity;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.main.home.CityActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.main.product.ProductCommentActivity;
import com.hx.o2o.module.main.product.ProductCommentInputActivity;
import com.hx.o2o.server.StandInServer;
import com.o2o.api.domain.comm.SystemRegion;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;
import com.o2o.api.domain.vo.product.ProductCommentBriefVo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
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
public class BrowseTest {

	/**
	 * Robolectric application: used as the Context for explicit intents and, through its shadow,
	 * to read the activity NavActivity started.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Prepares the server that every test talks to, before any activity is built.
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	/** The app from its launcher, with the located city stored, on the category tab. */
	private ActivityController<MainActivity> startOnCategories() {
		// NavActivity is built from a launcher intent, as from the home-screen icon, only for the
		// activity it goes on to start.
		Robolectric.buildActivity(NavActivity.class, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		// getNextStartedActivity consumes the intent NavActivity started, and MainActivity is
		// built from it, keeping its extras.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		// City location completes asynchronously; without this wait the category tab could load
		// before any region is known.
		assertTrue("city located", TestSupport.idleUntil(() -> UserDataManager.getCity() != null, 10000));
		// Here tv_cls is MainActivity's category tab button; the same id also names the label
		// inside each category grid cell that category() reads.
		main.get().findViewById(R.id.tv_cls).performClick();
		return main;
	}


	/**
	 * Substring test on the String that TestSupport.texts builds from the whole window's view
	 * tree.
	 */
	private static boolean shows(Activity a, String text) {
		return TestSupport.texts(a.getWindow().getDecorView()).contains(text);
	}

	/** The category grids of the category tab, by category name. */
	private static View category(Activity main, String name) {
		// Collects every GridView under ll_cls_list, then scans each grid's attached children for
		// a tv_cls label equal to name and returns that cell's img_cls image, which is what the
		// tests click. Null when no cell matches; the tests use that both to wait for a category
		// and to assert that one has gone. Only attached children are scanned, so a cell scrolled
		// out of its grid is not found.
		List<GridView> grids = new ArrayList<GridView>();
		collectGrids(main.findViewById(R.id.ll_cls_list), grids);
		for (GridView grid : grids) {
			for (int i = 0; i < grid.getChildCount(); i++) {
				// Cells without a tv_cls view are skipped by the null check.
				TextView tv = (TextView) grid.getChildAt(i).findViewById(R.id.tv_cls);
				if (tv != null && name.equals(tv.getText().toString())) {
					return grid.getChildAt(i).findViewById(R.id.img_cls);
				}
			}
		}
		return null;
	}

	/**
	 * Depth-first search that adds each GridView it meets without descending into it, and recurses
	 * into every other ViewGroup.
	 */
	private static void collectGrids(View view, List<GridView> out) {
		if (view instanceof GridView) {
			out.add((GridView) view);
		} else if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				collectGrids(((android.view.ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	/** The product names that a result list shows, in order. */
	private static List<String> products(Activity result) {
		// Reads the adapter rather than child views, so items off screen are listed too. A null
		// adapter yields an empty list, which keeps the polling lambdas from throwing before the
		// first load. Every item is cast to ProductGoodsBriefVo.
		PullToRefreshMultiColumnListView list = (PullToRefreshMultiColumnListView) result.findViewById(R.id.lv_photos);
		Adapter adapter = list.getRefreshableView().getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((ProductGoodsBriefVo) adapter.getItem(i)).getPdtName());
		}
		return names;
	}

	/**
	 * Exact, ordered comparison, for checks where the sort order matters; containsAll is used
	 * where it does not.
	 */
	private static boolean listed(Activity result, String... names) {
		return products(result).equals(java.util.Arrays.asList(names));
	}

	/** The city the category tab's header shows. */
	private static String cityLabel(Activity main) {
		// The label is the second child of the main_rel_back header, so it depends on that
		// header's child order. It shows the short name, e.g. 北京, while UserDataManager holds 北京市.
		return ((TextView) ((android.view.ViewGroup) main.findViewById(R.id.main_rel_back)).getChildAt(1)).getText().toString();
	}

	@Test
	public void pickingACityStoresItSendsItsRegionAndReloadsTheCategories() {
		// Tiles (瓷砖) appear for the located city 杭州 and must vanish once 北京市 is picked, while 餐桌
		// appears instead.
		ActivityController<MainActivity> main = startOnCategories();
		Activity m = main.get();
		// 杭州 (located): its shops sell tiles; 北京's only furniture
		assertTrue(TestSupport.idleUntil(() -> category(m, "瓷砖") != null, 10000));
		assertEquals("杭州", cityLabel(m));
		m.findViewById(R.id.main_rel_back).performClick();
		// follow builds the activity that the header click started.
		CityActivity city = (CityActivity) TestSupport.follow(m);
		ListView cities = (ListView) city.findViewById(R.id.lv_city);
		// The list loads asynchronously; five regions are expected, and city_name must read 上海.
		assertTrue(TestSupport.idleUntil(() -> cities.getAdapter() != null && cities.getAdapter().getCount() == 5, 10000));
		assertEquals("上海", ((TextView) city.findViewById(R.id.city_name)).getText().toString());
		// Found by region name rather than position, so the order in which cities arrive does not
		// matter.
		int beijing = -1;
		for (int i = 0; i < cities.getAdapter().getCount(); i++) {
			if ("北京市".equals(((SystemRegion) cities.getAdapter().getItem(i)).getRegionName())) {
				beijing = i;
			}
		}
		// performItemClick calls the list's item listener with a null view. The listener is
		// expected to store the region and finish CityActivity, as the next two assertions check.
		cities.performItemClick(null, beijing, beijing);
		assertTrue(city.isFinishing());
		assertEquals("北京市", UserDataManager.getCity().getRegionName());
		// The category reload is expected on resume, so the test cycles MainActivity instead of
		// only waiting.
		main.pause().resume();
		// the category tab asks again with APP_REGION_ID 110100: 北京's goods only
		assertTrue(TestSupport.idleUntil(() -> category(m, "瓷砖") == null && category(m, "餐桌") != null, 10000));
		assertEquals("北京", cityLabel(m));
	}

	@Test
	public void aCategoryListsItsProductsFilteredByPriceAndSorted_theLastPageStopsPaging() {
		// 沙发 opens SearchResultActivity with three goods. The 1000–5000 price filter leaves two of
		// them, and the order buttons sort those two low-to-high, then high-to-low.
		ActivityController<MainActivity> main = startOnCategories();
		Activity m = main.get();
		assertTrue(TestSupport.idleUntil(() -> category(m, "沙发") != null, 10000));
		category(m, "沙发").performClick();
		Activity result = TestSupport.follow(m);
		assertTrue(result instanceof SearchResultActivity);
		// containsAll rather than listed, since no initial order is asserted.
		assertTrue(TestSupport.idleUntil(() -> products(result).size() == 3, 10000));
		assertTrue(products(result).containsAll(java.util.Arrays.asList("北欧布艺三人沙发", "小户型布艺沙发", "头层牛皮沙发")));
		PullToRefreshMultiColumnListView list = (PullToRefreshMultiColumnListView) result.findViewById(R.id.lv_photos);
		// three goods fit one page: pulling up is turned off
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());

		// The price filter takes two clicks: rel_price opens the choices and rel_price_1000_5000
		// applies one. The wait detects the count falling from three to two.
		result.findViewById(R.id.rel_price).performClick();
		result.findViewById(R.id.rel_price_1000_5000).performClick();
		assertTrue(TestSupport.idleUntil(() -> products(result).size() == 2, 10000));
		result.findViewById(R.id.rel_order).performClick();
		result.findViewById(R.id.rel_low).performClick();
		// rel_low puts 小户型布艺沙发 first, and rel_high reverses the order.
		assertTrue(TestSupport.idleUntil(() -> listed(result, "小户型布艺沙发", "北欧布艺三人沙发"), 10000));
		result.findViewById(R.id.rel_high).performClick();
		assertTrue(TestSupport.idleUntil(() -> listed(result, "北欧布艺三人沙发", "小户型布艺沙发"), 10000));
	}

	@Test
	public void searchingAWordListsOnlyMatchingProducts_anEmptyWordIsRefused() {
		ActivityController<MainActivity> main = startOnCategories();
		main.get().findViewById(R.id.main_rel_search).performClick();
		SearchActivity search = (SearchActivity) TestSupport.follow(main.get());
		EditText word = (EditText) search.findViewById(R.id.edt_search);
		// Two spaces check that the word is trimmed before the empty check: the toast appears and
		// SearchActivity stays open.
		word.setText("  ");
		search.findViewById(R.id.tv_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertFalse(search.isFinishing());

		// Exactly two results are expected, and every listed name must contain the word 床.
		word.setText("床");
		search.findViewById(R.id.tv_search).performClick();
		Activity result = TestSupport.follow(search);
		assertTrue(TestSupport.idleUntil(() -> products(result).size() == 2, 10000));
		for (String name : products(result)) {
			assertTrue(name, name.contains("床"));
		}
	}

	@Test
	public void aProductPageAddsItsGoodsToTheCart() throws Exception {
		// Login comes before any screen opens, so a session exists when the product page loads its
		// cart count; the stored cart row is expected under userId 1001.
		TestSupport.login("13800000001", "123456");
		ActivityController<MainActivity> main = startOnCategories();
		Activity m = main.get();
		assertTrue(TestSupport.idleUntil(() -> category(m, "沙发") != null, 10000));
		category(m, "沙发").performClick();
		Activity result = TestSupport.follow(m);
		assertTrue(TestSupport.idleUntil(() -> products(result).contains("北欧布艺三人沙发"), 10000));
		// The item's adapter index is used as the grid's child index, which holds only while the
		// loaded items are attached from position 0.
		GridView grid = ((PullToRefreshMultiColumnListView) result.findViewById(R.id.lv_photos)).getRefreshableView();
		int index = products(result).indexOf("北欧布艺三人沙发");
		grid.getChildAt(index).findViewById(R.id.waterfall_image).performClick();
		ProductActivity product = (ProductActivity) TestSupport.follow(result);
		// pdtId travels as a String extra; 101 is the goods id of 北欧布艺三人沙发.
		assertEquals("101", product.getIntent().getStringExtra("pdtId"));
		TextView badge = (TextView) product.findViewById(R.id.tv_shopcard_goods_count);
		// the seeded cart holds two kinds of goods
		assertTrue(TestSupport.idleUntil(() -> badge.isShown() && "2".equals(badge.getText().toString()), 10000));
		View add = product.findViewById(R.id.product_detail_btn_add_to_cart);
		// The add button must be enabled, i.e. the goods are in stock, before it is clicked.
		assertTrue("in stock", add.isEnabled());
		add.performClick();
		// The click only asks the page to run addGoodsToCart; findWebView picks the first shown
		// WebView in the window.
		WebView page = findWebView(product.getWindow().getDecorView());
		assertEquals("javascript:addGoodsToCart()", shadowOf(page).getLastLoadedUrl());
		// what the page's addGoodsToCart() does: its request with the session cookie, then the app link
		HttpURLConnection c = (HttpURLConnection) new URL(HttpConstant.O2O_CUSTOMER_URL + "cart/add.htm?productGoodsId=101").openConnection();
		c.setRequestProperty("Cookie", "APP_SYSTEM_SESSION_ID=" + UserDataManager.sessionId);
		// try-with-resources closes the response stream; readAllBytes needs Java 9 or later.
		try (InputStream in = c.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), "UTF-8").contains("\"ok\":true"));
		}
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "apk://native.continueshop?status=1");
		assertTrue(TestSupport.idleUntil(() -> "3".equals(badge.getText().toString()), 10000));
		// Scans the whole cart table and ORs the matches, so any row for user 1001 and goods 101
		// counts, whatever its position.
		boolean stored = false;
		for (Map<String, Object> row : StandInServer.state().table("cart")) {
			stored |= "1001".equals(String.valueOf(row.get("userId"))) && "101".equals(String.valueOf(row.get("productGoodsId")));
		}
		assertTrue(stored);
	}

	/**
	 * Depth-first; returns the first WebView that isShown, so hidden ones are skipped. Null when
	 * none is visible.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView && view.isShown()) {
			return (WebView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				WebView w = findWebView(((android.view.ViewGroup) view).getChildAt(i));
				if (w != null) {
					return w;
				}
			}
		}
		return null;
	}

	@Test
	public void aWrittenCommentIsListed_aShortOneIsRefused_aSecondIsNotOffered() {
		// A different user from the cart test; its comment must later be listed next to 老王.
		TestSupport.login("13900000003", "888888");
		Intent intent = new Intent(app, ProductCommentActivity.class).putExtra("pdtId", "101").putExtra("pdtNm", "北欧布艺三人沙发");
		// Opened directly with pdtId and pdtNm as String extras; the same intent is reused to
		// reopen the list after commenting.
		ProductCommentActivity list = TestSupport.open(ProductCommentActivity.class, intent);
		assertTrue(TestSupport.idleUntil(() -> shows(list, "颜色和图片一样。") && shows(list, "沙发坐着很舒服。"), 10000));
		list.findViewById(R.id.comment_goto).performClick();
		// comment_goto starts the input screen asynchronously, so the test waits for a pending
		// started activity before following it.
		assertTrue(TestSupport.idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null, 10000));
		ProductCommentInputActivity input = (ProductCommentInputActivity) TestSupport.follow(list);
		EditText text = (EditText) input.findViewById(R.id.et_comment_input);
		// The submit control is taken as the fourth child of the input screen's relRight header,
		// not found by id.
		View submit = input.relRight.getChildAt(3);
		// 好 plus a space is under five characters even untrimmed, so the toast refuses it and the
		// input stays open.
		text.setText("好 ");
		submit.performClick();
		assertEquals("评论内容不满5个字", ShadowToast.getTextOfLatestToast());
		// The fourth star is picked before the valid text, so the stored rank checked below must
		// be 4.
		input.findViewById(R.id.img_star4).performClick();
		text.setText("做工扎实，坐感很好");
		submit.performClick();
		assertTrue(TestSupport.idleUntil(input::isFinishing, 10000));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

		// Reopening fetches the comments again, now including the new one.
		ProductCommentActivity again = TestSupport.open(ProductCommentActivity.class, intent);
		assertTrue(TestSupport.idleUntil(() -> shows(again, "做工扎实，坐感很好") && shows(again, "老王"), 10000));
		ListView comments = (ListView) ((PullToRefreshBase<?>) again.findViewById(R.id.lv_comment)).getRefreshableView();
		ProductCommentBriefVo newest = null;
		// The first ProductCommentBriefVo in adapter order is taken as the newest; items of other
		// types are skipped.
		for (int i = 0; i < comments.getAdapter().getCount(); i++) {
			Object item = comments.getAdapter().getItem(i);
			if (item instanceof ProductCommentBriefVo && newest == null) {
				newest = (ProductCommentBriefVo) item;
			}
		}
		assertNotNull(newest);
		assertEquals(Integer.valueOf(4), newest.getCommentRank());
		again.findViewById(R.id.comment_goto).performClick();
		// Either the literal or the comment_already_text resource is accepted as the refusal
		// toast.
		assertTrue(TestSupport.idleUntil(() -> "您已经评论过了".equals(ShadowToast.getTextOfLatestToast())
				|| again.getString(R.string.comment_already_text).equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Null shows the second tap started no new input screen.
		assertEquals(null, shadowOf(again).getNextStartedActivity());
	}
}
