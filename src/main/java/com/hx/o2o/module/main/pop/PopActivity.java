/*
 * Shows a pageable list of shops fetched from the server, either sorted by one of three orderings
 * chosen with header buttons or filtered by a search word when opened with search extras.
 * initValue reads the intent and finds the views, initWidget wires the pull-to-refresh list and
 * the buttons, and initData clicks the first ordering button, which starts the first request. Each
 * request goes through sendRequest, whose callback parses the page with parseShopVo, then replaces
 * or extends mShops and hands it to LvAdapter. The buttons, the pull listeners and the callback
 * all share mCurrentPage, mCountPage and mOrderBy, and the callback keeps the page number in step
 * with what was actually loaded.
 */
package com.hx.o2o.module.main.pop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.HttpControl.IsScuccessCallBack;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.shop.ShopInfoBriefVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PopActivity extends HXBaseActivity{
	
	private PullToRefreshListView mPlvShop;
	private LvAdapter mLvAdapter;
	private Button mBtnPop;
	private Button mBtnService;
	private Button mBtnProduct;
	private ImageView mImgBackToTop;
	/**
	 * Set from the intent extra keyed "1". The value "1" switches the screen into search mode in
	 * initWidget, which hides the ordering header and uses SEARCH_TEXT as the title.
	 */
	public String CLS_SEARCH_SHOPS = "";
	public String SEARCH_TEXT = "";
	/**
	 * Backing list for the adapter. On page 1 it is replaced by the server's list, on later pages
	 * the new items are appended, and the result is passed to LvAdapter.reSet.
	 */
	private List<ShopInfoBriefVo> mShops;
	
	/**
	 * Ordering sent as query.orderBy. The three header buttons set it, and pull-to-refresh reuses
	 * it so that reloading and paging keep the chosen order.
	 */
	private String mOrderBy;
	private static final String PEOPLES_VALUE = "1";
	private static final String COMMENT_GOOD_VALUE = "2";
	private static final String PRODUCT_VALUE = "3";
	/**
	 * One-based page number sent as currentPage. The ordering buttons and pull-from-start reset it
	 * to 1, pull-from-end raises it, and the callback lowers it again when that page yields
	 * nothing.
	 */
	private int mCurrentPage;
	/**
	 * Total page count from the last non-empty response. It stays 0 until such a response arrives.
	 */
	private int mCountPage;
	
	// 记录listview索引
	private int mFirstIndex;
	/**
	 * Scroll state read once in initValue. backToTop restores the list to this row and offset.
	 */
	private int mTop;
	private LinearLayout popHeader; //人气标头
	
	/**
	 * Five star view ids. ViewHolder collects them in this order so that common.setStarLevel can
	 * light them.
	 */
	private static final int[] SHOP_IMAGE_STAR = { R.id.img_star1,
		R.id.img_star2, R.id.img_star3, R.id.img_star4, R.id.img_star5 };
	
	/**
	 * Rank badges for the first twenty rows, indexed by adapter position: position 0 uses the
	 * first drawable and position 19 the last.
	 */
	private static final int[] SHOP_IMAGE_TOP = 
		{R.drawable.main_pop_top01,R.drawable.main_pop_top02,R.drawable.main_pop_top03,R.drawable.main_pop_top04,R.drawable.main_pop_top05
		,R.drawable.main_pop_top06,R.drawable.main_pop_top07,R.drawable.main_pop_top08,R.drawable.main_pop_top09,R.drawable.main_pop_top10
		,R.drawable.main_pop_top11,R.drawable.main_pop_top12,R.drawable.main_pop_top13,R.drawable.main_pop_top14,R.drawable.main_pop_top15
		,R.drawable.main_pop_top16,R.drawable.main_pop_top17,R.drawable.main_pop_top18,R.drawable.main_pop_top19,R.drawable.main_pop_top20
		};
	

	@Override
	protected int getContentLayoutId() {
		return R.layout.main_pop_activity_layout;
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
		try {
			Bundle bundle = getIntent().getExtras();
			// Each instance keeps its own search. When there are no extras they are cleared.
			if(bundle != null){
				CLS_SEARCH_SHOPS = bundle.getString("1");
				SEARCH_TEXT = bundle.getString("searchKey");
				
			}else {
				CLS_SEARCH_SHOPS = "";
				SEARCH_TEXT = "";
			}
			
			mPlvShop = (PullToRefreshListView) common.findViewById(R.id.plv_shops);
			mImgBackToTop = common.getImageView(R.id.img_backtotop);
			mBtnPop = common.getButton(R.id.btn_pop);
			mBtnService = common.getButton(R.id.btn_service);
			mBtnProduct = common.getButton(R.id.btn_product);
			mShops = new ArrayList<ShopInfoBriefVo>();
			mLvAdapter = new LvAdapter(context, mShops, mPlvShop);
			popHeader = common.getLinearLayout(R.id.popHeader);
			
			// Read before the list holds any data. If no child view exists yet, the top offset
			// falls back to 0.
			mFirstIndex = mPlvShop.getRefreshableView().getFirstVisiblePosition(); 
			View v = mPlvShop.getRefreshableView().getChildAt(0);  
			mTop = (v == null) ? 0 : v.getTop();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		try {	
			setTitle(R.string.main_pop_title);	
			mPlvShop.setAdapter(mLvAdapter);
			// BOTH allows pulls from either end. sendRequest narrows it to PULL_FROM_START once
			// the last page is loaded.
			mPlvShop.setMode(Mode.BOTH);
			mPlvShop.setOnPullEventListener(new OnPullEventListener<ListView>(){
				public void onPullEvent(PullToRefreshBase<ListView> refreshView,
						State state, Mode direction) {
					// Runs on each pull state change. It removes the loading drawable and rewrites
					// the pull, release and refreshing labels to match the pull direction.
					LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy)mPlvShop.getLoadingLayoutProxy(); 
					mLoadingLayoutProxy.setLoadingDrawable(null);
					
					if(Mode.PULL_FROM_START == mPlvShop.getCurrentMode()){
						mLoadingLayoutProxy.setPullLabel("下拉刷新");
						mLoadingLayoutProxy.setReleaseLabel("释放刷新");
						mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
					}else if(Mode.PULL_FROM_END == mPlvShop.getCurrentMode()){
						mLoadingLayoutProxy.setPullLabel("上拉加载");
						mLoadingLayoutProxy.setReleaseLabel("释放加载");
						mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
						// Compares against mCountPage - 1. So with mCountPage 5, the finished
						// label already shows when mCurrentPage is 4, which is the pull that would
						// request page 5.
						if(mCurrentPage >= (mCountPage - 1)){
							mLoadingLayoutProxy.setRefreshingLabel("数据已经加载完!");
						}
						
					}
				}
			});
			mPlvShop.setOnRefreshListener(new OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					// Pull-from-start reloads page 1 in the current order and scrolls to the top.
					// Pull-from-end asks for the next page, and the callback rolls the number back
					// if that page is empty or the request fails.
					if(Mode.PULL_FROM_START == mPlvShop.getCurrentMode()){
						mCurrentPage = 1;
						sendRequest(mOrderBy);
						((ListView)mPlvShop.getRefreshableView()).setSelectionFromTop(0, 0);
						mPlvShop.setMode(Mode.BOTH);
					}else if(Mode.PULL_FROM_END == mPlvShop.getCurrentMode()){
						mCurrentPage++;
						sendRequest(mOrderBy);
					}

				}				
			});
			
			mImgBackToTop.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					backToTop();				
				}
			});
			
			// Each ordering button stores its value, restarts at page 1 and sends the request. It
			// then disables itself and enables the other two, so the active ordering cannot be
			// re-clicked, and scrolls back.
			mBtnPop.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mOrderBy = PEOPLES_VALUE;
					mCurrentPage = 1;
					sendRequest(PEOPLES_VALUE);
					mBtnPop.setEnabled(false);
					mBtnService.setEnabled(true);
					mBtnProduct.setEnabled(true);
					backToTop();
				}
			});
			
			mBtnService.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mOrderBy = COMMENT_GOOD_VALUE;
					mCurrentPage = 1;
					sendRequest(COMMENT_GOOD_VALUE);
					mBtnPop.setEnabled(true);
					mBtnService.setEnabled(false);
					mBtnProduct.setEnabled(true);
					backToTop();
				}
			});
			
			mBtnProduct.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					mOrderBy = PRODUCT_VALUE;
					mCurrentPage = 1;
					sendRequest(PRODUCT_VALUE);
					mBtnPop.setEnabled(true);
					mBtnService.setEnabled(true);
					mBtnProduct.setEnabled(false);
					backToTop();
				}
			});
			
			// 搜索出来的商家去掉热门等
			if(String.valueOf(1).equals(CLS_SEARCH_SHOPS)){
				setTitle(SEARCH_TEXT);
				popHeader.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		try {	
			// performClick only sends a request because initWidget has already attached the
			// listener. It starts the first load ordered by PEOPLES_VALUE.
			mBtnPop.performClick();//触发人气标头的选中事件
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Caches a row's views so recycled rows skip findViewById. One holder is built per inflated
	 * row and stored as that view's tag.
	 */
	class ViewHolder {
		ImageView imgLogo;
		ImageView imgTop;
		TextView tvShopNm;
		TextView tvMarketNm;
		RelativeLayout relShop;
		private List<ImageView> shopImgStars;
		
		public ViewHolder(View convertView) {
			try {
				
				this.imgLogo = (ImageView) convertView
						.findViewById(R.id.img_shop_logo);
				this.imgTop = (ImageView) convertView
						.findViewById(R.id.img_top);
				this.tvShopNm = (TextView) convertView
						.findViewById(R.id.tv_shopname);
				this.tvMarketNm = (TextView) convertView
						.findViewById(R.id.tv_marketname);
				this.relShop = (RelativeLayout) convertView
						.findViewById(R.id.rel_shop);
				shopImgStars = new ArrayList<ImageView>();
				for (int i = 0; i < SHOP_IMAGE_STAR.length; i++) {
					shopImgStars.add((ImageView) convertView
							.findViewById(SHOP_IMAGE_STAR[i]));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		/**
		 * Resets every field a recycled row may have kept from another shop: default logo, empty
		 * texts, hidden badge and zero stars. getView calls it before filling the row.
		 */
		public void init() {
			try {
				this.imgLogo.setImageResource(R.drawable.shop_header_default);
				this.tvShopNm.setText("");
				this.tvMarketNm.setText("");
				this.imgTop.setVisibility(View.GONE);
				
				common.setStarLevel(shopImgStars, 0);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	class LvAdapter extends BaseLvAdapter{

		public LvAdapter(Context context, List<ShopInfoBriefVo> data,
				View viewLv) {
			super(context, data, viewLv);
		}
		
		int res = R.layout.main_pop_shop_list_item;
		@SuppressWarnings("unchecked")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			try {
				ViewHolder mViewHolder;
				// Inflates only when no recycled view is offered. Otherwise the holder stored in
				// the view's tag is reused.
				if (convertView == null) {
					convertView = inflater.inflate(res, null);
					mViewHolder = new ViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}
				
				mViewHolder.init();
				// 设置前20个商家top图片为显示，其它隐藏
				if(position < 20){
					mViewHolder.imgTop.setVisibility(View.VISIBLE);
					mViewHolder.imgTop.setImageResource(SHOP_IMAGE_TOP[position]);
				}
				
				final ShopInfoBriefVo shopVo = (ShopInfoBriefVo) dataList.get(position);
				
				mViewHolder.tvShopNm.setText(shopVo.getShopName());
				mViewHolder.tvMarketNm.setText(shopVo.getMarketName());
				
				if (shopVo.getLogoImgUrl() != null) {
					// The listener captures this holder. A failed load puts back the default logo,
					// and a finished load shows the bitmap cropped round by
					// ImageUtils.toRoundBitmap.
					final ViewHolder holder = mViewHolder;
					// The logo URL is HttpConstant.URL followed by the shop's relative path. It is
					// loaded only when that path is non-null, so otherwise the default set by init
					// stays.
					common.getImageLoader().displayImage(HttpConstant.URL
							+ shopVo.getLogoImgUrl(), mViewHolder.imgLogo,
							common.getImageOptions(),
							new ImageLoadingListener() {
								@Override
								public void onLoadingStarted(String arg0,
										View arg1) {

								}

								@Override
								public void onLoadingFailed(String arg0,
										View arg1, FailReason arg2) {
									holder.imgLogo
											.setImageResource(R.drawable.shop_header_default);

								}

								@Override
								public void onLoadingComplete(String arg0,
										View arg1, Bitmap arg2) {
									holder.imgLogo
											.setImageBitmap(ImageUtils.toRoundBitmap(arg2));

								}

								@Override
								public void onLoadingCancelled(String arg0,
										View arg1) {

								}
							});
				}
				// 评分
				BigDecimal rank = shopVo.getCommentRank();
				// intValue drops the fraction, so a rank of 4.7 lights 4 stars. A missing rank
				// lights none.
				int ranks = rank != null ? rank.intValue() : 0;
				common.setStarLevel(mViewHolder.shopImgStars, ranks);
				
				mViewHolder.relShop.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Opens ShopActivity with the shop's id, converted to a string, and its
						// name as extras.
						Intent intent = new Intent(context, ShopActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("shopID", shopVo.getShopId() + "");
						bundle.putString("shopNm", shopVo.getShopName());
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			// convertView is returned whether or not filling it threw.
			return convertView;
		}
	}
	
	/**
	 * Builds the shop query for mCurrentPage in the given order, ten shops per page, and posts it
	 * through HttpControl. The callback below updates the paging and list state.
	 */
	private void sendRequest(String orderBy) {
		HttpControl mGetShopsControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("query.orderBy", orderBy);
		// The search word is sent only when the activity was opened with a non-empty searchKey.
		if(!"".equals(SEARCH_TEXT)){
			params.put("query.searchWord", SEARCH_TEXT);
		}
		params.put("currentPage", mCurrentPage + "");
		params.put("onePageCount", "10");
		mGetShopsControl.commit(2, HttpConstant.GET_SHOP_URL, params, true,
				"", new IsScuccessCallBack() {
					
					@Override
					public void isSuccess(boolean result, String response) {
						// Runs before the result is checked, so the pull indicator is finished on
						// success and failure alike.
						new PullRefreshCompleteEvent(mPlvShop).execute();
						if(result){
							Page<ShopInfoBriefVo> results = parseShopVo(response);

							// An empty or unparsable response leaves mShops, mCountPage and the
							// list mode unchanged. After a pull-from-end, mCurrentPage goes back,
							// so the next pull asks for the same page.
							if(results == null || results.getList().isEmpty()){
								if (mCurrentPage > 1) {
									mCurrentPage--;
								}
								ContentUtil.makeToast(context,
										getString(R.string.no_data_text));
							} else {
								mCountPage = results.getCountPage();
								// 返回list
								if (mCurrentPage == 1) {
									mShops = results.getList();
								} else if (mCurrentPage > 1) {
									mShops.addAll(results.getList());
								}
								// 是否能继续滚动
								if(mCurrentPage >= results.getCountPage()){
									mPlvShop.setMode(Mode.PULL_FROM_START);
								}else{
									mPlvShop.setMode(Mode.BOTH);
								}
								
								mLvAdapter.reSet(mShops);
							}
						} else if (mCurrentPage > 1) {
							mCurrentPage--;
						}
					}
				});
	}
	
	/**
	 * Returns the page parsed from the response's data field. It returns null when the response is
	 * not JSON or lacks a data key, because the JSONException is caught here.
	 */
	private Page<ShopInfoBriefVo> parseShopVo(String response){
		Page<ShopInfoBriefVo> results = null;
		
		try {
			JSONObject jo = new JSONObject(response);
			String joStr = jo.getString("data");
			if(joStr != null){
				results = JsonParser.parsePage(joStr, ShopInfoBriefVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return results;	
	}
	
	/**
	 * Scrolls the inner ListView to the index and pixel offset recorded in initValue, rather than
	 * computing the first row.
	 */
	private void backToTop(){
		mPlvShop.getRefreshableView().setSelectionFromTop(mFirstIndex,mTop);
	}
	

}
