/*
 * Shows one shop's home page and the actions a visitor can take there. Each onResume reads the
 * shop name and id from the launching intent and calls sendRequest. Its callback stores the shop
 * info, gift, bonus, product, photo and comment lists in fields, then setShopInfo fills the screen
 * from them. initValue binds views, creates the mBitmaps list and builds adapters. initWidget uses
 * those fields to attach listeners, so initValue has to run first. Follow, check-in, error report,
 * consult and bonus claims each send their own HttpControl request and update isCollected,
 * isCheckIn or the popup from the reply.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.library.utils.NumberFormat;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.block.shareblock.BShareBlock;
import com.hx.o2o.framework.constant.Dictionary;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.imageloader.ImageDownLoader;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DateTimeUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.utils.Util;
import com.hx.o2o.framework.view.AdapterGridView;
import com.hx.o2o.framework.view.AdapterSingleColView;
import com.hx.o2o.framework.view.CircleImageView;
import com.hx.o2o.framework.view.CustomScrollView;
import com.hx.o2o.framework.view.RoundImageView;
import com.hx.o2o.module.main.NavActivity;
import com.hx.o2o.module.main.baidumap.BaiduMapActivity;
import com.hx.o2o.module.main.product.ProductActivity;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.comm.SystemCode;
import com.o2o.api.domain.product.ProductVirtualGoods;
import com.o2o.api.domain.vo.bonus.BonusLotBase;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;
import com.o2o.api.domain.vo.photo.PhotosVo;
import com.o2o.api.domain.vo.shop.ShopAllInfoBriefVo;
import com.o2o.api.domain.vo.shop.ShopCommentBriefVo;
import com.o2o.api.domain.vo.shop.ShopEmployeeVo;
import com.o2o.api.domain.vo.shop.ShopInfoBriefVo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the layouts this class inflates with a null parent: the comment rows
 * in setShopInfo and the rows of every adapter.
 */
@SuppressLint("InflateParams")
public class ShopActivity extends HXBaseActivity {
	private TextView shopNameTextView;
	private CircleImageView shopLogoImageView;
	private ImageView shopBackgroundImageView;
	private LinearLayout shopBottomlin;
	private TextView shopCheckInBtn;
	private TextView shopCommentBtn;
	private TextView shopCollectBtn;
	private TextView shopCommentCount;
	private CustomScrollView mScrollView;
	private TextView shopConsultBtn;
	/**
	 * Comments shown on the page, taken from the shop-home reply; setShopInfo builds one row per
	 * entry and the image click listeners read it back by index.
	 */
	private List<ShopCommentBriefVo> scList;
	private ImageView mImgBackTop;
	/**
	 * True when the user follows the shop. Derived from otherInfo "attentionStatus" (0 means
	 * followed) and flipped after each successful follow request.
	 */
	private boolean isCollected;
	/**
	 * Loose map from the shop-home reply. Keys read here: blackgroundUrl, shopStatus, pgCount,
	 * piCount, scCount, attentionStatus, userSignStatus, mkPX and mkPY; a missing key is treated
	 * as 0 or default where checked.
	 */
	private Map<String, Object> otherInfo;
	/**
	 * Read from the "shopID" extra on every resume and sent as the shopId parameter of every
	 * request; sendRequestGetCustom needs it to parse as an integer.
	 */
	private String shopId;
	/**
	 * Starts as the "shopNm" extra, then setShopInfo replaces it with the server's name; the share
	 * title and the desktop shortcut use the current value.
	 */
	private String shopName;

	/**
	 * Ids of the five header star views in display order; setStarLevel fills them from index 0, so
	 * the order decides which stars light up.
	 */
	private static final int[] SHOP_IMAGE_STAR = { R.id.img_star1, R.id.img_star2,
			R.id.img_star3, R.id.img_star4, R.id.img_star5, };
	private List<ImageView> shopImgStars;

	private ImageView topShareBtn;
	private ImageView topMoreBtn;

	private FrameLayout topMoreFl;
	private LinearLayout topMoreLin;

	private TextView shopShowErrorTv;
	private TextView shopSaveDeskTv;
	private View shopErrorPopCover;
	/**
	 * Core shop record from the last shop-home reply; null until the first successful load, and
	 * read by the share and map handlers.
	 */
	private ShopInfoBriefVo sibVo;

	/**
	 * Case photos from the reply, shown in the scene grid and handed to UserDataManager for the
	 * photo detail screen.
	 */
	private List<PhotosVo> selfPvList;
	/**
	 * Goods from the reply, with virtual goods appended by transFormList; it feeds the product
	 * grid.
	 */
	private List<ProductGoodsBriefVo> selfPgList;

	/**
	 * True when the user has checked in today per "userSignStatus", or after tapping check-in in
	 * this session.
	 */
	private boolean isCheckIn;
	private TextView mShopProductAllTv;
	private TextView mCaseAllTv;
	private List<SystemCode> mShopErrorsCondition;
	/**
	 * Built on the first error report once the error types arrive, then reused; its mSystemCode
	 * holds the user's choice when it closes.
	 */
	private ShopErrorPopWindow mShowErrorsPopupWindow;

	/**
	 * Map page data built in sendRequest's callback and passed as a Serializable extra; null until
	 * the first load succeeds.
	 */
	private Map<String, String> baiduMapData;

	private AdapterGridView mMlvProduct;
	private AdapterGridView mMlvScene;

	private ProductLvAdapter mPdAdp;
	private SceneLvAdapter mScencAdp;
	private AdapterSingleColView mLvPromotion;

	/**
	 * Promotion entries, each a String array where index 0 is the promotion id and index 1 the
	 * text shown.
	 */
	private List<String[]> sgaList;

	private GridView mGrdBonus;
	private HorizontalScrollView mHsvBonus;
	/**
	 * Bonus lots from the reply; the grid gets one column per entry.
	 */
	private List<BonusLotBase> mBonus;
	private BonusLvAdapter mBonusAdp;

	private LinearLayout shopInfoLin;
	private RelativeLayout shopInfoLayout;
	private TextView shopAdress;
	private TextView mShopClosedTv;
	private TextView tvShopSlogan;
	private ImageView mImgMore;
	/**
	 * Bitmaps decoded from resources in initWidget, kept here so onDestroy can recycle them.
	 */
	private List<Bitmap> mBitmaps;
	private View shopCommenttopLine;
	private LinearLayout shopCaseLayout;
	private LinearLayout shopProductLayout;
	private LinearLayout shopCommentLin;


	@Override
	protected int getContentLayoutId() {
		return R.layout.main_shop_activity_layout;
	}

	@Override
    protected void onResume() {
	    super.onResume();
	    Bundle bundle = ((Activity) context).getIntent().getExtras();
		shopName = bundle.getString("shopNm");
		shopId = bundle.getString("shopID");
		sendRequest();
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Every bitmap added here is recycled; the image loader's bitmaps are not added, as its
		// memory cache shares them. mBitmaps is created in initValue, so this relies on initValue
		// having run.
		for (Bitmap bp : mBitmaps) {
			if(bp != null)
				bp.recycle();
		}
		System.gc();
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		// Must be created before initWidget adds the decoded icons to it.
		mBitmaps = new ArrayList<Bitmap>();
		// The share and more icons are the first two children of relRight, the right-side
		// container from the base activity; these indexes depend on its layout.
		topShareBtn = (ImageView) relRight.getChildAt(0);
		topMoreBtn = (ImageView) relRight.getChildAt(1);
		topMoreFl = (FrameLayout) findViewById(R.id.shop_top_more_fl);
		topMoreLin = (LinearLayout) findViewById(R.id.shop_top_more_lin);
		shopShowErrorTv = (TextView) findViewById(R.id.shop_show_error_tv);
		shopSaveDeskTv = (TextView) findViewById(R.id.shop_save_desk_tv);
		mImgBackTop = (ImageView) findViewById(R.id.shop_backtotop_img);
		mScrollView = (CustomScrollView) findViewById(R.id.shop_csv);
		mMlvProduct = common.getAdapterGridView(R.id.mlv_product);
		mMlvScene = common.getAdapterGridView(R.id.mlv_scene);

		shopBackgroundImageView = (ImageView) findViewById(R.id.shop_background_iv);
		shopLogoImageView = (CircleImageView) findViewById(R.id.shop_logo_iv);
		shopNameTextView = (TextView) findViewById(R.id.shop_name_tv);
		tvShopSlogan = (TextView) findViewById(R.id.tv_shop_slogan);

		mShopClosedTv = (TextView) findViewById(R.id.shop_closed_tv);
		shopInfoLin = (LinearLayout) findViewById(R.id.shop_info_lin);
		shopInfoLayout = (RelativeLayout) findViewById(R.id.shop_businessinfo_rl);
		shopAdress = (TextView) findViewById(R.id.shop_address_tv);
		mLvPromotion = (AdapterSingleColView) common.findViewById(R.id.lv_promotion);
		mGrdBonus = (GridView) common.findViewById(R.id.grid_bonus);
		mHsvBonus = (HorizontalScrollView) common.findViewById(R.id.hs_bonus);
		mImgMore = common.getImageView(R.id.img_bonus_more);
		// mBonus is still null here; setShopInfo hands the real list to the adapter with reSet.
		mBonusAdp = new BonusLvAdapter(context, mBonus, mGrdBonus);

		shopProductLayout = (LinearLayout) findViewById(R.id.shop_product_ll);
		mShopProductAllTv = (TextView) findViewById(R.id.shop_product_all_tv);
		mCaseAllTv = (TextView) findViewById(R.id.shop_case_all_tv);

		shopCaseLayout = (LinearLayout) findViewById(R.id.shop_case_ll);
		shopCommenttopLine = (View) findViewById(R.id.shop_comment_top_line);
		shopCommentLin = (LinearLayout) findViewById(R.id.shop_comment_lin);
		shopCommentCount = (TextView) findViewById(R.id.shop_comment_count);
		shopBottomlin = (LinearLayout) findViewById(R.id.shop_bottom_lin);
		shopCheckInBtn = (TextView) findViewById(R.id.shop_checkin_btn);
		shopCommentBtn = (TextView) findViewById(R.id.shop_comment_btn);
		shopCollectBtn = (TextView) findViewById(R.id.shop_collect_btn);
		shopConsultBtn = (TextView) findViewById(R.id.shop_consult_btn);

		shopImgStars = new ArrayList<ImageView>();
		for (int i = 0; i < SHOP_IMAGE_STAR.length; i++) {
			shopImgStars.add((ImageView) findViewById(SHOP_IMAGE_STAR[i]));
		}
		// Both adapters start on lists that are still null; setShopInfo builds new ones once data
		// arrives.
		mPdAdp = new ProductLvAdapter(context, selfPgList, mMlvProduct);
		mScencAdp = new SceneLvAdapter(context, selfPvList, mMlvScene);
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.space_white_text);
		topMoreBtn.setVisibility(View.VISIBLE);
		// Decoded by hand, not set by resource id, so the bitmap can be kept in mBitmaps and
		// recycled in onDestroy.
		Bitmap bpMore = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_shop_more);
		mBitmaps.add(bpMore);
		topMoreBtn.setImageBitmap(bpMore);
		topMoreBtn.setScaleType(ScaleType.CENTER);
		// Toggles the drop-down menu. Only VISIBLE and GONE are handled, so a menu left INVISIBLE
		// would not respond.
		topMoreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (topMoreFl.getVisibility() == View.VISIBLE) {
					topMoreFl.setVisibility(View.GONE);
				} else if (topMoreFl.getVisibility() == View.GONE) {
					topMoreFl.setVisibility(View.VISIBLE);
				}
			}
		});
		// Closes the menu when a finger lifts below the menu's bottom edge or left of its left
		// edge, that is outside it. Returning true takes every touch on the overlay, so the views
		// under it get none while it shows.
		topMoreFl.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int bottom = topMoreLin.getBottom();
				int left = topMoreLin.getLeft();
				int y = (int) event.getY();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if ((y > bottom) || (x < left)) {
						topMoreFl.setVisibility(View.GONE);
					}
				}
				return true;
			}
		});
		// Reporting needs a login. The cover view is looked up once and shown behind the popup;
		// the dismiss listener in sendRequestShowErrors hides it again.
		shopShowErrorTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginBlock loginBlock = new LoginBlock(context);
				boolean isLogin = loginBlock.checkLogin();
				if (isLogin) {
					if (shopErrorPopCover == null) {
						shopErrorPopCover = findViewById(R.id.shop_errorpop_cover_fl);
					}
					popShopErrors();
					shopErrorPopCover.setVisibility(View.VISIBLE);
					topMoreFl.setVisibility(View.GONE);
				} else {
					Intent loginIntent = new Intent(context,
							LoginActivity.class);
					context.startActivity(loginIntent);
				}
			}
		});
		// 分享提示
		Bitmap bpShare = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_shop_share);
		mBitmaps.add(bpShare);
		topShareBtn.setImageBitmap(bpShare);
		topShareBtn.setScaleType(ScaleType.CENTER);
		topShareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs sibVo, which sendRequest sets. relRight is made visible only in
				// setShopInfo's open-shop branch, after that assignment.
				final BShareBlock shareBlock = new BShareBlock(context);
				final String imgUri = HttpConstant.URL + sibVo.getLogoImgUrl();
				final String description = sibVo.getMarketAddress() + sibVo.getAreaDesc();
				final String title = shopName;
				// The share link comes from the SHOP_SHARE_URL template with its {shopId}
				// placeholder replaced by this shop's id.
				final String pageUrl = HttpConstant.SHOP_SHARE_URL.replace("{shopId}", shopId);
			    // With a logo the share window opens only after the downloader returns the bitmap.
			    // Without one it uses the bundled icon and the M_LOGO address as the image.
			    if (sibVo.getLogoImgUrl() != null
						&& !"".equals(sibVo.getLogoImgUrl())) {
			    	common.getImageDLoader().displayImage(imgUri, new ImageDownLoader.onImageLoaderListener() {
							@Override
							public void onImageLoader(Bitmap bitmap, String url) {
								Bitmap bmpPhoto = bitmap;
								shareBlock.popWindow(title, description, imgUri,
										pageUrl, bmpPhoto,
										"user_credit_share_shop",
										"" + sibVo.getShopId());
							}
			    	});
				} else {
					Bitmap bmpPhoto = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_200_200);
					shareBlock.popWindow(title, description, HttpConstant.M_LOGO,
							pageUrl, bmpPhoto,
							"user_credit_share_shop",
							"" + sibVo.getShopId());
				}
			}
		});
		
		shopAdress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends baiduMapData as built in the last sendRequest callback.
				Intent intent = new Intent(context, BaiduMapActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("map", (Serializable)baiduMapData);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// The business-info block opens a web page with the shop id as a query parameter.
		shopInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						HtmlActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("url", HttpConstant.SHOP_BUSINESS_INTO_URL + "?shopId=" + shopId);
				bundle.putString("title", getString(R.string.shop_business_info_title));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// 签到
		shopCheckInBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Not logged in: go to login with fragmentIndex -1. Logged in: mark checked in at
				// once and open the check-in web page; the next onResume reloads the real status
				// from userSignStatus.
				LoginBlock block = new LoginBlock(context); // 获取登陆相关对象
				boolean isLogin = block.checkLogin(); // 判断用户是否登录
				if (!isLogin) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("fragmentIndex", -1);
					context.startActivity(intent);
				} else {
					if (!isCheckIn) {
						isCheckIn = true;
						setCheckInIcon();
					}
					Intent intent = new Intent(context,
							ShopCheckHtmlActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("shopId", shopId);
					bundle.putString("title",
							getString(R.string.shop_checkin_title));
					bundle.putString("url", HttpConstant.SHOP_CHECKIN_URL + "?shopId=" + shopId);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
		// 评论
		View.OnClickListener commentOnclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopCommentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopId", shopId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		};
		shopCommentCount.setOnClickListener(commentOnclickListener);
		shopCommentBtn.setOnClickListener(commentOnclickListener);
		// 关注
		shopCollectBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Follow and unfollow both go through sendRequestCollectShop, which picks the
				// direction from isCollected.
				LoginBlock block = new LoginBlock(context); // 获取登陆相关对象
				boolean isLogin = block.checkLogin(); // 判断用户是否登录
				if (!isLogin) {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("fragmentIndex", -1);
					context.startActivity(intent);
				} else {
					sendRequestCollectShop();
				}
			}
		});
		// 咨询
		shopConsultBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Integer.valueOf needs shopId to be a decimal integer string.
				sendRequestGetCustom(Integer.valueOf(shopId));
			}
		});
		// 保存到桌面
		shopSaveDeskTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Broadcasts the launcher's install-shortcut action. The shortcut intent targets
				// NavActivity and carries "shopNm" and "shopID", the keys onResume reads, plus
				// this class's name under "classNm"; "duplicate" false asks for no second copy.
				// The toast appears right after sending, without waiting for a result.
				Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, shopName);
				shortcut.putExtra("duplicate", false);
				Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
				shortcutIntent.putExtra("shopNm", shopName);
				shortcutIntent.putExtra("shopID", shopId);
				shortcutIntent.putExtra("classNm", ShopActivity.class.getName());
				ComponentName comp = new ComponentName(context.getPackageName(), NavActivity.class.getName()); 
				shortcutIntent.setComponent(comp);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
				Intent.ShortcutIconResource iconRes = Intent.ShortcutIconResource.fromContext(context, R.drawable.favorite);
				shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconRes);
				sendBroadcast(shortcut);
				ContentUtil.makeToast(context, "快捷方式创建成功");
				topMoreFl.setVisibility(View.GONE);
			}
		});

		mShopProductAllTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopProductActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopId", shopId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		mCaseAllTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ShopSceneActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shopId", shopId);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Back-to-top logic. It shows when the page is more than 300 px down and has moved up by
		// more than 8 px: y=500, oldY=520 shows it. It stays as is for smaller upward moves or no
		// change past 300: y=500, oldY=505. It hides when scrolling down or above 300: y=520,
		// oldY=500, or y=200.
		mScrollView.setOnScrollchangedListener(new CustomScrollView.OnScrollChangedListener() {
			@Override
			public void onScrollChanged(int x, int y, int oldxX, int oldY) {
				if (y > 300 && y < oldY - 8) {
					if (mImgBackTop.getVisibility() != View.VISIBLE)
						mImgBackTop.setVisibility(View.VISIBLE);
				} else if (y >= 300 && y <= oldY) {
					return;
				} else {
					if (mImgBackTop.getVisibility() != View.GONE)
						mImgBackTop.setVisibility(View.GONE);
				}
			}
		});
		mImgBackTop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mScrollView.scrollTo(0, 0);
			}
		});

		// The adapter is attached now with no data; reSet in setShopInfo fills it.
		mGrdBonus.setAdapter(mBonusAdp);

	}

	/**
	 * 虚拟产品list转成产品品牌list
	 * @param list
	 */
	public void transFormList(List<ProductVirtualGoods> list) {
		// Null or empty input returns at once and leaves selfPgList untouched.
		if (list == null || list.size() <= 0) {
			return ;
		}
		List<ProductGoodsBriefVo> pgbList = new ArrayList<ProductGoodsBriefVo>();
		for (int i = 0; i < list.size(); i++) {
			ProductVirtualGoods pvg = list.get(i);// 遍历虚拟产品
			ProductGoodsBriefVo pgb = new ProductGoodsBriefVo();
			pgb.setProductGoodsId(pvg.getVirtualGoodsId());
			pgb.setPdtName(pvg.getPdtName());
			// Type 1 marks virtual goods. ProductLvAdapter shows the voucher icon for them instead
			// of loading an image, and ProductActivity gets it as productType.
			pgb.setType(1);
			pgb.setReferencePrice(pvg.getPrice());
			pgbList.add(pgb);
		}
		// sendRequest assigns selfPgList from the reply just before this call, so virtual goods
		// are added after the ordinary goods; a null list is created first.
		if (selfPgList == null) {
			selfPgList = new ArrayList<ProductGoodsBriefVo>();
		}
		selfPgList.addAll(pgbList);
	}
	
	/**
	 * Resets all five stars to the empty drawable, then fills the first rank of them. Example:
	 * rank 3 fills indexes 0 to 2. The list needs at least five views, and a rank above 5 would
	 * index past the list.
	 */
	public void setStarLevel(List<ImageView> imgStars, Integer rank) {
		for (int i = 0; i < 5; i++) {
			imgStars.get(i).setImageDrawable(
					getResources().getDrawable(R.drawable.xingxing));
		}
		for (int i = 0; i < rank; i++) {
			imgStars.get(i).setImageDrawable(
					getResources().getDrawable(R.drawable.xingxing2));
		}
	}

	private void sendRequest() {
		// The request goes to the shop-home URL with only shopId; the callback does nothing unless
		// the call succeeds, isOk is true and the data parses.
		HttpControl baseControl = new HttpControl(context);
		String url = HttpConstant.SHOP_HOME_URL;
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		baseControl.commit(2, url, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						if (result) {
							JsonResult json = JsonParser.parse(response, JsonResult.class);
							if (json.isOk()) {
								ShopAllInfoBriefVo allInfoBriefVo = JsonParser.parse(
												JsonParser.objectToString(json.getData()),
												ShopAllInfoBriefVo.class);
								if (allInfoBriefVo != null) {
									// Every list field is overwritten on each load, so the page
									// always shows the latest reply.
									sibVo = allInfoBriefVo.getSibVo();
									sgaList = allInfoBriefVo.getShopGiftList();
									selfPgList = allInfoBriefVo.getSelfPgList();
									selfPvList = allInfoBriefVo.getSelfPvList();
									scList = allInfoBriefVo.getScList();
									otherInfo = allInfoBriefVo.getOtherInfo();
									mBonus = allInfoBriefVo.getShopBonusList();
									List<ProductVirtualGoods> virtGoodsList = allInfoBriefVo.getVirtualGoodsList();
									//虚拟产品list转成产品品牌list
									transFormList(virtGoodsList);
									//百度地图相关数据
									baiduMapData = new HashMap<String, String>();
									// Each map value falls back to an empty string when sibVo or
									// otherInfo is missing, so the map always holds all six keys.
									baiduMapData.put("mkAddress", sibVo==null?"":sibVo.getMarketAddress());
									baiduMapData.put("mkNm", sibVo==null?"":sibVo.getMarketName());
									baiduMapData.put("shopNm", sibVo==null?"":sibVo.getShopName());
									baiduMapData.put("areaNM", sibVo==null?"":sibVo.getAreaName());
									baiduMapData.put("mkPX", otherInfo==null?"":"" + otherInfo.get("mkPY"));
									baiduMapData.put("mkPY", otherInfo==null?"":"" + otherInfo.get("mkPX"));
									
									// Runs only after all fields above are assigned, since
									// setShopInfo reads them directly.
									setShopInfo();
								}
							}
						}
					}
				});
		addHttpRequest(baseControl);
	}

	private void setShopInfo() {
		// The whole fill is in one try block: an exception such as a missing sibVo or otherInfo
		// stops the remaining steps, and the trace is only printed.
		try {
			String backgroundImgUrl = HttpConstant.URL
					+ otherInfo.get("blackgroundUrl");
			String logoImgUrl = HttpConstant.URL + sibVo.getLogoImgUrl();
			// The default background shows while loading, after a failure or after a cancel; the
			// loaded image replaces it. setBackground resizes the view to match each bitmap.
			common.getImageLoader().displayImage(backgroundImgUrl, shopBackgroundImageView, common.getImageOptions(), new ImageLoadingListener(){
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
					Bitmap bpBack = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_shop_default_bak);
					setBackground(shopBackgroundImageView, bpBack);
				}

				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					Bitmap bpBack = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_shop_default_bak);
					setBackground(shopBackgroundImageView, bpBack);
					
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					setBackground((ImageView) arg1, arg2);
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
					Bitmap bpBack = BitmapFactory.decodeResource(context.getResources(), R.drawable.main_shop_default_bak);
					setBackground(shopBackgroundImageView, bpBack);
				}});
			// The logo is cut into a circle with ImageUtils.toRoundBitmap once loaded; on failure
			// the view keeps whatever the image options give it.
			common.getImageLoader().displayImage(logoImgUrl, shopLogoImageView, common.getImageOptions(), new ImageLoadingListener(){
				@Override
				public void onLoadingStarted(String arg0, View arg1) {
				}

				@Override
				public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				}

				@Override
				public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
					((ImageView) arg1).setImageBitmap(ImageUtils.toRoundBitmap(arg2));
				}

				@Override
				public void onLoadingCancelled(String arg0, View arg1) {
				}});
			
			int rankInt = 0;
			// BigDecimal.intValue drops the fraction, so a rank of 4.7 shows four stars; null
			// shows none.
			BigDecimal rank = sibVo.getCommentRank();
			if (rank==null) {
				rankInt = 0; 
			} else {
				rankInt = rank.intValue();
			}
			setStarLevel(shopImgStars, rankInt);
			shopNameTextView.setText(sibVo.getShopName());
			if(null != sibVo && null != sibVo.getSlogan()){
				tvShopSlogan.setText(sibVo.getSlogan());
			}
			shopName = sibVo.getShopName(); //重新设置当前的门店名称

			//START 判断店铺是否已经关闭
			boolean isClosed = false;
			// Any shopStatus other than 1 counts as closed; a missing status counts as open.
			if((otherInfo.get("shopStatus") != null)){
				if(Integer.valueOf(otherInfo.get("shopStatus").toString()) != 1){
					isClosed = true;
				}
			}
			if(isClosed){
				mShopClosedTv.setVisibility(View.VISIBLE);
				// Closed shops drop the scroll view's bottom margin. The bottom action bar, share
				// button, info block, address, promotions and bonuses are made visible only in the
				// open branch below.
				FrameLayout.LayoutParams layoutParams = 
						(FrameLayout.LayoutParams)mScrollView.getLayoutParams();
				layoutParams.bottomMargin = 0;
				mScrollView.setLayoutParams(layoutParams);
			} else {
				// 右边分享按钮
				relRight.setVisibility(View.VISIBLE);
				shopBottomlin.setVisibility(View.VISIBLE);
				shopInfoLin.setVisibility(View.VISIBLE);
				//店铺地址
				shopAdress.setText(sibVo.getMarketAddress()
						+ sibVo.getMarketName() + sibVo.getAreaName()
						+ Util.JudgeValueIsNull(sibVo.getHouseNo()));

				// 优惠
				if (sgaList != null && !sgaList.isEmpty()) {
					mLvPromotion.setVisibility(View.VISIBLE);
					mLvPromotion.setAdapter(common, new PromotionLvAdapter(context, sgaList, mLvPromotion));
				} else {
					mLvPromotion.setVisibility(View.GONE);
				}
				// 红包
				if (mBonus != null && !mBonus.isEmpty()) {
					// The "more" arrow appears only past three bonuses, the number that fits one
					// screen width.
					if (mBonus.size() > 3) {
						mImgMore.setVisibility(View.VISIBLE);
					}
					// Each bonus column is a third of the screen width, divided as integers before
					// becoming a float. Example: a 1080 px screen gives 360 px columns; 5 bonuses
					// give a grid 1800 px wide with 5 columns, wider than the screen, so the
					// HorizontalScrollView around it scrolls.
					float itemWidth = Tools.getScreenWidth(context) / 3;
					float gridWidth = itemWidth * mBonus.size();
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)gridWidth, (int)(itemWidth));
					mGrdBonus.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
					mGrdBonus.setColumnWidth((int)itemWidth); // 设置列表项宽
					mGrdBonus.setHorizontalSpacing(5); // 设置列表项水平间距
					mGrdBonus.setStretchMode(GridView.NO_STRETCH);
					mGrdBonus.setNumColumns(mBonus.size()); // 设置列数量=列表集合数
					mBonusAdp.reSet(mBonus);
				} else {
					mHsvBonus.setVisibility(View.GONE); //隐藏红包
				}
			}
			//STOP 判断店铺是否已经关闭
			
			//品牌
			Integer pgcount;
			// The product block shows only when the server's pgCount is non-zero; the count, not
			// the list size, decides this. The new adapter shows selfPgList with any virtual goods
			// appended.
			if (otherInfo.get("pgCount") == null) {
				pgcount = 0;
			} else {
				pgcount = Integer.valueOf(otherInfo.get("pgCount").toString());
			}
			if (pgcount != 0) {
				mPdAdp = new ProductLvAdapter(context, selfPgList, mMlvProduct);
				mMlvProduct.setAdapter(common, mPdAdp);
				shopProductLayout.setVisibility(View.VISIBLE);
			}
			
			//案例
			Integer casecount;
			if (otherInfo.get("piCount") == null) {
				casecount = 0;
			} else {
				casecount = Integer.valueOf(otherInfo.get("piCount").toString());
			}
			// The case photos are stored in UserDataManager as one page, while the scene click
			// passes only an index and "shop". The block shows only when piCount is non-zero.
			if (casecount != 0){
				Page<PhotosVo> page = new Page<PhotosVo>(1,4,selfPvList.size());
				page.setCountPage(1);
				page.setList(selfPvList);
				UserDataManager.setShopCasePhotoData(page);
				mScencAdp = new SceneLvAdapter(context, selfPvList, shopCommenttopLine);
				mMlvScene.setAdapter(common, mScencAdp);
				shopCaseLayout.setVisibility(View.VISIBLE);
			}
			
			//评论
			int commentCount = (otherInfo.get("scCount") == null) ? 0
					: (Integer) otherInfo.get("scCount");
			shopCommentCount.setText(commentCount + "位网友评价了");
			if(commentCount != 0){
				LinearLayout shopCommentItemLin = (LinearLayout) findViewById(R.id.shop_comment_item_lin);
				// Old rows are cleared first; without this each resume would add the comments
				// again below the previous ones.
				shopCommentItemLin.removeAllViews();
				for (int m = 0; m < scList.size(); m++) {
					View convertView = inflater.inflate(R.layout.comment_view_block_item, null);
					ViewHolderShopComment mViewHolder = new ViewHolderShopComment(convertView);
					ShopCommentBriefVo comment = scList.get(m);
					List<String> imgs = comment.getImgUrl();
					if (imgs != null && !imgs.isEmpty()) {
						mViewHolder.commentimgLin.setVisibility(View.VISIBLE);
						// All five image slots are hidden first, then one is shown per non-empty
						// URL among the first five (i <= 4). Empty strings leave their slot hidden
						// but still count as a position.
						for(int i = 0; i < mViewHolder.commentImgs.size(); i++) {
							mViewHolder.commentImgs.get(i).setVisibility(View.GONE);
						}
						for (int i = 0; i < imgs.size(); i++) {
							if (!"".equals(imgs.get(i))) {
								if (i <= 4) {
									final ImageView commentImgV = mViewHolder.commentImgs.get(i);
									LinearLayout.LayoutParams imglp = (LinearLayout.LayoutParams) commentImgV.getLayoutParams();
									// Each comment thumbnail is a square a sixth of the screen
									// wide: 1080 px gives 180 x 180.
									imglp.width = Tools.getScreenWidth(context) / 6;
									imglp.height = imglp.width;
									commentImgV.setScaleType(ScaleType.FIT_XY);
									commentImgV.setLayoutParams(imglp);
									common.getImageLoader().displayImage(HttpConstant.URL + imgs.get(i) + ".100x100.jpg",
											commentImgV,
											common.getImageOptions(), new ImageLoadingListener(){
										@Override
										public void onLoadingStarted(String arg0, View arg1) {
										}

										@Override
										public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
										}

										@Override
										public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
											((ImageView) arg1).setImageBitmap(arg2);
										}

										@Override
										public void onLoadingCancelled(String arg0, View arg1) {
										}});
									commentImgV.setVisibility(View.VISIBLE);
									final int indexItem = m;
									final int index = i;
									// Opens the photo detail screen with the comment's full URL
									// list, its size and the tapped position, read from scList
									// when clicked.
									commentImgV.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context, ShopCommentPhotoDetailActivity.class);
											Bundle bundle = new Bundle();
											bundle.putInt("imgCount", scList.get(indexItem).getImgUrl().size());
											bundle.putInt("imgIndex", index);
											bundle.putStringArrayList("urlList", (ArrayList) scList.get(indexItem).getImgUrl());
											intent.putExtras(bundle);
											startActivity(intent);
										}
									});
								}
							}
						}
					} else {
						mViewHolder.commentimgLin.setVisibility(View.GONE);
					}
					String imgUserHead = HttpConstant.URL + comment.getUserHeadImgUrl() + ".100x100.jpg";
					if (!(imgUserHead == null || imgUserHead.trim().equals(""))) {
						common.getImageLoader().displayImage(imgUserHead,
								mViewHolder.imgUserHeader,
								common.getImageOptions());
						mViewHolder.imgUserHeader.setScaleType(ScaleType.FIT_XY);
					}
					mViewHolder.userName.setText(comment.getNickname());
					mViewHolder.userCommentContent.setText(comment.getContent());
					mViewHolder.publishTime.setText(DateTimeUtil.format(comment.getCreateDate(), "MM-dd HH:mm"));
					// A null or zero comment rank is shown as 1, which keeps
					// COMMENT_STAR_VALUE[intValue - 1] at index 0 or higher. Example: rank 4
					// lights four stars and uses label index 3.
					int intValue = 1;
					if(comment.getCommentRank() != null && comment.getCommentRank().intValue() != 0) {
						intValue = comment.getCommentRank().intValue();
					}
					setStarLevel(mViewHolder.imgShopStars,intValue);
					mViewHolder.imgStarValue.setText(Dictionary.COMMENT_STAR_VALUE[intValue-1]);//根据评分，显示评级
					shopCommentItemLin.addView(convertView);
				}
				shopCommenttopLine.setVisibility(View.VISIBLE);
				shopCommentLin.setVisibility(View.VISIBLE);
				
				
			}
			// attentionStatus 0 means followed; a missing value defaults to 1, not followed.
			isCollected = 
					((otherInfo.get("attentionStatus") == null) ? 1 : Integer.valueOf(otherInfo.get("attentionStatus").toString())) == 0;
			// userSignStatus 1 means checked in; a missing value defaults to "0", not checked in.
			isCheckIn = 
					(Integer.valueOf((otherInfo.get("userSignStatus") == null) ? "0" : otherInfo.get("userSignStatus").toString()) == 1);
			setCollectIcon();
			setCheckInIcon();
			
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Sets the view's width to the screen width and keeps the bitmap's aspect ratio. Example: a
	 * 1080 px screen and a 750 x 400 bitmap give 1080 * 400 / 750 = 576 px high. A null bitmap
	 * leaves the view as it is.
	 */
	private void setBackground(ImageView imgBackground, Bitmap bp) {
		if(bp != null) {
			//背景
			RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams)imgBackground.getLayoutParams();
			int screenWidth = Tools.getScreenWidth(context);
			int bitMapWidth = bp.getWidth();
			int bitMapHeight = bp.getHeight();
			imgParams.width = screenWidth ;
			int height = screenWidth*bitMapHeight/bitMapWidth;
			imgParams.height = height;
			imgBackground.setLayoutParams(imgParams);
			imgBackground.setImageBitmap(bp);
		}
	}

	/**
	 * shop comment
	 */
	class ViewHolderShopComment {
		List<ImageView> imgShopStars;
		CircleImageView imgUserHeader;
		TextView userName, publishTime, userCommentContent, imgStarValue;
		List<ImageView> commentImgs;
		LinearLayout commentimgLin;

		public ViewHolderShopComment(View convertView) {
			imgShopStars=new ArrayList<ImageView>();
			commentImgs=new ArrayList<ImageView>();
			imgUserHeader = (CircleImageView) convertView.findViewById(R.id.img_userheader);
			userName = (TextView) convertView.findViewById(R.id.tv_username);
			publishTime = (TextView) convertView.findViewById(R.id.tv_time);
			userCommentContent = (TextView) convertView.findViewById(R.id.tv_user_comment);
			imgStarValue = (TextView) convertView.findViewById(R.id.img_star_value_tv);
			commentimgLin = (LinearLayout) convertView.findViewById(R.id.comment_img_ll);
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_1));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_2));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_3));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_4));
			commentImgs.add((ImageView) convertView.findViewById(R.id.comment_img_5));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star1));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star2));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star3));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star4));
			imgShopStars.add((ImageView) convertView.findViewById(R.id.img_star5));
		}

	}

	// 显示门店的问题
	private void popShopErrors() {
		// The first report fetches the error types and builds the popup inside the request
		// callback. Later reports reuse it: reset, then show at the bottom of the screen.
		if (mShowErrorsPopupWindow == null) { 
			sendRequestShowErrors();
		} else {
			mShowErrorsPopupWindow.reset();
			mShowErrorsPopupWindow.showAtLocation(mShowErrorsPopupWindow.mMenuView, Gravity.BOTTOM, 0, 0);
		}
	}

	private void sendRequestShowErrors() {
		HttpControl mGetStyleControl = new HttpControl(context); 
		Map<String, String> params = new HashMap<String, String>();
		// Asks for the system codes of type "err_type"; the parsed list becomes the popup's
		// choices.
		params.put("systemCode.codeType", "err_type");
		mGetStyleControl.commit(2,
				HttpConstant.GET_SPACE_URL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						if (result) {
							JsonResult json = JsonParser.parse(response, JsonResult.class);
							if (json.isOk()) {
								mShopErrorsCondition = JsonParser.parseList(
										JsonParser.objectToString(json.getData()), 
										SystemCode.class);
								mShowErrorsPopupWindow = new ShopErrorPopWindow(context, mShopErrorsCondition);
								mShowErrorsPopupWindow
										.setOnDismissListener(new PopupWindow.OnDismissListener() {
											@Override
											public void onDismiss() {
												shopErrorPopCover.setVisibility(View.GONE);
												if(mShowErrorsPopupWindow.mSystemCode != null){
													submitShopErrors(mShowErrorsPopupWindow.mSystemCode);
												}
											}
										});
								mShowErrorsPopupWindow.reset();
								mShowErrorsPopupWindow.showAtLocation(
										mShowErrorsPopupWindow.mMenuView,
										Gravity.BOTTOM, 0, 0);
							}

						}
					}
				});
		addHttpRequest(mGetStyleControl);
	}
	
	private void submitShopErrors(SystemCode code) {
		HttpControl baseControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		// The chosen code's display name goes as errDesc and its code value as codeValueCode.
		params.put("errDesc", code.getCodeValueName());
		params.put("codeValueCode", code.getCodeValueCode());
		params.put("shopId", shopId);
		baseControl.commit(2, HttpConstant.SHOP_ERROR_ADD_URL, params, true, new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean result, String response) {
				if (result) {
					JsonResult json = JsonParser.parse(response, JsonResult.class);
					if (json.isOk()) {
						// A server message is shown when present, otherwise a fixed success or
						// failure text; a failed call shows nothing.
						ContentUtil.makeToast(context, json.getMessage()==null? "提交成功" : json.getMessage());						
					} else {
						ContentUtil.makeToast(context, json.getMessage()==null? "信息提交失败" : json.getMessage());
					}
				} 
			}
		});
		addHttpRequest(baseControl);
	}
	/**
	 * operator shop
	 */
	private void sendRequestCollectShop() {
		HttpControl baseControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", shopId);
		// status is "1" when already followed and "0" when not, so each request asks for the
		// opposite of the current state.
		params.put("status", isCollected ? "1" : "0");
		baseControl.commit(2,
				HttpConstant.SHOP_ATTENTION_URL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						if (result) {
							JsonResult json = JsonParser.parse(response, JsonResult.class);
							if (json.isOk()) {
								// With no server message the toast is chosen from the state before
								// the flip: "已取消关注" after unfollowing, "关注成功" after following.
								ContentUtil.makeToast(context,
										json.getMessage() == null ?
												isCollected ? "已取消关注" : "关注成功" : json.getMessage());
								// The local flag changes only after a successful reply; a failed
								// reply leaves it and the icon as they were.
								isCollected = !isCollected;
								setCollectIcon();
							} else {
								ContentUtil.makeToast(context, json.getMessage()==null? "操作失败" : json.getMessage());
							}
						} 
					}
				});
		addHttpRequest(baseControl);
	}

	private void setCollectIcon() {
		if (isCollected) {
			// setCompoundDrawables draws with the drawable's own bounds, so setBounds to its
			// minimum size is needed or the icon draws at zero size.
			Drawable collected = getResources().getDrawable(
					R.drawable.main_photodetail_like_orange);
			collected.setBounds(0, 0, collected.getMinimumWidth(),
					collected.getMinimumHeight());
			shopCollectBtn
					.setCompoundDrawables(null, collected, null, null);
			shopCollectBtn.setText(R.string.shop_collect_already_text);
		} else {
			Drawable collected = getResources().getDrawable(
					R.drawable.main_photodetail_like_gray);
			collected.setBounds(0, 0, collected.getMinimumWidth(),
					collected.getMinimumHeight());
			shopCollectBtn
					.setCompoundDrawables(null, collected, null, null);
			shopCollectBtn.setText(R.string.shop_collect_bottom);
		}
	}

	private void setCheckInIcon() {
		// Switches the check-in button between the done icon and text and the default ones; it
		// reads isCheckIn only.
		if (isCheckIn) {
			Drawable collected = getResources().getDrawable(
					R.drawable.main_shop_checkin_already);
			collected.setBounds(0, 0, collected.getMinimumWidth(),
					collected.getMinimumHeight());
			shopCheckInBtn
					.setCompoundDrawables(null, collected, null, null);
			shopCheckInBtn.setText(R.string.shop_checkin_already_text);
		} else {
			Drawable collected = getResources().getDrawable(
					R.drawable.main_shop_checkin);
			collected.setBounds(0, 0, collected.getMinimumWidth(),
					collected.getMinimumHeight());
			shopCheckInBtn
					.setCompoundDrawables(null, collected, null, null);
			shopCheckInBtn.setText(R.string.shop_checkin_count_bottom);
		}
	}

	private void sendRequestGetCustom(int shopId) {
		HttpControl mGetCustomControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("shopId", "" + shopId);
		mGetCustomControl.commit(2, HttpConstant.GET_EMLOYEE_URL, params, true, new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean result, String response) {
				if (result) {
					JsonResult json = JsonParser.parse(response, JsonResult.class);
					if (json.isOk()) {
						final List<ShopEmployeeVo> mShopEmployeeVos = JsonParser.parseList(
								JsonParser.objectToString(json.getData()),
								ShopEmployeeVo.class);

						// A null or empty employee list shows a toast and opens no chooser.
						if (mShopEmployeeVos == null || mShopEmployeeVos.size() < 1) {
							ContentUtil.makeToast(context, "暂时联系不上客服"); 
							return;
						}
						// Chooser items are the employee names in list order, so the clicked index
						// picks the same employee from mShopEmployeeVos.
						CharSequence[] items = new CharSequence[mShopEmployeeVos.size()];
						for (int i = 0; i < mShopEmployeeVos.size(); i++)
							items[i] = mShopEmployeeVos.get(i).getEmployeeName();

						new AlertDialog.Builder(context)
								.setTitle("请选择客服")
								.setItems(items, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,int which) {
													dialog.dismiss();
													openChatActivity(mShopEmployeeVos.get(which));
											}
								}).show();
					}
				}
			}
		});
	}

	private void openChatActivity(ShopEmployeeVo shopEmployeeVo) {
		LoginBlock mLoginBlock = new LoginBlock(context);
		// Chat needs a login; otherwise login opens with fragmentIndex -1. The other side's user
		// key is "B" followed by the employee id, and the client key is set to an empty string.
		if (mLoginBlock.checkLogin()) {
			final UserProfileBean mOppositeUsr = new UserProfileBean();
			mOppositeUsr.setUserKey("B" + shopEmployeeVo.getId());
			mOppositeUsr.setNickNm(shopEmployeeVo.getEmployeeName());
			mOppositeUsr.setAccount(shopEmployeeVo.getEmployeeMobile());
			mOppositeUsr.setClientKey("");
			final ChatBlock2 chatblock = new ChatBlock2(this);
			chatblock.chat(mOppositeUsr);

		} else {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			intentLogin.putExtra("fragmentIndex", -1);
			context.startActivity(intentLogin);
		}
	}
	
	/**
	 * 领取红包
	 * @param lotCode
	 */
	private void receiveBonus(String lotCode){
		HttpControl receiveBonusControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("lotCode", lotCode); 
		// The reply is read as raw JSON, not a JsonResult. Its "comment" string is toasted when
		// non-empty; if the key is missing, getString throws and the exception is only printed.
		receiveBonusControl.commit(2, HttpConstant.GET_SHOP_BOUNES, params, true, null,
				new HttpControl.IsScuccessCallBack(){
			@Override
			public void isSuccess(boolean result, String response) {
				if (result) {
					try {
						JSONObject jsonObj = new JSONObject(response);
						String text = jsonObj.getString("comment");
						if (text != null && !"".equals(text)) {
							ContentUtil.makeToast(context, text);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} 
			}
			
		});
	}
	
	/**
	 * 红包适配器
	 */
	class BonusLvAdapter extends BaseLvAdapter {
		int res = R.layout.main_bonus_item;

		public BonusLvAdapter(Context context, List<BonusLotBase> data,
				View viewLv) {
			super(context, data, viewLv);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				BonusViewHolder mViewHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(res, null);
					mViewHolder = new BonusViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (BonusViewHolder) convertView.getTag();
				}
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)mViewHolder.imgBonusBak.getLayoutParams();
				// Each bonus image is a third of the screen width high, the same as the grid's
				// column width in setShopInfo, so the cells come out square.
				params.height = Tools.getScreenWidth(context)/3;
				mViewHolder.imgBonusBak.setLayoutParams(params);
				mViewHolder.imgBonusBak.setImageResource(R.drawable.shop_bonus_01);
				final BonusLotBase bonuse = (BonusLotBase) dataList.get(position);
				mViewHolder.tvBonusMoney.setText(bonuse.getAmount() + "");
				mViewHolder.tvBonusDesc.setText(bonuse.getInstructions()+"");
				// Tapping a bonus claims its lot code, or opens login first if there is no
				// session.
				mViewHolder.imgBonusBak.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						LoginBlock loginBlock = new LoginBlock(context);
						if (!loginBlock.checkLogin()) {
							Intent intent = new Intent(context, LoginActivity.class);
							context.startActivity(intent);
						} else {
							receiveBonus(bonuse.getLotCode());
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}
	
	class BonusViewHolder{
		public ImageView imgBonusBak;
		public TextView tvBonusMoney;
		public TextView tvBonusDesc;
		public BonusViewHolder(View convertView) {
			try {
				imgBonusBak = (ImageView) convertView.findViewById(R.id.img_bonus);
				tvBonusMoney = (TextView) convertView.findViewById(R.id.tv_bonus_money);
				tvBonusDesc = (TextView) convertView.findViewById(R.id.tv_bonus_desc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
	}


	/**
	 * Builds the product grid from ProductGoodsBriefVo items, ordinary goods and converted virtual
	 * goods alike.
	 */
	class ProductLvAdapter extends BaseLvAdapter {
		public ProductLvAdapter(Context context, List<ProductGoodsBriefVo> data,
				View viewLv) {
			super(context, data, viewLv);
			 res = R.layout.main_home_products_item;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder mViewHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(res, null);
					mViewHolder = new ViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (ViewHolder) convertView.getTag();
				}
				final ProductGoodsBriefVo pgbv = (ProductGoodsBriefVo) dataList.get(position);
				FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams) mViewHolder.imgWaterfallItem.getLayoutParams();
				// Square image: half the screen width less 3 dp on each side. Example: 1080 px at
				// density 3 gives 540 - 9 - 9 = 522 px each way.
				imgParams.width = Tools.getScreenWidth(context)/2;
				imgParams.setMargins(
						DipUtil.dip2px(context, 3), 0,
						DipUtil.dip2px(context, 3), 0);
				imgParams.width = imgParams.width - imgParams.leftMargin - imgParams.rightMargin;
				imgParams.height = imgParams.width;
				mViewHolder.imgWaterfallItem.setLayoutParams(imgParams);
				
				// 设置列表项显示内容
				mViewHolder.tvProduct.setVisibility(View.GONE);
				mViewHolder.tvPrice.setVisibility(View.GONE);
				mViewHolder.imgWaterfallItem.setVisibility(View.VISIBLE);
				// Type 0 shows the default picture and loads the remote image with a
				// ".600x600_60.jpg" suffix. Any other type, such as virtual goods from
				// transFormList, shows the voucher icon.
				if(pgbv.getType() == 0){
					mViewHolder.imgWaterfallItem.setImageDrawable(context.getResources().getDrawable(R.drawable.default_small));
					String imgUrl = HttpConstant.URL
							+ pgbv.getGoodsImgUrl() +".600x600_60.jpg";
					final ViewHolder holder = mViewHolder;
					common.getImageLoader().displayImage(imgUrl, mViewHolder.imgWaterfallItem, common.getImageOptions(), new ImageLoadingListener(){
						@Override
						public void onLoadingStarted(String arg0, View arg1) {
							updateImageView(null, holder, null);
						}

						@Override
						public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
							updateImageView(null, holder, null);
						}

						@TargetApi(11)
						@Override
						public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
							arg1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
							updateImageView(arg2, holder, null);
						}

						@Override
						public void onLoadingCancelled(String arg0, View arg1) {
						}});
				} else {
					mViewHolder.imgWaterfallItem.setImageResource(R.drawable.virtual_goods_voucher_ico);
				}
				
				mViewHolder.tvProduct.setVisibility(View.VISIBLE);
				mViewHolder.tvPrice.setVisibility(View.VISIBLE);
				mViewHolder.tvProduct.setText(R.string.space_white_text);
				mViewHolder.tvPrice.setText(R.string.space_white_text);
				mViewHolder.tvProduct.setText(pgbv.getPdtName());
				// 参考价格  
				String pdtPrice = null;
				if(pgbv.getReferencePrice() != null){
					pdtPrice = NumberFormat.bigDecimal2String(pgbv.getReferencePrice(), "0.00");
				}
				if(EmptyUtil.isEmpty(pdtPrice)){
					mViewHolder.tvPrice.setText("面议");
				} else {
					mViewHolder.tvPrice.setText(getString(R.string.reference_price)+ " " + pdtPrice);
				}
				
				mViewHolder.imgWaterfallItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ProductActivity.class);
						Bundle bundle = new Bundle();
						// Passes the id and type as strings, matching the type comment on the next
						// line.
						bundle.putString("pdtId", "" + pgbv.getProductGoodsId());
						bundle.putString("productType", "" + pgbv.getType()); //产品类型：0-普通产品；1-虚拟产品
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
					
				});
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		/**
		 * A null bitmap, used at start and on failure, puts back the default picture; the position
		 * argument is not read.
		 */
		private void updateImageView(Bitmap bitmap, ViewHolder viewHolder, Integer position) {
			try {
				if (bitmap != null) {
					viewHolder.imgWaterfallItem.setImageBitmap(bitmap);
					
				} else {
					viewHolder.imgWaterfallItem.setImageDrawable(context.getResources().getDrawable(R.drawable.default_small));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class ViewHolder {
		public RoundImageView imgWaterfallItem;
		public TextView tvProduct;
		public TextView tvPrice;
		public ViewHolder(View convertView) {
			try {
				imgWaterfallItem = (RoundImageView) convertView.findViewById(R.id.waterfall_image);
				tvProduct = (TextView) convertView.findViewById(R.id.tv_product);
				tvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 进入案例，案例更多适配器
	 */
	class SceneLvAdapter extends BaseLvAdapter {
		int res = R.layout.main_home_photos_item;

		public SceneLvAdapter(Context context, List<PhotosVo> data,
				View viewLv) {
			super(context, data, viewLv);
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			try {
				SceneViewHolder mViewHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(res, null);
					mViewHolder = new SceneViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (SceneViewHolder) convertView.getTag();
				}
				

				FrameLayout.LayoutParams imgParams = (FrameLayout.LayoutParams)mViewHolder.imgWaterfallItem.getLayoutParams();
				// Square image: half the screen width less whatever margins the layout gives the
				// view.
				imgParams.width = Tools.getScreenWidth(context)/2;
				imgParams.width = imgParams.width - imgParams.leftMargin - imgParams.rightMargin;
				imgParams.height = imgParams.width;
				mViewHolder.imgWaterfallItem.setLayoutParams(imgParams);
				
				mViewHolder.imgWaterfallItem.setImageDrawable(context.getResources().getDrawable(R.drawable.default_small));
				
				mViewHolder.linLaud.setVisibility(View.GONE);
				mViewHolder.linComment.setVisibility(View.GONE);
				mViewHolder.imgWaterfallItem.setVisibility(View.VISIBLE);
				
				String imgUrl = HttpConstant.URL
						+ ((PhotosVo)dataList.get(position)).getPhotoUrl() +".600x600_60.jpg";
				// The URL is also stored as the view's tag.
				mViewHolder.imgWaterfallItem.setTag(imgUrl);
				final SceneViewHolder holder = mViewHolder;
				common.getImageLoader().displayImage(imgUrl, mViewHolder.imgWaterfallItem, common.getImageOptions(), new ImageLoadingListener(){
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
						updateScene(null, holder, null);
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
						updateScene(null, holder, null);
					}

					@TargetApi(11)
					@Override
					public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
						arg1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						updateScene(arg2, holder, null);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}});

				mViewHolder.linLaud.setVisibility(View.VISIBLE);
				mViewHolder.linComment.setVisibility(View.VISIBLE);
				//点赞数
				TextView tvLaud = ((TextView) mViewHolder.linLaud.getChildAt(1));
				if(((PhotosVo)dataList.get(position)).getLaudCnt() != null) {
					tvLaud.setText(""+((PhotosVo)dataList.get(position)).getLaudCnt());
				} else {
					tvLaud.setText("0");
				}
				
				//评论数
				TextView tvComment = ((TextView) mViewHolder.linComment.getChildAt(1));
				if(((PhotosVo)dataList.get(position)).getCommentCount() != null){
					tvComment.setText(""+((PhotosVo)dataList.get(position)).getCommentCount());
				} else {
					tvComment.setText("0");
				}
				
				// Only the position goes to ShopScenePhotoDetailActivity, with type "shop"; the
				// photo list itself was stored in UserDataManager by setShopInfo.
				final int index = position;
				mViewHolder.imgWaterfallItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, ShopScenePhotoDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("photoIndex", index);
						bundle.putString("type", "shop");
						intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
		
		/**
		 * Shows the loaded bitmap or, when null, the default picture; the position argument is not
		 * read.
		 */
		private void updateScene(Bitmap bitmap, SceneViewHolder mViewHolder, Integer position) {
			try {
				if (bitmap != null) {
					mViewHolder.imgWaterfallItem.setImageBitmap(bitmap);
				} else { 
					mViewHolder.imgWaterfallItem.setImageDrawable(context.getResources().getDrawable(R.drawable.default_small));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	class SceneViewHolder {
		public RoundImageView imgWaterfallItem;
		public LinearLayout linLaud;
		public LinearLayout linComment;
		public SceneViewHolder(View convertView) {
			try {
				imgWaterfallItem = (RoundImageView) convertView.findViewById(R.id.waterfall_image);
				linLaud = (LinearLayout) convertView.findViewById(R.id.lin_laud);
				linComment = (LinearLayout) convertView.findViewById(R.id.lin_comment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each promotion is a String array: index 1 is the text shown, index 0 the id used in the
	 * promotion page URL.
	 */
	class PromotionLvAdapter extends BaseLvAdapter {
		int res = R.layout.main_shop_promotions_item;

		public PromotionLvAdapter(Context context, List<String[]> data, View viewLv) {
			super(context, data, viewLv);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				PromotionViewHolder mViewHolder = null;
				if (convertView == null) {
					convertView = inflater.inflate(res, null);
					mViewHolder = new PromotionViewHolder(convertView);
					convertView.setTag(mViewHolder);
				} else {
					mViewHolder = (PromotionViewHolder) convertView.getTag();
				}
				final String[] pros = (String[]) dataList.get(position);
				// The inner try catches errors on a single entry, such as an array shorter than
				// two, so getView still returns the view.
				try {
					if (!EmptyUtil.isEmpty(pros[1])) {
						mViewHolder.tvPromotion.setText(pros[1]+"");
					}
					if (!EmptyUtil.isEmpty(pros[0])) {
						// The click listener is added only when an id is present; it opens the
						// promotion page with that id.
						mViewHolder.tvPromotion.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, HtmlActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("url", HttpConstant.SHOP_PROMOTE_URL + "?promotionId=" + pros[0]);
								bundle.putString("title", getString(R.string.shop_promotion_title));
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	class PromotionViewHolder {
		public TextView tvPromotion;

		public PromotionViewHolder(View convertView) {
			try {
				tvPromotion = (TextView) convertView.findViewById(R.id.tv_promotion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
