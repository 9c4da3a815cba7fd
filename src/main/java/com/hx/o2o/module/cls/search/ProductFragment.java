/*
 * Shows product search results in a two-column pull-to-refresh grid, with three drop-down panels
 * for sort order, category and price range. Each panel rewrites shared filter fields (orderby,
 * minPrice, maxPrice, secondClass, thirdClass) plus currentPage, then reloads through
 * sendRequestGetPdt. Its callback, getPdtSuccess, replaces or extends mPdts and hands the list to
 * LvAdapter. The category tree is fetched once in initData; getClsSuccess inserts "all" rows and
 * wires the parent and child lists. The listeners that initWidget attaches are created in
 * initValue, so initValue has to run first. The context is cast to SearchResultActivity for the
 * search text, second class and reopening search.
 */
package com.hx.o2o.module.cls.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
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
import com.handmark.pulltorefresh.library.PullToRefreshMultiColumnListView;
import com.huewu.pla.lib.MultiColumnListView;
import com.huewu.pla.lib.internal.PLA_AbsListView;
import com.huewu.pla.lib.internal.PLA_AbsListView.OnScrollListener;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.httpcontrol.HttpControl.IsScuccessCallBack;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.RangeSeekBar;
import com.hx.o2o.framework.view.RangeSeekBar.OnRangeSeekBarChangeListener;
import com.hx.o2o.framework.view.RoundImageView;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.main.product.ProductActivity;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.MapVo;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;

import java.lang.ref.SoftReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductFragment extends HXBaseFragment {

	/**
	 * Sort codes sent as query.orderBy and compared by selectOrder to tick one sort row:
	 * DEFAULT_VALUE for rel_smart, PRICE_DOWN_VALUE for rel_high, PRICE_UP_VALUE for rel_low,
	 * COMMENT_GOOD_VALUE for rel_praise.
	 */
	private static final String DEFAULT_VALUE = "";
	private static final String PRICE_UP_VALUE = "1";
	private static final String PRICE_DOWN_VALUE = "2";
	private static final String COMMENT_GOOD_VALUE = "3";
	private PullToRefreshMultiColumnListView mPlPdt;
	private TextView mTvOrder;
	private TextView mTvInput;
	private ImageView mImgOrder;
	private RelativeLayout mRelSmart;
	private RelativeLayout mRelHigh;
	private RelativeLayout mRelLow;
	private RelativeLayout mRelPraise;
	private RelativeLayout mRelOrder;
	private View mVWarper;
	private String mSearchText;
	private LvAdapter mLvAdapter;
	private List<ProductGoodsBriefVo> mPdts;

	private String secondClass;
	private String thirdClass;

	/**
	 * One-based page sent as query.currentPage. It is reset to 1 on every filter change or pull
	 * from the top and incremented on a pull from the bottom. getPdtSuccess steps it back when a
	 * later page fails and compares it with the page count to stop further loading.
	 */
	public int currentPage;
	private String orderby;
	private String minPrice;
	private String maxPrice;
	private LinearLayout mLinOrder;
	private RelativeLayout mRelCls;
	private TextView mTvCls;
	private ImageView mImgCls;
	private LinearLayout mLinCls;
	private ListView mLvClsPar;
	private ListView mLvCls;
	private List<MapVo> mClss;
	/**
	 * Position in the parent category list that is highlighted now and whose children fill mLvCls.
	 */
	private int mSelClsPar;
	/**
	 * Parent position at the moment a child was last tapped; ClsSonAdapter ticks the chosen child
	 * only while mSelClsPar equals this, so browsing another parent shows no stale tick.
	 */
	private int mSelClsParQ;
	private RelativeLayout mRelPrice;
	private TextView mTvPrice;
	private ImageView mImgPrice;
	private LinearLayout mLinPrice;
	private RelativeLayout mRelPrice0_1000;
	private RelativeLayout mRelPrice1000_5000;
	private RelativeLayout mRelPrice5000_20000;
	private RelativeLayout mRelPrice20000;
	private LinearLayout mLinCustom;
	/**
	 * Custom price slider, replaced by a fresh instance each time getSpannable runs.
	 */
	private RangeSeekBar<Integer> seekBar;
	private TextView mTvPriceStart;
	private TextView mTvPriceEnd;

	@Override
	protected int getContentLayoutId() {
		return R.layout.cls_search_product_fragment_layout;
	}

	/**
	 * initFragment is called on every visibility change, whether the fragment becomes visible or
	 * hidden.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// 初始化fragment
		initFragment();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Binds the views, starts with the default sort and page 1, and creates the sort and price
	 * listeners that initWidget attaches. The adapter starts from whatever mPdts holds now; later
	 * data reaches it through reSet.
	 */
	@Override
	public void initValue() {
		super.initValue();
		try {
			orderby = DEFAULT_VALUE;
			mPlPdt = (PullToRefreshMultiColumnListView) findViewById(R.id.lv_photos);
			mRelOrder = (RelativeLayout) findViewById(R.id.rel_order);
			mLinOrder = (LinearLayout) findViewById(R.id.lin_order);
			mVWarper = findViewById(R.id.v_warper);
			mTvOrder = common.getTextView(R.id.btn_order);
			mImgOrder = common.getImageView(R.id.img_order);
			mTvInput = common.getTextView(R.id.tv_search_input);
			mRelSmart = common.getRelativeLayout(R.id.rel_smart);
			mRelHigh = common.getRelativeLayout(R.id.rel_high);
			mRelLow = common.getRelativeLayout(R.id.rel_low);
			mRelPraise = common.getRelativeLayout(R.id.rel_praise);
			mRelCls = common.getRelativeLayout(R.id.rel_cls);
			mTvCls = common.getTextView(R.id.tv_cls);
			mImgCls = common.getImageView(R.id.img_cls);
			mLinCls = common.getLinearLayout(R.id.lin_cls);
			mLvClsPar = common.getListView(R.id.lv_cls_parent);
			mLvCls = common.getListView(R.id.lv_cls);
			mRelPrice = common.getRelativeLayout(R.id.rel_price);
			mTvPrice = common.getTextView(R.id.tv_price);
			mImgPrice = common.getImageView(R.id.img_price);
			mLinPrice = common.getLinearLayout(R.id.lin_price);
			mLinCustom = common.getLinearLayout(R.id.lin_price_custom);
			mTvPriceStart = common.getTextView(R.id.tv_price_start);
			mTvPriceEnd = common.getTextView(R.id.tv_price_end);
			mRelPrice0_1000 = common.getRelativeLayout(R.id.rel_price_0_1000);
			mRelPrice1000_5000 = common
					.getRelativeLayout(R.id.rel_price_1000_5000);
			mRelPrice5000_20000 = common
					.getRelativeLayout(R.id.rel_price_5000_20000);
			mRelPrice20000 = common.getRelativeLayout(R.id.rel_price_20000);
			mbtnConfirm=common.getTextView(R.id.btn_confirm);
			currentPage = 1;
			mLvAdapter = new LvAdapter(context, mPdts, mPlPdt);
			// Maps the tapped sort row to its code and label, then closes the panel and reloads
			// from page 1 with the other filters kept. Finally it scrolls the grid back to the
			// top.
			mOrderSelectListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.rel_smart:
						orderby = DEFAULT_VALUE;
						mTvOrder.setText(context.getResources().getString(
								R.string.sort_smart));
						break;

					case R.id.rel_high:
						orderby = PRICE_DOWN_VALUE;
						mTvOrder.setText(context.getResources().getString(
								R.string.sort_price_down));
						break;

					case R.id.rel_low:
						orderby = PRICE_UP_VALUE;
						mTvOrder.setText(context.getResources().getString(
								R.string.sort_price_up));
						break;

					case R.id.rel_praise:
						orderby = COMMENT_GOOD_VALUE;
						mTvOrder.setText(context.getResources().getString(
								R.string.sort_comment));
						break;

					default:
						break;
					}
					hideOrder();
					currentPage = 1;
					// Restores pulling in both directions, because reaching the last page in
					// getPdtSuccess limits the list to PULL_FROM_START.
					mPlPdt.setMode(Mode.BOTH);
					sendRequestGetPdt(mSearchText, null, orderby, minPrice,
							maxPrice, secondClass, thirdClass);
					mPlPdt.getRefreshableView().setSelectionFromTop(0, 0);
				}
			};
			// Preset price bands. For example, tapping rel_price_1000_5000 sends minPrice "1000"
			// and maxPrice "5000". The top band sends minPrice "20000" with an empty maxPrice.
			mOrderPriceListener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.rel_price_0_1000:
						minPrice = "0";
						maxPrice = "1000";
						break;
					case R.id.rel_price_1000_5000:
						minPrice = "1000";
						maxPrice = "5000";
						break;
					case R.id.rel_price_5000_20000:
						minPrice = "5000";
						maxPrice = "20000";
						break;
					case R.id.rel_price_20000:
						minPrice = "20000";
						maxPrice = "";
						break;

					default:
						break;
					}
					hidePrice();
					// getSpannable adds a new slider each time it runs, so the old one is removed
					// first to keep only one slider in mLinCustom. The labels and
					// startPrice/endPrice are set back to 0–20000 to match the new slider.
					mLinCustom.removeView(seekBar);
					getSpannable();
					startPrice = "0";
					endPrice = "20000";
					currentPage = 1;
					mPlPdt.setMode(Mode.BOTH);
					sendRequestGetPdt(mSearchText, null, orderby, minPrice,
							maxPrice, secondClass, thirdClass);
					mPlPdt.getRefreshableView().setSelectionFromTop(0, 0);
				}
			};
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void initData() {
		super.initData();
		try {
			// Both values come from the hosting activity. If the context is not a
			// SearchResultActivity, the cast throws and the catch skips both requests.
			mSearchText = ((SearchResultActivity) context).getSearchText();
			secondClass = ((SearchResultActivity) context).getSecondCls();
			sendRequestGetPdt(mSearchText, null, orderby, minPrice, maxPrice,
					secondClass, thirdClass);
			sendRequestGetCategray();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void initWidget() {
		super.initWidget();
		try {
			// The input box keeps its layout text when the search text is empty.
			if (!EmptyUtil.isEmpty(mSearchText)) {
				mTvInput.setText(mSearchText);
			}
			mTvInput.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((SearchResultActivity) context).openSearch(0);
				}
			});
			mImgOrder.setBackgroundResource(R.drawable.cls_searchresult_arrow_down);
			mImgCls.setBackgroundResource(R.drawable.cls_searchresult_arrow_down);
			mImgPrice.setBackgroundResource(R.drawable.cls_searchresult_arrow_down);
			// mVWarper is a tinted overlay behind the open panel. It starts hidden, each show
			// method reveals it, and tapping it closes all three panels.
			mVWarper.setVisibility(View.GONE);
			mVWarper.setBackgroundColor(context.getResources().getColor(
					R.color.wraper_color));
			mVWarper.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					hideCls();
					hidePrice();
					hideOrder();

				}
			});
			mRelSmart.setOnClickListener(mOrderSelectListener);
			mRelHigh.setOnClickListener(mOrderSelectListener);
			mRelLow.setOnClickListener(mOrderSelectListener);
			mRelPraise.setOnClickListener(mOrderSelectListener);

			mRelPrice0_1000.setOnClickListener(mOrderPriceListener);
			mRelPrice1000_5000.setOnClickListener(mOrderPriceListener);
			mRelPrice5000_20000.setOnClickListener(mOrderPriceListener);
			mRelPrice20000.setOnClickListener(mOrderPriceListener);

			mPlPdt.setAdapter(mLvAdapter);
			mPlPdt.setMode(Mode.BOTH);
			// On each pull event the loading icon is cleared and the labels are swapped: refresh
			// wording when pulling from the top, load-more wording when pulling from the bottom.
			mPlPdt.setOnPullEventListener(new OnPullEventListener<MultiColumnListView>() {

				@Override
				public void onPullEvent(
						PullToRefreshBase<MultiColumnListView> refreshView,
						State state, Mode direction) {

					LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mPlPdt
							.getLoadingLayoutProxy();
					mLoadingLayoutProxy.setLoadingDrawable(null);
					if (Mode.PULL_FROM_START == mPlPdt.getCurrentMode()) {
						mLoadingLayoutProxy.setPullLabel("下拉刷新");
						mLoadingLayoutProxy.setReleaseLabel("释放刷新");
						mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
					} else if (Mode.PULL_FROM_END == mPlPdt.getCurrentMode()) {
						mLoadingLayoutProxy.setPullLabel("上拉加载");
						mLoadingLayoutProxy.setReleaseLabel("释放加载");
						mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
					}

				}
			});
			// A pull from the top reloads page 1 and scrolls to the top. A pull from the bottom
			// requests the next page, which getPdtSuccess appends to the current list.
			mPlPdt.setOnRefreshListener(new OnRefreshListener<MultiColumnListView>() {
				@Override
				public void onRefresh(
						PullToRefreshBase<MultiColumnListView> refreshView) {
					mPlPdt.setMode(Mode.BOTH);
					if (Mode.PULL_FROM_START == mPlPdt.getCurrentMode()) {
						currentPage = 1;
						sendRequestGetPdt(mSearchText, null, orderby, minPrice,
								maxPrice, secondClass, thirdClass);
						mPlPdt.getRefreshableView().setSelectionFromTop(0, 0);
					} else if (Mode.PULL_FROM_END == mPlPdt.getCurrentMode()) {
						currentPage++;
						sendRequestGetPdt(mSearchText, null, orderby, minPrice,
								maxPrice, secondClass, thirdClass);
					}
				}
			});
			// Passes scroll state and the visible window into public fields of the adapter:
			// isScroll is true while touching or flinging and false when idle, and startItem and
			// visibleCount track the first visible row and the count shown.
			mPlPdt.setOnScrollListener(new OnScrollListener() {

				@Override
				public void onScrollStateChanged(PLA_AbsListView view,
						int scrollState) {

					switch (scrollState) {
					case PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

						mLvAdapter.isScroll = false;

						break;
					case PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

						mLvAdapter.isScroll = true;

						break;
					case PLA_AbsListView.OnScrollListener.SCROLL_STATE_FLING:

						mLvAdapter.isScroll = true;

						break;

					default:
						break;
					}

				}

				@Override
				public void onScroll(PLA_AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					try {
						mLvAdapter.startItem = firstVisibleItem;
						mLvAdapter.visibleCount = visibleItemCount;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			mPlPdt.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
			// A panel counts as closed when its height is 0, which each hide method sets. Opening
			// one panel first closes the other two, so at most one is open at a time.
			mRelOrder.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mLinOrder.getHeight() == 0) {
						hideCls();
						hidePrice();
						showOrder();
					} else {
						hideOrder();
					}

				}
			});
			mRelCls.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mLinCls.getHeight() == 0) {
						hidePrice();
						hideOrder();
						showCls();
					} else {
						hideCls();
					}

				}
			});
			mRelPrice.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mLinPrice.getHeight() == 0) {
						hideCls();
						hideOrder();
						showPrice();
					} else {
						hidePrice();
					}

				}
			});
			// Builds the first slider; on this first call there is no earlier slider to remove.
			getSpannable();
			// Applies the slider range only when confirm is tapped. For example, dragging to 300
			// and 8000 sends minPrice "300" and maxPrice "8000". Since these match no preset band,
			// selectPrice leaves every preset row unticked.
			mbtnConfirm.setOnClickListener(new OnClickListener() {
				
				public void onClick(View arg0) {
					minPrice=startPrice;
					maxPrice=endPrice;
					hidePrice();
					currentPage = 1;
					mPlPdt.setMode(Mode.BOTH);
					sendRequestGetPdt(mSearchText, null, orderby, minPrice,
							maxPrice, secondClass, thirdClass);
					mPlPdt.getRefreshableView().setSelectionFromTop(0, 0);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void resume() {
		super.resume();

	}

	/**
	 * Resets the start and end labels to "0￥" and "20000￥", creates a new slider over 0–20000, and
	 * appends it to mLinCustom. Slider moves rewrite both labels and startPrice/endPrice, but the
	 * filters change only when confirm is tapped.
	 */
	private void getSpannable() {
		SpannableString spStrStart = new SpannableString("0￥");
		// The span covers the last character, the currency sign, drawing it at half size: indices
		// 1–2 in "0￥" and 5–6 in "20000￥".
		spStrStart.setSpan(new RelativeSizeSpan(0.5f), 1, 2,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvPriceStart.setText(spStrStart);
		SpannableString spStrEnd = new SpannableString("20000￥");
		spStrEnd.setSpan(new RelativeSizeSpan(0.5f), 5, 6,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvPriceEnd.setText(spStrEnd);
		seekBar = new RangeSeekBar<Integer>(0, 20000, context);
		seekBar.setOnRangeSeekBarChangeListener(new OnRangeSeekBarChangeListener<Integer>() {

			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {
				// The span start is length − 1 so it always lands on the trailing sign. For 1500,
				// "1500￥" has length 5 and the span covers index 4 to 5.
				String strStart = minValue.toString() + "￥";
				SpannableString spStrStart = new SpannableString(strStart);
				spStrStart.setSpan(new RelativeSizeSpan(0.5f),
						strStart.length() - 1, strStart.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvPriceStart.setText(spStrStart);
				startPrice = minValue.toString();
				String strEnd = maxValue.toString() + "￥";
				SpannableString spStrEnd = new SpannableString(strEnd);
				spStrEnd.setSpan(new RelativeSizeSpan(0.5f), strEnd.length() - 1,
						strEnd.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTvPriceEnd.setText(spStrEnd);
				endPrice = maxValue.toString();
			}
		});
		mLinCustom.addView(seekBar);
	}

	/**
	 * First updates the tick marks in the sort and price panels from the values passed in, then
	 * posts the search with ten items per page. The clsId argument is not added to the request.
	 */
	private void sendRequestGetPdt(String mSearchText, String clsId,
			String orderBy, String minPrice, String maxPrice,
			String secondClass, String thirdClass) {
		try {
			selectOrder(orderBy);
			selectPrice(minPrice, maxPrice);
			HttpControl mGetCollocationPhotoControl = new HttpControl(context);
			Map<String, String> params = new HashMap<String, String>();
			params.put("query.searchWord", mSearchText);
			params.put("query.orderBy", orderBy);
			params.put("query.minPrice", minPrice);
			params.put("query.maxPrice", maxPrice);
			params.put("query.secondClass", secondClass);
			params.put("query.thirdClass", thirdClass);
			params.put("query.currentPage", currentPage + "");
			params.put("query.onePageCount", "10");
			mGetCollocationPhotoControl.commit(2,
					HttpConstant.GET_SEARCH_PRODUCT_URL, params, true,
					new IsScuccessCallBack() {
						@Override
						public void isSuccess(boolean result, String response) {
							// The refresh spinner is finished before the result is handled, so it
							// stops on failure as well as on success.
							new PullRefreshCompleteEvent(mPlPdt).execute();
							getPdtSuccess(result, response);
						}
					});
			// Registers the request with the base fragment.
			addHttpRequest(mGetCollocationPhotoControl);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Page 1 replaces the list; later pages are appended to it. An empty list shows a no-data
	 * toast. When currentPage reaches the server's page count, only top pulls remain: with a count
	 * of 3, loading page 3 disables bottom pulls until a filter change or top pull restores both
	 * directions.
	 */
	private void getPdtSuccess(boolean result, String response) {
		if (result) {
			try {
				Page<ProductGoodsBriefVo> results = parseProductgoodsbriefVo(response);
				if (results != null) {
					if (currentPage == 1) {
						mPdts = results.getList();
					} else if (currentPage > 1) {
						mPdts.addAll(results.getList());
					}
					if (mPdts != null && mPdts.isEmpty()) {
						ContentUtil.makeToast(context,
								context.getString(R.string.no_data_text));
					}
					if (currentPage >= results.getCountPage()) {
						mPlPdt.setMode(Mode.PULL_FROM_START);
					}
					results.setList(mPdts);
					mLvAdapter.reSet(mPdts);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (currentPage > 1) {
			currentPage--;
		}
	}

	/**
	 * Reads the "data" field of the response as a string and parses it into a page of
	 * ProductGoodsBriefVo. Invalid JSON or a missing "data" field raises JSONException and returns
	 * null, which getPdtSuccess ignores.
	 */
	private Page<ProductGoodsBriefVo> parseProductgoodsbriefVo(String response) {
		Page page = null;
		try {
			JSONObject jo = new JSONObject(response);
			String joStr = jo.getString("data");
			if (joStr != null) {
				page = (Page<ProductGoodsBriefVo>) JsonParser.parsePage(joStr,
						ProductGoodsBriefVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return page;
	}

	/**
	 * Builds one grid cell per product: a square image, the name and the price. Tapping the image
	 * opens ProductActivity for that product.
	 */
	class LvAdapter extends BaseLvAdapter {
		@SuppressLint("UseSparseArrays")
		public LvAdapter(Context context, List<ProductGoodsBriefVo> data,
				View viewLv) {
			super(context, data, viewLv);
		}

		@SuppressLint({ "InflateParams", "SimpleDateFormat", "InlinedApi",
				"NewApi" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			try {
				ViewHolder mViewHolder;
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.main_home_products_item, null);
					mViewHolder = new ViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}

				// The image is made square at half the screen width minus its horizontal margins.
				// For example, a 1080 px screen with 10 px margins on each side gives 540 − 20 =
				// 520, so the image is 520×520.
				FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mViewHolder.imgWaterfallItem
						.getLayoutParams();
				imgParams.width = (Tools.getScreenWidth(context)) / 2;
				imgParams.width = imgParams.width - imgParams.leftMargin
						- imgParams.rightMargin;
				imgParams.height = imgParams.width;
				mViewHolder.imgWaterfallItem.setLayoutParams(imgParams);
				// The placeholder and hidden texts are set before binding, so a recycled cell does
				// not show the previous product while the new image loads.
				mViewHolder.imgWaterfallItem
						.setImageResource(R.drawable.default_small);
				mViewHolder.tvProduct.setVisibility(View.GONE);
				mViewHolder.tvPrice.setVisibility(View.GONE);
				mViewHolder.imgWaterfallItem.setVisibility(View.VISIBLE);
				// The image address is the base URL, the goods image path and a fixed size suffix;
				// it is also stored as the view's tag.
				String imgUrl = HttpConstant.URL
						+ ((ProductGoodsBriefVo) dataList.get(position)).getGoodsImgUrl()
						+ ".600x600_60.jpg";
				mViewHolder.imgWaterfallItem.setTag(imgUrl);
				mViewHolder.imgWaterfallItem.setLayerType(
						View.LAYER_TYPE_SOFTWARE, null);
				ProductFragment.this.common.getImageLoader().displayImage(imgUrl,
						mViewHolder.imgWaterfallItem, ProductFragment.this.common.getImageOptions());

				mViewHolder.tvProduct.setVisibility(View.VISIBLE);
				mViewHolder.tvPrice.setVisibility(View.VISIBLE);
				mViewHolder.tvProduct.setText(((ProductGoodsBriefVo) dataList.get(position))
						.getPdtName());
				// A price is formatted to two decimals only when it is present and its integer
				// part is not zero. For example, 1234.5 shows as "1234.50", but 0.5 has intValue 0
				// and falls through to the fixed text label.
				if (((ProductGoodsBriefVo) dataList.get(position)).getReferencePrice() != null
						&& ((ProductGoodsBriefVo) dataList.get(position)).getReferencePrice().intValue() != 0) {
					DecimalFormat df = new DecimalFormat("0.00");
					mViewHolder.tvPrice.setText(ProductFragment.this.getString(R.string.reference_price)
							+ " "
							+ df.format(((ProductGoodsBriefVo) dataList.get(position))
									.getReferencePrice()));
				} else {
					mViewHolder.tvPrice.setText("面议");
				}
				// The position is copied into a final local so the click handler can look up the
				// product id and pass it as a string under "pdtId".
				final int index = position;
				mViewHolder.imgWaterfallItem
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context,
										ProductActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("pdtId", ""
										+ ((ProductGoodsBriefVo) dataList.get(index))
												.getProductGoodsId());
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
	 * Holds the views of one grid cell so recycled cells skip findViewById.
	 */
	class ViewHolder {
		SoftReference<Bitmap> bitmap;
		RoundImageView imgWaterfallItem;
		TextView tvProduct;
		TextView tvPrice;

		public ViewHolder(View convertView) {
			try {
				imgWaterfallItem = (RoundImageView) convertView
						.findViewById(R.id.waterfall_image);
				imgWaterfallItem.isScene = true;
				tvProduct = (TextView) convertView
						.findViewById(R.id.tv_product);
				tvPrice = (TextView) convertView
						.findViewById(R.id.tv_product_price);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Fetches the category tree for the current search word and second class. It runs once from
	 * initData, and its result is handled by getClsSuccess.
	 */
	private void sendRequestGetCategray() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("query.searchWord", mSearchText);
		params.put("query.secondClass", secondClass);
		HttpControl mGetCateGroyControl = new HttpControl(context);
		mGetCateGroyControl.commit(2,
				HttpConstant.PDT_CLASS, params, false, "",
				new IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						getClsSuccess(result, response);
					}
				});
	}

	/**
	 * Parses the category list and wires both category lists. A "data" field that is present but
	 * null makes the method return. A JSONException is printed and the method carries on with
	 * whatever mClss held before.
	 */
	private void getClsSuccess(boolean result, String response) {
		if (result) {
			try {
				JSONObject jo = new JSONObject(response);
				String joStr = jo.getString("data");
				if (joStr != null) {
					mClss = (List<MapVo>) JsonParser.parseList(joStr,
							MapVo.class);
				} else {
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (mClss != null && !mClss.isEmpty()) {
				// With one parent, the parent list is hidden and only its children are shown. With
				// two or more, a synthetic "all" parent with an empty child list is inserted at
				// position 0.
				if (mClss.size() < 2) {
					mLvClsPar.setVisibility(View.GONE);
				} else {
					MapVo mvAllPar = new MapVo();
					mvAllPar.setValueStr("全部");
					List<MapVo> sons = new ArrayList<MapVo>();
					mvAllPar.setSonlist(sons);
					mClss.add(0, mvAllPar);
				}
				// Each parent that has a child list gets an "all" child at index 0 carrying the
				// parent's own key. The child-click handler relies on this matching key to tell
				// the "all" row apart from a real child.
				for (MapVo mv : mClss) {
					if (mv.getSonlist() != null) {
						MapVo mvAll = new MapVo();

						mvAll.setKeyInt(mv.getKeyInt());
						mvAll.setValueStr("全部");
						mv.getSonlist().add(0, mvAll);
					}

				}
				mLvClsPar.setAdapter(new ClsAdapter(context, mClss, mLvClsPar));
				// The child list starts with the children of position 0, matching the initial
				// mSelClsPar of 0.
				mLvCls.setAdapter(new ClsSonAdapter(context, mClss.get(0)
						.getSonlist(), mLvCls));
				mLvClsPar.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mSelClsPar = position;
						// Clears the background of every visible parent row and whitens the tapped
						// one. ClsAdapter.getView applies the same rule from mSelClsPar, so rows
						// recycled later stay consistent.
						for (int i = 0; i < parent.getChildCount(); i++) {
							parent.getChildAt(i).setBackgroundColor(
									context.getResources().getColor(
											R.color.content_bg_color));
						}
						view.setBackgroundColor(Color.WHITE);
						mLvCls.setAdapter(new ClsSonAdapter(context, mClss
								.get(position).getSonlist(), mLvCls));
					}
				});
				mLvCls.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						for (int i = 0; i < parent.getChildCount(); i++) {
							((ImageView) parent.getChildAt(i).findViewById(
									R.id.img_cls))
									.setImageResource(R.drawable.cls_searchresult_unselect);
						}
						((ImageView) view.findViewById(R.id.img_cls))
								.setImageResource(R.drawable.cls_searchresult_select);
						mSelClsParQ = mSelClsPar;
						// Three cases. A child whose key differs from its parent's filters by
						// both: parent key 12 and child key 35 give secondClass "12" and
						// thirdClass "35". The "all" child shares the parent key, so it gives
						// secondClass "12" and thirdClass null. A child with no key clears both
						// filters.
						if (mClss.get(mSelClsPar).getSonlist() != null
								&& mClss.get(mSelClsPar).getSonlist()
										.get(position).getKeyInt() != null
								&& mClss.get(mSelClsPar).getSonlist()
										.get(position).getKeyInt() != mClss
										.get(mSelClsPar).getKeyInt()) {
							secondClass = "" + mClss.get(mSelClsPar).getKeyInt();
							thirdClass = mClss.get(mSelClsPar).getSonlist()
									.get(position).getKeyInt().toString();

						} else if (mClss.get(mSelClsPar).getSonlist() != null
								&& mClss.get(mSelClsPar).getSonlist()
										.get(position).getKeyInt() != null
								&& mClss.get(mSelClsPar).getSonlist()
										.get(position).getKeyInt() == mClss
										.get(mSelClsPar).getKeyInt()) {
							secondClass = mClss.get(mSelClsPar).getSonlist()
									.get(position).getKeyInt().toString();
							thirdClass = null;
						} else {
							secondClass = null;
							thirdClass = null;
						}
						hideCls();
						currentPage = 1;
						mPlPdt.setMode(Mode.BOTH);
						sendRequestGetPdt(mSearchText, null, orderby, minPrice,
								maxPrice, secondClass, thirdClass);
						mPlPdt.getRefreshableView().setSelectionFromTop(0, 1);
					}
				});
			}
		}
	}

	/**
	 * Draws one parent-category row, white when its position equals mSelClsPar and on the content
	 * background otherwise.
	 */
	class ClsAdapter extends BaseLvAdapter {
		private int res = R.layout.cls_search_productfragment_cls_item;

		public ClsAdapter(Context context, List data, View view) {
			super(context, data, view);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClsViewHolder vh;
			if (convertView == null) {
				convertView = inflater.inflate(res, null);
				vh = new ClsViewHolder(convertView);
				// init resets the text to a placeholder on new and recycled rows, so an entry with
				// an empty name does not keep the previous row's text.
				vh.init();
				convertView.setTag(vh);
			} else {
				vh = (ClsViewHolder) convertView.getTag();
				vh.init();
			}
			if (mSelClsPar == position) {
				convertView.setBackgroundColor(Color.WHITE);
			} else {
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.content_bg_color));
			}
			try {
				MapVo cls = (MapVo) dataList.get(position);
				if (!EmptyUtil.isEmpty(cls.getValueStr())) {
					vh.tvCls.setText(cls.getValueStr());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	};

	/**
	 * Draws one child-category row with a text and a tick image, working out the tick from the
	 * current category filters.
	 */
	class ClsSonAdapter extends BaseLvAdapter {
		private int res = R.layout.cls_search_productfragment_clsson_item;

		public ClsSonAdapter(Context context, List data, View view) {
			super(context, data, view);
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClsSonViewHolder vh;
			if (convertView == null) {
				convertView = inflater.inflate(res, null);
				vh = new ClsSonViewHolder(convertView);
				vh.init();
				convertView.setTag(vh);
			} else {
				vh = (ClsSonViewHolder) convertView.getTag();
				vh.init();
			}
			try {

				MapVo cls = (MapVo) dataList.get(position);
				if (!EmptyUtil.isEmpty(cls.getValueStr())) {
					vh.tvCls.setText(cls.getValueStr());
				}
				// A child without a key is ticked when no category filter is set.
				if (cls.getKeyInt() == null && secondClass == null
						&& thirdClass == null) {
					vh.imgCls
							.setImageResource(R.drawable.cls_searchresult_select);
				}
				// Ticks a child only while viewing the parent it was chosen under. The child
				// matching thirdClass is ticked; when thirdClass is null, the "all" row is ticked
				// because its key equals secondClass.
				if (mSelClsPar == mSelClsParQ) {
					if (("" + cls.getKeyInt()).equals(thirdClass)) {
						vh.imgCls
								.setImageResource(R.drawable.cls_searchresult_select);
					} else if (("" + cls.getKeyInt()).equals(secondClass)
							&& thirdClass == null) {
						vh.imgCls
								.setImageResource(R.drawable.cls_searchresult_select);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	};

	class ClsSonViewHolder {
		TextView tvCls;
		ImageView imgCls;

		public ClsSonViewHolder(View convertView) {
			tvCls = (TextView) convertView.findViewById(R.id.tv_cls);
			imgCls = (ImageView) convertView.findViewById(R.id.img_cls);
		}

		public void init() {
			tvCls.setText(R.string.space_white_text);
		}
	}

	class ClsViewHolder {
		TextView tvCls;

		public ClsViewHolder(View convertView) {
			tvCls = (TextView) convertView.findViewById(R.id.tv_cls);
		}

		public void init() {
			tvCls.setText(R.string.space_white_text);
		}
	}

	/**
	 * Highlights the sort header, flips its arrow up and slides the panel open to 205 dp. The
	 * overlay is shown so a tap outside closes it.
	 */
	private void showOrder() {
		mTvOrder.setTextColor(context.getResources().getColor(
				R.color.price_text_color));
		mImgOrder.setBackgroundResource(R.drawable.cls_searchresult_arrow_up);
		common.slideAnimate(mLinOrder, 0, DipUtil.dip2px(context, 205f), 0.3f,
				1);
		mVWarper.setVisibility(View.VISIBLE);
	}

	/**
	 * Collapses the panel to zero height at once, without animation. Zero height is what the
	 * header toggle reads as closed.
	 */
	private void hideOrder() {
		mTvOrder.setTextColor(context.getResources().getColor(R.color.black));
		mImgOrder.setBackgroundResource(R.drawable.cls_searchresult_arrow_down);
		LayoutParams params = mLinOrder.getLayoutParams();
		params.height = 0;
		mLinOrder.setLayoutParams(params);
		mVWarper.setVisibility(View.GONE);
	}

	/**
	 * Each sort row has children at index 1 and 2 with opposite visibility. The row matching
	 * orderBy shows child 1 and the others show child 2. A null or unknown code leaves the rows
	 * unchanged.
	 */
	private void selectOrder(String orderBy) {
		if (orderBy != null) {
			if (DEFAULT_VALUE.equals(orderBy)) {
				mRelSmart.getChildAt(1).setVisibility(View.VISIBLE);
				mRelSmart.getChildAt(2).setVisibility(View.GONE);
				mRelHigh.getChildAt(1).setVisibility(View.GONE);
				mRelHigh.getChildAt(2).setVisibility(View.VISIBLE);
				mRelLow.getChildAt(1).setVisibility(View.GONE);
				mRelLow.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPraise.getChildAt(1).setVisibility(View.GONE);
				mRelPraise.getChildAt(2).setVisibility(View.VISIBLE);
			} else if (PRICE_DOWN_VALUE.equals(orderBy)) {
				mRelSmart.getChildAt(1).setVisibility(View.GONE);
				mRelSmart.getChildAt(2).setVisibility(View.VISIBLE);
				mRelHigh.getChildAt(1).setVisibility(View.VISIBLE);
				mRelHigh.getChildAt(2).setVisibility(View.GONE);
				mRelLow.getChildAt(1).setVisibility(View.GONE);
				mRelLow.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPraise.getChildAt(1).setVisibility(View.GONE);
				mRelPraise.getChildAt(2).setVisibility(View.VISIBLE);
			} else if (PRICE_UP_VALUE.equals(orderBy)) {
				mRelSmart.getChildAt(1).setVisibility(View.GONE);
				mRelSmart.getChildAt(2).setVisibility(View.VISIBLE);
				mRelHigh.getChildAt(1).setVisibility(View.GONE);
				mRelHigh.getChildAt(2).setVisibility(View.VISIBLE);
				mRelLow.getChildAt(1).setVisibility(View.VISIBLE);
				mRelLow.getChildAt(2).setVisibility(View.GONE);
				mRelPraise.getChildAt(1).setVisibility(View.GONE);
				mRelPraise.getChildAt(2).setVisibility(View.VISIBLE);
			} else if (COMMENT_GOOD_VALUE.equals(orderBy)) {
				mRelSmart.getChildAt(1).setVisibility(View.GONE);
				mRelSmart.getChildAt(2).setVisibility(View.VISIBLE);
				mRelHigh.getChildAt(1).setVisibility(View.GONE);
				mRelHigh.getChildAt(2).setVisibility(View.VISIBLE);
				mRelLow.getChildAt(1).setVisibility(View.GONE);
				mRelLow.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPraise.getChildAt(1).setVisibility(View.VISIBLE);
				mRelPraise.getChildAt(2).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Same pattern for the price rows: the matching preset band shows child 1. When both values
	 * are null nothing changes. Any other pair, such as a slider range, shows child 2 on every
	 * row.
	 */
	private void selectPrice(String minPrice, String maxPrice) {
		if (minPrice != null || maxPrice != null) {
			if (minPrice == "0" && maxPrice == "1000") {
				mRelPrice0_1000.getChildAt(1).setVisibility(View.VISIBLE);
				mRelPrice0_1000.getChildAt(2).setVisibility(View.GONE);
				mRelPrice1000_5000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice1000_5000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice5000_20000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice5000_20000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice20000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice20000.getChildAt(2).setVisibility(View.VISIBLE);
			} else if (minPrice == "1000" && maxPrice == "5000") {
				mRelPrice0_1000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice0_1000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice1000_5000.getChildAt(1).setVisibility(View.VISIBLE);
				mRelPrice1000_5000.getChildAt(2).setVisibility(View.GONE);
				mRelPrice5000_20000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice5000_20000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice20000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice20000.getChildAt(2).setVisibility(View.VISIBLE);
			} else if (minPrice == "5000" && maxPrice == "20000") {
				mRelPrice0_1000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice0_1000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice1000_5000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice1000_5000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice5000_20000.getChildAt(1).setVisibility(View.VISIBLE);
				mRelPrice5000_20000.getChildAt(2).setVisibility(View.GONE);
				mRelPrice20000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice20000.getChildAt(2).setVisibility(View.VISIBLE);
			} else if (minPrice == "20000") {
				mRelPrice0_1000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice0_1000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice1000_5000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice1000_5000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice5000_20000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice5000_20000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice20000.getChildAt(1).setVisibility(View.VISIBLE);
				mRelPrice20000.getChildAt(2).setVisibility(View.GONE);
			} else {
				mRelPrice0_1000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice0_1000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice1000_5000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice1000_5000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice5000_20000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice5000_20000.getChildAt(2).setVisibility(View.VISIBLE);
				mRelPrice20000.getChildAt(1).setVisibility(View.GONE);
				mRelPrice20000.getChildAt(2).setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * Same as showOrder for the category panel, opening it to 300 dp.
	 */
	private void showCls() {
		mTvCls.setTextColor(context.getResources().getColor(
				R.color.price_text_color));
		mImgCls.setBackgroundResource(R.drawable.cls_searchresult_arrow_up);
		common.slideAnimate(mLinCls, 0, DipUtil.dip2px(context, 300f), 0.3f, 1);
		mVWarper.setVisibility(View.VISIBLE);
	}

	private void hideCls() {
		mTvCls.setTextColor(context.getResources().getColor(R.color.black));
		mImgCls.setBackgroundResource(R.drawable.cls_searchresult_arrow_down);
		LayoutParams params = mLinCls.getLayoutParams();
		params.height = 0;
		mLinCls.setLayoutParams(params);
		mVWarper.setVisibility(View.GONE);
	}

	/**
	 * Same as showOrder for the price panel, opening it to 430 dp.
	 */
	private void showPrice() {
		mTvPrice.setTextColor(context.getResources().getColor(
				R.color.price_text_color));
		mImgPrice.setBackgroundResource(R.drawable.cls_searchresult_arrow_up);
		common.slideAnimate(mLinPrice, 0, DipUtil.dip2px(context, 430f), 0.3f, 1);
		mVWarper.setVisibility(View.VISIBLE);
	}

	private void hidePrice() {
		mTvPrice.setTextColor(context.getResources().getColor(R.color.black));
		mImgPrice.setBackgroundResource(R.drawable.cls_searchresult_arrow_down);
		LayoutParams params = mLinPrice.getLayoutParams();
		params.height = 0;
		mLinPrice.setLayoutParams(params);
		mVWarper.setVisibility(View.GONE);
	}

	/**
	 * Current slider bounds as strings. They start at 0 and 20000, and are copied into minPrice
	 * and maxPrice only by the confirm button.
	 */
	private String startPrice = "0";
	private OnClickListener mOrderSelectListener;
	private OnClickListener mOrderPriceListener;
	private String endPrice = "20000";
	private TextView mbtnConfirm;
}
