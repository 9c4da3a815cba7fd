package com.hx.o2o.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The file cache of ImageDownLoader: one file per image, in the app's cache folder.
 */
public class FileUtils {

	private static final String IMAGE_DIR = "ImgCach";

	private File mDir;

	public FileUtils(Context context) {
		// Lives in the cache folder, so the system may delete these files. getBitmap then returns
		// null, and the image is downloaded again.
		mDir = new File(context.getCacheDir(), IMAGE_DIR);
	}

	/**
	 * @return the cached image, or null when none is cached under the name
	 */
	public Bitmap getBitmap(String fileName) {
		File file = new File(mDir, fileName);
		return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
	}

	public void savaBitmap(String fileName, Bitmap bitmap) throws IOException {
		// The folder is made on the first save, not in the constructor.
		if (!mDir.isDirectory() && !mDir.mkdirs()) {
			throw new IOException("cannot create " + mDir);
		}
		FileOutputStream out = new FileOutputStream(new File(mDir, fileName));
		try {
			// PNG is lossless, so the quality value 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}

	/**
	 * Deletes every cached image.
	 */
	public void deleteFile() {
		File[] files = mDir.listFiles();
		if (files != null) {
			for (File file : files) {
				// Deletes only the files directly in the folder.
				file.delete();
			}
		}
	}
}
