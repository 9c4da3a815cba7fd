/*
 * A FrameLayout that centres one ImageView, showing a placeholder drawable until setImageBitmap
 * supplies the product photo, and lays a full-screen Taglayout over it at screen-pixel points
 * computed from each product's relative pX/pY. setImageBitmap must run before setCoordinates,
 * because setCoordinates reads the bitmap size to derive scaleX and scaleY. setCoordinates then
 * stores the context and products and calls addTag. addTag maps each product through
 * calCoordinates, keeps the non-null results and passes them to the tag layer. isShowTag is
 * static, so every instance shares it.
 */
package com.hx.o2o.framework.view.warpimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hx.o2o.R;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.Taglayout;
import com.o2o.api.domain.vo.photo.PhotoProductVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description:商品图片展示控件
 * 
 */
public class WarpImageView extends FrameLayout {
	/**
	 * Keys of each per-product map that calCoordinates fills and getCoordinates exposes.
	 */
	public static final String WARP_X = "x";
	public static final String WARP_Y = "y";
	/**
	 * 商品背景
	 */
	private ImageView mImgBackground;
	/**
	 * 商品TAG
	 */
	private Taglayout tgTag;
	/**
	 * 商品图
	 */
	private Bitmap mBitmapPhoto;

	/**
	 * 背景原始左定位
	 */
	private int mOriginLeftPos;
	/**
	 * 背景原始顶部定位
	 */
	private int mOriginTopPos;

	// /////////////传感器/////////////
	private SensorManager mManager;
	/**
	 * Set up by addTag, and replaced by a new listener each time addTag runs; unRegisterSensor
	 * removes only the listener held at that moment.
	 */
	private Sensor mSensor;
	private float mSensorX;
	private float mSensorY;
	private float mSensorZ;
	/**
	 * Holds the previous X reading, so each event can be compared with the one before it.
	 */
	private float mLastX;
	private SensorEventListener mListener;

	// ///////////////////////////////////////////

	public WarpImageView(Context context) {
		super(context);
		mImgBackground = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		mImgBackground.setLayoutParams(layoutParams);
		mImgBackground.setImageResource(R.drawable.default_small);

		// Read right after the child is created and before it is laid out; setImageBitmap scrolls
		// back to these values.
		mOriginLeftPos = mImgBackground.getLeft();
		mOriginTopPos = mImgBackground.getTop();

		addView(mImgBackground);
	}

	public WarpImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mImgBackground = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		mImgBackground.setLayoutParams(layoutParams);
		mImgBackground.setImageResource(R.drawable.default_small);

		mOriginLeftPos = mImgBackground.getLeft();
		mOriginTopPos = mImgBackground.getTop();

		addView(mImgBackground);
	}

	public WarpImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mImgBackground = new ImageView(context);
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		mImgBackground.setLayoutParams(layoutParams);
		mImgBackground.setImageResource(R.drawable.default_small);

		mOriginLeftPos = mImgBackground.getLeft();
		mOriginTopPos = mImgBackground.getTop();

		addView(mImgBackground);
	}

	private List<HashMap<String, Float>> coordinates;
	public static boolean isShowTag = true;

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public void invalidate() {
		// Until setCoordinates has produced a coordinate list, this override does nothing;
		// afterwards it re-applies the shared isShowTag value.
		if (null != coordinates) {
			showTag(isShowTag);
		}
	}

	// 监听重力感应
	public void registerSensor() {
		if (mManager != null && mListener != null) {
		}
	}

	public void unRegisterSensor() {
		if (mManager != null && mListener != null) {
			mManager.unregisterListener(mListener);
		}
	}

	/**
	 * 设置背景图片
	 * 
	 * @param bitmap
	 */
	public void setImageBitmap(Context context, Bitmap bitmap) {
		mBitmapPhoto = bitmap;
		mImgBackground.setImageBitmap(bitmap);
		// Each new image is scrolled back to the stored origin, so an offset left by the previous
		// image does not carry over.
		mImgBackground.scrollTo(mOriginLeftPos, mOriginTopPos);
	}

	/**
	 * 显示或隐藏标签
	 */
	public void showTag(boolean isShow) {
		isShowTag = isShow;
	}

	/**
	 * 增加标签
	 */
	private void addTag() {
		// A product whose position cannot be computed gets null from calCoordinates and is
		// skipped, so this list can hold fewer entries than products.
		List<HashMap<String, Float>> coordinates = new ArrayList<HashMap<String, Float>>();
		for (PhotoProductVo pdt : products) {
			HashMap<String, Float> coordinate = calCoordinates(pdt);
			if (coordinate != null) {
				coordinates.add(coordinate);
			}
		}
		this.coordinates = coordinates;
		mPaint = new Paint();

		mManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mSensor = mManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mListener = new SensorEventListener() {

			@Override
			public void onSensorChanged(SensorEvent event) {
				mSensorX = event.values[0];
				mSensorY = event.values[1];
				mSensorZ = event.values[2];
				if (mLastX - mSensorX > 0.5) {
				}
				mLastX = mSensorX;
			}

			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		};
		// The tag layer is created and added only once; later calls reuse it and only reset its
		// size to the current screen dimensions.
		if (tgTag == null) {
			tgTag = new Taglayout(context);
			addView(tgTag);
			android.widget.FrameLayout.LayoutParams tgParam = new android.widget.FrameLayout.LayoutParams(
					Tools.getScreenWidth(context), Tools.getScreenHeight(context));
			tgTag.setLayoutParams(tgParam);
		}
		android.widget.FrameLayout.LayoutParams tgParam = (android.widget.FrameLayout.LayoutParams) tgTag
				.getLayoutParams();
		tgParam.width = Tools.getScreenWidth(context);
		tgParam.height = Tools.getScreenHeight(context);
		tgTag.setPdts(coordinates, products);
	}

	private Context context;
	private float scaleX;
	private float scaleY;
	private Paint mPaint;
	private TagShakeListener tagShakeListener;

	/**
	 * 计算相对位置
	 * 
	 * @param pdt
	 * @return
	 */
	private HashMap<String, Float> calCoordinates(PhotoProductVo pdt) {
		HashMap<String, Float> coordinate = new HashMap<String, Float>();
		try {
			// Default case: the relative pX is scaled across the full screen width. pX comes
			// through its string form, so a value that does not parse as a float raises an
			// exception and the product gets null.
			float x = Tools.getScreenWidth(context) * Float.parseFloat(pdt.getpX() + "");

			if (Tools.isScreenChange(context)) {
				// Because scaleY is bitmapHeight/screenHeight, this is the bitmap width when
				// scaled to the screen height. If that is narrower than the screen, x is shifted
				// by half the side gap, e.g. screen 1080, imgWidth 810, pX 0.5 gives 405 + 135 =
				// 540.
				float imgWidth = mBitmapPhoto.getWidth() / scaleY;
				if (imgWidth < Tools.getScreenWidth(context)) {
					x = Float.parseFloat(pdt.getpX() + "") * imgWidth
							+ (Tools.getScreenWidth(context) - imgWidth) / 2;
				}
			}
			float y = 0;
			// This is the bitmap height scaled to the screen width. Example with a 1000x2000
			// screen and a 500x800 bitmap: imgHeight is 1600, and pY 0.25 gives 400 + 200 = 600. A
			// taller 500x1200 bitmap gives imgHeight 2400, the centred overflow case, and pY 0.5
			// gives 1200 - 200 = 1000.
			float imgHeight = mBitmapPhoto.getHeight() / scaleX;
			if (imgHeight <= Tools.getScreenHeight(context)) {
				y = Float.parseFloat(pdt.getpY() + "") * imgHeight
						+ (Tools.getScreenHeight(context) - imgHeight) / 2;
			} else {
				y = Float.parseFloat(pdt.getpY() + "") * imgHeight
						- (imgHeight - Tools.getScreenHeight(context)) / 2;
			}
			coordinate.put(WARP_X, Float.valueOf(x));
			coordinate.put(WARP_Y, Float.valueOf(y));
			return coordinate;
		} catch (Exception e) {
			// Any failure, including a missing bitmap, yields null, and addTag then drops the
			// product.
			e.printStackTrace();
			return null;
		}
	}

	public List<HashMap<String, Float>> getCoordinates() {
		return coordinates;
	}

	// 记录原始坐标
	private List<PhotoProductVo> products;

	public void setCoordinates(Context context, List<PhotoProductVo> products) {
		this.context = context;
		this.products = products;
		// mBitmapPhoto must already be set, since this line dereferences it outside any try.
		// Example: a 500-pixel-wide bitmap on a 1000-pixel screen gives scaleX 0.5.
		this.scaleX = mBitmapPhoto.getWidth() / (Tools.getScreenWidth(context) * 1f);
		this.scaleY = mBitmapPhoto.getHeight() / (Tools.getScreenHeight(context) * 1f);
		addTag();
	}

	public Bitmap getBitmapPhoto() {
		return mBitmapPhoto;
	}

	public ImageView getImgBackground() {
		return mImgBackground;
	}

	/**
	 * Returns the tag layer, not the object stored with View.setTag.
	 */
	@Override
	public Taglayout getTag() {
		return tgTag;
	}
}
