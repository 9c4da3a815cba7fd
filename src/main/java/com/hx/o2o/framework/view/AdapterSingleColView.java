/*
 * Shows each adapter item in one column using the same row layout as AdapterGridView. Each item
 * gets its own row, sitting in the left container with the right container hidden. setAdapter
 * stores the inflating helper and the adapter and rebuilds at once.
 */
package com.hx.o2o.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.O2oCommon;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.maa.agent.rewriter.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述 单列显示<br>
 */
public class AdapterSingleColView extends LinearLayout{

	/** 适配器 **/
	private BaseLvAdapter<T> mAdp;

	/** 工具类 **/
	private O2oCommon mCommon;

	public AdapterSingleColView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdapterSingleColView(Context context) {
		super(context);
	}

	/***
	 * 按单列重新生成行视图并填入内容
	 */
	private void updateView() {
		int rowsCount = 0;
		// One row per item: 3 items give 3 rows.
		rowsCount = mAdp.getCount();
		
		// Removing existing rows lets a second setAdapter replace the content rather than append
		// to it.
		removeAllViews();

		List<LinearLayout> rows = new ArrayList<LinearLayout>();
		// 往LinearLayout里 加入 行View
		for (int i = 0; i < rowsCount; i++) {
			LinearLayout llRow = (LinearLayout)mCommon.getInflaterView(R.layout.base_adaptergridview_row);
			rows.add(llRow);
			addView(llRow);
		}

		for (int i = 0; i < mAdp.getCount(); i++) {
			LinearLayout llRow = rows.get(i);
			LinearLayout llContent = (LinearLayout) llRow.findViewById(R.id.ll_left);
			LinearLayout llContentTmp = (LinearLayout) llRow.findViewById(R.id.ll_right);
			// GONE takes the right container out of layout, so it neither shows nor reserves
			// space.
			llContentTmp.setVisibility(View.GONE);
			// No convertView is passed, so item views are rebuilt from scratch each time.
			llContent.addView(mAdp.getView(i, null, this));
		}
	}

	/**
	 * 描述 设置适配器并显示内容<br>
	 */
	public void setAdapter(O2oCommon mCommon, BaseLvAdapter<T> adp) {
		this.mCommon = mCommon;
		this.mAdp = adp;
		updateView();
	}
}
