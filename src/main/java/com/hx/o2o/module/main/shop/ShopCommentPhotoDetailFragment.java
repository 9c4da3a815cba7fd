/*
 * Shows one photo page inside a paged photo viewer, built from the "imgIndex" and relative "url"
 * arguments. Two addresses are derived from the url on HttpConstant.URL, a 600x600 one and a
 * 1000x1000 one. Loading runs in two stages: the smaller image is fetched and faded in, and only
 * once it arrives is the larger one requested and swapped in without animation. Each shown image
 * gets a zoom touch handler that casts the context to ShopCommentPhotoDetailActivity and switches
 * its paging on or off, so the fragment expects that activity as host.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.imageloader.ImageDownLoader;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.event.ZoomOnTouchEvent;
import com.hx.o2o.framework.view.warpimageview.WarpImageView;

/**
 * 照片详情浏览
 *
 */
public class ShopCommentPhotoDetailFragment extends HXBaseFragment {
   

	/**
	 * Static, so every instance shares it; onActivityCreated compares it with this fragment's
	 * mImgIndex so that only the current page initializes there.
	 */
	public static int index=0; //当前页
	private WarpImageView mWpImg;
	private int mImgIndex;
	private Animation fromAlpha;

	private String mImageUrl;
	private String mType;
	private String mImageUrlFuzzy;
	private Bitmap bpCollocationPhoto;

	@Override
	protected int getContentLayoutId() {
		
		return R.layout.main_photodetail_fragment_layout;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Runs on every visibility-hint change, true or false, and calls initFragment each time;
		// getArguments() must be non-null here.
		mImgIndex = getArguments().getInt("imgIndex");
		initFragment();
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (index == mImgIndex)
			initFragment();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
        super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void initValue() {
		super.initValue();
		try {
			mImageUrl = "";
			fromAlpha = AnimationUtils.loadAnimation(context, R.anim.photo_show_anim);
			mWpImg = (WarpImageView) findViewById(R.id.wpimg_photo);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initData() {
		super.initData();
		try {
			// With a "url" argument of "p/1", this yields HttpConstant.URL +
			// "p/1.1000x1000_80.jpg"; the fuzzy copy on the next line ends in ".600x600_60.jpg"
			// instead.
			mImageUrl = HttpConstant.URL + self.getArguments().getString("url")+".1000x1000_80.jpg";
			mImageUrlFuzzy = HttpConstant.URL + self.getArguments().getString("url")+".600x600_60.jpg";
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void initWidget() {
		super.initWidget();
		try {
			// initValue resets mImageUrl to an empty string, so the load is skipped unless
			// initData has since filled it.
			if (mImageUrl != null && !"".equals(mImageUrl))
				loadImage(mImageUrl);
			mWpImg.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 加载大图
	 * @param imgUrl
	 */
	private void loadImage( final String imgUrl) {
        try {
			// The small image is always requested first from the field; if its bitmap comes back
			// null, the large imgUrl is never requested.
			common.getImageDLoader().displayImage(mImageUrlFuzzy,new ImageDownLoader.onImageLoaderListener() {
				public void onImageLoader(Bitmap bp, String url) {
					if (null != bp) {
						bpCollocationPhoto = bp;
						updateImg(bpCollocationPhoto, mWpImg,true);
						common.getImageDLoader().displayImage(imgUrl, new ImageDownLoader.onImageLoaderListener() {
							public void onImageLoader(Bitmap bp, String url) {
								// A null large bitmap is passed on as well, and updateImg ignores
								// it, leaving the small image on screen.
								bpCollocationPhoto = bp;
								updateImg(bpCollocationPhoto, mWpImg,false);
							}
						});
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	private void updateImg(Bitmap bpCollocationPhoto, WarpImageView wpimgPhoto, boolean isAnim) {
		if (null != bpCollocationPhoto) {
			try {
				int width = bpCollocationPhoto.getWidth();
				int height = bpCollocationPhoto.getHeight();
				wpimgPhoto.setImageBitmap(context, bpCollocationPhoto);
				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) wpimgPhoto.getImgBackground().getLayoutParams();
				lp.width = Tools.getScreenWidth(context);
				// Scales height to keep the aspect ratio at full screen width: a 600x400 bitmap on
				// a 1080-wide screen gives 1080*400/600 = 720.
				lp.height = Tools.getScreenWidth(context) * height / width;
				wpimgPhoto.getImgBackground().setLayoutParams(lp);
				wpimgPhoto.setOnTouchListener(new ZoomOnTouchEvent(context, wpimgPhoto,new ZoomOnTouchEvent.OnAmplifyListener() {
					public void onAmplify(float zoomCoe) {
						// Paging stays allowed only for zoom factors from 0.8 to 1: 1.5 or 0.5
						// disables it, 0.9 enables it. Each updateImg call installs a fresh
						// handler, replacing the previous one.
						if (zoomCoe > 1 || zoomCoe < 0.8)
							((ShopCommentPhotoDetailActivity) context).setCanPaging(false);
						else
							((ShopCommentPhotoDetailActivity) context).setCanPaging(true);
					}

					public void onClick() {
					}
				}));
				// Only the small first image fades in, so the sharper swap does not flash.
				if(isAnim){
					wpimgPhoto.startAnimation(fromAlpha);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
