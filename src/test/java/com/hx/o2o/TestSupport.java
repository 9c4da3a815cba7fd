package com.hx.o2o;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hx.chatlib.framework.utils.ECPreferenceSettings;
import com.hx.chatlib.framework.utils.ECPreferences;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.server.StandInServer;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** What the tests share: the stand-in server, waiting for the app's background calls, screens. */
public final class TestSupport {

	private TestSupport() {
	}

	/** Starts the stand-in server (once per JVM) with its state back at the seed, nobody logged in. */
	public static void server() {
		StandInServer.start();
		StandInServer.reset();
		UserDataManager.sessionId = "";
		UserDataManager.session = "";
		UserDataManager.mUserProfile = null;
	}

	/**
	 * Logs in through the app's login screen: types the account and password, clicks login and
	 * waits (bounded) until the session is set. Throws when the login did not succeed.
	 */
	public static void login(String account, String password) {
		UserDataManager.sessionId = "";
		LoginActivity login = open(LoginActivity.class, null);
		((EditText) login.findViewById(R.id.login_username_et)).setText(account);
		((EditText) login.findViewById(R.id.login_password_et)).setText(password);
		login.findViewById(R.id.login_bt).performClick();
		if (!idleUntil(() -> UserDataManager.sessionId != null && !UserDataManager.sessionId.isEmpty(), 10000)) {
			throw new AssertionError("login failed for " + account);
		}
		// The login then fetches the profile and gives its nickname to the chat; waited for (bounded,
		// a user may have none) so that the reply doesn't land in the next test.
		idleUntil(() -> !ECPreferences.getSharedPreferences().getString(ECPreferenceSettings.SETTINGS_MY_NICKNAME.getId(), "").isEmpty(), 2000);
	}

	/**
	 * Picks the first customer-service person of the consult dialog, which must be the named one,
	 * and waits (bounded) until the chat screen is started.
	 */
	public static void consultFirst(String name) {
		if (!idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 10000)) {
			throw new AssertionError("no consult dialog");
		}
		Object first = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(0);
		if (!name.equals(first.toString())) {
			throw new AssertionError("expected " + name + " but was " + first);
		}
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		String[] started = new String[1];
		if (!idleUntil(() -> {
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null && next.getComponent() != null) {
				started[0] = next.getComponent().getClassName();
			}
			return started[0] != null && started[0].contains("Chatting");
		}, 10000)) {
			throw new AssertionError("no chat screen");
		}
	}

	/** Runs the main looper until the condition holds or the time runs out; returns the condition. */
	public static boolean idleUntil(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Runs the main looper for the given time, letting background calls answer. */
	public static void idleFor(long millis) {
		idleUntil(() -> false, millis);
	}

	/** Creates, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Class<T> cls, Intent intent) {
		if (intent == null) {
			intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		}
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Opens the activity that the given one started last, or null when it started none. */
	public static Activity follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null || next.getComponent() == null) {
			return null;
		}
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			return open(cls, next);
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The texts shown in a view tree (EditText hints where empty), one a line. */
	public static String texts(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
				text = ((EditText) view).getHint();
			}
			if (text.length() > 0) {
				out.append(text).append('\n');
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}
}
