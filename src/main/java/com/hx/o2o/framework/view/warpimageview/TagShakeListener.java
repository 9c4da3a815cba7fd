package com.hx.o2o.framework.view.warpimageview;

/**
 * Hears a shake of the device while a photo shows its product tags (WarpImageView keeps one).
 */
public interface TagShakeListener {

	/**
	 * No arguments: the receiver decides what a shake does to the tags.
	 */
	void onTagShake();
}
