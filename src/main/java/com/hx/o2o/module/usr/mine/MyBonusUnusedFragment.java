/*
 * One page of the bonus list in MyBonusListActivity. The activity creates it, fills mMyBonus,
 * mCurrentPage and mCountPage from its replies, and sets the list's pull mode. This fragment turns
 * pull gestures into sendRequest calls and shows the rows through an adapter it builds on first
 * use. Views are looked up in onActivityCreated, with initValue running before initWidget, so
 * lvMyBonus is null until then.
 */
package com.hx.o2o.module.usr.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.module.usr.mine.adapter.MyBonusAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.o2o.api.domain.vo.bonus.UserBonusVo;

import java.util.List;

public class MyBonusUnusedFragment extends HXBaseFragment {

	private MyBonusListActivity myBonusList;
	public List<UserBonusVo> mMyBonus;
	public PullToRefreshListView lvMyBonus;
	/**
	 * Total pages from the last non-empty reply; it stays 0 until one arrives.
	 */
	public int mCountPage;
	public int mCurrentPage;// 当前第几页
	public MyBonusAdapter myBonusUnusedAdapter;
	private ImageView mImgBackToTop;

	@Override
	protected int getContentLayoutId() {
		return R.layout.usr_bonus_list_fragment_layout;
	}

	static MyBonusUnusedFragment newInstance() {
		MyBonusUnusedFragment myBonusUnusedFragment = new MyBonusUnusedFragment();
		return myBonusUnusedFragment;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// initFragment runs on every visibility change, whether the page is being shown or hidden.
		super.setUserVisibleHint(isVisibleToUser);
			initFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initValue();
		initWidget();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initValue() {
		super.initValue();
		myBonusList = (MyBonusListActivity) getActivity();
		lvMyBonus = (PullToRefreshListView) layout.findViewById(R.id.lvMyBonus);
		mImgBackToTop = (ImageView) layout.findViewById(R.id.img_backtotop);
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		lvMyBonus.setMode(PullToRefreshBase.Mode.BOTH);
		lvMyBonus.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			@Override
			public void onPullEvent(PullToRefreshBase<ListView> refreshView,
					PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
				// 设置下拉刷新文本
				LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) lvMyBonus
						.getLoadingLayoutProxy();
				mLoadingLayoutProxy.setLoadingDrawable(null);
				if (PullToRefreshBase.Mode.PULL_FROM_START == lvMyBonus.getCurrentMode()) {
					mLoadingLayoutProxy.setPullLabel("下拉刷新");
					mLoadingLayoutProxy.setReleaseLabel("释放刷新");
					mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");

				} else if (PullToRefreshBase.Mode.PULL_FROM_END == lvMyBonus.getCurrentMode()) {
					mLoadingLayoutProxy.setPullLabel("上拉加载");
					mLoadingLayoutProxy.setReleaseLabel("释放加载");
					mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
					// Example: with mCountPage 3, the refreshing label changes to the finished
					// text when mCurrentPage is 2.
					if (mCurrentPage + 1 == mCountPage) {
						mLoadingLayoutProxy.setRefreshingLabel("加载完成");
					}
				}
			}

		});
		lvMyBonus.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Resets to page 1 and scrolls to the top. The request carries the activity's
				// currIndex, so its reply lands here only while this is the selected tab.
				mCurrentPage = 1;
				lvMyBonus.getRefreshableView().setSelectionFromTop(0, 0);
				myBonusList.sendRequest(1);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The page number is raised before the request; MyBonusListActivity lowers it again
				// if the request fails.
				mCurrentPage += 1;
				myBonusList.sendRequest(mCurrentPage);
			}
		});
		
		mImgBackToTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				lvMyBonus.getRefreshableView().setSelectionFromTop(0, 0);
			}
		});
	}
	
	@Override
	public void resume() {
		super.resume();
	}

	/**
	 * The first call wraps mMyBonus in an adapter with mode 1, so the activity must have set
	 * mMyBonus first. Later calls only notify that adapter, so changes have to be made to that
	 * same list object.
	 */
	public void setData(ImageLoader imageLoader,
			DisplayImageOptions displayImageOptions) {
		if (myBonusUnusedAdapter == null) {
			myBonusUnusedAdapter = new MyBonusAdapter(myBonusList,
					mMyBonus, imageLoader, displayImageOptions, 1);
			lvMyBonus.setAdapter(myBonusUnusedAdapter);
		} else {
			myBonusUnusedAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Resets only the page number; the rows stay until the next page-1 reply clears them.
	 */
	public void clearData() {
		mCurrentPage = 1;
	}

}
