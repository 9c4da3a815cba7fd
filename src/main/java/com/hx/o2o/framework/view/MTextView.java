/*
 * A TextView whose only addition, setMText, passes the text to setText, so it behaves like a plain
 * TextView.
 */
package com.hx.o2o.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView filled through setMText.
 */
public class MTextView extends TextView {

	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMText(CharSequence text) {
		setText(text);
	}
}
