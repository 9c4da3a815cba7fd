/*
 * Stands in for the IM SDK's thread helper (com.yuntongxun.ecsdk.platformtools.ECHandlerHelper):
 * one worker thread for the SDK's background work, and the main looper for listener calls.
 */
package com.yuntongxun.ecsdk.platformtools;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ECHandlerHelper {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "ECSDK-worker");
            thread.setDaemon(true);
            return thread;
        }
    });

    public final void postRunnOnThead(Runnable runnable) {
        WORKER.execute(runnable);
    }

    public static void postRunnOnUI(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayedRunnOnUI(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
