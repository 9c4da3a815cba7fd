package com.hx.o2o.framework.application;

import android.content.Context;

import com.hx.o2o.framework.utils.AndroidUtil;

/**
 * Catches an uncaught exception, saves it to the log file on the external storage
 * ("hxshopo2o/log/error.txt", which HxApp uploads on the next start) and then hands it on to the
 * handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	/**
	 * The handler that was in place before init; null when there was none.
	 */
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * Puts this handler in place (once) in front of the current default handler.
	 */
	public void init(Context context) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// Without this check, a second init would store this handler as its own predecessor and
		// recurse on a crash.
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Saved first, because the handler it passes to may end the process.
		AndroidUtil.saveCrashInfoToSdCard(ex);
		// With no earlier handler, the exception goes no further than the log file.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
