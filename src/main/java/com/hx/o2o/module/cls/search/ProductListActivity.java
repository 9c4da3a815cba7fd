/*
 * Shows a two-column, pull-to-refresh grid of products that are fetched page by page from the
 * product search endpoint. The list is filtered by a second-level category id, a third-level
 * category id or a search word, and sorted by an order the user picks. initValue binds the views
 * and builds the shared sort-button listener, initData reads the intent extras and fires the first
 * request, and initWidget wires the list, pull, scroll and panel listeners. sendRequest reads the
 * shared fields currentPage, orderby, searchText, clsId and thirdClass; its callback either
 * replaces or extends mProducts and keeps a placeholder item with id 0 at index 0, which the
 * adapter draws as an update-time header. The sort panel expands through performAnimate and
 * collapses at once when recoverConditions sets its height to zero.
 */
package com.hx.o2o.module.cls.search;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.RoundImageView;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.main.product.ProductActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类商品列表页
 */
@SuppressLint("RtlHardcoded")
public class ProductListActivity extends HXBaseActivity {
	/**滚动列表**/
	private PullToRefreshMultiColumnListView mWaterfallListView; 
	/**数据**/
	private List<ProductGoodsBriefVo> mProducts;

	/**更新时间**/
	private long mUpdateTime;

	/**当前页**/
	public int currentPage;

	/**
	 * Holds mProducts once a response arrives; index 0 is always the update-time header row, and
	 * real products start at index 1.
	 */
	private LvAdapter mLvAdapter;
	/**排序栏**/
	private RelativeLayout mRelOrder;
	/**排序条件列表**/
	private LinearLayout llConditions;
	/**排序条件按钮**/
	private Button btnCondition1;
	private Button btnCondition2;
	private Button btnCondition3;
	private Button btnCondition4;
	/**遮罩**/
	private View mVWarper;
	/**图片加载**/
	private ImageLoader mImgLoader;
	/**排序方式**/
	private String orderby;
	/**标签**/
	private TextView mTvLabel;
	/**图标**/
	private ImageView mImgOrder;
	/**检索词**/
	private String searchText;
	/**第二层分类ID**/
	private String clsId;
	/**第三层分类ID**/
	private String thirdClass;
	/**默认**/
	private static final String DEFAULT = "智能排序";
	/**
	 * An empty value makes sendRequest leave out query.orderBy entirely, so the server's default
	 * order applies.
	 */
	private static final String DEFAULT_VALUE = "";
	/**价格从高到低**/
	private static final String PRICE_DOWN = "价格从高到低";
	/**
	 * The display strings beside these values must equal the sort buttons' texts, because the
	 * listener picks the order by comparing button text, ignoring case.
	 */
	private static final String PRICE_DOWN_VALUE = "2";
	/**价格从低到高**/
	private static final String PRICE_UP = "价格从低到高";
	private static final String PRICE_UP_VALUE = "1";
	/**按好评度**/
	private static final String COMMENT_GOOD = "按好评度";
	private static  final String COMMENT_GOOD_VALUE = "3";
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.cls_search_productlist_activity_layout;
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
	protected void initValue(Bundle savedInstanceState) {
		// Only the second-level category, third-level category or search word from the extras plus
		// this empty sort value go into the first request, so it carries no sort parameter.
		super.initValue(savedInstanceState);
		try {
			orderby = "";
			mWaterfallListView = (PullToRefreshMultiColumnListView) findViewById(R.id.lv_photos);
			mRelOrder = (RelativeLayout) findViewById(R.id.rel_order);
			llConditions = (LinearLayout) findViewById(R.id.ll_conditions);
			btnCondition1 = (Button) findViewById(R.id.btn_condition_item1);
			btnCondition2 = (Button) findViewById(R.id.btn_condition_item2);
			btnCondition3 = (Button) findViewById(R.id.btn_condition_item3);
			btnCondition4 = (Button) findViewById(R.id.btn_condition_item4);
			mVWarper = (View) findViewById(R.id.v_warper);
			mTvLabel = getTextView(R.id.btn_order);
			mImgOrder = getImageView(R.id.img_order);
			
			mUpdateTime = System.currentTimeMillis();
			currentPage = 1;
			// mProducts is still null here; the adapter gets the real list later through reSet in
			// the response callback.
			mLvAdapter = new LvAdapter(context, mProducts, mWaterfallListView);
			mImgLoader = common.getImageLoader();
			// One listener serves all four sort buttons: it highlights the clicked button, stores
			// the matching sort value and label, collapses the panel, and reloads from page 1. A
			// button whose text matches no constant keeps the previous orderby but still triggers
			// the reload.
			mConditionsSelectListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// All four are cleared first so that, after a match, exactly one button shows
					// the highlight colour.
					btnCondition1.setBackgroundColor(context.getResources().getColor(R.color.clear));
					btnCondition2.setBackgroundColor(context.getResources().getColor(R.color.clear));
					btnCondition3.setBackgroundColor(context.getResources().getColor(R.color.clear));
					btnCondition4.setBackgroundColor(context.getResources().getColor(R.color.clear));
					if (((Button) v).getText().toString().equalsIgnoreCase(DEFAULT)) {
						orderby = DEFAULT_VALUE;
						mTvLabel.setText(context.getResources().getString(R.string.sort_smart));
						
						btnCondition1.setBackgroundColor(context.getResources().getColor(R.color.price_text_color));
					}
					if (((Button) v).getText().toString().equalsIgnoreCase(PRICE_DOWN)) {
						orderby = PRICE_DOWN_VALUE;
						mTvLabel.setText(context.getResources().getString(R.string.sort_price_down));
						
						btnCondition2.setBackgroundColor(context.getResources().getColor(R.color.price_text_color));
					}
					if (((Button) v).getText().toString().equalsIgnoreCase(PRICE_UP)) {
						orderby = PRICE_UP_VALUE;
						mTvLabel.setText(context.getResources().getString(R.string.sort_price_up));
						
						btnCondition3.setBackgroundColor(context.getResources().getColor(R.color.price_text_color));
					}
					if (((Button) v).getText().toString().equalsIgnoreCase(COMMENT_GOOD)) {
						orderby = COMMENT_GOOD_VALUE;
						mTvLabel.setText(context.getResources().getString(R.string.sort_comment));
						
						btnCondition4.setBackgroundColor(context.getResources().getColor(R.color.price_text_color));
					}
					// The panel is collapsed and currentPage is reset before the request, so the
					// new order starts from the first page and the callback replaces the list
					// instead of appending.
					recoverConditions();
					currentPage = 1;
					sendRequest(searchText, clsId, orderby, thirdClass);
					((MultiColumnListView) mWaterfallListView.getRefreshableView()).setSelectionFromTop(0, 0);
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		try {
			// Reads the keys searchKey, clsId, thirdClass and TITLE; an exception here is caught
			// below and no first request is sent.
			Bundle mBundle = ((Activity)context).getIntent().getExtras();
			searchText = (String) mBundle.getString("searchKey");
			clsId = (String) mBundle.getString("clsId");
			thirdClass = (String) mBundle.getString("thirdClass");
			String title = (String) mBundle.getString("TITLE");
			if (!EmptyUtil.isEmpty(title)) {
				setTitle(title);
			}
			sendRequest(searchText, clsId, orderby, thirdClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		try {
			// The generic title is set first and replaced by the search word when there is one; a
			// TITLE extra from initData may also set the title.
			setTitle(R.string.find_products);
			if (!EmptyUtil.isEmpty(searchText)) {
				setTitle(searchText);
			}
			btnCondition1.setOnClickListener(mConditionsSelectListener);
			btnCondition2.setOnClickListener(mConditionsSelectListener);
			btnCondition3.setOnClickListener(mConditionsSelectListener);
			btnCondition4.setOnClickListener(mConditionsSelectListener);
			
			// The panel starts collapsed: down arrow shown and the dimming overlay hidden.
			mImgOrder.setBackgroundResource(R.drawable.main_scene_moredown_condition);
			mVWarper.setVisibility(View.GONE);
			mVWarper.setBackgroundColor(context.getResources().getColor(R.color.wraper_color));
			// Tapping the overlay outside the panel collapses it without changing the order.
			mVWarper.setOnClickListener(new View.OnClickListener() {@Override
				public void onClick(View v) {
					recoverConditions();
				}
			});
			mWaterfallListView.setAdapter(mLvAdapter);
			
			// 设置模式
			mWaterfallListView.setMode(PullToRefreshBase.Mode.BOTH);
			// Swaps the loader labels on each pull event so the header shows refresh wording and
			// the footer shows load-more wording; the loading drawable is removed.
			mWaterfallListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<MultiColumnListView>() {
				@Override
				public void onPullEvent(PullToRefreshBase<MultiColumnListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
						LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mWaterfallListView.getLoadingLayoutProxy();
						mLoadingLayoutProxy.setLoadingDrawable(null);
						if (PullToRefreshBase.Mode.PULL_FROM_START == mWaterfallListView.getCurrentMode()) {
							mLoadingLayoutProxy.setPullLabel("下拉刷新");
							mLoadingLayoutProxy.setReleaseLabel("释放刷新");
							mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
						} else if (PullToRefreshBase.Mode.PULL_FROM_END == mWaterfallListView.getCurrentMode()) {
							mLoadingLayoutProxy.setPullLabel("上拉加载");
							mLoadingLayoutProxy.setReleaseLabel("释放加载");
							mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
						}
					}
			});
			mWaterfallListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<MultiColumnListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<MultiColumnListView> refreshView) {
					// Restoring BOTH re-enables load-more after the last page has switched the
					// list to PULL_FROM_START only.
					mWaterfallListView.setMode(PullToRefreshBase.Mode.BOTH);
					if (PullToRefreshBase.Mode.PULL_FROM_START == mWaterfallListView.getCurrentMode()) {
						// A pull-down resets the header's update time and page, then reloads page
						// 1 and scrolls back to the top.
						mUpdateTime = System.currentTimeMillis();
						
						currentPage = 1;
						sendRequest(searchText, clsId, orderby, thirdClass);
						((MultiColumnListView) mWaterfallListView.getRefreshableView()).setSelectionFromTop(0, 0);
					} else if (PullToRefreshBase.Mode.PULL_FROM_END == mWaterfallListView.getCurrentMode()) {
						// The page is advanced before the response is known; a failed load
						// steps currentPage back in the response callback.
						currentPage++;
						sendRequest(searchText, clsId, orderby, thirdClass);
					}
				}
			});
			// Passes scroll state and the visible range into the adapter's fields; how the adapter
			// uses them is up to BaseLvAdapter.
			mWaterfallListView.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
					// 0: 静止, 1: 触摸滚动, 2: 惯性滚动
					switch (scrollState) {
					case 0:
						mLvAdapter.isScroll = false;
						break;
					case 1:
						mLvAdapter.isScroll = true;
						break;
					case 2:
						mLvAdapter.isScroll = true;
						break;
					}
				}
				@Override
				public void onScroll(PLA_AbsListView view,
						int firstVisibleItem, int visibleItemCount,
						int totalItemCount) {
					try {
						// Records the first visible position and the visible count on every scroll
						// callback.
						mLvAdapter.startItem = firstVisibleItem;
						mLvAdapter.visibleCount = visibleItemCount;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			//去掉ListView阴影
			mWaterfallListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
			// A height of 0 means collapsed, since recoverConditions always sets 0, so the click
			// toggles between the animated open and the instant close.
			mRelOrder.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(llConditions.getHeight() == 0){
						showConditions();
					}else{
						recoverConditions();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 回到顶部
	 */
	public void backToTop() {
		try {
			// The null check covers a call made before initValue has bound the view.
			if (mWaterfallListView != null) {
				mWaterfallListView.getRefreshableView().setSelectionFromTop(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	/**
	 * 发送查询请求
	 */
	private void sendRequest(String searchText,String clsId,String orderBy,String thirdClass) {
		// Exactly one filter is sent, in priority order: clsId, then thirdClass, then the search
		// word. For example, clsId "12" with thirdClass "5" sends only query.secondClass=12.
		try {
			HttpControl mGetCollocationPhotoControl = new HttpControl(context);
			Map<String, String> params = new HashMap<String, String>();
			if (clsId != null) {
				params.put("query.secondClass", clsId);
			} else if (thirdClass != null) {
				params.put("query.thirdClass", thirdClass);
			} else {
				params.put("query.searchWord", searchText);
			}
			// A null or empty order is left out, matching DEFAULT_VALUE.
			if(!EmptyUtil.isEmpty(orderBy)){
				params.put("query.orderBy", orderBy);
			}
			// Pages are 1-based with 10 items each; currentPage is read at call time, so callers
			// must set it before calling.
			params.put("query.currentPage", currentPage+"");
			params.put("query.onePageCount", "10");
			// The control is registered through addHttpRequest after commit, so the base activity
			// can track it.
			mGetCollocationPhotoControl.commit(2,
					HttpConstant.GET_SEARCH_PRODUCT_URL, params, true,
					new HttpControl.IsScuccessCallBack() {
						@Override
						public void isSuccess(boolean flag, String msg) {
							// 结束刷新效果
							new PullRefreshCompleteEvent(mWaterfallListView).execute();
							if (flag) {
								try {
									Page<ProductGoodsBriefVo> results = parseProductgoodsbriefVo(msg);
									if (results != null) {
										// Page 1 replaces the list, and mUpdateTime is refreshed
										// for the header; later pages append to the existing list.
										if (currentPage == 1) {
											mProducts = results.getList();
											mUpdateTime = System.currentTimeMillis();
										} else if (currentPage > 1) {
											mProducts.addAll(results.getList());
										}
										if(mProducts != null && mProducts.isEmpty()){
											ContentUtil.makeToast(context, context.getString(R.string.no_data_text));
										}
										// Once the last page is reached, load-more is disabled.
										// For example, with countPage 3 and currentPage 3, the
										// mode becomes PULL_FROM_START until the next onRefresh
										// restores BOTH.
										if (currentPage >= results.getCountPage()) {
											mWaterfallListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										}
										results.setList(mProducts);
										//在首位添加更新时间占位行
										if(mProducts.get(0).getProductGoodsId().intValue() != 0){
											ProductGoodsBriefVo myPdt = new ProductGoodsBriefVo();
											myPdt.setProductGoodsId(0);
											mProducts.add(0,myPdt);
										}
										//适配器赋值及刷新
										mLvAdapter.reSet(mProducts);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else if (currentPage > 1) {
								// A failed load-more steps the page back, so the next pull-up asks
								// for the same page again.
								currentPage--;
							}
						}
					});
			addHttpRequest(mGetCollocationPhotoControl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 解析商品列表数据
	 * @param jsonResult json数据
	 * @return 分页商品数据，解析失败时为null
	 */
	private Page<ProductGoodsBriefVo> parseProductgoodsbriefVo(String jsonResult) {
		// Reads the "data" field of the response and parses it as a page of products; returns null
		// if the JSON cannot be read, and the callback then skips the update.
		Page<ProductGoodsBriefVo> results = null;
		try {
			JSONObject jo;
			String resourceStr;
			jo = new JSONObject(jsonResult);
			resourceStr = jo.getString("data");
			if (resourceStr != null) {
				results = JsonParser.parsePage(resourceStr, ProductGoodsBriefVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return results;
	}

	private void showConditions() {
		mTvLabel.setTextColor(context.getResources().getColor(R.color.price_text_color));
		mImgOrder.setBackgroundResource(R.drawable.main_scene_up_condition);
		// The panel height is animated from 0 to 205 dp converted to pixels, and the overlay is
		// shown so that taps outside it close it.
		performAnimate(llConditions, 0, DipUtil.dip2px(context, 205));
		mVWarper.setVisibility(View.VISIBLE);
	}

	private void recoverConditions() {
		mTvLabel.setTextColor(context.getResources().getColor(R.color.black));
		
		// Collapses with no animation, by setting the height straight back to 0, which is the
		// value the toggle click tests.
		ViewGroup.LayoutParams params = llConditions.getLayoutParams();
	    params.height = 0;
	    llConditions.setLayoutParams(params);
		mVWarper.setVisibility(View.GONE);
		mImgOrder.setBackgroundResource(R.drawable.main_scene_moredown_condition);
	}
	
	private View.OnClickListener mConditionsSelectListener;
	
	/**
	 * Renders index 0 as the update-time header and every other index as a product card with
	 * image, name and price.
	 */
	class LvAdapter extends BaseLvAdapter {
		@SuppressLint("UseSparseArrays")
		public LvAdapter(Context context, List<ProductGoodsBriefVo> data, View viewLv) {
			super(context, data, viewLv);
		}

		@SuppressLint({ "InflateParams", "SimpleDateFormat" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder mViewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.main_home_products_item, null);
					mViewHolder = new ViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}
				// Each image is a square half the screen wide minus its side margins. For example,
				// a 1080 px screen with 10 px margins gives 540 − 20 = 520, so the image is
				// 520×520.
				FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mViewHolder.imgWaterfallItem.getLayoutParams();
				imgParams.width = Tools.getScreenWidth(context) / 2;
				imgParams.width = (imgParams.width - imgParams.leftMargin - imgParams.rightMargin);
				imgParams.height = imgParams.width;
				mViewHolder.imgWaterfallItem.setLayoutParams(imgParams);

				// Recycled rows are reset to a product-card state first, so a view reused from the
				// header row does not keep its hidden image or visible date.
				mViewHolder.imgWaterfallItem.setImageResource((R.drawable.default_small));
				mViewHolder.tvProduct.setVisibility(View.GONE);
				mViewHolder.tvPrice.setVisibility(View.GONE);
				mViewHolder.linUpdateTime.setVisibility(View.GONE);
				mViewHolder.imgWaterfallItem.setVisibility(View.VISIBLE);
				// The header row shows only the time, weekday and date of mUpdateTime and returns
				// early, before any product data is read.
				if (position == 0) {
					imgParams.height = imgParams.width / 3;
					mViewHolder.linUpdateTime.setVisibility(View.VISIBLE);
					Calendar ca = Calendar.getInstance();
					ca.setTimeInMillis(mUpdateTime);
					SimpleDateFormat smTime = new SimpleDateFormat("HH:mm");
					mViewHolder.tvTime.setText(smTime.format(ca.getTime()) + " 更新");
					SimpleDateFormat smDate = new SimpleDateFormat("MM/dd");
					mViewHolder.tvWeek.setText(DateTimeUtil.getDayOfWeek(ca));
					mViewHolder.tvDate.setText(" " + smDate.format(ca.getTime()));
					mViewHolder.tvProduct.setVisibility(View.GONE);
					mViewHolder.tvPrice.setVisibility(View.GONE);
					mViewHolder.imgWaterfallItem.setVisibility(View.GONE);
					return convertView;
				}
				
				String imgUrl;
				// The image URL is built from the base URL, the item's image path and a fixed size
				// suffix; the URL is also stored as the view's tag.
				imgUrl = HttpConstant.URL + ((ProductGoodsBriefVo) dataList.get(position)).getGoodsImgUrl() + ".600x600_60.jpg";
				mViewHolder.imgWaterfallItem.setTag(imgUrl);
				mImgLoader.displayImage(imgUrl,	mViewHolder.imgWaterfallItem, common.getImageOptions());
				
				mViewHolder.tvProduct.setVisibility(View.VISIBLE);
				mViewHolder.tvPrice.setVisibility(View.VISIBLE);
				mViewHolder.tvProduct.setText(((ProductGoodsBriefVo) dataList.get(position)).getPdtName());
				// Shows the price with two decimals only when it is present and its integer part
				// is non-zero; otherwise it shows 面议. For example, 0.5 has intValue 0 and so shows
				// 面议.
				if(((ProductGoodsBriefVo) dataList.get(position)).getReferencePrice() != null && ((ProductGoodsBriefVo) dataList.get(position)).getReferencePrice().intValue() != 0){
					DecimalFormat df = new DecimalFormat("0.00");
					mViewHolder.tvPrice.setText(getString(R.string.reference_price) + " "+ df.format(((ProductGoodsBriefVo) dataList.get(position)).getReferencePrice()));
				}else{
					mViewHolder.tvPrice.setText("面议");
				}
				// The position is copied into a final local so the click listener can read it
				// later.
				final int index = position;
				// 照片点击事件
				mViewHolder.imgWaterfallItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//打开商品详情页
			            Intent intent = new Intent(context,ProductActivity.class);  
			            Bundle bundle=new Bundle();  
			            // The detail page receives the product id as a string under the key pdtId.
			            bundle.putString("pdtId",((ProductGoodsBriefVo) dataList.get(index)).getProductGoodsId()+"");//压入数据 
			            intent.putExtras(bundle); 
			            context.startActivity(intent); 
			            
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	/**
	 * Caches the row's child views once per inflated view, so recycled rows skip the findViewById
	 * lookups.
	 */
	class ViewHolder {
		RoundImageView imgWaterfallItem;
		/**商品*/
		TextView tvProduct;
		/**价格*/
		TextView tvPrice;
		/**日期标签*/
		LinearLayout linUpdateTime;
		/**时间*/
		TextView tvTime;
		/**星期*/
		TextView tvWeek;
		/**日期*/
		TextView tvDate;
		SoftReference<Bitmap> bitmap;

		public ViewHolder(View convertView) {
			try {
				imgWaterfallItem = (RoundImageView) convertView.findViewById(R.id.waterfall_image);
				imgWaterfallItem.isScene = true;
				tvProduct = (TextView) convertView.findViewById(R.id.tv_product);
				tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
				linUpdateTime = (LinearLayout) convertView.findViewById(R.id.lin_updatetime);
				tvTime = (TextView) convertView.findViewById(R.id.tv_time);
				tvWeek = (TextView) convertView.findViewById(R.id.tv_week);
				tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}
	
    @SuppressLint("NewApi") 
    public void performAnimate(final View target, final int start, final int end) {
        // Drives the height through 1..100 and maps each step to a fraction that IntEvaluator
        // blends between start and end. For example, at value 50 the fraction is 0.5, so going
        // from 0 to 600 px gives a height of 300.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                int currentValue = (Integer) animator.getAnimatedValue();
                float fraction = currentValue / 100f;
                target.getLayoutParams().height = mEvaluator.evaluate(fraction, start, end);
                target.requestLayout();
            }
        });
        // The animation runs for 300 ms; each update sets the height and requests layout.
        valueAnimator.setDuration(300).start();
    }
}
