/*
 * Stand-in for the multi-column list library's list (com.huewu.pla.lib.MultiColumnListView): the
 * adapter's items side by side in columns, row by row, as a GridView lays them out. The number of
 * columns is the layout's plaColumnNumber attribute when the app declares it, else 2.
 */
package com.huewu.pla.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.huewu.pla.lib.internal.PLA_AbsListView;

public class MultiColumnListView extends PLA_AbsListView {
	private static final int DEFAULT_COLUMNS = 2;

	public MultiColumnListView(Context context) {
		super(context);
		setNumColumns(DEFAULT_COLUMNS);
	}

	public MultiColumnListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setNumColumns(columnNumber(context, attrs));
	}

	private static int columnNumber(Context context, AttributeSet attrs) {
		int attr = context.getResources().getIdentifier("plaColumnNumber", "attr", context.getPackageName());
		if (attrs == null || attr == 0) {
			return DEFAULT_COLUMNS;
		}
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { attr });
		int columns = a.getInt(0, DEFAULT_COLUMNS);
		a.recycle();
		return columns > 0 ? columns : DEFAULT_COLUMNS;
	}
}
