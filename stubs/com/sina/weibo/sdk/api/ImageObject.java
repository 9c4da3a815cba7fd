/*
 * Stand-in for the Weibo SDK's image content (com.sina.weibo.sdk.api.ImageObject).
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject {
	public Bitmap bitmap;

	public void setImageObject(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
}
