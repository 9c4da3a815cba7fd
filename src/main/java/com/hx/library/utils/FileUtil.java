package com.hx.library.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

	/**
	 * Folder of the app's files on the external storage.
	 */
	public static final String DATA_DIR = "hxshopo2o";

	/**
	 * @return the app's data folder on the external storage, ending with a separator
	 */
	public static String getDataPath() {
		// The result ends with a separator so a file name can be appended directly, e.g.
		// <storage>/hxshopo2o/a.txt.
		return Environment.getExternalStorageDirectory().getPath() + File.separator + DATA_DIR
				+ File.separator;
	}
}
