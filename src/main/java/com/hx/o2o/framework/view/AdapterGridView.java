/*
 * Lays out each adapter item in a two-column grid built from plain LinearLayout rows rather than a
 * scrolling list, so all item views are created at once. setAdapter stores the helper used to
 * inflate rows and the adapter. updateView then rebuilds the rows and places each adapter view
 * into the left or right container of its row.
 */
package com.hx.o2o.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.O2oCommon;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.maa.agent.rewriter.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 表格列表<br>
 */
public class AdapterGridView extends LinearLayout{

	/** 每行显示两列 **/
	private static final int COLUMN_COUNT = 2;

	/** 两列LinearLayout布局id **/
	private int[] VIEW_ID = new int[] { R.id.ll_left, R.id.ll_right };

	/** 适配器 **/
	private BaseLvAdapter<T> mAdp;

	/** 工具类 **/
	private O2oCommon mCommon;

	public AdapterGridView(Context context) {
		super(context);
	}

	public AdapterGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdapterGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/***
	 * 按两列重新生成行视图并填入内容
	 */
	private void updateView() {
		// The row count is the item count divided by two, rounded up: 5 items give 5 / 2 + 1 = 3
		// rows, and 4 items give 2.
		int rowsCount = 0;
		if (mAdp.getCount() % COLUMN_COUNT == 0) {
			// 识别共有几行
			rowsCount = mAdp.getCount() / COLUMN_COUNT;
		} else {
			rowsCount = mAdp.getCount() / COLUMN_COUNT + 1;
		}

		// Clearing first lets setAdapter be called again without stacking old rows.
		removeAllViews();

		List<LinearLayout> rows = new ArrayList<LinearLayout>();
		// 往LinearLayout里 加入 行View
		for (int i = 0; i < rowsCount; i++) {
			LinearLayout llRow = (LinearLayout)mCommon.getInflaterView(R.layout.base_adaptergridview_row);
			rows.add(llRow);
			addView(llRow);
		}

		for (int i = 0; i < mAdp.getCount(); i++) {
			// Item i goes to row i / 2 and column i - (i / 2) * 2, that is i % 2: item 3 lands in
			// row 1, ll_right. With an odd count, the last row's right container stays empty.
			LinearLayout llRow = rows.get(i / 2);

			LinearLayout llContent = (LinearLayout) llRow
					.findViewById(VIEW_ID[i
							- (i / COLUMN_COUNT) * COLUMN_COUNT]);

			// No convertView is passed, so each item view is newly created on every rebuild.
			llContent.addView(mAdp.getView(i, null, this));
		}
	}

	/**
	 * 描述 设置适配器并显示内容<br>
	 */
	public void setAdapter(O2oCommon mCommon, BaseLvAdapter<T> adp) {
		// mCommon must be set before updateView, which inflates the rows through it.
		this.mCommon = mCommon;
		this.mAdp = adp;
		updateView();
	}
}
