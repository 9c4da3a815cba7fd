/*
 * Abstract touch-listener base that keeps the caller's context and target view in public fields
 * for subclasses.
 */
package com.hx.o2o.framework.view.event;

import android.content.Context;
import android.view.View;

public abstract class BaseOnTouchEvent implements View.OnTouchListener {
	public Context context;
	public View view;

	public BaseOnTouchEvent(Context context,View view) {
		this.context = context;
		this.view =view;
	}
}
