package com.hx.o2o.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that choose a range between a lowest and a highest value; the listener
 * hears the chosen range while a thumb is dragged.
 *
 * @param <T> the number type of the values (Integer, Long, Float, Double, Short or Byte)
 */
public class RangeSeekBar<T extends Number> extends View {

	public interface OnRangeSeekBarChangeListener<T> {
		void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
	}

	private static final int LINE_COLOR = Color.GRAY;
	private static final int RANGE_COLOR = 0xffff6600;

	private final T absoluteMinValue;
	/**
	 * Limits are kept as doubles for the arithmetic; absoluteMinValue's type decides the type
	 * handed out.
	 */
	private final double absoluteMin;
	private final double absoluteMax;
	/** The thumbs' places, from 0 (left end) to 1 (right end) */
	private double normalizedMin = 0d;
	private double normalizedMax = 1d;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	private final float lineHeight;
	/** The thumb being dragged: 0 none, 1 min, 2 max */
	private int pressedThumb;
	private OnRangeSeekBarChangeListener<T> listener;

	public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
		super(context);
		this.absoluteMinValue = absoluteMinValue;
		this.absoluteMin = absoluteMinValue.doubleValue();
		this.absoluteMax = absoluteMaxValue.doubleValue();
		float density = context.getResources().getDisplayMetrics().density;
		// 12 dp radius and 3 dp line: 36 px and 9 px at density 3.
		thumbRadius = 12 * density;
		lineHeight = 3 * density;
	}

	public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? (int) (thumbRadius * 20) : MeasureSpec.getSize(widthMeasureSpec);
		// One thumb's height plus padding; only an exact height overrides it.
		int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float centerY = getHeight() / 2f;
		paint.setColor(LINE_COLOR);
		// The line is inset by one radius at each end, so thumbs at 0 and 1 are drawn whole.
		canvas.drawRect(thumbRadius, centerY - lineHeight / 2, getWidth() - thumbRadius, centerY + lineHeight / 2, paint);
		float minX = toScreen(normalizedMin);
		float maxX = toScreen(normalizedMax);
		paint.setColor(RANGE_COLOR);
		canvas.drawRect(minX, centerY - lineHeight / 2, maxX, centerY + lineHeight / 2, paint);
		canvas.drawCircle(minX, centerY, thumbRadius, paint);
		canvas.drawCircle(maxX, centerY, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressedThumb = thumbAt(event.getX());
			if (pressedThumb == 0) {
				// A press away from both thumbs is not taken, so the parent can still handle it.
				return false;
			}
			if (getParent() != null) {
				// Stops a scrolling parent from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			setPressed(true);
			trackTouch(event.getX());
			return true;
		case MotionEvent.ACTION_MOVE:
			if (pressedThumb != 0) {
				trackTouch(event.getX());
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pressedThumb != 0) {
				// The release point is applied too, so the last position counts even without a
				// final move.
				trackTouch(event.getX());
				pressedThumb = 0;
				setPressed(false);
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}

	/**
	 * @return the thumb under x (the nearer one when both are), 0 for none
	 */
	private int thumbAt(float x) {
		float minDistance = Math.abs(x - toScreen(normalizedMin));
		float maxDistance = Math.abs(x - toScreen(normalizedMax));
		// A press counts within two radii of a thumb's centre, twice its drawn size.
		if (Math.min(minDistance, maxDistance) > thumbRadius * 2) {
			return 0;
		}
		// When the thumbs sit together, a press left of them takes the min thumb and any other the
		// max, so they can be pulled apart.
		if (minDistance == maxDistance) {
			return x < toScreen(normalizedMin) ? 1 : 2;
		}
		return minDistance < maxDistance ? 1 : 2;
	}

	/**
	 * Moves the pressed thumb to x, keeping the min thumb left of the max thumb, and tells the
	 * listener.
	 */
	private void trackTouch(float x) {
		double value = toNormalized(x);
		if (pressedThumb == 1) {
			// Held at the other thumb: the thumbs may meet but never cross, so min never exceeds
			// max.
			normalizedMin = Math.min(value, normalizedMax);
		} else {
			normalizedMax = Math.max(value, normalizedMin);
		}
		invalidate();
		if (listener != null) {
			// The listener hears every down, move and up, even when the values did not change.
			listener.onRangeSeekBarValuesChanged(this, valueOf(normalizedMin), valueOf(normalizedMax));
		}
	}

	private float toScreen(double normalized) {
		// 0 maps to thumbRadius and 1 to width minus thumbRadius: width 300, radius 30 puts 0.5 at
		// 150.
		return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
	}

	private double toNormalized(float x) {
		float width = getWidth() - 2 * thumbRadius;
		// Before layout, or when the bar is narrower than two thumbs, every touch maps to 0.
		if (width <= 0) {
			return 0d;
		}
		// Touches past either end are held at 0 or 1.
		return Math.min(1d, Math.max(0d, (x - thumbRadius) / width));
	}

	/**
	 * @return the value at the place, in the type of the bar's values
	 */
	@SuppressWarnings("unchecked")
	private T valueOf(double normalized) {
		// Linear between the limits: min 0, max 500 at 0.3 gives 150. Whole-number types round
		// half up, so 149.5 gives 150.
		double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
		if (absoluteMinValue instanceof Integer) {
			return (T) Integer.valueOf((int) Math.round(value));
		} else if (absoluteMinValue instanceof Long) {
			return (T) Long.valueOf(Math.round(value));
		} else if (absoluteMinValue instanceof Float) {
			return (T) Float.valueOf((float) value);
		} else if (absoluteMinValue instanceof Short) {
			return (T) Short.valueOf((short) Math.round(value));
		} else if (absoluteMinValue instanceof Byte) {
			return (T) Byte.valueOf((byte) Math.round(value));
		}
		// Double, and any type not listed above, is handed out as a Double.
		return (T) Double.valueOf(value);
	}
}
