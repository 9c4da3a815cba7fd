package com.hx.o2o;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.module.main.MainActivity;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.server.StandInServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (`mvn -q test -Dtest=Launcher`): starts the stand-in server, lets Robolectric
 * create the application from the manifest, starts the launcher activity through its MAIN intent,
 * follows the screens it opens, runs the main looper while the background calls finish, and prints
 * the screen shown and the texts on it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		Activity shown = Robolectric.buildActivity(NavActivity.class,
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
		Intent next;
		for (int i = 0; i < 5 && (next = shadowOf(app).getNextStartedActivity()) != null; i++) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			shown = Robolectric.buildActivity(cls, next).setup().get();
		}
		// the default city comes back from the server after the first location fix
		runLooper(10000, true);
		runLooper(2000, false);
		StringBuilder out = new StringBuilder();
		out.append("Screen: ").append(shown.getClass().getName()).append('\n');
		out.append("City: ").append(UserDataManager.getCity() == null ? "-" : UserDataManager.getCity().getRegionName()).append('\n');
		texts(shown.getWindow().getDecorView(), out);
		System.out.println(out);
		assertTrue(shown instanceof MainActivity);
	}

	/** Runs the main looper for up to the given time; with untilCity, only until a city is stored. */
	static void runLooper(long millis, boolean untilCity) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end && !(untilCity && UserDataManager.getCity() != null)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	/** Appends the texts of the visible views: TextView texts, EditText hints, WebView addresses. */
	static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			EditText et = (EditText) view;
			out.append("  [input] ").append(et.length() > 0 ? et.getText() : et.getHint()).append('\n');
		} else if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.append("  ").append(text).append('\n');
			}
		} else if (view instanceof WebView) {
			out.append("  [web] ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				texts(group.getChildAt(i), out);
			}
		}
	}
}
