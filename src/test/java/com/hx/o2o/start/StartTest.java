/*
 * Checks start-up and MainActivity's tab handling through Robolectric. launch() runs NavActivity
 * with the launcher intent and builds MainActivity from the intent it started. shown() finds the
 * one tab fragment that is not hidden. Tests switch tabs by click or by tabFragnment, then
 * recreate, resume or send results to the activity. They check which fragment is visible and what
 * was started: services, shortcut screens and scanned products. They also check the city stored
 * after start-up.
 */
package com.hx.o2o.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hx.library.activity.ActivityManager;
import com.hx.o2o.R;
import com.hx.o2o.TestSupport;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.ScanBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.service.InteractiveService;
import com.hx.o2o.module.cls.cls.ShoppingFragment;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.main.ScanActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.others.fragment.MainWebView;
import com.hx.o2o.module.trolley.TrolleyFragment;
import com.hx.o2o.module.usr.mine.MineFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The Robolectric application, used to take what the launcher started.
	 */
	private Application app;

	@Before
	public void setUp() {
		// Runs before every test, so the server is in place before the launcher starts.
		TestSupport.server();
		app = RuntimeEnvironment.getApplication();
	}

	/** Starts the launcher through its MAIN intent and the screen it opens. */
	private ActivityController<MainActivity> launch() {
		Robolectric.buildActivity(NavActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
		// The launcher has to start MainActivity. The check fails here if NavActivity opened
		// another screen.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	/**
	 * Returns the only visible tab fragment among MainActivity.TAGS, or null if none is added or
	 * all are hidden. It fails the test if two are visible at once.
	 */
	private static Fragment shown(MainActivity main) {
		Fragment visible = null;
		for (String tag : MainActivity.TAGS) {
			Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
			if (f != null && !f.isHidden()) {
				assertTrue("two tabs shown", visible == null);
				visible = f;
			}
		}
		return visible;
	}

	@Test
	public void launcherOpensMainWithFourTabsAndStoresTheCity() {
		MainActivity main = launch().get();
		// Setting up MainActivity registers it as HXBaseActivity.mainActivity.
		assertSame(main, HXBaseActivity.mainActivity);
		// titles[i] is the expected label for ids[i]. Home, category, trolley and mine follow the
		// order of the tab indices used below.
		String[] titles = { "首页", "分类", "购物车", "我的" };
		int[] ids = { R.id.tv_home, R.id.tv_cls, R.id.tv_trolley, R.id.tv_mine };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(titles[i], ((TextView) main.findViewById(ids[i])).getText().toString());
		}
		// Home is the tab shown first, a MainWebView whose WebView loaded an address starting with
		// HttpConstant.MAINURL.
		MainWebView home = (MainWebView) shown(main);
		assertTrue(shadowOf(home.myWebView).getLastLoadedUrl().startsWith(HttpConstant.MAINURL));
		// Starting MainActivity also starts InteractiveService.
		assertEquals(InteractiveService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The city is stored asynchronously, so it is polled with a limit of 10000 before its name
		// is read.
		assertTrue("no city stored", TestSupport.idleUntil(() -> UserDataManager.getCity() != null, 10000));
		// the stand-in location is in Hangzhou; the server's default city would be Shanghai
		assertEquals("杭州市", UserDataManager.getCity().getRegionName());
	}

	@Test
	public void shortcutIntentOpensItsScreenWithItsExtras() {
		// A shortcut names its target class in classNm. NavActivity starts that class with the
		// shop extras and finishes, instead of opening MainActivity.
		Intent shortcut = new Intent(Intent.ACTION_MAIN)
				.putExtra("shopNm", "Shop one")
				.putExtra("shopID", "7")
				.putExtra("classNm", ShopActivity.class.getName());
		NavActivity nav = Robolectric.buildActivity(NavActivity.class, shortcut).setup().get();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("7", next.getStringExtra("shopID"));
		assertEquals("Shop one", next.getStringExtra("shopNm"));
		assertTrue(nav.isFinishing());
	}

	@Test
	public void tabsShowTheirFragments() {
		MainActivity main = launch().get();
		// tabFragnment takes the tab index, so 2 shows the trolley tab.
		main.tabFragnment(2);
		assertTrue(shown(main) instanceof TrolleyFragment);
		main.findViewById(R.id.tv_mine).performClick();
		assertTrue(shown(main) instanceof MineFragmentNew);
		main.findViewById(R.id.tv_cls).performClick();
		assertTrue(shown(main) instanceof ShoppingFragment);
		// a login started with no tab (fragmentIndex -1) leaves the tab as it is
		main.tabFragnment(-1);
		assertTrue(shown(main) instanceof ShoppingFragment);
		// backToHome shows the MainWebView home tab again.
		main.backToHome();
		assertTrue(shown(main) instanceof MainWebView);
	}

	@Test
	public void aRecreatedMainShowsOneOfEachTab() {
		ActivityController<MainActivity> controller = launch();
		controller.get().tabFragnment(1);
		// After recreate, the tabs that had been created come back once each. Adding them again
		// would push the child count above two.
		MainActivity main = controller.recreate().get();
		ViewGroup content = (ViewGroup) main.findViewById(R.id.fl_main_content);
		// the restored home and category tabs, the home one shown
		assertEquals(2, content.getChildCount());
		int shown = 0;
		for (int i = 0; i < content.getChildCount(); i++) {
			// Counts the visible children; only one tab may be shown.
			shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	@Test
	public void goingBackFromAnOrderPageShowsHome() {
		ActivityController<MainActivity> controller = launch();
		MainActivity main = controller.get();
		main.tabFragnment(3);
		Bundle bundle = new Bundle();
		// The gotohome extra passed through ActivityManager.backToActivity takes effect on resume
		// and switches from the mine tab back to home.
		bundle.putString("gotohome", "yes");
		ActivityManager.getInstance().backToActivity(MainActivity.class, bundle);
		controller.pause().resume();
		assertTrue(shown(main) instanceof MainWebView);
	}

	@Test
	public void unreadChatMarksTheMineTab() {
		MainActivity main = launch().get();
		View flag = main.findViewById(R.id.tv_msgflag);
		// isShown is false while the flag or any parent is hidden. haveUnread(true) makes it
		// shown.
		assertFalse(flag.isShown());
		main.haveUnread(true);
		assertTrue(flag.isShown());
	}

	@Test
	public void aScanFromTheCategoryTabReachesScanBlock() {
		MainActivity main = launch().get();
		main.findViewById(R.id.tv_cls).performClick();
		TestSupport.idleFor(200);
		Fragment cls = main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[1]);
		// main_rel_right in the category fragment starts ScanActivity for a result.
		cls.getView().findViewById(R.id.main_rel_right).performClick();
		Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());
		// The scan result is a product address: O2O_CUSTOMER_URL plus ScanBlock.GOOD_URL plus
		// "_101.htm". The 101 in it must come out as the pdtId extra of the ProductActivity that
		// is opened.
		Intent result = new Intent().putExtra("result", HttpConstant.O2O_CUSTOMER_URL + ScanBlock.GOOD_URL + "_101.htm");
		shadowOf(main).receiveResult(scan, android.app.Activity.RESULT_OK, result);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ProductActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("101", next.getStringExtra("pdtId"));
	}
}
