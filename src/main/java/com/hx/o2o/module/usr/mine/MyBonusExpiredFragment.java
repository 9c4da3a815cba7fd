/*
 * Shows one tab of the bonus list in a pull-to-refresh list that supports both pulling down to
 * reload and pulling up for the next page. The fragment keeps the paging counter, while the
 * hosting MyBonusListActivity is asked to fetch each page through its sendRequest. mMyBonus and
 * mCountPage are public and are not filled in this class. setData builds the adapter over mMyBonus
 * on its first call and afterwards only notifies it.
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

/**
 * 已过期红包fragment
 * 
 */
public class MyBonusExpiredFragment extends HXBaseFragment {
    // 当前页数
    public int mCurrentPage;

    // 总页数
    public int mCountPage;

    // 列表
    public PullToRefreshListView lvMyBonus;

    // 列表适配器
    public MyBonusAdapter myBonusExpiredAdapter;

    // 置顶
    private ImageView mImgBackToTop;

    // 数据
    public List<UserBonusVo> mMyBonus;

    // 红包列表
    private MyBonusListActivity myBonusList;

    @Override
    protected int getContentLayoutId() {
        return R.layout.usr_bonus_list_fragment_layout;
    }

    static MyBonusExpiredFragment newInstance() {
        MyBonusExpiredFragment f = new MyBonusExpiredFragment();

        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        initFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views and listeners are set up here, once the activity exists, because initValue casts
        // getActivity() to MyBonusListActivity; hosting this fragment in any other activity makes
        // that cast throw.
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

        // 红包
        myBonusList = (MyBonusListActivity)getActivity();

        // 列表
        lvMyBonus = (PullToRefreshListView)layout.findViewById(R.id.lvMyBonus);

        // 置顶
        mImgBackToTop = (ImageView)layout.findViewById(R.id.img_backtotop);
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
            public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state,
                PullToRefreshBase.Mode direction) {
                LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy)lvMyBonus.getLoadingLayoutProxy();
                mLoadingLayoutProxy.setLoadingDrawable(null);
                if (PullToRefreshBase.Mode.PULL_FROM_START == lvMyBonus.getCurrentMode()) {
                    mLoadingLayoutProxy.setPullLabel("下拉刷新");// 下拉刷新
                    mLoadingLayoutProxy.setReleaseLabel("释放刷新");// 释放刷新
                    mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");// 正在刷新
                } else if (PullToRefreshBase.Mode.PULL_FROM_END == lvMyBonus.getCurrentMode()) {
                    mLoadingLayoutProxy.setPullLabel("上拉加载");// 上拉加载
                    mLoadingLayoutProxy.setReleaseLabel("释放加载");// 释放加载
                    mLoadingLayoutProxy.setRefreshingLabel("正在加载...");// 正在加载
                    // Example: with mCountPage 5 and mCurrentPage 4, the next pull-up asks for
                    // page 5, so the refreshing label reads 加载完成 instead of 正在加载.
                    if (mCurrentPage + 1 == mCountPage) {
                        mLoadingLayoutProxy.setRefreshingLabel("加载完成");// 加载完成
                    }
                }
            }
        });
        lvMyBonus.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            // 下拉刷新
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 重置页数
                mCurrentPage = 1;
                // A reload restarts from page 1 and scrolls the list back to the top before the
                // request.
                lvMyBonus.getRefreshableView().setSelectionFromTop(0, 0);
                myBonusList.sendRequest(mCurrentPage);
            }

            // 上拉加载
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 当前页数+1
                mCurrentPage++;
                // The counter advances before the request, so each pull-up asks for the page after
                // the last one requested.
                myBonusList.sendRequest(mCurrentPage);
            }
        });
        // 置顶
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
     * 设置数据
     */
    public void setData(ImageLoader imageLoader, DisplayImageOptions displayImageOptions) {
        // The adapter is built once over the current mMyBonus list. Later calls only notify it, so
        // assigning a new list to mMyBonus after the first call is not picked up here.
        if (myBonusExpiredAdapter == null) {
            // 列表
            myBonusExpiredAdapter = new MyBonusAdapter(myBonusList, mMyBonus, imageLoader, displayImageOptions, 3);
            lvMyBonus.setAdapter(myBonusExpiredAdapter);
        } else {
            // 已存在,刷新视图
            myBonusExpiredAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重置页数
     */
    public void clearData() {
        // Only the page counter is reset; the list, the adapter and mCountPage are left as they
        // are.
        mCurrentPage = 1;
    }
}
