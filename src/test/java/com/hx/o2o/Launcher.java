package com.hx.o2o;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.others.fragment.MainWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (`mvn -q test -Dtest=Launcher`): starts the stand-in server, lets Robolectric
 * create the application from the manifest, starts the launcher activity through its MAIN intent,
 * follows the screens it opens, runs the main looper while the background calls answer, and prints
 * the screen shown and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() {
		TestSupport.server();
		Activity shown = TestSupport.open(NavActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
		Activity next;
		// At most five hops, so screens that keep starting others cannot loop forever; stops at
		// the first screen that starts none.
		for (int i = 0; i < 5 && (next = TestSupport.follow(shown)) != null; i++) {
			shown = next;
		}
		// the city comes from the server after the first location fix
		TestSupport.idleUntil(() -> UserDataManager.getCity() != null, 10000);
		// Extra time after the city arrives, so the calls the home page makes next can answer.
		TestSupport.idleFor(2000);
		StringBuilder out = new StringBuilder();
		out.append("Screen: ").append(shown.getClass().getName()).append('\n');
		// The wait above may time out, so the city can still be null here; it prints "-" then.
		out.append("City: ").append(UserDataManager.getCity() == null ? "-" : UserDataManager.getCity().getRegionName()).append('\n');
		if (shown instanceof MainActivity) {
			MainWebView home = (MainWebView) ((MainActivity) shown).getSupportFragmentManager()
					.findFragmentByTag(MainActivity.TAGS[MainActivity.TAB_HOME]);
			out.append("Page: ").append(shadowOf(home.myWebView).getLastLoadedUrl()).append('\n');
		}
		out.append(TestSupport.texts(shown.getWindow().getDecorView()));
		System.out.println(out);
		// Asserted after printing, so the screen and texts appear even when the test fails.
		assertTrue(shown instanceof MainActivity);
	}
}
