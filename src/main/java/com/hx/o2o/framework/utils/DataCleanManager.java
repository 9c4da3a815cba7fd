package com.hx.o2o.framework.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的缓存
 */
public class DataCleanManager {

	/**
	 * Deletes the contents of the app's internal cache folder.
	 */
	public static void cleanInternalCache(Context context) {
		// Deletes only what is inside the cache folder; the folder itself stays.
		deleteContents(context.getCacheDir());
	}

	/**
	 * Deletes the contents of the app's cache folder on the external storage, when mounted.
	 */
	public static void cleanExternalCache(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			deleteContents(context.getExternalCacheDir());
		}
	}

	/**
	 * Null or unlistable folders do nothing; a file that cannot be deleted is skipped silently.
	 */
	private static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File file : files) {
				// A folder is emptied first, because delete fails on a folder that still holds
				// files.
				if (file.isDirectory()) {
					deleteContents(file);
				}
				file.delete();
			}
		}
	}
}
