/*
 * Shows one photo from a scene's photo list full screen and toggles the host PhotoDetailActivity's
 * header, footer and tags on taps. initData picks the photo at mImgIndex from photoInfoVos, which
 * comes from UserDataManager or else the SD card cache, and builds its 50x50 and 1000x1000 URLs.
 * initWidget starts loadImage, which shows the small version first; downloadBm then fetches the
 * large one. Each finished bitmap goes through updateImg, which sizes the view to the screen and
 * attaches a zoom handler that switches the activity's paging off while zoomed. The show/hide
 * state is kept in the static mIsShowHeader, shared by every instance.
 */
package com.hx.o2o.module.main.photodetail;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.imageloader.ImageDownLoader;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.Taglayout;
import com.hx.o2o.framework.view.event.ZoomOnTouchEvent;
import com.hx.o2o.framework.view.warpimageview.WarpImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图片显示Fragment
 */
public class PhotoDetailFragment extends HXBaseFragment {
	/*************************************** 界面控件  ***************************************/
	private WarpImageView mWpImg;					// 图片fragment 所需显示的ImageView,用来展示图片
	private FrameLayout mFrameContent;

	/**************************************** 数据对象 ***************************************/
	private float mStartY;							// 触摸的起始位置
	/**
	 * The fade-in plays only when updateImg gets isAnim true, which only updateImage passes.
	 */
	private Animation fromAlpha;
	
	/**************************************** 外部参数 ***************************************/
	private int mImgIndex;							// 用来标识 用户点击的是第几个图片,从0开始
	public static int index = 0;					// 现在看来没啥子用途
	private String mType;							// 现在没啥子用途
	/**
	 * Set through setPhoto; initData loads it from the scene data only while it is still null.
	 */
	private List<PhotosVo> photoInfoVos; 			// 该场景下所有图片对象的信息存储到该 成员变量
	
	/**************************************** 内部参数 ***************************************/
	private PhotosVo mPhotoInfoVo;					// 点中的图片的对象
	/**
	 * Last full-size bitmap delivered by downloadBm, which resume() uses to redraw before
	 * downloading again.
	 */
	private Bitmap bpCollocationPhoto;				// 该图片对象所存储的图片
	private String mImageUrl;						// 该图片的URL
	private String mImageUrlFuzzy;					// 该图片模糊URL，用来先展示的图片,加载完毕后再替换成清晰的URL
	/**
	 * The next photo's URL is added first, then the previous one; either is left out at the ends
	 * of the list.
	 */
	private List<String> mImageUrls;				// 当前图片前后相邻图片的URL
	/**************************************** 参数：状态 ****************************************/
	private static boolean mIsShowHeader = false;	// 顶部和底部tab是否展示
	private boolean isPop;
	
	/*************************************** 函数  ***************************************/
	@Override
	protected int getContentLayoutId() {
		return R.layout.main_photodetail_fragment_layout;
	}
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		/* 内部参数 */
		// 该fragment所展示图片的 index
		mImgIndex = getArguments().getInt("imgIndex");
		// The index read from the arguments is later overwritten in initData by
		// getFragmentIndex().
		mType = getArguments().getString("type");
		initFragment();
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override 
	public void onResume() {
		super.onResume();
		// isPop is cleared on every resume; the touch listener only toggles the header while it is
		// false.
		isPop = false;
		if (mWpImg!=null) {
			// Sensor registration here is paired with unregistration in onPause, so it is active
			// only while the fragment is resumed.
			mWpImg.registerSensor();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		if (mWpImg!=null) {
			mWpImg.unRegisterSensor();
		}
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		
		//释放图片空间 
		if (bpCollocationPhoto!=null && !bpCollocationPhoto.isRecycled()) {
			// The bitmap is shared with the loader's memory cache, so only the reference is dropped.
			bpCollocationPhoto = null;
		}
		
		// Cancels any pending full-size load into the background view; this dereferences mWpImg,
		// so initValue must have found the view.
		common.getImageLoader().cancelDisplayTask(mWpImg.getImgBackground());
	}
	
/************************************************************************************************
 * 																								*
 * 						以下是 HXBaseFragment 类的一些抽象函数的实现							*
 * 																								*
 ***********************************************************************************************/

	// 显示头部、底部和标签
	Runnable mRunShowView = new Runnable() {
		// Posted by showHeader when its argument is true; exceptions from the activity calls are
		// printed and swallowed.
		@Override
		public void run() {
			try {
				((PhotoDetailActivity) context).showHeader(View.VISIBLE);
				((PhotoDetailActivity) context).showFooter(View.VISIBLE);
				((PhotoDetailActivity) context).setHide();
				mWpImg.showTag(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	// 隐藏头部、底部和标签
	Runnable mRunHideView = new Runnable() {
		// Posted by showHeader when its argument is false; it mirrors mRunShowView with everything
		// made invisible.
		@Override
		public void run() {
			try {
				((PhotoDetailActivity) context).showHeader(View.INVISIBLE);
				((PhotoDetailActivity) context).showFooter(View.INVISIBLE);
				((PhotoDetailActivity) context).setHide();
				mWpImg.showTag(false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	@Override
	public void initValue() {
		super.initValue();
		// mImageUrl starts empty, so initWidget loads nothing unless initData finds a photo at
		// mImgIndex.
		try {
			/* 内部参数 */
			mImageUrl = ""; 
			
			/* 参数：状态  */
			fromAlpha = AnimationUtils.loadAnimation(context, R.anim.photo_show_anim);
			
			/* 界面控件 */
			mWpImg = (WarpImageView) findViewById(R.id.wpimg_photo);
			mFrameContent = (FrameLayout) findViewById(R.id.frame_content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		super.initData();
		try {
			mImgIndex = getFragmentIndex();
			// 为图片信息 存储对象赋值
			if (photoInfoVos == null) {
				setPhotoData();
			}
			// The index must fall inside the list; otherwise no photo, URL or neighbour list is
			// set and nothing is loaded.
			if (photoInfoVos!=null && mImgIndex<photoInfoVos.size()) {
				mPhotoInfoVo = photoInfoVos.get(mImgIndex);
				// With photo path p, the full image is URL + p + ".1000x1000.jpg" and the first
				// placeholder is URL + p + ".50x50.jpg".
				mImageUrl = HttpConstant.URL + mPhotoInfoVo.getPhotoUrl()
						+ ".1000x1000.jpg";
				mImageUrlFuzzy = HttpConstant.URL + mPhotoInfoVo.getPhotoUrl()
						+ ".50x50.jpg";
				
				
				//记录当前图片前后两张图片的URL
				mImageUrls = new ArrayList<String>();
				// For 3 photos: index 0 adds only index 1, index 2 adds only index 1, and index 1
				// adds index 2 then index 0.
				if (mImgIndex+1<=photoInfoVos.size()-1) {
					String imgUrl = HttpConstant.URL+photoInfoVos.get(mImgIndex+1).getPhotoUrl()+".1000x1000.jpg";
					mImageUrls.add(imgUrl);
				}
				if (mImgIndex-1>=0) {
					String imgUrl = HttpConstant.URL+photoInfoVos.get(mImgIndex-1).getPhotoUrl()+".1000x1000.jpg";
					mImageUrls.add(imgUrl);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initWidget() {
		super.initWidget();
		try {
			if (mImageUrl != null && !"".equals(mImageUrl)) {
				loadImage(mImageUrl);
			}
			mWpImg.setVisibility(View.VISIBLE);
			mFrameContent.setOnTouchListener(new View.OnTouchListener() {
				@SuppressLint("ClickableViewAccessibility")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The press position is kept so ACTION_UP can measure how far the finger
						// moved up.
						mStartY = event.getY();
						break;
					case MotionEvent.ACTION_MOVE:
						if (isPop) {

						}
						break;
					case MotionEvent.ACTION_UP:
						// A tap toggles the header when nothing is popped, the screen is not
						// changed and the finger moved up less than 15 pixels. From y 300 to 290
						// gives 10 and toggles; from 300 to 200 gives 100 and does not. Any
						// downward drag gives a negative value and toggles.
						if (!isPop && !Tools.isScreenChange(context)
								&& mStartY - event.getY() < 15) {
							mIsShowHeader = showHeader(mIsShowHeader);
						}
						break;
					}
					// Returning true consumes every event, which Android needs for this view to
					// keep receiving MOVE and UP after DOWN.
					return true;
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void resume() {
		super.resume();
		try {
			// Redraws the kept full-size bitmap right away, then asks for the full image again
			// through downloadBm.
			if (bpCollocationPhoto!=null 
					&& !bpCollocationPhoto.isRecycled() && mWpImg!=null) {
				updateImg(bpCollocationPhoto, mWpImg, false);
			}
			// 下载原图
			downloadBm();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
/************************************************************************************************
 * 																								*
 * 					 以下是 公共函数															*
 * 																								*
 ***********************************************************************************************/
	// 从缓存中读取场景图片数据，并存储到当前fragment中
	public void setPhotoData() {
		try {
			// Falls back to the SD card cache only when UserDataManager has no scene data; the
			// cached "bean" string is parsed as a Page of PhotosVo and stored back. If no data
			// results, getList throws, the exception is printed and photoInfoVos stays null.
			if (UserDataManager.getScenePhotoData() == null) {
				HashMap<String, Object> mSceinPhotoList = AndroidUtil.readHashMapCacheFromSdCard();
				if (mSceinPhotoList.get("bean") != null) {
					String beanString = mSceinPhotoList.get("bean").toString();
					UserDataManager.setScenePhotoData(JsonParser.parsePage(beanString,PhotosVo.class));
				}
			}
			setPhoto(UserDataManager.getScenePhotoData().getList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 将点中图片所在场景中的所有图片存储到当前fragment中，以便获得当前图片对象
	public void setPhoto(List<PhotosVo> data) {
		this.photoInfoVos = data;
	}

	// 将点中图片所在场景中的所有图片存储到 UserDataManager 中
	public void setAppData(Page<PhotosVo> data) {
		// The data stored here is what setPhotoData reads for fragments whose photo list is not
		// yet set.
		com.hx.o2o.framework.application.UserDataManager.setScenePhotoData(data);
	}

	// 使用到的函数，现在还不详
	public void showTag(boolean isShow) {
		try {
			 
				// The flag is inverted: showTag(true) passes false to the image view and the
				// reverse; exceptions are dropped without logging.
				if (isShow) {
					this.mWpImg.showTag(false);
				} else {
					this.mWpImg.showTag(true);
				}
		} catch (Exception e) {

		}
	}
	
	public void updateImage() {
		try {
			// The only caller here that passes isAnim true, so the kept bitmap fades in.
			updateImg(bpCollocationPhoto, mWpImg, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

/*************************************************************************************
 * 																					 *
 * 						以下是 私有函数																							 *
 * 																					 *
 ************************************************************************************/
	/**
	 * 先加载模糊图片，完成后再下载原图
	 * @param imgUrl （图片的URL）
	 */
	private void loadImage(String imgUrl) {
		try {
			// Loads the small mImageUrlFuzzy first; the full-size download starts only from this
			// callback, after the small bitmap is drawn without animation.
			common.getImageDLoader().displayImage(mImageUrlFuzzy,new ImageDownLoader.onImageLoaderListener() {
				@Override
				public void onImageLoader(Bitmap bitmap, String url) {
					updateImg(bitmap, mWpImg, false);
					// 下载原图
					downloadBm();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	@SuppressLint("ClickableViewAccessibility")
	private void updateImg(Bitmap bpCollocationPhoto,WarpImageView wpimgPhoto, boolean isAnim) {
		// A null bitmap leaves the view untouched.
		if (bpCollocationPhoto != null) {
			try {
				wpimgPhoto.setImageBitmap(context, bpCollocationPhoto);
				FrameLayout.LayoutParams lp = (android.widget.FrameLayout.LayoutParams) wpimgPhoto.getImgBackground().getLayoutParams();
				// The background and the view itself are both sized to the full screen width and
				// height.
				lp.width = Tools.getScreenWidth(context);
				lp.height = Tools.getScreenHeight(context);
				wpimgPhoto.getImgBackground().setLayoutParams(lp);
				FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
						Tools.getScreenWidth(context), Tools.getScreenHeight(context));

				wpimgPhoto.setLayoutParams(frameParams);
				wpimgPhoto.setOnTouchListener(new ZoomOnTouchEvent(context,wpimgPhoto,
								new ZoomOnTouchEvent.OnAmplifyListener() {
									@Override
									public void onAmplify(float zoomCoe) {
										// Paging is allowed only for a zoom from 0.8 to 1: a zoom
										// of 1.5 or 0.7 switches it off, and 0.9 switches it on.
										if (zoomCoe > 1f || zoomCoe < 0.8) {
											((PhotoDetailActivity) context).setCanPaging(false);
										} else {
											((PhotoDetailActivity) context).setCanPaging(true);
										}
									}

									@Override
									public void onClick() {
										if (!Tools.isScreenChange(context)) {
											// A single tap toggles the bars, passing the
											// activity's hide flag as showHeader's argument.
											showHeader(((PhotoDetailActivity) context).getHide());
										}
									}
								}));

				// When the screen is changed and the activity's bars are not hidden,
				// showHeader(false) hides them. The touch handler is then replaced by one that
				// keeps the zoom rule but does nothing on tap.
				if (Tools.isScreenChange(context)&& !((PhotoDetailActivity) context).getHide()) {
					showHeader(((PhotoDetailActivity) context).getHide());
					wpimgPhoto.setOnTouchListener(new ZoomOnTouchEvent(
							context, wpimgPhoto,
							new ZoomOnTouchEvent.OnAmplifyListener() {
								@Override
								public void onAmplify(float zoomCoe) {
									if (zoomCoe > 1f || zoomCoe < 0.8) {
										((PhotoDetailActivity) context)
												.setCanPaging(false);
									} else {
										((PhotoDetailActivity) context)
												.setCanPaging(true);
									}
								}

								@Override
								public void onClick() {
									if (Tools.isScreenChange(context)) {
									
									}
								}
							}));
				}
				if (isAnim) {
					wpimgPhoto.startAnimation(fromAlpha);
				}
				Taglayout tagLay = wpimgPhoto.getTag();
				if (tagLay != null) {
					// Each new bitmap resets the tags to zoom 1 at their original positions and
					// turns paging back on, matching an unzoomed image.
					tagLay.updateZoomCoe(1);
					tagLay.restoreOriginPosition();
				}
				((PhotoDetailActivity) context).setCanPaging(true);

				// Relies on mPhotoInfoVo chosen in initData; passes that photo's goods to the
				// view.
				wpimgPhoto.setCoordinates(context, mPhotoInfoVo.getGoods());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 下载原图
	 */
	private void downloadBm() {
		// Loads into the background image view with the shared options. Only completion is
		// handled; failures and cancellations are ignored.
		common.getImageLoader().displayImage(mImageUrl,
				mWpImg.getImgBackground(),
				common.getImageOptions(), new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,Bitmap arg2) {
						// The loaded bitmap is kept so resume() can redraw it without downloading
						// again, and onDestroy drops the reference to it.
						bpCollocationPhoto = arg2;
						//设置Tag参数
						updateImg(bpCollocationPhoto, mWpImg, false);
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}
	
	/**
	 * 是否显示头部和底部
	 * @param isShowHeader
	 */
	private boolean showHeader(boolean isShowHeader) {
		// With the static flag starting false, the first tap posts mRunHideView and stores true,
		// and the next tap posts mRunShowView and stores false.
		if (isShowHeader) {
			getHandler().post(mRunShowView);
		} else {
			getHandler().post(mRunHideView);
		}
		// Returns the opposite of its argument, so the caller's stored flag is flipped.
		return !isShowHeader;
	}
}
