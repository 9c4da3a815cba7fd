package com.hx.library.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens: BaseActivity adds each screen when it is created and removes it
 * when it is destroyed; the last entry is the screen on top.
 */
public class ActivityManager {

	/**
	 * Created on the first getInstance call; one stack serves the whole process.
	 */
	private static ActivityManager instance;

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityManager() {
	}

	/**
	 * Synchronized so two threads calling at once cannot each create an instance.
	 */
	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		// Removing a screen that is not in the list changes nothing, so a second call from
		// onDestroy is harmless.
		activities.remove(activity);
	}

	/**
	 * @return the screen on top, or null when none is open
	 */
	public Activity currentActivity() {
		return activities.isEmpty() ? null : activities.get(activities.size() - 1);
	}

	/**
	 * 关闭顶层界面
	 */
	public void back() {
		Activity top = currentActivity();
		if (top != null) {
			// Taken off the stack before finish, so currentActivity already gives the screen below
			// it.
			activities.remove(top);
			top.finish();
		}
	}

	/**
	 * 关闭该类的所有界面
	 */
	public void removeActivity(Class<?> cls) {
		// Loops over a copy because the body removes from the list; removing while iterating the
		// list itself would throw ConcurrentModificationException.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (activity.getClass().equals(cls)) {
				activities.remove(activity);
				activity.finish();
			}
		}
	}

	/**
	 * Same as removeActivity(Class): closes every open screen of that class.
	 */
	public void closeActivity(Class<?> cls) {
		removeActivity(cls);
	}

	/**
	 * 关闭除该类以外的所有界面
	 */
	public void removeAllActivity(Class<?> cls) {
		// Loops over a copy for the same reason: the body removes from the list.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.getClass().equals(cls)) {
				activities.remove(activity);
				activity.finish();
			}
		}
	}

	public void backToActivity(Class<?> cls) {
		backToActivity(cls, null);
	}

	/**
	 * Closes the screens above the topmost one of the class and hands it the bundle as its
	 * resumeBundle. When none is open, a new one is started with the bundle as its extras.
	 */
	public void backToActivity(Class<?> cls, Bundle bundle) {
		// Searches from the top down, so the topmost screen of the class is the one kept.
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (activity.getClass().equals(cls)) {
				if (activity instanceof BaseActivity) {
					((BaseActivity) activity).resumeBundle = bundle;
				}
				// Closes from the top until the match is on top. For example, with five screens
				// and the match at index 2, indexes 4 and 3 are finished.
				while (activities.size() > i + 1) {
					activities.remove(activities.size() - 1).finish();
				}
				return;
			}
		}
		// No screen of the class is open. With no screen open at all, nothing is started.
		Activity top = currentActivity();
		if (top != null) {
			Intent intent = new Intent(top, cls);
			if (bundle != null) {
				intent.putExtras(bundle);
			}
			top.startActivity(intent);
		}
	}
}
