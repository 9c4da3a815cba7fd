/*
 * Hands a Bitmap for a URL to a listener, looking first in an in-memory LRU cache, then in the
 * FileUtils file cache, then downloading it. Anything past the memory lookup runs on a pool of two
 * daemon threads and the result is posted back to the main thread. A bitmap read from file or
 * downloaded is put in memory, and a downloaded one is also saved under the MD5Utils.MD5 of its
 * URL. One shared instance, built from the first context passed, serves every caller.
 */
package com.hx.o2o.framework.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.hx.library.utils.MD5Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image as a Bitmap: from memory, else from the file cache, else downloaded (and then
 * cached in both).
 */
public class ImageDownLoader {

	public interface onImageLoaderListener {
		/**
		 * Called on the main thread; the bitmap is null when the image could not be had.
		 */
		void onImageLoader(Bitmap bitmap, String url);
	}

	private static ImageDownLoader instance;

	private final LruCache<String, Bitmap> mMemoryCache;
	private final FileUtils mFileUtils;
	/**
	 * At most two loads run at once; later ones wait in the pool's queue.
	 */
	private final ExecutorService mExecutor = Executors.newFixedThreadPool(2, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageDownLoader");
			thread.setDaemon(true);
			return thread;
		}
	});
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private ImageDownLoader(Context context) {
		// Capacity is an eighth of the heap limit in bytes, e.g. 64 MB gives 8 MB; sizeOf counts
		// each bitmap in bytes to match that unit.
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight();
			}
		};
		// The application context is kept so the long-lived instance holds no activity.
		mFileUtils = new FileUtils(context.getApplicationContext());
	}

	/**
	 * Synchronized so two first callers cannot build two instances; contexts passed after the
	 * first are ignored.
	 */
	public static synchronized ImageDownLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageDownLoader(context);
		}
		return instance;
	}

	/**
	 * Hands the image of the URL to the listener: at once when it is in memory, else once it is
	 * read or downloaded.
	 */
	public void displayImage(final String url, final onImageLoaderListener listener) {
		// A null URL skips the memory cache, which rejects null keys, and load then yields null; a
		// memory hit calls the listener at once on the calling thread.
		Bitmap cached = url == null ? null : mMemoryCache.get(url);
		if (cached != null) {
			listener.onImageLoader(cached, url);
			return;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onImageLoader(bitmap, url);
					}
				});
			}
		});
	}

	private Bitmap load(String url) {
		if (url == null) {
			return null;
		}
		String fileName = MD5Utils.MD5(url);
		Bitmap bitmap = mFileUtils.getBitmap(fileName);
		if (bitmap == null) {
			bitmap = download(url);
			if (bitmap != null) {
				try {
					// A failed save is only logged: the bitmap is still returned and kept in
					// memory.
					mFileUtils.savaBitmap(fileName, bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (bitmap != null) {
			mMemoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	private Bitmap download(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
