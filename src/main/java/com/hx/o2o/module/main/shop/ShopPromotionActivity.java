/*
 * Shows a shop's promotions in a pull-to-refresh list. initData builds three entries locally from
 * two string resources, numbering them 1 to 3, and then calls sendRequest. sendRequest posts a
 * request with fixed parameters, and on success the callback hands that same local list to the
 * adapter, so the callback does not read the response content. Pulling in either direction sends
 * the same request again.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.HttpControl.IsScuccessCallBack;
import com.hx.o2o.framework.imageloader.ImageDownLoader;
import com.hx.o2o.framework.view.PullRefreshComplete;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家最新促销信息界面
 */
public class ShopPromotionActivity extends HXBaseActivity{
	
	private PullToRefreshListView pullToRefreshListView;
	
	/**
	 * Each map carries the "promoteName" and "promoteContent" keys that the adapter reads.
	 */
	private List<Map<String, String>> promoteMaps;
	
	private LvAdapter mLvAdapter;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.main_shop_promotion_layout;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		
		// UI Finded
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.shop_promote_infos_lv);
		
		// Adapter
		mLvAdapter = new LvAdapter(context, promoteMaps, pullToRefreshListView);
		
		// Created here and filled in initData before the first request.
		promoteMaps = new ArrayList<Map<String,String>>();
		
	}
	
	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		((Activity) context).getIntent().getExtras();
		// 本地数据 —— 动态添加促销信息，并进行请求
		String shopPromoteInfo = getString(R.string.shop_promotion_content);
		String shopPromoteName = getString(R.string.shop_promotion_name);
		// 模拟从网络发来的3条促销
		Map<String, String> promoteMap1 = new HashMap<String, String>();
		// Each entry's number goes in front of the resource text, e.g. "1" followed by the
		// promotion name.
		promoteMap1.put("promoteName", 1 + shopPromoteName);
		promoteMap1.put("promoteContent", 1 + shopPromoteInfo);
		
		Map<String, String> promoteMap2 = new HashMap<String, String>();
		promoteMap2.put("promoteName", 2 + shopPromoteName);
		promoteMap2.put("promoteContent", 2 + shopPromoteInfo);
		
		Map<String, String> promoteMap3 = new HashMap<String, String>();
		promoteMap3.put("promoteName", 3 + shopPromoteName);
		promoteMap3.put("promoteContent", 3 + shopPromoteInfo);
		
		promoteMaps.add(promoteMap1);
		promoteMaps.add(promoteMap2);
		promoteMaps.add(promoteMap3);
		
		// The entries appear only when the request's success callback passes them to the adapter.
		sendRequest();
	}
	
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(getString(R.string.shop_promotion_title));
		
		// Adapter
		pullToRefreshListView.setAdapter(mLvAdapter);
		
		// Both pull directions are enabled, and both send the same request; there is no page
		// counter.
		pullToRefreshListView.setMode(Mode.BOTH);
		// Pull event Listener
		pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {
			public void onPullEvent(PullToRefreshBase<ListView> refreshView, State state, Mode direction) {
				// type cast 
				LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) pullToRefreshListView.getLoadingLayoutProxy();
				mLoadingLayoutProxy.setLoadingDrawable(null);
				if (Mode.PULL_FROM_START == pullToRefreshListView.getCurrentMode()) {
					mLoadingLayoutProxy.setPullLabel("下拉刷新");
					mLoadingLayoutProxy.setReleaseLabel("释放刷新");
					mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
				} else if (Mode.PULL_FROM_END == pullToRefreshListView.getCurrentMode()) {
					mLoadingLayoutProxy.setPullLabel("上拉加载");
					mLoadingLayoutProxy.setReleaseLabel("释放加载");
					mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
				}
			}
		});
		
		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				pullToRefreshListView.setMode(Mode.BOTH);
				if (Mode.PULL_FROM_START == pullToRefreshListView.getCurrentMode() ) {
					sendRequest();
					((ListView)pullToRefreshListView.getRefreshableView()).setSelectionFromTop(0, 0);//显示最顶部的消息
				} else if(Mode.PULL_FROM_END == pullToRefreshListView.getCurrentMode()) {
					// Pull-up asks for the same fixed page again, so it reloads the same entries
					// rather than adding more.
					sendRequest();
				}
			}
		});
	}
	
	private void sendRequest() {
		String url = HttpConstant.SHOP_PHOTO_IMAGE;
		Map<String, String> params = new HashMap<String, String>();
		// The parameters are fixed: object id 1, page 1, 50 per page.
		params.put("photoInfoQuery.objectId", 1+"");
		params.put("photoInfoQuery.currentPage", 1+"");
		params.put("photoInfoQuery.onePageCount", 50+"");
		HttpControl baseControl = new HttpControl(context);
		baseControl.commit(2, url, params, true, new IsScuccessCallBack(){
			@Override
			public void isSuccess(boolean result, String response) {
				// Ends the refresh indicator on every response.
				new PullRefreshComplete(pullToRefreshListView).execute();
				if (result) {
					// On success the local list is shown again; on failure the rows already shown
					// stay.
					mLvAdapter.reSet(promoteMaps);
				}
			}});
	}
	
	/**
	 * 商家最新促销 Listview Adapter
	 */
	class LvAdapter extends BaseLvAdapter<Map<String, String>>{
		ImageDownLoader mImgLoader;
		
		public LvAdapter(Context context, List<Map<String, String>> data, View viewLv) {
			super(context, data, viewLv);
		}
		
		@Override
		@SuppressLint("InflateParams")
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder mViewHolder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.main_shop_promotion_item, null);
				mViewHolder = new ViewHolder(convertView);
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (ViewHolder) convertView.getTag();
			}
			
			// 从表项中取数据加载显示在组件上
			String promoteName = dataList.get(position).get("promoteName");
			String promoteContent = dataList.get(position).get("promoteContent");
			
			mViewHolder.promoteContent.setText(promoteContent);
			mViewHolder.promoteName.setText(promoteName);
			return convertView;
		}
	}
	
	/**
	 * Caches the row's two text views, stored as the row's tag.
	 */
	class ViewHolder{
		
		TextView promoteContent, promoteName;
		
		public ViewHolder(View convertView){
			promoteContent = (TextView) convertView.findViewById(R.id.tv_shop_promote_content);
			promoteName = (TextView) convertView.findViewById(R.id.tv_shop_promote_name);
		}
	}
}
