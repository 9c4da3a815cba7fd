/*
 * Shows a swipeable gallery of photos with a custom header (position counter, back, and a scan or
 * share button) and a footer for like, comment, share and a detail popup. setPhotoData loads the
 * current Page of photos from UserDataManager, or from the SD card cache if memory is empty, and
 * initValue builds one PhotoDetailFragment per record before initWidget wires the ViewPager and
 * the listeners. initWidget depends on the views and fragments that initValue creates, so
 * initValue has to run first. When the user selects the second-to-last loaded photo, sendRequest
 * fetches the next page, appends it to the shared list and writes the result back to memory and
 * the SD cache. The "more" footer item opens a popup that is filled by a shop-detail or a
 * user-detail request, depending on mType.
 */
package com.hx.o2o.module.main.photodetail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseVpAdapter;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.block.CheckStateBlock;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.block.ScanBlock;
import com.hx.o2o.framework.block.shareblock.BShareBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.imageloader.ImageDownLoader;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Util;
import com.hx.o2o.framework.view.CircleImageView;
import com.hx.o2o.framework.view.CustomViewPager;
import com.hx.o2o.module.main.ScanActivity;
import com.hx.o2o.module.main.share.PhotoShareActivity;
import com.hx.o2o.module.main.shop.ShopActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.comm.SystemCode;
import com.o2o.api.domain.style.StyleInfo;
import com.o2o.api.domain.vo.photo.PhotosVo;
import com.o2o.api.domain.vo.photo.ShopPhotosDetail;
import com.o2o.api.domain.vo.photo.UserPhotosDetail;
import com.o2o.api.domain.vo.shop.ShopEmployeeVo;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnPageChangeListener so that it can update the position counter when scrolling
 * settles and load the next page when a photo is selected.
 */
public class PhotoDetailActivity extends HXBaseActivity implements ViewPager.OnPageChangeListener {

	// 预览图片的索引
	public static final String IMAGE_INDEX = "imgIndex";
	// 预览图片的总个数
	public static final String IMAGE_COUNT = "imgCount";
	// 风格
	public static final String STYLE_INFO = "styleInfo";
	// 类型
	public static final String TYPE = "type";

	// ViewPager组件
	private CustomViewPager mVpPhotos;
	// Header
	private RelativeLayout mRelHeader;
	/**
	 * Back area of the header. Tapping it calls close().
	 */
	private RelativeLayout mRelBack;
	// 标题
	private TextView mTvTitle;
	// Footer
	private FrameLayout mFrameFooter;
	/**
	 * Footer background bar. showFooter toggles it together with the four footer labels.
	 */
	private LinearLayout mLinBgFooter;
	/**
	 * Like icon. checkState always shows it and hides imgDelCollect, and it sets its drawable from
	 * the like state and isHideHeader.
	 */
	private ImageView imgAddCollect;
	private ImageView imgDelCollect;
	/**
	 * Label whose text ("关注" or "已关注") also acts as the like state that showFooter reads to pick
	 * the icon colour.
	 */
	private TextView tvLaud;
	/**
	 * Footer row for like. Its click calls addOrDelLike through a fast-click guard.
	 */
	private LinearLayout mLinLaud;
	// 请求参数
	private String mObjectId;
	/**
	 * Labels, icons and rows of the comment, share and more footer items. Each row's touch
	 * listener expects its children in the order gray icon, pressed icon, label.
	 */
	private TextView tvComment;
	private TextView tvShare;
	private TextView tvMore;
	private ImageView imgCommentGary;
	private ImageView imgShare;
	private ImageView imgMore;
	private LinearLayout mLinComment;
	private LinearLayout mLinShare;
	private LinearLayout mLinMore;
	// 是否点赞了
	private boolean isLaud;
	// 类型
	protected String mType;
	// 检测
	private boolean misScrolled;

	/**
	 * Request code used to start ScanActivity. onActivityResult reacts to any RESULT_OK result
	 * without comparing request codes.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;

	// ViewPager左右预加载的页数
	private final int IMAGE_VIEW_PAGER_CACHE_SIZE = 2;

	// 风格信息
	private StyleInfo mStyleInfo;
	// 空间vo
	private SystemCode mSystemCode;
	// 照片详情
	public Page<PhotosVo> mPhotoInfo;
	// 照片的某行
	private PhotosVo mPhotosVo;
	// 全局图片索引值
	private int imgIndex;

	// 图片的总个数
	private int imgCount;
	// ImageView的数量(Fragment)
	private List<PhotoDetailFragment> photoDetails;

	/**
	 * Adapter over photoDetails. It is created in initWidget, so the fragment list must already be
	 * filled by then.
	 */
	private BaseVpAdapter mVpAdapter;
	// CheckState
	private CheckStateBlock mCheckStateBlock;
	// 状态
	private int status;
	// 是否把Titile和Footer隐藏了
	private boolean isHideHeader;

	/**
	 * Bottom popup for photo details. It is built non-focusable in initValue and made focusable
	 * and outside-touchable in initWidget.
	 */
	private PopupWindow mPopWindow;
	// 弹出框布局
	private RelativeLayout mRelPop;
	// 点击阴影处关闭
	private RelativeLayout mRelPopClose;
	// 取消
	private TextView mTvCancel;
	// 商家logo
	private CircleImageView mCircleImgShopLogo;
	/**
	 * Filled by the shop detail response. The header and chat click listeners read it later, so
	 * they see the most recent response.
	 */
	private ShopPhotosDetail mShopPhotosDetail;
	/**
	 * Filled by the user detail response and read by the chat listener.
	 */
	private UserPhotosDetail mUserPhotosDetail;
	// 商家头部
	private RelativeLayout mRelShopHeader;
	// 商家名称
	private TextView mShopNm;
	// 星星
	private static final int[] IMAGE_STAR = new int[] { R.id.img_star1, R.id.img_star2, R.id.img_star3, R.id.img_star4,
			R.id.img_star5 };
	/**
	 * Star views in IMAGE_STAR order, looked up once on the first shop popup and then reused.
	 */
	private List<ImageView> imgStars;
	// 商家类目
	private TextView mTvProductClass;
	// 与商家距离
	private TextView mTvDistance;
	// 图片名称
	private TextView mTvPhotoNm;
	// 风格
	private TextView mTvStyle;
	// 空间
	private TextView mTvSpace;
	// 与商家交谈
	private RelativeLayout mRelChat;
	/**
	 * Static, so every instance shares it. Each initValue replaces it with a block bound to the
	 * new context, and onConfigurationChanged dismisses its window.
	 */
	public static BShareBlock shareBlock;

	/**
	 * Returns -1 instead of a layout id. The header views used here come from the content layout
	 * and are looked up in initValue.
	 */
	@Override
	protected int getHeaderLayoutId() {
		return -1;
	}

	@Override
	protected int getContentLayoutId() {
		// Single layout containing the header, the ViewPager and the footer.
		return R.layout.main_photodetail_activity_layout;
	}

	@Override
	protected void onResume() {
		// Re-queries the like state every time the screen resumes, for example after returning
		// from login or the comment screen, so the footer matches the server.
		super.onResume();
		// 检测收藏
		if (mPhotosVo != null)
			checkState(mPhotosVo.getPhotoId() + "");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any successful result, such as a scan from the header button, goes to ScanBlock. The
		// 1000 is passed through unchanged.
		super.onActivityResult(requestCode, resultCode, data);
		// 扫描二维码/条码回传
		if (resultCode == RESULT_OK) {
			new ScanBlock(context).scanForResult(data, 1000);
		}
	}

	/**
	 * 当屏幕的方向改变的时候
	 * 
	 * @param newConfig
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Only logs the new orientation. The work that matters follows in the try block.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ContentUtil.makeLog(context, "", "横屏");

		} else {
			ContentUtil.makeLog(context, "", "竖屏");
		}

		// The popup is dismissed on rotation, and the visible image and its neighbours are asked
		// to redraw for the new size.
		try {
			if (mPopWindow != null) {
				mPopWindow.dismiss();
			}
			if (photoDetails != null && !photoDetails.isEmpty()) {
				// Refreshes the current page and up to two pages on each side, the same distance
				// as IMAGE_VIEW_PAGER_CACHE_SIZE. For example, with current index 1 of 5 pages, it
				// updates 1, then 3, then 0 and 2, and skips index -1.
				int currentIndex = mVpPhotos.getCurrentItem();
				// 当前显示的ImageView
				photoDetails.get(currentIndex).updateImage();
				// 切换页面的时候
				for (int index = 2; index > 0; index--) {
					// 若存在左边位置
					if (currentIndex - index >= 0) {
						// 更新image
						photoDetails.get(currentIndex - index).updateImage();

					}
					// 若存在右边位置
					if ((currentIndex + index) < photoDetails.size()) {
						// 更新image
						photoDetails.get(currentIndex + index).updateImage();
					}
				}
			}
			// The share popup is static, so it is dismissed here just like the detail popup.
			if (shareBlock != null) {
				shareBlock.dismissWindow();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The superclass is called only after the views have been handled. An exception above is
		// caught, so this line is always reached.
		super.onConfigurationChanged(newConfig);
	}

	@SuppressLint("NewApi")
	@Override
	protected void initValue(Bundle onSavedInstance) {
		// Reads the intent extras, builds the fragments and looks up every view. If mPhotoInfo
		// cannot be loaded, none of the views are looked up and they stay null.
		super.initValue(onSavedInstance);
		try {
			// 获取传递过来的参数
			Bundle bundle = ((Activity) context).getIntent().getExtras();
			// Extras are read only while mType is still empty, so a value already set on mType
			// keeps the extras from being read.
			if (bundle != null && TextUtils.isEmpty(mType)) {
				// 图片的索引
				imgIndex = bundle.getInt("photoIndex", 0);
				// 风格
				mStyleInfo = (StyleInfo) bundle.getSerializable("styleInfo");
				// 空间
				mSystemCode = (SystemCode) bundle.getSerializable("systemCode");
				// 类型
				mType = bundle.getString("type", "");
				// 对象Id
				mObjectId = bundle.getString("objectId", "");
			}

			// A new share block is created on every initValue and stored in the static field.
			shareBlock = new BShareBlock(context);

			// 动态设置PhotoData
			setPhotoData();
			// 防止网络数据缺失而报错闪在退出
			if (mPhotoInfo != null) {
				// 获取图片的信息
				this.mPhotosVo = (PhotosVo) mPhotoInfo.getList().get(imgIndex);

				// 获取图片的个数
				imgCount = mPhotoInfo.getCountRecord();

				// The photo at imgIndex becomes mPhotosVo. If that index is outside the loaded
				// list, the exception skips the rest of this block. One fragment is created for
				// each record in countRecord, which can exceed the number of photos loaded so far.
				photoDetails = new ArrayList<PhotoDetailFragment>();
				// 初始化跳转过去的图片
				for (int i = 0; i < imgCount; i++) {
					// 预览图片的信息
					Bundle bundleFrag = new Bundle();
					// Every fragment gets the same total count, style and type. Only its own index
					// differs, and that index is set through setFragmentIndex.
					bundleFrag.putInt(IMAGE_COUNT, imgCount);
					bundleFrag.putSerializable(STYLE_INFO, mStyleInfo);
					bundleFrag.putString(TYPE, mType);

					// Goes through the overridable factory, so a subclass can supply its own
					// fragment type.
					PhotoDetailFragment photoDetail = initPhotoDetailFragment();
					photoDetail.setArguments(bundleFrag);
					photoDetail.setFragmentIndex(i);
					// Tells each fragment which page opened the gallery, and hands it the context
					// directly instead of through arguments.
					photoDetail.selectIndex = imgIndex;
					photoDetail.context = context;
					photoDetails.add(photoDetail);
				}

				// Must exist before checkState or onPageSelected runs, because both call into it.
				mCheckStateBlock = new CheckStateBlock(context);

				mRelHeader = (RelativeLayout) findViewById(R.id.photodetail_rel_header);
				mTvTitle = (TextView) findViewById(R.id.photodetail_tv_title);
				// relRight is inherited and reused here for either the scan button or the
				// photo-share button.
				relRight = (RelativeLayout) findViewById(R.id.photodetail_rel_right);
				mRelBack = (RelativeLayout) findViewById(R.id.photodetail_rel_back);

				mVpPhotos = (CustomViewPager) findViewById(R.id.vp_Photos);

				mFrameFooter = (FrameLayout) findViewById(R.id.frame_footer);
				mLinBgFooter = common.getLinearLayout(R.id.lin_background);

				// 获取布局
				mLinLaud = (LinearLayout) findViewById(R.id.lin_laud);
				mLinComment = (LinearLayout) findViewById(R.id.lin_comment);
				mLinShare = (LinearLayout) findViewById(R.id.lin_share);
				mLinMore = (LinearLayout) findViewById(R.id.lin_more);

				// 添加、取消关注
				imgAddCollect = (ImageView) findViewById(R.id.img_add_collect);
				imgDelCollect = (ImageView) findViewById(R.id.img_del_collect);

				tvLaud = getTextView(R.id.tv_laud);
				tvComment = common.getTextView(R.id.tv_comment);
				tvShare = common.getTextView(R.id.tv_share);
				tvMore = common.getTextView(R.id.tv_more);

				imgCommentGary = common.getImageView(R.id.img_comment_gary);
				imgShare = common.getImageView(R.id.img_share);
				imgMore = common.getImageView(R.id.img_more);

				// 弹出框布局
				mRelPop = (RelativeLayout) getInflaterView(R.layout.main_photodetail_pop_layout);
				// 下面的buttonbar显示
				mPopWindow = new PopupWindow(mRelPop, ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT, false);

			}
		} catch (Exception e) {
			// Any failure above, including a missing cache or a bad index, is only logged.
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		// Uses the fields from initValue. If initValue skipped its block, mTvTitle is null and the
		// first statement throws, so this catch leaves every listener unset.
		super.initWidget(onSavedInstance);
		try {
			// Shows a 1-based position out of the total record count. For example, imgIndex 2 with
			// 20 records gives "3/20".
			mTvTitle.setText((imgIndex + 1) + "/" + imgCount);

			// 判断是扫描还是照相
			relRight.setVisibility(View.VISIBLE);

			mRelBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					close();
				}
			});

			// For "user" albums the right button shows the photo-share icon and opens
			// PhotoShareActivity. Every other type gets the scan icon and opens ScanActivity for a
			// result.
			if ("user".equals(mType)) {
				// Assumes the first child of relRight is the ImageView whose bitmap is swapped.
				ImageView imgPhotoShare = (ImageView) relRight.getChildAt(0);
				Bitmap bpPhotoShare = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.find_personalshow_photoshare);
				imgPhotoShare.setImageBitmap(bpPhotoShare);
				// 相机
				relRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, PhotoShareActivity.class);
						context.startActivity(intent);
					}
				});
			} else {
				ImageView imgScan = (ImageView) relRight.getChildAt(0);
				Bitmap bpScan = BitmapFactory.decodeResource(context.getResources(), R.drawable.icons_saoyisao_black);
				imgScan.setImageBitmap(bpScan);
				// 本位扫一扫
				relRight.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 扫一扫
						Intent openCameraIntent = new Intent(context, ScanActivity.class);
						// CLEAR_TOP reuses an existing ScanActivity in the back stack instead of
						// stacking a new one.
						openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
					}
				});
			}

			// Registered before the adapter is attached, so the initial selection also reaches
			// this class.
			mVpPhotos.setOnPageChangeListener(this);

			mVpAdapter = new BaseVpAdapter<PhotoDetailFragment>(getSupportFragmentManager(), photoDetails);
			mVpPhotos.setAdapter(mVpAdapter);
			// Jumps straight to the photo that was tapped. onPageSelected decides whether to load
			// more.
			mVpPhotos.setCurrentItem(imgIndex);

			// Keeps two pages on each side alive, the same range that onConfigurationChanged
			// refreshes.
			mVpPhotos.setOffscreenPageLimit(IMAGE_VIEW_PAGER_CACHE_SIZE);
			mVpPhotos.setPagingEnabled(true);

			// 点击添加关注的点赞
			mLinLaud.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The fast-click guard drops rapid repeat taps, so one gesture sends at most
					// one like or unlike request.
					if (!Util.isFastClick()) {
						// 添加关注或者是取消关注
						addOrDelLike();
					}
				}
			});

			// Uses a touch listener instead of a click listener so that it can swap to the pressed
			// icon and colour on ACTION_DOWN and restore them on ACTION_UP, where the action runs.
			mLinComment.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint({ "ClickableViewAccessibility", "InlinedApi" })
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					ImageView imgGary = (ImageView) mLinComment.getChildAt(0);
					ImageView imgPressed = (ImageView) mLinComment.getChildAt(1);
					TextView tvText = (TextView) mLinComment.getChildAt(2);

					// Masking the action keeps the DOWN and UP cases matching even when pointer
					// index bits are set.
					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						imgGary.setVisibility(View.GONE);
						imgPressed.setVisibility(View.VISIBLE);
						tvText.setTextColor(getResources().getColor(R.color.header_bg_color));
						break;
					case MotionEvent.ACTION_UP:
						imgGary.setVisibility(View.VISIBLE);
						imgPressed.setVisibility(View.GONE);
						tvText.setTextColor(getResources().getColor(R.color.header_text_color));

						Intent intent = new Intent(context, PhotoCommentActivity.class);
						Bundle bundle = new Bundle();
						// The comment screen receives the current photo's id and album type as
						// strings.
						bundle.putString("photoId", mPhotosVo.getPhotoId().toString());
						bundle.putString("albumType", mPhotosVo.getAlbumType());
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					default:
						break;
					}
					// Returning true consumes DOWN, so the later UP of the same gesture is
					// delivered here.
					return true;
				}
			});

			mLinShare.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {

					ImageView imgGary = (ImageView) mLinShare.getChildAt(0);
					ImageView imgPressed = (ImageView) mLinShare.getChildAt(1);
					TextView tvText = (TextView) mLinShare.getChildAt(2);

					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						imgGary.setVisibility(View.GONE);
						imgPressed.setVisibility(View.VISIBLE);
						tvText.setTextColor(getResources().getColor(R.color.header_bg_color));
						break;
					case MotionEvent.ACTION_UP:
						imgGary.setVisibility(View.VISIBLE);
						imgPressed.setVisibility(View.GONE);
						tvText.setTextColor(getResources().getColor(R.color.header_text_color));
						// 分享
						common.getImageDLoader().displayImage(
								HttpConstant.URL + mPhotosVo.getPhotoUrl() + ".1000x1000.jpg",
								new ImageDownLoader.onImageLoaderListener() {
									@Override
									public void onImageLoader(Bitmap bitmap, String url) {
										// The 1000x1000 variant is downloaded only to serve as the
										// share bitmap. The share page URL embeds the photo id, so
										// photo id 42 gives a URL ending in
										// "shareshopphoto_42.htm".
										String title = mPhotosVo.getPhotoName() + "";
										String description = "";
										String imgUri = HttpConstant.URL + mPhotosVo.getPhotoUrl();
										String pageUrl = HttpConstant.O2O_SHARE + "o2o-consumer/photo/shareshopphoto_"
												+ mPhotosVo.getPhotoId() + ".htm";
										Bitmap bmpPhoto = bitmap;
										// The credit key and the photo id are passed to the share
										// block along with the content.
										shareBlock.popWindow(title, description, imgUri, pageUrl, bmpPhoto,
												"user_credit_share_photo", mPhotosVo.getPhotoId() + "");
									}
								});
						break;
					default:
						break;
					}
					return true;
				}
			});

			mLinMore.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					ImageView imgGary = (ImageView) mLinMore.getChildAt(0);
					ImageView imgPressed = (ImageView) mLinMore.getChildAt(1);
					TextView tvText = (TextView) mLinMore.getChildAt(2);

					switch (event.getAction() & MotionEvent.ACTION_MASK) {
					case MotionEvent.ACTION_DOWN:
						imgGary.setVisibility(View.GONE);
						imgPressed.setVisibility(View.VISIBLE);
						tvText.setTextColor(getResources().getColor(R.color.header_bg_color));
						break;
					case MotionEvent.ACTION_UP:
						imgGary.setVisibility(View.VISIBLE);
						imgPressed.setVisibility(View.GONE);
						tvText.setTextColor(getResources().getColor(R.color.header_text_color));
						// Opens the detail popup for the photo on the page at the moment the
						// finger lifts.
						popDetail(mPhotosVo);
						break;
					default:
						break;
					}
					return true;
				}
			});

			// 设置弹出框的样式
			mPopWindow.setBackgroundDrawable(new BitmapDrawable());
			// 设置弹出框可获取焦点
			mPopWindow.setOutsideTouchable(true);
			// With a background drawable and outside-touchable set, PopupWindow dismisses on an
			// outside tap or back press, and focus lets it receive the key events.
			mPopWindow.setFocusable(true);
			// Slide animation style for both showing and hiding the popup.
			mPopWindow.setAnimationStyle(R.style.popwin_anim_style);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {

		// The parameter carries a ViewPager scroll state, not a page position.
		switch (position) {
		case ViewPager.SCROLL_STATE_IDLE:
			try {
				// The counter is refreshed only when scrolling stops and the header is visible.
				// While the header is hidden, the title keeps its old value.
				misScrolled = true;
				if (!isHideHeader)
					mTvTitle.setText((mVpPhotos.getCurrentItem() + 1) + "/" + imgCount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case ViewPager.SCROLL_STATE_DRAGGING:
			try {
				misScrolled = false;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case ViewPager.SCROLL_STATE_SETTLING:
			try {
				misScrolled = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Re-reads the shared Page every time, so pages that sendRequest appended become visible
		// here.
		try {
			// 动态设置PhotoData
			setPhotoData();
			// 防止网络数据缺失而报错闪在退出
			if (mPhotoInfo != null) {
				// 获取图片的信息
				this.mPhotosVo = (PhotosVo) mPhotoInfo.getList().get(position);

				// 检测是否点赞了
				if (mPhotosVo.getPhotoId() != null)
					mCheckStateBlock.checkPhotoLaud(mPhotosVo.getPhotoId() + "");

				// This local count is the number of loaded photos, which shadows the imgCount
				// field holding the server total.
				int imgCount = mPhotoInfo.getList().size();
				// Only the second-to-last loaded photo triggers paging. With 10 loaded, selecting
				// position 8 requests the next page, and once the list grows to 20, position 18
				// triggers the following one.
				if (position == imgCount - 2) {
					// 请求网络数据
					if (mObjectId != null && !"".equals(mObjectId))
						sendRequest(null, null, mType, mObjectId);
					// 风格和空间的传递
					else {
						// An objectId takes precedence. Otherwise the style id and the space code
						// are each passed when present and null when absent, which covers all four
						// combinations.
						if (mStyleInfo != null && mSystemCode != null)
							sendRequest(mStyleInfo.getStyleId() + "", mSystemCode.getCodeValueCode(), mType, null);
						else if (mStyleInfo != null && mSystemCode == null)
							sendRequest(mStyleInfo.getStyleId() + "", null, mType, null);
						else if (mStyleInfo == null && mSystemCode != null)
							sendRequest(null, mSystemCode.getCodeValueCode(), mType, null);
						else if (mStyleInfo == null && mSystemCode == null)
							sendRequest(null, null, mType, null);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 动态设置PhotoData
	 * 
	 */
	public void setPhotoData() {
		// Memory comes first. Only when UserDataManager holds no page is the SD cache read, and
		// its "bean" JSON is parsed and put back into memory.
		try {
			if (UserDataManager.getScenePhotoData() == null) {
				HashMap<String, Object> cacheMap = AndroidUtil.readHashMapCacheFromSdCard();
				if (cacheMap.get("bean") != null) {
					String beanString = cacheMap.get("bean").toString();
					UserDataManager.setScenePhotoData(JsonParser.parsePage(beanString, PhotosVo.class));
				}
			}
			// Runs even when neither source produced data, leaving mPhotoInfo null for callers to
			// check.
			setPhoto(UserDataManager.getScenePhotoData());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 动态设置图片
	 * 
	 * @param data
	 */
	public void setPhoto(Page<PhotosVo> data) {
		// Only replaces the field. It does not write to UserDataManager.
		this.mPhotoInfo = data;
	}

	/**
	 * 动态更新图片的信息
	 * 
	 */
	public void setAppData(Page<PhotosVo> data) {
		// Writes to UserDataManager only. mPhotoInfo picks up the change on the next setPhotoData.
		UserDataManager.setScenePhotoData(data);
	}

	/**
	 * 获取PhotoDetailFragment
	 * 
	 */
	public PhotoDetailFragment initPhotoDetailFragment() {
		// Subclasses can override this to supply another fragment type. initValue calls it once
		// per record.
		return new PhotoDetailFragment();
	}

	/**
	 * 弹出Pop
	 * 
	 * @param photoInfoVo
	 */
	public void popDetail(PhotosVo photoInfoVo) {
		try {
			// Does nothing unless the popup layout and the base wrapper view both exist.
			if (mRelPop != null && getmLinWrapper() != null) {

				if (mCircleImgShopLogo == null)
					mCircleImgShopLogo = (CircleImageView) mRelPop.findViewById(R.id.img_shoplogo);

				// Shows the default round header at once, replacing any logo from an earlier popup
				// until the new response loads one.
				Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(), R.drawable.shop_header_default);
				mCircleImgShopLogo.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));

				// 显示状态
				mPopWindow.showAtLocation(mLinMore, Gravity.BOTTOM, 0, 0);

				// 设置阴影
				HXBaseActivity act = (HXBaseActivity) context;
				// Dims the base wrapper while the popup is open. The dismiss listener and the
				// cancel button both clear it.
				act.getmLinWrapper().setBackgroundColor(context.getResources().getColor(R.color.wraper_color));
				// pop关闭监听
				mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						HXBaseActivity act = (HXBaseActivity) context;
						act.getmLinWrapper().setBackgroundDrawable(null);
					}
				});
				// 如果是商家则请求商家详情
				if ("shop".equals(mType))
					sendRequestPhotoDetail(photoInfoVo.getPhotoId());
				// 获取个人详情
				else {
					// Every mType other than "shop", including "user" and an empty string, loads
					// the personal detail instead.
					sendRequestPersonalDetail(photoInfoVo.getPhotoId());
				}

				if (mRelPopClose == null)
					mRelPopClose = (RelativeLayout) mRelPop.findViewById(R.id.rel_closepop);
				// The close and cancel listeners are set again on each opening. Only the view
				// lookups are cached.
				mRelPopClose.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopWindow.dismiss();
					}
				});

				if (mTvCancel == null)
					mTvCancel = (TextView) mRelPop.findViewById(R.id.tv_cancel);
				mTvCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismissing also fires the dismiss listener, so the background is cleared
						// twice, with the same result.
						mPopWindow.dismiss();
						HXBaseActivity act = (HXBaseActivity) context;
						act.getmLinWrapper().setBackgroundDrawable(null);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏或者是显示Header
	 * 
	 * @param state
	 * 
	 */
	public void showHeader(int state) {
		// Guarded against a call before initValue has looked up the header.
		if (mRelHeader != null)
			mRelHeader.setVisibility(state);
	}

	/**
	 * 隐藏或者是显示Footer
	 * 
	 * 
	 * @param state
	 */
	public void showFooter(int state) {
		// Unlike showHeader this has no null guard, so it needs the footer views from initValue.
		mLinBgFooter.setVisibility(state);
		tvLaud.setVisibility(state);
		tvComment.setVisibility(state);
		tvShare.setVisibility(state);
		tvMore.setVisibility(state);

		switch (state) {
		// 显示
		case View.VISIBLE:
			// The like icon stays orange whenever the label reads "已关注". The other icons are gray
			// when the footer is visible and white when it is hidden.
			if ("已关注".equals(tvLaud.getText()))
				imgAddCollect.setImageResource(R.drawable.main_photodetail_like_orange);
			else
				imgAddCollect.setImageResource(R.drawable.main_photodetail_like_gray);
			imgCommentGary.setImageResource(R.drawable.main_photodetail_comment_gray);
			imgShare.setImageResource(R.drawable.main_photodetail_share_gray);
			imgMore.setImageResource(R.drawable.main_photodetail_introduce_gray);
			break;
		// 隐藏
		case View.INVISIBLE:
			if ("已关注".equals(tvLaud.getText()))
				imgAddCollect.setImageResource(R.drawable.main_photodetail_like_orange);
			else
				imgAddCollect.setImageResource(R.drawable.main_photodetail_like_white);
			imgCommentGary.setImageResource(R.drawable.main_photodetail_comment_pressed__white);
			imgShare.setImageResource(R.drawable.main_photodetail_share_pressed_white);
			imgMore.setImageResource(R.drawable.main_photodetail_introduce_pressed__white);
			break;
		// GONE is handled exactly like INVISIBLE.
		case View.GONE:
			if ("已关注".equals(tvLaud.getText()))
				imgAddCollect.setImageResource(R.drawable.main_photodetail_like_orange);
			else
				imgAddCollect.setImageResource(R.drawable.main_photodetail_like_white);
			imgCommentGary.setImageResource(R.drawable.main_photodetail_comment_pressed__white);
			imgShare.setImageResource(R.drawable.main_photodetail_share_pressed_white);
			imgMore.setImageResource(R.drawable.main_photodetail_introduce_pressed__white);
			break;
		default:
			break;
		}
	}

	public void setCanPaging(boolean canPaging) {
		// Wrapped in try so that a call before mVpPhotos exists only logs.
		try {
			mVpPhotos.setPagingEnabled(canPaging);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setHideHeader(boolean isHideHeader) {
		// isHideHeader decides whether the title updates after a scroll and which like icon
		// checkState chooses.
		this.isHideHeader = isHideHeader;
	}

	public void setHide() {
		// Flips the hidden flag without changing any view.
		if (isHideHeader)
			isHideHeader = false;
		else
			isHideHeader = true;
	}

	public boolean getHide() {
		return isHideHeader;
	}

	/**
	 * 加载更多，更改
	 * 
	 * 
	 */
	public void sendRequest(String styleId, String spaceId, String type, String objectId) {
		// Sends nothing when no page is loaded, because the next page number is derived from it.
		HttpControl mGetCollocationPhotoControl = new HttpControl(context);
		// 照片相关接口接口

		if (mPhotoInfo != null) {

			// 当前页
			int currentPage = mPhotoInfo.getCurrentPage() + 1;
			// 请求参数
			Map<String, String> params = new HashMap<String, String>();
			// A "0" style or space id is put with a null value under the same key, and objectId is
			// always put, even when it is null.
			params.put("photoInfoQuery.albumType", type);
			if ("0".equals(spaceId))
				params.put("photoInfoQuery.roomType", null);
			else {
				params.put("photoInfoQuery.roomType", spaceId);
			}
			if ("0".equals(styleId))
				params.put("photoInfoQuery.styleId", null);
			else {
				params.put("photoInfoQuery.styleId", styleId);
			}
			params.put("photoInfoQuery.objectId", objectId);
			// Asks for the page after the last one loaded, 10 photos at a time. For example,
			// currentPage 1 requests page 2.
			params.put("photoInfoQuery.currentPage", currentPage + "");
			params.put("photoInfoQuery.onePageCount", "10");

			// 请求网络
			mGetCollocationPhotoControl.commit(2, HttpConstant.PHOTO_URL, params, true,
					new HttpControl.IsScuccessCallBack() {
						@Override
						public void isSuccess(boolean result, String response) {
							if (result) {
								try {
									// 解析图片的某行
									Page<PhotosVo> results = parsePhotoInfoVo(response);
									// A null result from a JSON error or a failed request leaves
									// the list unchanged.
									if (results != null) {
										// 插入到List集合当中
										mPhotoInfo.getList().addAll(results.getList());
										// 跟新数据
										results.setList(mPhotoInfo.getList());
										// 将真实的数据拿来进行更新
										setAppData(results);

										// The merged page is serialised with Jackson and saved
										// under "bean", the key setPhotoData reads. If
										// serialisation throws, cacheStr keeps its initial value
										// and that is saved instead.
										Map<String, String> cacheMap = new HashMap<String, String>();
										String cacheStr = "";
										ObjectMapper mObjectMapper = new ObjectMapper();
										try {
											cacheStr = mObjectMapper.writeValueAsString(results);
										} catch (JsonGenerationException e) {
											e.printStackTrace();
										} catch (JsonMappingException e) {
											e.printStackTrace();
										} catch (IOException e) {
											e.printStackTrace();
										}
										cacheMap.put("bean", cacheStr);
										AndroidUtil.saveHashMapToSdCard(cacheMap);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						}
					});
		}
	}

	/**
	 * 初始化左右图片
	 * 
	 */
	public void initLR() {
		// Initialises the pages beside the starting index imgIndex, not the page currently shown,
		// and skips a side that does not exist.
		try {
			// 若存在左边位置
			if (imgIndex - 1 >= 0) {
				// 更新image
				photoDetails.get(imgIndex - 1).initFragment();

			}
			// 若存在右边位置
			if ((imgIndex + 1) < photoDetails.size()) {
				// 更新image
				photoDetails.get(imgIndex + 1).initFragment();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取商家详情
	 * 
	 * @param photoId
	 */
	private void sendRequestPhotoDetail(final int photoId) {
		// 初始化
		HttpControl mBaseControl = new HttpControl(context);
		// 请求数据
		Map<String, String> params = new HashMap<String, String>();
		// The id is sent as a decimal string.
		params.put("photoId", photoId + "");

		// 请求网络
		mBaseControl.commit(2, HttpConstant.SHOP_PHOTO_URL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						// 解析图片的某行
						try {
							// A failed request leaves the popup as it was.
							if (result) {
								// 商家详情
								mShopPhotosDetail = parsePhotoDetailInfoVo(response);

								if (mRelPop != null) {

									// 跳转到商家页面
									if (mRelShopHeader == null)
										mRelShopHeader = (RelativeLayout) mRelPop.findViewById(R.id.rel_popheader);
									// Opens the shop with its id and then clicks Cancel, which
									// dismisses the popup and clears the dim background.
									mRelShopHeader.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context, ShopActivity.class);
											Bundle bundle = new Bundle();
											bundle.putString("shopID", mShopPhotosDetail.getShopId() + "");
											intent.putExtras(bundle);
											startActivity(intent);
											mTvCancel.performClick();
										}
									});

									// 商家Logo
									if (mCircleImgShopLogo == null)
										mCircleImgShopLogo = (CircleImageView) mRelPop.findViewById(R.id.img_shoplogo);

									// Requests the 200x200 logo variant and rounds the bitmap once
									// it has loaded.
									common.getImageLoader().displayImage(
											HttpConstant.URL + mShopPhotosDetail.getLogoImgUrl() + ".200x200.jpg",
											mCircleImgShopLogo, common.getImageOptions(), new ImageLoadingListener() {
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
												}
											});

									// 商家名称
									if (mShopNm == null)
										mShopNm = (TextView) mRelPop.findViewById(R.id.tv_shopnm);
									mShopNm.setText(mShopPhotosDetail.getShopName());

									// 店铺是否已关闭
									if (mShopPhotosDetail.getShopStatus() == 0) {
										// Shop status 0 shows the closed label. Any other value
										// hides it.
										mRelPop.findViewById(R.id.tv_shop_closed_flag).setVisibility(View.VISIBLE);
									} else {
										mRelPop.findViewById(R.id.tv_shop_closed_flag).setVisibility(View.GONE);
									}

									// 商家星级
									if (imgStars == null) {
										// The five stars are looked up once and reused by later
										// shop popups.
										imgStars = new ArrayList<ImageView>();
										for (int i = 0; i < IMAGE_STAR.length; i++) {
											ImageView imgStar = (ImageView) mRelPop.findViewById(IMAGE_STAR[i]);
											imgStars.add(imgStar);
										}
									}

									// 等级为0时显示满星，数据有问题时同样显示满星
									try {
										// Rounds half up and treats 0 as 5 stars. For example, 3.5
										// gives 4, 0.4 gives 0 and then 5, and a null level
										// throws, so the catch fills all 5.
										BigDecimal level = mShopPhotosDetail.getShopLevel();
										int intLevel = level.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
										int levelInt = intLevel == 0 ? 5 : intLevel;
										for (int i = 0; i < levelInt; i++)
											imgStars.get(i).setImageDrawable(
													context.getResources().getDrawable(R.drawable.xingxing2));
									} catch (Exception e) {
										e.printStackTrace();
										for (int i = 0; i < 5; i++)
											imgStars.get(i).setImageDrawable(
													context.getResources().getDrawable(R.drawable.xingxing2));
									}

									// 商家经营品类
									if (mTvProductClass == null)
										mTvProductClass = (TextView) mRelPop.findViewById(R.id.tv_product);
									// Categories are joined with "/", so ["A","B"] becomes "A/B".
									// A null list leaves the previous text in place.
									if (mShopPhotosDetail.getCategoryName() != null) {
										List<String> cats = new ArrayList<String>();
										if (mShopPhotosDetail.getCategoryName().size() > 1) {
											cats = mShopPhotosDetail.getCategoryName();
										} else {
											cats = mShopPhotosDetail.getCategoryName();
										}
										mTvProductClass.setText(Util.listToString(cats, "/"));
									}

									// 与商家距离
									if (mTvDistance == null)
										mTvDistance = (TextView) mRelPop.findViewById(R.id.tv_distance);
									// The text is the shop id followed by "m". For example, id 15
									// gives "15m".
									mTvDistance.setText(mShopPhotosDetail.getShopId() + "m");

									// 图片名称
									if (mTvPhotoNm == null)
										mTvPhotoNm = (TextView) mRelPop.findViewById(R.id.tv_photo_name);
									mTvPhotoNm.setText(mShopPhotosDetail.getPhotoName());

									// 风格
									if (mTvStyle == null)
										mTvStyle = (TextView) mRelPop.findViewById(R.id.tv_style);
									mTvStyle.setText(mShopPhotosDetail.getStyleName());

									// 空间
									if (mTvSpace == null)
										mTvSpace = (TextView) mRelPop.findViewById(R.id.tv_space);
									mTvSpace.setText(mShopPhotosDetail.getRoomType());

									// 与商家交流
									if (mRelChat == null)
										mRelChat = (RelativeLayout) mRelPop.findViewById(R.id.rel_speak);
									// Loads the shop's employees for a chat picker, then closes
									// the popup through Cancel.
									mRelChat.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											sendRequestGetCustom(mShopPhotosDetail.getShopId());
											// 关闭Pop
											mTvCancel.performClick();
										}
									});
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 获取个人详情
	 * 
	 * @param photoId
	 */
	public void sendRequestPersonalDetail(final Integer photoId) {
		// 初始化
		HttpControl mBaseControl = new HttpControl(context);
		// 请求数据
		Map<String, String> params = new HashMap<String, String>();
		// The Integer id is turned into a string by concatenation.
		params.put("photoId", photoId + "");

		// 请求网络
		mBaseControl.commit(2, HttpConstant.USER_PHOTO_URL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						// 解析图片的某行
						try {
							if (result) {
								// 个人详情
								mUserPhotosDetail = parseUserPhotosDetail(response);

								if (mRelPop != null) {

									// 用户头像
									if (mCircleImgShopLogo == null)
										mCircleImgShopLogo = (CircleImageView) mRelPop.findViewById(R.id.img_shoplogo);

									// Gender 2 picks the woman header. 1, 9 and any other value
									// keep the man header until the remote avatar loads.
									Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(),
											R.drawable.profile_man_header);
									switch (mUserPhotosDetail.getGender()) {
									case 1:
										break;
									case 2:
										bpHeader = BitmapFactory.decodeResource(context.getResources(),
												R.drawable.profile_woman_header);
										break;
									case 9:
										break;
									}
									if (bpHeader != null)
										mCircleImgShopLogo.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));

									// The remote 200x200 avatar then replaces the default and is
									// rounded once it has loaded.
									common.getImageLoader().displayImage(
											HttpConstant.URL + mUserPhotosDetail.getImgUrl() + ".200x200.jpg",
											mCircleImgShopLogo, common.getImageOptions(), new ImageLoadingListener() {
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
												}
											});

									// An empty listener makes the avatar clickable without any
									// action.
									mCircleImgShopLogo.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
										}
									});

									// 用户名称
									if (mShopNm == null)
										mShopNm = (TextView) mRelPop.findViewById(R.id.tv_shopnm);
									mShopNm.setText(mUserPhotosDetail.getUserName());

									// 商家星级
									ImageView imgStar = (ImageView) mRelPop.findViewById(IMAGE_STAR[0]);
									((ViewGroup) imgStar.getParent()).setVisibility(View.GONE);
									// 商家经营品类
									if (mTvProductClass == null)
										mTvProductClass = (TextView) mRelPop.findViewById(R.id.tv_product);
									// The star row, the parent of the first star, is hidden just
									// above. The category text is cleared because these views are
									// shared with the shop popup.
									mTvProductClass.setText("");

									// 与商家距离
									if (mTvDistance == null)
										mTvDistance = (TextView) mRelPop.findViewById(R.id.tv_distance);
									// The text is the user id followed by "m".
									mTvDistance.setText(mUserPhotosDetail.getUserId() + "m");

									// 图片名称
									if (mTvPhotoNm == null)
										mTvPhotoNm = (TextView) mRelPop.findViewById(R.id.tv_photo_name);
									mTvPhotoNm.setText(mUserPhotosDetail.getPhotoName());

									// 风格
									if (mTvStyle == null)
										mTvStyle = (TextView) mRelPop.findViewById(R.id.tv_style);
									mTvStyle.setText(mUserPhotosDetail.getStyleName());

									// 空间
									if (mTvSpace == null)
										mTvSpace = (TextView) mRelPop.findViewById(R.id.tv_space);
									mTvSpace.setText(mUserPhotosDetail.getRoomType());

									// 与用户交流
									if (mRelChat == null) {
										// The chat label changes to the people text only when this
										// lookup is the first. The row is then hidden, although
										// its listener is still set.
										mRelChat = (RelativeLayout) mRelPop.findViewById(R.id.rel_speak);
										((TextView) mRelChat.getChildAt(0)).setText(R.string.people_speak);
									}

									mRelChat.setVisibility(View.GONE);

									mRelChat.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											UserProfileBean mOppositeUsr = new UserProfileBean();
											// User chat keys are prefixed with "C" and employee
											// keys with "B". For example, user id 7 gives "C7".
											mOppositeUsr.setUserKey("C" + mUserPhotosDetail.getUserId());
											mOppositeUsr.setNickNm(mUserPhotosDetail.getUserName());
											mOppositeUsr.setClientKey("");
											openChatActivity(mOppositeUsr);
										}
									});
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 添加或取消关注
	 * 
	 */
	private void addOrDelLike() {
		// Without a login it only opens LoginActivity. With a login it sends the opposite of the
		// current isLaud state.
		try {

			// 检测是否登陆
			LoginBlock loginBlock = new LoginBlock(context);
			// 先检测是否登陆过
			if (!loginBlock.checkLogin()) {
				// 请先登录
				Intent intent = new Intent(context, LoginActivity.class);
				context.startActivity(intent);
				// 请求网络
			} else {

				// 更加状态设置参数：1-取消关注，0-添加关注
				if (isLaud)
					status = 1;
				else
					status = 0;

				// 请求参数
				String photoId = mPhotosVo.getPhotoId() + "";
				Map<String, String> params = new HashMap<String, String>();
				params.put("photoId", photoId);
				params.put("status", status + "");

				// 初始化HttpControl
				HttpControl photoLaudControl = new HttpControl(context);
				// The callback runs whatever the result: it re-checks the state and shows a toast
				// based on the status that was sent.
				photoLaudControl.commit(2, HttpConstant.PHOTO_LAUD_URL, params, true,
						new HttpControl.IsScuccessCallBack() {
							@Override
							public void isSuccess(boolean result, String response) {
								// 点赞
								checkState(mPhotosVo.getPhotoId() + "");
								if (status == 0)
									ContentUtil.makeToast(context, "已关注！");
								else
									ContentUtil.makeToast(context, "关注已取消！");
							}
						});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检测关注状态。-1-未关注，0-已关注
	 * 
	 */
	private void checkState(String photoId) {
		// Replaces the callback before each query, so only the most recent listener updates the
		// footer.
		try {
			// 请求网络
			mCheckStateBlock.setiCheckComplete(new CheckStateBlock.ICheckComplete() {
				@Override
				public void updateState(int state) {
					switch (state) {
					// State -1 means not liked: the icon is gray with the header shown and white
					// with it hidden.
					case -1:
						isLaud = false;
						if (!isHideHeader) {
							if (isLaud)
								imgAddCollect.setImageResource(R.drawable.main_photodetail_like_orange);
							else
								imgAddCollect.setImageResource(R.drawable.main_photodetail_like_gray);
						} else {
							if (isLaud)
								imgAddCollect.setImageResource(R.drawable.main_photodetail_like_orange);
							else
								imgAddCollect.setImageResource(R.drawable.main_photodetail_like_white);
						}
						imgAddCollect.setVisibility(View.VISIBLE);
						imgDelCollect.setVisibility(View.GONE);
						tvLaud.setText("关注");
						break;
					// State 0 means liked: the icon is orange with the header shown and white with
					// it hidden.
					case 0:
						isLaud = true;
						if (!isHideHeader) {
							if (isLaud)
								imgAddCollect.setImageResource(R.drawable.main_photodetail_like_orange);
							else
								imgAddCollect.setImageResource(R.drawable.main_photodetail_like_gray);
						} else {
							if (isLaud)
								imgAddCollect.setImageResource(R.drawable.main_photodetail_like_white);
							else
								imgAddCollect.setImageResource(R.drawable.main_photodetail_like_white);

						}
						imgAddCollect.setVisibility(View.VISIBLE);
						imgDelCollect.setVisibility(View.GONE);
						// This label text is what showFooter later compares against to colour the
						// like icon.
						tvLaud.setText("已关注");
						break;
					default:
						break;
					}
				}
			});
			// A null id skips the query but still installs the callback.
			if (photoId != null)
				mCheckStateBlock.checkPhotoLaud(photoId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析照片集合数据
	 * 
	 */
	private Page<PhotosVo> parsePhotoInfoVo(String response) {
		Page<PhotosVo> page = null;
		try {
			// A missing "data" key throws a JSONException, which is caught, and null is returned.
			String joStr = new JSONObject(response).getString("data");
			if (joStr != null) {
				page = JsonParser.parsePage(joStr, PhotosVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return page;
	}

	/**
	 * 解析细节
	 * 
	 */
	private ShopPhotosDetail parsePhotoDetailInfoVo(String response) {
		ShopPhotosDetail detail = null;
		try {
			String joStr = new JSONObject(response).getString("data");
			// Returns null when the JSON cannot be read, and callers then use the null detail.
			detail = joStr != null ? JsonParser.parse(joStr, ShopPhotosDetail.class) : null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
	}

	/**
	 * 解析个人照片详情
	 * 
	 * @param response
	 */
	private UserPhotosDetail parseUserPhotosDetail(String response) {
		UserPhotosDetail detail = null;
		try {
			String joStr = new JSONObject(response).getString("data");
			// Same "data" unwrapping as the shop detail, mapped to UserPhotosDetail.
			detail = joStr != null ? JsonParser.parse(joStr, UserPhotosDetail.class) : null;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detail;
	}

	/**
	 * 与商家交谈
	 * 
	 * @param shopId
	 */
	private void sendRequestGetCustom(int shopId) {
		// 初始化
		HttpControl mGetCustomControl = new HttpControl(context);
		// 请求数据
		Map<String, String> params = new HashMap<String, String>();
		// The int shop id is sent as a decimal string.
		params.put("shopId", shopId + "");

		// 请求网络
		mGetCustomControl.commit(2, HttpConstant.GET_EMLOYEE_URL, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean result, String response) {
						// A failed request, or an empty or unreadable list, shows no dialog.
						if (result) {
							// 客服列表
							final List<ShopEmployeeVo> mShopEmployeeVos = parseShopEmployeeVo(response);

							// 拼装Dialog
							if (mShopEmployeeVos == null || mShopEmployeeVos.size() < 1)
								return;

							// The dialog items keep list order, so the tapped index maps straight
							// back to its employee.
							CharSequence[] items = new CharSequence[mShopEmployeeVos.size()];
							for (int i = 0; i < mShopEmployeeVos.size(); i++) {
								items[i] = mShopEmployeeVos.get(i).getEmployeeName();
							}

							new AlertDialog.Builder(context).setTitle("请选择客服")
									.setItems(items, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Closes the picker before opening the chat.
											dialog.dismiss();
											// 跳入对话框
											openChatActivity(mShopEmployeeVos.get(which));
										}
									}).show();
						}
					}
				});
	}

	/**
	 * 解析客服信息
	 * 
	 * @param response
	 */
	private List<ShopEmployeeVo> parseShopEmployeeVo(String response) {
		List<ShopEmployeeVo> list = null;
		try {
			String joStr = new JSONObject(response).getString("data");
			if (joStr != null) {
				list = JsonParser.parseList(joStr, ShopEmployeeVo.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 跳入聊天详情
	 * 
	 * @param shopEmployeeVo
	 */
	private void openChatActivity(ShopEmployeeVo shopEmployeeVo) {
		// Without a login it opens LoginActivity with position 3. Otherwise it chats with the
		// employee as "B" plus their id and attaches the current photo.
		LoginBlock mLoginBlock = new LoginBlock(context);
		if (mLoginBlock.checkLogin()) {
			UserProfileBean mOppositeUsr = new UserProfileBean();
			mOppositeUsr.setUserKey("B" + shopEmployeeVo.getId());
			mOppositeUsr.setNickNm(shopEmployeeVo.getEmployeeName());
			mOppositeUsr.setAccount(shopEmployeeVo.getEmployeeMobile());
			mOppositeUsr.setClientKey("");
			ChatBlock2 chatblock = new ChatBlock2(this);

			chatblock.chat(mOppositeUsr, mPhotosVo);
		} else {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			// 传递当前是聊天界面
			intentLogin.putExtra("position", 3);
			context.startActivity(intentLogin);
		}
	}

	/**
	 * 跳入聊天详情
	 * 
	 * @param mOppositeUsr
	 */
	private void openChatActivity(UserProfileBean mOppositeUsr) {
		// Same login gate as the employee chat, but no photo is attached.
		LoginBlock mLoginBlock = new LoginBlock(context);
		if (mLoginBlock.checkLogin()) {
			ChatBlock2 chatblock = new ChatBlock2(this);
			chatblock.chat(mOppositeUsr);
		} else {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			// 传递当前是聊天界面
			intentLogin.putExtra("position", 3);
			context.startActivity(intentLogin);
		}
	}
}
