/*
 * Shows one shop's products in a two-column waterfall list with pull-down refresh and pull-up
 * paging. initValue finds the views and builds the adapter. initData reads the "shopId" extra and
 * requests the first page. initWidget wires the pull labels, scroll tracking, the refresh handling
 * and the back-to-top button. Each response goes through sendRequest's callback, which replaces or
 * extends mProducts, turns off pull-up once the last page is reached, and keeps a header entry at
 * index 0 that LvAdapter draws as the update-time banner; currentPage and mUpdateTime are shared
 * by the listeners, the callback and the adapter.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_AbsListView.OnScrollListener;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.HttpControl.IsScuccessCallBack;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.main.product.ProductActivity;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;

import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家商品列表界面
 */
public class ShopProductActivity extends HXBaseActivity{
	private LvAdapter mLvAdapter;
	/**
	 * Rows shown by the adapter. After a response is applied, index 0 holds the header entry; page
	 * 1 replaces the list and later pages append to it.
	 */
	private List<ProductGoodsBriefVo> mProducts;
	private String mShopId;
	/**
	 * One-based page number sent as query.currentPage. Pull-down resets it to 1, pull-up raises it
	 * by one, and a failed request lowers it again when it is above 1.
	 */
	public int currentPage;
	/**
	 * Time of the latest first-page load, shown in the header row.
	 */
	private long mUpdateTime;
	private ImageView mImgBackToTop;
	/**
	 * First visible position from the previous onScroll call, used to tell the scroll direction.
	 */
	private int mFirstItem;
	
	private PullToRefreshMultiColumnListView mWaterfallListView;
	
	/**
	 * Hands the current mProducts to the adapter again; any exception is printed and dropped.
	 */
	Runnable mRunUpdateListView = new Runnable() {
		public void run() {
			try{
				 mLvAdapter.reSet(mProducts);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	};
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.main_shop_shopscene_activity_layout;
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
		try{
			mWaterfallListView = (PullToRefreshMultiColumnListView) findViewById(R.id.lv_photos);
			mImgBackToTop = getImageView(R.id.img_backtotop);
			currentPage=1;
			mLvAdapter = new LvAdapter(context,mProducts,mWaterfallListView);
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		// Set before the first request so the header shows the time of this load.
		mUpdateTime = System.currentTimeMillis();
		try{
			// With no extras the lookup throws and the catch below swallows it; with no "shopId"
			// no request is sent. Either way the list stays empty.
			mShopId = ((Activity)context).getIntent().getExtras().getString("shopId");
			if(mShopId!=null)
				sendRequest(mShopId);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.shop_product_title);
		try{
			mWaterfallListView.setAdapter(mLvAdapter);
			mWaterfallListView.setMode(Mode.BOTH);
			mWaterfallListView.setOnPullEventListener(new OnPullEventListener<MultiColumnListView>() {

				@Override
				public void onPullEvent(
						PullToRefreshBase<MultiColumnListView> refreshView,
						State state, Mode direction) {
					// Clears the loading drawable and picks the labels by the pull direction in
					// progress: refresh wording for pull-down, load-more wording for pull-up.
					LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mWaterfallListView
							.getLoadingLayoutProxy();
					mLoadingLayoutProxy.setLoadingDrawable(null);
					if (Mode.PULL_FROM_START == mWaterfallListView.getCurrentMode()) {
						mLoadingLayoutProxy.setPullLabel("下拉刷新");
						mLoadingLayoutProxy.setReleaseLabel("释放刷新");
						mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
					} else if (Mode.PULL_FROM_END == mWaterfallListView
							.getCurrentMode()) {
						mLoadingLayoutProxy.setPullLabel("上拉加载");
						mLoadingLayoutProxy.setReleaseLabel("释放加载");
						mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
					}
				}
			});
			mWaterfallListView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
				
				@Override
				public void onScrollStateChanged(PLA_AbsListView view,
						int scrollState) {
					// The adapter's isScroll flag is true while the list is dragged or flinging
					// and false once it is idle.
					switch(scrollState)
			       	{
			       		case OnScrollListener.SCROLL_STATE_IDLE:
			       			mLvAdapter.isScroll = false;
			       			break;
			       		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			       			mLvAdapter.isScroll = true;
			       			break;
			       		case OnScrollListener.SCROLL_STATE_FLING:
			       			mLvAdapter.isScroll = true;
			       			break;
			       	}
				}
				
				@Override
				public void onScroll(PLA_AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					try{
						// Passes the visible window to the adapter.
						mLvAdapter.startItem = firstVisibleItem;
						mLvAdapter.visibleCount = visibleItemCount;
						if(mImgBackToTop != null){
							// Hides the button when scrolling down or at the top, and shows it
							// when scrolling up; an unchanged position leaves it as is. Example:
							// going from item 5 to 3 shows it, from 3 to 6 hides it, and reaching
							// 0 hides it.
							if(firstVisibleItem > mFirstItem || firstVisibleItem == 0){
								mImgBackToTop.setVisibility(View.GONE);
							} else if(firstVisibleItem < mFirstItem){
								mImgBackToTop.setVisibility(View.VISIBLE);
							}
						}
						// Stored after the comparison so the next call compares against this
						// position.
						mFirstItem = firstVisibleItem;
					}catch(Exception e){
					}
				}
			});
			mWaterfallListView
					.setOnRefreshListener(new OnRefreshListener<MultiColumnListView>() {
						@Override
						
						public void onRefresh(
								final PullToRefreshBase<MultiColumnListView> refreshView) {
							// Turns pull-up back on in case the last-page check in the callback
							// limited the list to pull-down.
							mWaterfallListView.setMode(Mode.BOTH);
							if (Mode.PULL_FROM_START == mWaterfallListView
									.getCurrentMode()) {
								mUpdateTime = System.currentTimeMillis();
								// Page 1 makes the callback replace the list rather than append to
								// it.
								currentPage=1;
								sendRequest(mShopId);
								((MultiColumnListView)mWaterfallListView.getRefreshableView()).setSelectionFromTop(0, 0);
							} else if(Mode.PULL_FROM_END == mWaterfallListView.getCurrentMode()) {
								// The page is advanced before the request; if the request fails it
								// is rolled back, so the next pull-up asks for the same page.
								currentPage += 1;
								sendRequest(mShopId);
							}
						}					
					});
			
			mImgBackToTop.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					backToTop();
				}});
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
	
	/**
	 * 快速回到列表顶部方法
	 */
	public void backToTop() {
		try{
			if (mWaterfallListView != null) {
				((MultiColumnListView)mWaterfallListView.getRefreshableView()).setSelectionFromTop(0, 0);
			 }
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	private void sendRequest(String shopId) {
		try{
		// Asks for one page of this shop's products: 10 per page, with the page number taken from
		// currentPage.
		String url = HttpConstant.GET_SEARCH_PRODUCT_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("query.shopId", shopId);
		params.put("query.currentPage", currentPage+"");
		params.put("query.onePageCount","10");
		params.put("query.orderBy","3");
		HttpControl baseControl = new HttpControl(context);
		baseControl.commit(2, url, params, true, new IsScuccessCallBack(){

			@Override
			public void isSuccess(boolean result, String response) {
				// Ends the refresh indicator on every response, whether it succeeded or failed.
				new PullRefreshCompleteEvent(mWaterfallListView).execute();
				if (result) {
					try{
					Page<ProductGoodsBriefVo> results = parseProductgoodsbriefVo(response);
					if (results != null) {
						// Example: page 2 returns 10 items and the list already holds the header
						// plus 10, so it grows to 21 entries.
						if(currentPage == 1)
							mProducts = results.getList();
						else if(currentPage > 1){
							mProducts.addAll(results.getList());
						}
						// Once the last page is loaded, only pull-down is allowed. Example: with
						// getCountPage() of 3, loading page 3 stops further pull-up.
						if(currentPage >= results.getCountPage()){
							mWaterfallListView.setMode(Mode.PULL_FROM_START);
						}
						results.setList(mProducts);
						// the first item (id 0) is the update-time header
						if(mProducts.get(0).getProductGoodsId()!=0){
							ProductGoodsBriefVo product = new ProductGoodsBriefVo();
							product.setProductGoodsId(0);
							mProducts.add(0, product);
						}
							mLvAdapter.reSet(mProducts);
					}
					}catch(Exception e){
						e.printStackTrace();
					}
				} else if (currentPage > 1) {
					currentPage -= 1;
				}

			}
		});
		this.addHttpRequest(baseControl);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the "data" field of the response and parses it as a Page of ProductGoodsBriefVo. If
	 * the JSON is malformed or has no "data", getString throws, the method returns null and the
	 * callback skips the update.
	 */
	private Page<ProductGoodsBriefVo> parseProductgoodsbriefVo(String response) {
		Page page = null;
		try {
			JSONObject jo = new JSONObject(response);
			String joStr = jo.getString("data");
			if (joStr != null) {
				page = JsonParser.parsePage(joStr,
						ProductGoodsBriefVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return page;
	}
	
	/**
	 * Draws position 0 as the update-time banner and every other position as a product tile with
	 * image, name and price.
	 */
	class LvAdapter extends BaseLvAdapter{
		@SuppressLint("UseSparseArrays")
		public LvAdapter(Context context,List<ProductGoodsBriefVo> data, View viewLv){
			super(context,data, viewLv);
		}
		
		@SuppressLint({ "InflateParams", "SimpleDateFormat" })
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder mViewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.main_home_products_item, null);
					mViewHolder = new ViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}
				// The image is made square, half the screen width less its side margins. Example:
				// a 1080 px screen with 8 px margins gives 540 − 16 = 524 px for both width and
				// height.
				FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mViewHolder.imgWaterfallItem.getLayoutParams();
				imgParams.width = Tools.getScreenWidth(context) / 2;
				imgParams.width = imgParams.width - imgParams.leftMargin - imgParams.rightMargin;
				imgParams.height = imgParams.width;
				mViewHolder.imgWaterfallItem.setLayoutParams(imgParams);
				mViewHolder.imgWaterfallItem.setImageResource(R.drawable.default_small);
				
				// All parts are reset first because a recycled view may have last shown a header
				// or a product.
				mViewHolder.tvProduct.setVisibility(View.GONE);
				mViewHolder.tvPrice.setVisibility(View.GONE);
				mViewHolder.linUpdateTime.setVisibility(View.GONE);
				mViewHolder.imgWaterfallItem.setVisibility(View.VISIBLE);
				if(position==0){
					// The header is one third of the tile width, e.g. 524 / 3 = 174 px with
					// integer division.
					imgParams.height = imgParams.width/3;
					mViewHolder.linUpdateTime.setVisibility(View.VISIBLE);
					 Calendar ca = Calendar.getInstance();
					 ca.setTimeInMillis(mUpdateTime);
					 SimpleDateFormat smTime = new SimpleDateFormat("HH:mm");
					 // Shows the time as "HH:mm" followed by the update suffix, the weekday from
					 // DateTimeUtil, and the date as "MM/dd" after a space.
					 mViewHolder.tvTime.setText(smTime.format(ca.getTime())+" 更新");
					 SimpleDateFormat smDate = new SimpleDateFormat("MM/dd");
					 mViewHolder.tvWeek.setText(DateTimeUtil.getDayOfWeek(ca));
					 mViewHolder.tvDate.setText(" "+smDate.format(ca.getTime()));
					mViewHolder.tvProduct.setVisibility(View.GONE);
					mViewHolder.tvPrice.setVisibility(View.GONE);
					mViewHolder.imgWaterfallItem.setVisibility(View.GONE);
				}else{
					// The image URL is the base URL, the product's image path and a fixed size
					// suffix.
					String imgUrl = HttpConstant.URL + ((ProductGoodsBriefVo) dataList.get(position)).getGoodsImgUrl()+".600x600_60.jpg";
					common.getImageLoader().displayImage(imgUrl, mViewHolder.imgWaterfallItem, common.getImageOptions());
					mViewHolder.tvProduct.setVisibility(View.VISIBLE);
					mViewHolder.tvPrice.setVisibility(View.VISIBLE);
					mViewHolder.tvProduct.setText(R.string.space_white_text);
					mViewHolder.tvPrice.setText(R.string.space_white_text);
					mViewHolder.tvProduct.setText(((ProductGoodsBriefVo) dataList.get(position)).getPdtName());
					BigDecimal price = ((ProductGoodsBriefVo) dataList.get(position)).getReferencePrice();
					String s = null;
					DecimalFormat df = new DecimalFormat("0.00");
					// A non-null, non-zero price is formatted to two decimals, e.g. 12.5 shows as
					// "12.50"; otherwise a placeholder string is shown.
					if (price != null
							&& !price.equals(BigDecimal.ZERO)) {
						s = getString(R.string.reference_price) + "\t"
								+ df.format(price.doubleValue());
					} else {
						s = getString(R.string.space_price_text);
					}
					mViewHolder.tvPrice.setText(s);
					// The position is copied into a final variable for the click handler. A click
					// opens ProductActivity with the product id as the "pdtId" string extra.
					final int index = position;
					mViewHolder.imgWaterfallItem.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, ProductActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("pdtId", "" + ((ProductGoodsBriefVo) dataList.get(index)).getProductGoodsId());
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		
	}
	
	/**
	 * Holds the row's view lookups, stored as the row's tag so recycled rows skip findViewById.
	 */
	class ViewHolder{
		ImageView imgWaterfallItem;
		TextView tvProduct,tvWeek,tvDate,tvTime,tvPrice;
		SoftReference<Bitmap> bitmap;
		LinearLayout linUpdateTime;
		public ViewHolder(View convertView){
			try{
			imgWaterfallItem = (ImageView) convertView.findViewById(R.id.waterfall_image);
			tvProduct = (TextView) convertView.findViewById(R.id.tv_product);
			tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
			linUpdateTime = (LinearLayout) convertView.findViewById(R.id.lin_updatetime);
			tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
			tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
