/*
 * Shows the product list for either a search term or a second-level category inside a single
 * ProductFragment. initValue reads the searchKey and clsId extras, and initWidget then picks the
 * title and installs the fragment. The two getters expose both values to other code. openSearch
 * leaves for the search screen and passes the current term, so it can be edited there.
 */
package com.hx.o2o.module.cls.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.utils.EmptyUtil;

/**
 * 搜索结果页：以检索词或分类承载商品列表ProductFragment
 */
public class SearchResultActivity extends HXBaseActivity {
	/** 检索词 */
	private String mSearchText;
	/** 第二层分类ID */
	private String mSecondCls;

	@Override
	protected int getContentLayoutId() {
		return R.layout.cls_search_searchresult_activity_layoutt;
	}

	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		try {
			Bundle bundle = ((Activity) context).getIntent().getExtras();
			if (bundle != null) {
				mSearchText = bundle.getString("searchKey");
				mSecondCls = bundle.getString("clsId");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		try {
			Bundle bundle = ((Activity) context).getIntent().getExtras();
			// The title is chosen in this order: a non-empty TITLE extra, then the search term,
			// then the fixed default. For example, entering by category with no TITLE shows the
			// default.
			String title = bundle == null ? null : bundle.getString("TITLE");
			if (!EmptyUtil.isEmpty(title)) {
				setTitle(title);
			} else if (!EmptyUtil.isEmpty(mSearchText)) {
				setTitle(mSearchText);
			} else {
				setTitle("搜索结果");
			}
			ProductFragment fragment = new ProductFragment();
			fragment.setFragmentIndex(0);
			fragment.selectIndex = 0;
			// replace: a fragment restored after recreation has no index and is swapped for a new one
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.fragment_search_result, fragment);
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 检索词，按分类进入时为null
	 */
	public String getSearchText() {
		return mSearchText;
	}

	/**
	 * @return 第二层分类ID，按检索词进入时为null
	 */
	public String getSecondCls() {
		return mSecondCls;
	}

	/**
	 * 回到搜索页重新输入检索词，本页关闭，新的搜索打开新的结果页
	 * @param from 搜索类别(0:商品)
	 */
	public void openSearch(int from) {
		Intent intent = new Intent(context, SearchActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("from", from);
		bundle.putString("searchKey", mSearchText);
		intent.putExtras(bundle);
		context.startActivity(intent);
		// finish closes this page, so going back from the new search does not land on the old
		// result.
		finish();
	}
}
