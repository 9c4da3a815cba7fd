/*
 * Builds the category home screen: a header with a city label, scan and search entries, an
 * auto-rotating advert carousel, paged brand logos and a list of category grids, filled from two
 * HTTP requests. getShopData loads the adverts and builds the carousel pages and dots. A
 * background thread then posts the page index held in `what` to viewHandler every 2.5 seconds
 * while isContinue is true. Touches pause it, and short taps open a shop, product or web page.
 * getMallInfo loads mall info, ends the pull-to-refresh, and feeds getBrandData and
 * getCategroyData, which rebuild the brand pager and category list. Both requests run from
 * initData, from a pull from the top, and from onResume when the public static needRefresh flag is
 * true.
 */
package com.hx.o2o.module.cls.cls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.cls.search.SearchActivity;
import com.hx.o2o.module.cls.search.SearchResultActivity;
import com.hx.o2o.module.main.ScanActivity;
import com.hx.o2o.module.main.home.CityActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.o2o.api.domain.comm.SystemRegion;
import com.o2o.api.domain.system.SystemAdvertConfig;
import com.o2o.api.domain.vo.brand.BrandRecommendVo;
import com.o2o.api.domain.vo.category.MallInfoVo;
import com.o2o.api.domain.vo.goods.CategoryVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类主页
 * 
 */
public class ShoppingFragment extends HXBaseFragment {
	/**
	 * Top-level categories from the last mall response; each one becomes a title plus a grid
	 * inside mLinClsList.
	 */
	private List<CategoryVo> mCgs;
	/** 主品牌滚动条图片id */
	private int[] BRAND_ID = { R.id.img_brand1, R.id.img_brand2,
			R.id.img_brand3, R.id.img_brand4, R.id.img_brand5, R.id.img_brand6,
			R.id.img_brand7, R.id.img_brand8 };
	/**
	 * Last parsed mall info; if a later response fails to parse, the previous value stays and is
	 * drawn again.
	 */
	private MallInfoVo mMall;
	/**
	 * Reused across rebuilds: cleared and refilled with one inflated page per eight brands, then
	 * handed to a brand AdvAdapter.
	 */
	private List<View> mLinBds; // 品牌图片列表
	/**
	 * One indicator view per brand page; the first starts blue and the rest black.
	 */
	private View[] mVFlags; // 标志列表
	/** 品牌数据列表 */
	private List<BrandRecommendVo> mBrands;
	/** 头部品牌商家信息区 */
	private LinearLayout mLinBd;
	/** 品牌滚动条 */
	private ViewPager mVpBd;
	/**
	 * Holds one inflated title-and-grid view per category; emptied before each rebuild.
	 */
	private LinearLayout mLinClsList;
	/** 刷新容器 */
	private PullToRefreshCustomScrollView mPtrScr;
	// 标题栏左侧返回按钮
	private RelativeLayout mRelBack;
	// 自定义主页标题栏右侧按钮
	public RelativeLayout relRight;
	private RelativeLayout relSearch;// 搜索
	/** 导航栏信息 */
	List<SystemAdvertConfig> listShopData;
	// 定义一个布局
	private RelativeLayout relAdv;
	/**
	 * Carousel dots, one per advert; the array length also bounds the rotating index in
	 * whatOption.
	 */
	private ImageView[] imageViews = null;
	// 自定义轮播图片
	private ImageView imageShop = null;
	// 轮播图片
	private ViewPager advPager = null;
	// 记录当前选中位置
	private AtomicInteger what = new AtomicInteger(0);
	/**
	 * Written on the UI thread by the carousel touch listener and read by the rotation thread;
	 * false while a finger is down or moving, which pauses autoplay.
	 */
	private boolean isContinue = true;
	// 是否需要刷新
	public static boolean needRefresh;
	/** 广告线程 */
	private Thread advThread;
	/**
	 * Keeps the rotation thread's loop running; set true just before the thread is created and
	 * false in onDestroy, which lets run() return.
	 */
	private boolean advIsLoop;
	/** X坐标 */
	private float startX;

	@Override
	protected int getHeaderLayoutId() {
		return R.layout.main_activity_header;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.cls_shopping_fragment_layout;
	}

	/**
	 * Calls initFragment on every visibility change, both when shown and when hidden.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		initFragment();
	}

	/**
	 * Updates the city label on every resume. Both requests reload only when needRefresh is set
	 * and the brand container is already bound, and the flag is then cleared so one request
	 * triggers one reload.
	 */
	public void onResume() {
		super.onResume();
		try {
			setCity();
			if (needRefresh) {
				// 刷新商圈
				if (mLinBd != null) {
					getShopData();
					getMallInfo();
				}
				needRefresh = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Ends the rotation loop; the thread may still finish a sleep of up to 2.5 s before run()
		// returns.
		advIsLoop = false;
	}

	@Override
	public void initValue() {
		super.initValue();
		try {
			// These lookups must succeed before initWidget and setCity run, because both
			// dereference these fields without null checks.
			mRelBack = (RelativeLayout) findViewById(R.id.main_rel_back);
			relRight = (RelativeLayout) findViewById(R.id.main_rel_right);
			relRight.setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.main_tv_title))
					.setText(R.string.class_text);
			relSearch = (RelativeLayout) findViewById(R.id.main_rel_search);
			relSearch.setVisibility(View.VISIBLE);
			mPtrScr = (PullToRefreshCustomScrollView) findViewById(R.id.cs_content);
			relAdv = common.getRelativeLayout(R.id.rel_adv);
			advPager = common.getViewPager(R.id.adv_pager);
			mLinBd = common.getLinearLayout(R.id.lin_bd);
			mVpBd = common.getViewPager(R.id.vp_brand);
			mLinClsList = common.getLinearLayout(R.id.ll_cls_list);
			// Cleared so that a flag left set earlier does not cause an extra reload in onResume.
			needRefresh = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initWidget() {
		super.initWidget();
		try {
			// The first child of the right header area is cast to an ImageView and shown as the
			// scan icon.
			ImageView imgScan = (ImageView) relRight.getChildAt(0);
			imgScan.setImageResource(R.drawable.icons_saoyisao_black);
			imgScan.setVisibility(View.VISIBLE);
			// setCity, called from onResume, later puts a city-picker listener on this same view,
			// which replaces this close action.
			mRelBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					((HXBaseActivity) getActivity()).close();
				}
			});
			relRight.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent openCameraIntent = new Intent(context,
							ScanActivity.class);
					openCameraIntent
							.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// Request code 1 tags the scan result when it comes back to this fragment.
					startActivityForResult(openCameraIntent, 1);
				}
			});
			// 快速搜索
			relSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, SearchActivity.class);
					context.startActivity(intent);
				}
			});
			// 刷新容器绑定刷新监听器
			mPtrScr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

				// Only a pull from the start reloads data. The spinner is stopped by the
				// PullRefreshCompleteEvent in getMallInfo's callback, not by getShopData.
				public void onRefresh(
						PullToRefreshBase<ScrollView> refreshView) {
					// 判断具体是哪个方向刷新
					if (PullToRefreshBase.Mode.PULL_FROM_START == mPtrScr.getCurrentMode()) {
						// 下拉刷新
						getShopData();
						getMallInfo();
					}
				}
			});
			// 设置下拉事件监听器
			mPtrScr.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {

				@Override
				public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state,
						PullToRefreshBase.Mode direction) {
					// Labels are set again on every pull event because the same proxy serves both
					// pull directions; the loading drawable is cleared each time.
					LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mPtrScr.getLoadingLayoutProxy();
					mLoadingLayoutProxy.setLoadingDrawable(null);

					if (PullToRefreshBase.Mode.PULL_FROM_START == mPtrScr.getCurrentMode()) {
						// 下拉刷新时修改文字样式
						mLoadingLayoutProxy.setPullLabel("下拉刷新");
						mLoadingLayoutProxy.setReleaseLabel("释放刷新");
						mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
					} else if (PullToRefreshBase.Mode.PULL_FROM_END == mPtrScr.getCurrentMode()) {
						// 上拉加载时修改文字样式
						mLoadingLayoutProxy.setPullLabel("上拉加载");
						mLoadingLayoutProxy.setReleaseLabel("释放加载");
						mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
					}
				}
			});
			// Turns off the overscroll effect of the inner ScrollView.
			mPtrScr.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		super.initData();
		try {
			// The two requests are independent; each callback redraws its own part of the screen.
			getShopData();// 获取聚惠宝轮播图片
			getMallInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing while app is null. Otherwise it expects mRelBack's children in this order: an
	 * image to hide, a TextView for the city name, and an ImageView arrow to show.
	 */
	private void setCity() {
		if (app != null) {
			// 隐藏图片
			mRelBack.getChildAt(0).setVisibility(View.INVISIBLE);
			TextView tvLeft = (TextView) mRelBack.getChildAt(1);
			SystemRegion sysReg = UserDataManager.getCity();
			if (sysReg != null && !EmptyUtil.isEmpty(sysReg.getRegionName())) {
				// When indexOf finds code 24066 in the name, every "市" is removed before display;
				// otherwise the name is shown as received.
				if (sysReg.getRegionName().indexOf(24066) > -1) {
					String cityNm = sysReg.getRegionName().replace("市", "");
					tvLeft.setText(cityNm);
				} else {
					tvLeft.setText(sysReg.getRegionName());
				}
			} else {
				// Used when no city is stored or its name is empty.
				tvLeft.setText("上海");
			}
			tvLeft.setTextSize(14);
			tvLeft.setVisibility(View.VISIBLE);
			ImageView imgDown = (ImageView) mRelBack.getChildAt(2);
			imgDown.setVisibility(View.VISIBLE);
			// Replaces the close listener set in initWidget, so the left header opens the city
			// picker.
			mRelBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(context, CityActivity.class);
					context.startActivity(intent);
				}
			});
		}
	}

	/**
	 * 获取聚惠宝首页轮播图片 <br/>
	 * return void
	 */
	@SuppressLint("InflateParams")
	private void getShopData() {
		// The server receives the usage tag and the screen size in pixels.
		Map<String, String> params = new HashMap<String, String>();
		params.put("usedType", "mall");
		params.put("screenHeight", String.valueOf(Tools.getScreenHeight(context)));
		params.put("screenWidth", String.valueOf(Tools.getScreenWidth(context)));
		HttpControl mPersonalInfoControl = new HttpControl(context);
		mPersonalInfoControl.commit(2, HttpConstant.NAV_PHOTO, params, false, "", new HttpControl.IsScuccessCallBack() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public void isSuccess(boolean result, String response) {
				if (result) {
					// A null result comes from a JSON error or a missing "data" key; null and
					// empty both hide the carousel.
					listShopData = parseSystemAdvertConfig(response);
					if (listShopData == null || listShopData.isEmpty()) {
						relAdv.setVisibility(View.GONE);
						return;
					}
					relAdv.setVisibility(View.VISIBLE);
					List<View> advPics = new ArrayList<View>();
					// 动态设置轮播图片内容
					// 将要分页显示的View装入数组中
					for (int i = 0; i < listShopData.size(); i++) {
						// One full-width image page per advert, with height width / 2.46; a 1080
						// px wide screen gives 439 px. The imageShop field ends up holding the
						// last page.
						imageShop = new ImageView(context);
						LinearLayout.LayoutParams navParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						navParams.width = Tools.getScreenWidth(context);
						navParams.height = (int) (Tools.getScreenWidth(context) / 2.46F);
						imageShop.setLayoutParams(navParams);
						imageShop.setScaleType(ImageView.ScaleType.CENTER_CROP);
						// 轮播图片地址
						ImageView imgShopAdvert = imageShop;
						// The URL is the base URL plus the advert's image path plus the
						// ".600x600.jpg" size suffix.
						common.getImageLoader().displayImage(HttpConstant.URL + listShopData.get(i).getAdvertImgUrl() + ".600x600.jpg",
								imgShopAdvert, common.getImageOptions());
						advPics.add(imageShop);
					}
					// Old pages are dropped before the new adapter is set, so a refresh does not
					// stack pages.
					advPager.removeAllViews();
					// 设置适配器
					advPager.setAdapter(new AdvAdapter(advPics));
					// The dot array is built even when the dot container is missing, so
					// onPageSelected and whatOption still have a valid length.
					imageViews = new ImageView[listShopData.size()];
					ViewGroup group = (ViewGroup) findViewById(R.id.viewGroup);
					if (group != null) {
						group.removeAllViews();
					}
					for (int i = 0; i < listShopData.size(); i++) {
						ImageView imageView = new ImageView(context);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
						params.setMargins(5, 0, 5, 0);
						imageView.setLayoutParams(params);
						imageViews[i] = imageView;
						if (i == 0) {
							imageViews[i]
									.setBackgroundResource(R.drawable.point_whitle);
						} else {
							imageViews[i]
									.setBackgroundResource(R.drawable.point_black);
						}
						if (group != null) {
							group.addView(imageViews[i]);
						}
					}
					// The pager itself gets the same width and 2.46 ratio as its pages.
					RelativeLayout.LayoutParams advPagerParams = (RelativeLayout.LayoutParams) advPager.getLayoutParams();
					advPagerParams.width = Tools.getScreenWidth(context);
					advPagerParams.height = (int) (Tools.getScreenWidth(context) / 2.46F);
					advPager.setLayoutParams(advPagerParams);
					// 设置图片滚动监听器
					advPager.setOnPageChangeListener(new GuidePageChangeListener());
					// Stops the scroll view and pull-to-refresh from taking horizontal swipes.
					// Returning false leaves the pager's own paging intact.
					advPager.setOnTouchListener(new View.OnTouchListener() {

						@Override
						@SuppressLint("ClickableViewAccessibility")
						public boolean onTouch(View v, MotionEvent event) {
							// 禁止父容器拦截触摸事件
							v.getParent().requestDisallowInterceptTouchEvent(
									true);
							switch (event.getAction()) {
							// DOWN records the start x and falls through into MOVE, so both pause
							// autoplay.
							case MotionEvent.ACTION_DOWN:
								startX = event.getX();
							case MotionEvent.ACTION_MOVE:
								isContinue = false;
								break;
							case MotionEvent.ACTION_UP:
								// Counts as a tap only when the finger moved less than 10 px
								// horizontally between down and up; longer moves are swipes.
								if (Math.abs(event.getX() - startX) < 10.0f) {
									// 点击事件
									String url = listShopData.get(
											advPager.getCurrentItem())
											.getClickUrl();
									// 如果广告连接为空
									if (url == null || EmptyUtil.isEmpty(url)) {
										return false;
									}
									// The regex matches an underscore, digits and any one
									// character; the last match wins, and substring drops its
									// first and last characters. For ".../shop/sharestore_57.html"
									// the match is "_57." and the shop id is "57".
									if (url.contains("shop/sharestore")) {
										Pattern pattern = Pattern
												.compile("_\\d+.");
										Matcher matcher = pattern
												.matcher(url);
										String shopId = null;
										while (matcher.find()) {
											shopId = matcher.group();
										}
										// With no match, nothing is launched.
										if (shopId != null) {
											try {
												Intent intent = new Intent(
														context,
														ShopActivity.class);
												Bundle bundle = new Bundle();
												bundle.putString(
														"shopID",
														shopId.substring(
																1,
																shopId.length() - 1));
												intent.putExtras(bundle);
												context.startActivity(intent);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}

									} else if (url.contains("goods/sharegoods")) {
										// Product links use the same match and trim, and pass the
										// digits as pdtId.
										Pattern pattern = Pattern
												.compile("_\\d+.");
										Matcher matcher = pattern
												.matcher(url);
										String productId = null;
										while (matcher.find()) {
											productId = matcher.group();
										}
										if (productId != null) {
											try {
												Intent intent = new Intent(
														context,
														ProductActivity.class);
												Bundle bundle = new Bundle();
												bundle.putString(
														"pdtId",
														productId.substring(
																1,
																productId
																		.length() - 1));// 获取商品id传递到详情界面
												intent.putExtras(bundle);
												context.startActivity(intent);
											} catch (Exception e) {
												e.printStackTrace();
											}
										}
									} else {
										// Any other link opens in HtmlActivity. The advert title
										// is used when it is present, and "促销详情" when it is not.
										Intent intent = new Intent(context,
												HtmlActivity.class);
										Bundle bundle = new Bundle();
										String title = listShopData.get(
												advPager.getCurrentItem())
												.getAdvertTitle();
										if (!TextUtils.isEmpty(title)) {
											bundle.putString("title", title
													+ "");
										} else {
											bundle.putString("title", "促销详情");
										}
										bundle.putString(
												"url",
												listShopData.get(
														advPager
																.getCurrentItem())
														.getClickUrl());
										intent.putExtras(bundle);
										context.startActivity(intent);
									}
								}
								// Lifting the finger resumes autoplay whether or not the touch was
								// a tap.
								isContinue = true;
								break;
							default:
								// Other actions, such as cancel, also resume autoplay.
								isContinue = true;
								break;
							}
							return false;
						}
					});
					// 判断线程是否存在，不存在则开启线程
					if (advThread == null) {
						advIsLoop = true;
						advThread = new Thread(new Runnable() {

							@Override
							public void run() {
								// Each pass posts the current index to the UI thread, then
								// advances it and sleeps 2.5 s in whatOption.
								while (advIsLoop) {
									if (isContinue) {
										viewHandler
												.sendEmptyMessage(what.get());
										whatOption();
									}
								}
							}
						});
						advThread.start();
					}
				} else {
					// A failed request hides the carousel entirely.
					relAdv.setVisibility(View.GONE);
				}
			}
		});
	}

	/** 图片适配器 */
	private final class AdvAdapter extends PagerAdapter {
		/**
		 * Shared by the advert carousel and the brand pager. Pages stay in this list, so the same
		 * view instance is added back when a page is revisited.
		 */
		private List<View> views = null;

		public AdvAdapter(List<View> views) {
			this.views = views;
		}

		/**
		 * Removes the view at this position; the list keeps it for later reuse.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			// 滑动界面时，销毁当前view
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return views.size();
		}

		/**
		 * Adds the page at child index 0 and returns the view itself as its key, which
		 * isViewFromObject matches by identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			// 将当前的view加入到ViewPager中
			((ViewPager) container).addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			// No paging state is saved, and restoreState ignores any state it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	/**
	 * 广告图片移动监听
	 * 
	 */
	@SuppressWarnings("EmptyMethod")
	private final class GuidePageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Stores the swiped-to position in `what` so autoplay continues from the page shown, then
		 * highlights only that page's dot.
		 */
		@Override
		public void onPageSelected(int position) {
			what.getAndSet(position);
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position]
						.setBackgroundResource(R.drawable.point_whitle);
				if (position != i) {
					imageViews[i].setBackgroundResource(R.drawable.point_black);
				}
			}
		}
	}

	/**
	 * 广告图片消息处理器
	 */
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		// The Handler binds to the looper of the thread that constructs the fragment, and
		// handleMessage moves the carousel to the page index carried in msg.what.
		@SuppressWarnings("EmptyMethod")
		public void handleMessage(Message msg) {
			advPager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}

	};

	/**
	 * 处理广告图片对应关系
	 */
	private void whatOption() {
		// Runs on the rotation thread and wraps past the last index; with 3 adverts the sequence
		// is 0, 1, 2, 0. An interrupt during the sleep is ignored.
		what.incrementAndGet();
		if (what.get() > imageViews.length - 1) {
			what.set(0);
		}
		try {
			Thread.sleep(2500);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * 获取聚惠宝首页轮播图片
	 * 
	 * @param response
	 * @return List<SystemAdvertConfig> 聚惠宝首页轮播图片集合
	 */
	@SuppressWarnings("unchecked")
	private List<SystemAdvertConfig> parseSystemAdvertConfig(String response) {
		// org.json's getString throws when "data" is missing, so that case returns null, as
		// malformed JSON does.
		List<SystemAdvertConfig> list = null;
		try {
			JSONObject jObject = new JSONObject(response);
			String joStr = jObject.getString("data");
			if (joStr != null) {
				list = JsonParser.parseList(joStr, SystemAdvertConfig.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/*********************************************************************
	 **************************** 品牌商家的数据 ****************************
	 * *******************************************************************
	 */
	private void getMallInfo() {
		Map<String, String> params = new HashMap<String, String>();
		// Asks for page 1 with a page size of 1000, so all mall data comes in one response.
		params.put("currentPage", "1");
		params.put("onePageCount", "1000");
		HttpControl mClsControl = new HttpControl(context);
		mClsControl.commit(2, HttpConstant.MALL_INFO, params, true, "", new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						// Ends the pull-to-refresh before parsing, including when the request
						// failed.
						new PullRefreshCompleteEvent(mPtrScr).execute();
						getMallSuccess(result, response);
					}
				});
	}

	/**
	 * A failed result changes nothing on screen.
	 */
	private void getMallSuccess(boolean result, String response) {
		if (result) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				String joStr = jsonObject.getString("data");
				if (joStr == null) {
					return;
				}
				mMall = JsonParser.parse(joStr, MallInfoVo.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// After a JSON error mMall may still hold the previous response, which is then drawn
			// again.
			if (mMall != null) {
				getBrandData();
				getCategroyData();
			}
		}
	}

	/**
	 * 显示商圈数据 <br/>
	 * return void
	 */
	private void getBrandData() {
		try {
			// mBrands is replaced only by a non-null list, so a null list in a new response keeps
			// the old brands.
			if (mMall != null && mMall.getBrandRecommendVo() != null) {
				mBrands = mMall.getBrandRecommendVo();
			}
			// 判断是否有商圈推荐品牌商家
			if (mBrands == null || mBrands.isEmpty()) {
				mLinBd.setVisibility(View.GONE);
			} else {
				mLinBd.setVisibility(View.VISIBLE);
				updateBrandView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新商圈的品牌信息 <br/>
	 * return void
	 */
	private void updateBrandView() {
		// Rebuilds the brand pages from mBrands. Assumes mBrands is non-empty, which getBrandData
		// checks.
		if (mLinBds == null) {
			mLinBds = new ArrayList<View>();
		}
		// 每页8个品牌，向上取整
		int pgCount = (mBrands.size() + 7) / 8;
		LinearLayout.LayoutParams bdVpParams;
		// More than four brands make the pager half the screen width tall; four or fewer make it a
		// quarter.
		if (mBrands.size() > 4) {
			bdVpParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					Tools.getScreenWidth(context) / 2);
		} else {
			bdVpParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					Tools.getScreenWidth(context) / 4);
		}
		mVpBd.setLayoutParams(bdVpParams);
		// 添加滚动的布局
		mLinBds.clear();
		for (int i = 0; i < pgCount; i++) {
			LinearLayout linBdContent = (LinearLayout) common
					.getInflaterView(R.layout.cls_shopping_brand_item);
			linBdContent.setLayoutParams(bdVpParams);
			mLinBds.add(linBdContent);
		}
		for (int i = 0; i < mBrands.size(); i++) {
			// Brand i goes on page i / 8 in slot BRAND_ID[i % 8]; brand 9 lands on page 1, slot
			// img_brand2.
			LinearLayout linBdContent = (LinearLayout) mLinBds.get(i / 8);
			String bdurl = HttpConstant.URL
					+ mBrands.get(i).getBrandLogoUrl() + ".500x500.jpg";
			ImageView imgBd = (ImageView) linBdContent
					.findViewById(BRAND_ID[i - i / 8 * 8]);
			imgBd.setScaleType(ImageView.ScaleType.CENTER_CROP);
			LinearLayout.LayoutParams bdParams = (LinearLayout.LayoutParams) imgBd
					.getLayoutParams();
			// Four square logos per row with 10 dp margins on each side. At 1080 px and density 3,
			// (1080 - 60) / 4 - 60 = 195 px.
			bdParams.width = (Tools.getScreenWidth(context) - DipUtil.dip2px(context,
					20)) / 4 - DipUtil.dip2px(context, 20);
			bdParams.height = bdParams.width;
			bdParams.setMargins(DipUtil.dip2px(context,
					10), DipUtil.dip2px(context, 10), DipUtil.dip2px(context,
					10), DipUtil.dip2px(context, 10));
			imgBd.setLayoutParams(bdParams);
			// A final copy of i lets the click listener open the shop for this brand.
			final int index = i;
			imgBd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, ShopActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shopID", mBrands.get(index).getShopId()
							+ "");
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			common.getImageLoader().displayImage(bdurl, imgBd,
					common.getImageOptions());
		}
		// Brand pages reuse the carousel adapter, which has no autoplay attached.
		mVpBd.setAdapter(new AdvAdapter(mLinBds));
		ViewGroup group = (ViewGroup) findViewById(R.id.lin_flag);
		if (group != null) {
			group.removeAllViews();
		}
		// One flag per page, with the first blue; the flags are built even if the flag container
		// is missing.
		mVFlags = new View[pgCount];
		for (int i = 0; i < pgCount; i++) {
			View vFlag = new View(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15,
					15);
			params.setMargins(5, 0, 5, 0);
			vFlag.setLayoutParams(params);
			mVFlags[i] = vFlag;
			if (i == 0) {
				mVFlags[i]
						.setBackgroundResource(R.drawable.cls_shopping_brand_flag_shape_blue);
			} else {
				mVFlags[i]
						.setBackgroundResource(R.drawable.cls_shopping_brand_flag_shape_black);
			}
			if (group != null) {
				group.addView(mVFlags[i]);
			}
		}
		// 设置图片滚动监听器
		mVpBd.setOnPageChangeListener(new BrandPageChangeListener());
		// Only stops parent views from intercepting swipes; paging is left to the pager.
		mVpBd.setOnTouchListener(new View.OnTouchListener() {

			@Override
			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {
				// 禁止父容器拦截触摸事件
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}

		});
	}

	/**
	 * 商圈品牌效果监听
	 * 
	 */
	@SuppressWarnings("EmptyMethod")
	private final class BrandPageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int index) {
			// Ignores an index that has no matching flag.
			if (index <= mVFlags.length - 1) {
				for (int i = 0; i < mVFlags.length; i++) {
					try {
						mVFlags[index]
								.setBackgroundResource(R.drawable.cls_shopping_brand_flag_shape_blue);
						if (index != i) {
							mVFlags[i]
									.setBackgroundResource(R.drawable.cls_shopping_brand_flag_shape_black);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/** 获取分类数据 **/
	private void getCategroyData() {
		// mCgs is replaced even with null. On null or empty the method returns before mLinClsList
		// is cleared, so the previous grids stay on screen.
		mCgs = mMall.getCategoryVos();
		if (mCgs == null || mCgs.isEmpty()) {
			return;
		}
		updateClsView();
	}

	private void updateClsView() {
		try {
			// Cleared first so a refresh replaces the category blocks instead of appending to
			// them.
			mLinClsList.removeAllViews();
			for (CategoryVo vo : mCgs) {
				View view = inflater.inflate(R.layout.cls_shopping_cls_view, null);
				TextView title = (TextView) view.findViewById(R.id.tv_cls_title);
				title.setText(vo.getCategoryName());
				GridView gridview = (GridView) view.findViewById(R.id.gid_cls);
				// Each grid lists the child categories of one top-level category.
				gridview.setAdapter(new ClsAdapter(context, vo.getChildCategory(), gridview));
				mLinClsList.addView(view);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Grid adapter for child categories; dataList, inflater and context come from BaseLvAdapter.
	 */
	class ClsAdapter extends BaseLvAdapter {
		/*
		 * 首页分类Grid适配器
		 */
		private int res = R.layout.cls_shopping_cls_grid_item;

		public ClsAdapter(Context context, List data, View view) {
			super(context, data, view);
		}

		@Override
		public View getView(int positon, View convertView, ViewGroup parent) {
			ViewHolder vh;
			// New cells are inflated and tagged with a holder. Recycled cells are reset through
			// init before they are bound again.
			if (convertView == null) {
				convertView = inflater.inflate(res, null);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
				vh.init();
			}
			final CategoryVo cg = (CategoryVo) dataList.get(positon);
			// A null item leaves the cell with the placeholder image and blank text.
			if (cg != null) {
				ShoppingFragment.this.common.getImageLoader().displayImage(
						HttpConstant.URL + cg.getImgUrl() + ".500x500.jpg",
						vh.imgCls, ShoppingFragment.this.common.getImageOptions());
				vh.tvCls.setText(cg.getCategoryName());
				// A tap opens search results with from = 0, the category name as TITLE and its id
				// as clsId.
				vh.imgCls.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, SearchResultActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("from", 0);
						bundle.putString("TITLE", cg.getCategoryName());
						bundle.putString("clsId", cg.getCategoryId() + "");
						intent.putExtras(bundle);
						context.startActivity(intent);
					}

				});
			}
			return convertView;
		}
	}

	/**
	 * Caches a grid cell's image and label and sizes the image as a square.
	 */
	class ViewHolder {
		ImageView imgCls;
		TextView tvCls;

		public ViewHolder(View convertView) {
			imgCls = (ImageView) convertView.findViewById(R.id.img_cls);
			tvCls = (TextView) convertView.findViewById(R.id.tv_cls);
			LinearLayout.LayoutParams clsParams = (LinearLayout.LayoutParams) imgCls
					.getLayoutParams();
			// Four cells per row. At 1080 px and density 3, (1080 - 30) / 4 - 12 = 250 px.
			clsParams.width = (Tools.getScreenWidth(context) - DipUtil.dip2px(context, 10)) / 4
					- DipUtil.dip2px(context, 4);
			clsParams.height = clsParams.width;
		}

		/**
		 * Puts the placeholder image and blank text back and re-applies the square size before a
		 * recycled cell is reused.
		 */
		public void init() {
			imgCls.setImageResource(R.drawable.default_small);
			tvCls.setText(R.string.space_white_text);
			LinearLayout.LayoutParams clsParams = (LinearLayout.LayoutParams) imgCls
					.getLayoutParams();
			clsParams.width = (Tools.getScreenWidth(context) - DipUtil.dip2px(context, 10)) / 4
					- DipUtil.dip2px(context, 4);
			clsParams.height = clsParams.width;
		}
	}
}
