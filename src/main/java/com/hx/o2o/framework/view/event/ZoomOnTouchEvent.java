/*
 * Touch listener for an image wrapper view that handles pinch zoom, dragging a zoomed image,
 * single taps and double taps. The constructor reads the inner image's FrameLayout params, its
 * original size and the screen size; if any of these fails, zooming is disabled and onTouch
 * returns false. onTouch keeps the down event as a reference point. A second finger switches to
 * zoom mode, a move of more than 15 px with dragging enabled scrolls the image, and lift-ups use a
 * 200 ms timer to tell a single tap from a double tap. Every scroll and resize is mirrored onto
 * the tag layer when one is present.
 */
package com.hx.o2o.framework.view.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.Taglayout;
import com.hx.o2o.framework.view.warpimageview.WarpImageView;

import java.util.Timer;
import java.util.TimerTask;

public class ZoomOnTouchEvent extends BaseOnTouchEvent {

	private OnAmplifyListener mOnAmplifyListener;

	/** 是否可以放大 */
	private boolean mCanZoom;

	/** 是否可以拖动 */
	private boolean mCanDrag;

	/** 图片对象 */
	private ImageView mImg;

	/**
	 * Tag layer of the wrapper, fetched on the first touch rather than in the constructor.
	 */
	private Taglayout mImgTag;

	/** 图片的布局参数 */
	private FrameLayout.LayoutParams imgParams;

	/** 屏幕的宽 */
	private int mScreenWidth;

	/** 屏幕的高 */
	private int mScreenHeight;

	/** 旧的距离 */
	private float olddistance = 0f;

	/** 新的距离 */
	private float newdistance = 0f;

	/** 是否进行缩放 */
	private boolean isZoom = false;

	/** 缩放系数 */
	private float zoomCoe;

	/** 原始宽高 */
	private int mOriginalWidth, mOriginalHeight;

	/** 原始的event对象 */
	private MotionEvent startMotionEvent, oldMotionEvent, newMotionEvent;

	/** 上一次点击时间 */
	private long mLastClickTime;

	/**
	 * Pending single-tap timer; a second tap or a second finger cancels it.
	 */
	Timer timerDoubleClick;

	/**
	 * isClick marks a first tap waiting on the timer; isBigPhoto makes double taps toggle between
	 * 1x and 1.5x.
	 */
	private boolean isClick = false, isBigPhoto = false;

	public ZoomOnTouchEvent(Context context, View view,
			OnAmplifyListener onAmplifyListener) {
		super(context, view);
		try {
			// The cast requires the view to be a WarpImageView; otherwise the catch block disables
			// zooming.
			mImg = ((WarpImageView) view).getImgBackground();
			// This params object is kept and changed in place for every resize and margin change.
			imgParams = getLayoutParams(mImg);
			// 原始宽高
			mOriginalWidth = imgParams.width;
			mOriginalHeight = imgParams.height;

			mOnAmplifyListener = onAmplifyListener;

			// 获取屏幕的高、宽;
			mScreenWidth = Tools.getScreenWidth(context);
			mScreenHeight = Tools.getScreenHeight(context);

			mCanZoom = true;
		} catch (Exception e) {
			e.printStackTrace();
			mCanZoom = false;
		}

	}

	@SuppressLint("Recycle")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// With zooming disabled the event is not consumed.
		if (!mCanZoom) {
			return false;
		}

		if (mImgTag == null) {
			mImgTag = ((WarpImageView) view).getTag();
		}
		// Masking removes the pointer index, so multi-finger actions match the cases below.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 有手指点下
		case MotionEvent.ACTION_DOWN:
			// A new gesture clears zoom mode and newdistance; newdistance stays 0 unless a pinch
			// scales the image, which is how ACTION_UP tells taps from pinches.
			isZoom = false;
			newdistance = 0f;
			// obtain makes copies because the passed event is reused by the system; oldMotionEvent
			// is then moved along as the drag proceeds.
			startMotionEvent = MotionEvent.obtain(event);
			oldMotionEvent = MotionEvent.obtain(event);
			break;

		case MotionEvent.ACTION_MOVE:
			if (isZoom) {
				// A distance of 0 means there is no second pointer (calcDistance catches the index
				// error), so the step is skipped.
				if (calcDistance(event) != 0) {
					newdistance = calcDistance(event);
					// The factor is the ratio of the new finger spacing to the last applied
					// spacing, applied to the current size. For example, 200 px to 220 px gives
					// 1.1, which turns a 1000 px wide image into 1100 px. olddistance then
					// advances, so each move scales by its own step.
					zoomCoe = newdistance / olddistance;

					updateImage(zoomCoe, mImg.getWidth(), mImg.getHeight());

					olddistance = newdistance;
				}
				break;
			} else if (mCanDrag
					&& calcDistance(startMotionEvent, event) > 15.0f) {
				mLastClickTime = 0;

				// Each drag step is measured from the last applied position, not from the down
				// point, so the image follows the finger without jumping.
				newMotionEvent = event;
				dragView(oldMotionEvent, newMotionEvent);

				oldMotionEvent.setLocation(newMotionEvent.getX(),
						newMotionEvent.getY());
			}
			break;

		// 有非主要的手指按下 如：副指
		case MotionEvent.ACTION_POINTER_1_DOWN:
			// A second finger starts zoom mode from the current finger spacing and cancels any
			// pending single tap.
			isZoom = true;
			olddistance = calcDistance(event);
			if (timerDoubleClick != null) {
				isClick = false;
				timerDoubleClick.cancel();
			}
			break;

		// 离开
		case MotionEvent.ACTION_UP:
			// A first tap has no pinch, less than 15 px of travel and no tap pending. Its timer
			// fires after 200 ms; unless a second tap cancels it first, it reports a click and
			// resets the scroll and size to the original.
			if (!isClick && newdistance == 0f
					&& calcDistance(startMotionEvent, event) < 15.0f) {

				timerDoubleClick = new Timer();
				timerDoubleClick.schedule(new TimerTask() {
					@Override
					public void run() {
						// The single click and the tap flag are handled on the UI thread.
						((HXBaseActivity) context).getHandler().post(
								new Runnable() {
									@Override
									public void run() {
										// 单击事件
										if (mOnAmplifyListener != null) {
											mOnAmplifyListener.onClick();
										}
										mImg.scrollTo(0, 0);
										if (mImgTag != null) {
											mImgTag.scrollTo(0, 0);
										}
										doubleClickZoom(1f);
										isClick = false;
									}
								});
					}
				}, 200);
				// Set after scheduling, so the next qualifying lift-up within 200 ms is read as
				// the second tap.
				isClick = true;
			} else if (isClick && newdistance == 0f
					&& calcDistance(startMotionEvent, event) < 15.0f) {
				// 执行double click事件
				doubleClickZoom();
				// Recentres the image and the tag layer after the size toggle.
				mImg.scrollTo(0, 0);
				if (mImgTag != null) {
					mImgTag.scrollTo(0, 0);
				}
				// Cancels the pending single tap so only the double tap takes effect.
				if (timerDoubleClick != null) {
					isClick = false;
					timerDoubleClick.cancel();
				}

			}
			/* 移动到边界 */
			if (mCanDrag) {
				// With dragging enabled, every lift-up pulls the scroll back inside the limits set
				// in moveToBound.
				moveToBound();
			}

			break;
		case MotionEvent.ACTION_POINTER_1_UP:
			// 离开 放大
			float zoomCoeCur = Float
					.parseFloat(new StringBuilder(String.valueOf(mImg
							.getWidth())).toString())
					* zoomCoe
					/ Float.parseFloat(new StringBuilder(String.valueOf(
							mOriginalWidth)).toString());
			// The factor is the current width times the last pinch step divided by the original
			// width. For example, a 900 px image with a last step of 1.0 and an original width of
			// 1000 px gives 0.9, so the image is reset and dragging stops. Above 1, dragging is
			// enabled and margins are recalculated, and exactly 1 disables dragging.
			if (zoomCoeCur < 1f) {
				mImg.scrollTo(0, 0);
				if (mImgTag != null) {
					mImgTag.scrollTo(0, 0);
				}
				doubleClickZoom(1f);
				mCanDrag = false;
			} else if (zoomCoeCur > 1f) {
				mCanDrag = true;
				// 可以拖动
				calMargin();
			} else {
				mCanDrag = false;
			}

			break;
		}

		return true;
	}

	/**
	 * double click zoom
	 * 
	 * @param zoomCoe
	 */
	public void doubleClickZoom(float zoomCoe) {
		// Scales from the original size rather than the current one, so 1f restores the image and
		// 1.5f gives one and a half times its original size.
		updateImage(zoomCoe, mOriginalWidth, mOriginalHeight);
	}

	/**
	 * 设置放大、缩小回调事件
	 * 
	 * @param mOnAmplifyListener
	 */
	public void setmOnAmplifyListener(OnAmplifyListener mOnAmplifyListener) {
		this.mOnAmplifyListener = mOnAmplifyListener;
	}

	/**
	 * 计算两个手指间的距离
	 */
	@SuppressLint("FloatMath")
	private float calcDistance(MotionEvent event) {
		try {
			// Uses pointer indices 0 and 1; with a single pointer the index error is caught and 0
			// is returned.
			float x = event.getX(0) - event.getX(1);
			float y = event.getY(0) - event.getY(1);
			return FloatMath.sqrt(x * x + y * y);
		} catch (Exception e) {
			return 0.0f;
		}
	}

	@SuppressLint("FloatMath")
	private float calcDistance(MotionEvent startEvent, MotionEvent endEvent) {
		try {
			// Distance between the primary pointers of two events, used against the 15 px
			// threshold that separates taps from drags.
			float x = endEvent.getX() - startEvent.getX();
			float y = endEvent.getY() - startEvent.getY();
			return FloatMath.sqrt(x * x + y * y);
		} catch (Exception e) {
			return 0.0f;
		}
	}

	/**
	 * 获取feed image margin参数
	 * 
	 * @return
	 */
	private FrameLayout.LayoutParams getLayoutParams(ImageView imgeView) {
		// The cast requires the image's parent to be a FrameLayout.
		return (FrameLayout.LayoutParams) imgeView.getLayoutParams();
	}

	/**
	 * 更新图片放大、缩小
	 * 
	 */
	private void updateImage(float zoomCoe, int width, int height) {

		// 设置图片缩放系数
		try {
			// The scale is measured relative to the original width: width 1000, step 1.1 and
			// original 1000 give 1.1. Steps that would land at or outside 0.3x to 3x are dropped
			// and leave the size unchanged.
			float zoomCoeCur = Float
					.parseFloat(new StringBuilder(String.valueOf(width))
							.toString())
					* zoomCoe
					/ Float.parseFloat(new StringBuilder(String.valueOf(mOriginalWidth)).toString());
			if (zoomCoeCur > 0.3 && zoomCoeCur < 3.0) {
				imgParams.width = (int) (Float.parseFloat(new StringBuilder(
						String.valueOf(width)).toString()) * zoomCoe);
				imgParams.height = (int) (Float.parseFloat(new StringBuilder(
						String.valueOf(height)).toString()) * zoomCoe);

				// The same params object is reused, so imgParams holds the last applied size that
				// moveToBound and calMargin read.
				mImg.setLayoutParams(imgParams);

				// 更新图片放大、缩小系数
				if (mImgTag != null) {
					mImgTag.setZoomCoe(zoomCoeCur);
					// The tag layer gets the same params instance and the new zoom factor.
					mImgTag.setLayoutParams(imgParams);
				}

				if (mOnAmplifyListener != null) {
					mOnAmplifyListener.onAmplify(zoomCoeCur);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/** double click zoom */
	private void doubleClickZoom() {
		// Toggles between the original size and 1.5x; only the enlarging branch enables dragging.
		if (isBigPhoto) {
			doubleClickZoom(1f);
			isBigPhoto = false;
		} else {
			doubleClickZoom(1.5f);
			isBigPhoto = true;
			mCanDrag = true;
		}
	}

	/** drag view */
	private void dragView(MotionEvent oldMotionEvent, MotionEvent newMotionEvent) {
		// Scrolls opposite to the finger movement because scroll offsets shift content the other
		// way: a 20 px rightward drag scrolls by -20, so the image appears to follow the finger.
		float moveX = newMotionEvent.getX() - oldMotionEvent.getX();
		float moveY = newMotionEvent.getY() - oldMotionEvent.getY();
		mImg.scrollBy(-(int) moveX, -(int) moveY);
		if (mImgTag != null) {
			mImgTag.scrollBy(-(int) moveX, -(int) moveY);
		}
	}

	/** move to bound */
	private void moveToBound() {
		// Clamps the scroll to half the overflow in each direction, e.g. a 1500 px image on a 1080
		// px screen allows ±210 px of horizontal scroll; a side that fits the screen allows none.
		int boundX = Math.max(0, (imgParams.width - mScreenWidth) / 2);
		int boundY = Math.max(0, (imgParams.height - mScreenHeight) / 2);
		float movedX = mImg.getScrollX();
		float movedY = mImg.getScrollY();

		// The cases cover which axes go past their bound: both, only X, or only Y. Each case
		// clamps the overflowing axis to the bound on its own side and keeps the other axis as it
		// is.
		if (Math.abs(movedX) > boundX
				&& Math.abs(movedY) > boundY) {
			if (movedX < 0 && movedY < 0) {
				mImg.scrollTo(
						boundX * -1,
						boundY * -1);
				if (mImgTag != null) {
					mImgTag.scrollTo(
							boundX * -1,
							boundY * -1);
				}
			}
			if (movedX < 0 && movedY > 0) {
				mImg.scrollTo(
						boundX * -1,
						boundY);
				if (mImgTag != null) {
					mImgTag.scrollTo(
							boundX * -1,
							boundY);
				}
			}
			if (movedX > 0 && movedY < 0) {
				mImg.scrollTo(
						boundX,
						boundY * -1);
				if (mImgTag != null) {
					mImgTag.scrollTo(
							boundX,
							boundY * -1);
				}
			}
			if (movedX > 0 && movedY > 0) {
				mImg.scrollTo(
						boundX,
						boundY);
				if (mImgTag != null) {
					mImgTag.scrollTo(
							boundX,
							boundY);
				}
			}
		}

		if (Math.abs(movedX) > boundX
				&& Math.abs(movedY) <= boundY) {
			if (movedX < 0) {
				mImg.scrollTo(
						boundX * -1,
						(int) movedY);
				if (mImgTag != null) {
					mImgTag.scrollTo(
							boundX * -1,
							(int) movedY);
				}
			}
			if (movedX > 0) {
				mImg.scrollTo(boundX,
						(int) movedY);
				if (mImgTag != null) {
					mImgTag.scrollTo(
							boundX,
							(int) movedY);
				}
			}
		}

		if (Math.abs(movedX) <= boundX
				&& Math.abs(movedY) > boundY) {
			if (movedY < 0) {
				mImg.scrollTo((int) movedX, boundY * -1);
				if (mImgTag != null) {
					mImgTag.scrollTo((int) movedX,
							boundY * -1);
				}
			}
			if (movedY > 0) {
				mImg.scrollTo((int) movedX,
						boundY);
				if (mImgTag != null) {
					mImgTag.scrollTo((int) movedX,
							boundY);
				}
			}
		}
	}

	/** 计算是否可以drag image margin */
	private void calMargin() {
		int leftMargin;
		int topMargin;
		// A wider image gets minus half its overflow, so a 1500 px image on a 1080 px screen gets
		// -210. A narrower image keeps (width - screen) / 2, so 900 on 1080 gives -90.
		if (mImg.getWidth() > mScreenWidth) {
			leftMargin = (mImg.getWidth() - mScreenWidth) / 2 * -1;
		} else {
			leftMargin = (mImg.getWidth() - mScreenWidth) / 2;
		}

		if (mImg.getHeight() > mScreenHeight) {
			topMargin = (mImg.getHeight() - mScreenHeight) / 2 * -1;
		} else {
			topMargin = (mImg.getHeight() - mScreenHeight) / 2;
		}

		// No setLayoutParams call follows, so these margins apply when the image is next laid out.
		imgParams.leftMargin = leftMargin;
		imgParams.topMargin = topMargin;
		imgParams.rightMargin = leftMargin;
		imgParams.bottomMargin = topMargin;
	}

	/**
	 * onAmplify receives each accepted scale relative to the original width; onClick fires when a
	 * single tap's 200 ms timer completes.
	 */
	public interface OnAmplifyListener {
		/** 放大、缩小、回调 */
		void onAmplify(float zoomCoe);

		/** 单击 */
		void onClick();
	}
}
