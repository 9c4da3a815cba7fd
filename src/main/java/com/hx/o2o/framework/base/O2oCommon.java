/*
 * Helper built on BaseCommon for views and images. slideAnimate drives a 1-to-100 ValueAnimator
 * whose listener rewrites the target's width or height in its LayoutParams on every frame. The two
 * option getters build Universal Image Loader display options once and keep them in fields, and
 * getImageLoader starts the library singleton on demand. setStarLevel fills a five-star rating
 * row, and calTxtRows estimates how many lines a string wraps to.
 */
package com.hx.o2o.framework.base;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hx.o2o.R;
import com.hx.o2o.framework.constant.Dictionary;
import com.hx.o2o.framework.imageloader.ImageDownLoader;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.view.AdapterGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class O2oCommon extends BaseCommon {
	/**
	 * Built by getImageOptions on first call and reused after that; because it is public, a value
	 * assigned from outside replaces what getImageOptions returns.
	 */
	public DisplayImageOptions mOptions;
	/** Options with the bonus placeholder image */
	private DisplayImageOptions mBonusOptions;
	/**
	 * Direction codes for slideAnimate: TOP sets height directly, LEFT and RIGHT set width, and
	 * any other value, BOTTOM included, takes the final height branch.
	 */
	public static final int SLIDE_LEFT		= 0;
	public static final int SLIDE_TOP		= 1;
	public static final int SLIDE_RIGHT	= 2;
	public static final int SLIDE_BOTTOM	= 3;
	
	public O2oCommon(Context c, View view) {
		super(c,view);
	}
	
	/**
	 * Only LinearLayout, RelativeLayout and FrameLayout params are changed; with any other params
	 * each frame returns early and the view is untouched.
	 */
	@SuppressLint("NewApi") 
	public void slideAnimate(final View target,final int start,final int end,final float seconds,final int direction){
		// Values run from 1 to 100 so that dividing by 100 gives the fraction, which means the
		// first frame is already 0.01 of the way.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(1,100);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
		    private IntEvaluator mEvaluator = new IntEvaluator();
		    
		    @Override
			public void onAnimationUpdate(final ValueAnimator animator) {
		        int currentValue = (Integer)animator.getAnimatedValue();
		        // Example for SLIDE_TOP with start 0 and end 200: the value 50 gives a fraction of
		        // 0.5, and IntEvaluator returns 0 + 0.5 * 200 = 100 as the height.
		        float fraction = currentValue / 100f;
		        final ViewGroup.LayoutParams lp = target.getLayoutParams(); 
		        if(lp instanceof LinearLayout.LayoutParams){
		        	final LinearLayout.LayoutParams lpLin = (LinearLayout.LayoutParams) lp;
		        	if(direction==SLIDE_TOP)
		        		lpLin.height = mEvaluator.evaluate(fraction, start, end);
		        	else if(direction==SLIDE_LEFT){
		        		// The width becomes the interpolated value minus start when start is
		        		// positive, and minus end otherwise; LEFT and RIGHT compute it the same
		        		// way.
		        		if(start>0)
		        			lpLin.width = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
		        			lpLin.width = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}else if(direction==SLIDE_RIGHT){
		        		if(start>0)
		        			lpLin.width = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
		        			lpLin.width = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}else{
		        		if(start>0)
		        			lpLin.height = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
			        		lpLin.height = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}
		        }
		        else if(lp instanceof RelativeLayout.LayoutParams){
		        	final RelativeLayout.LayoutParams lpRel = (RelativeLayout.LayoutParams) lp;
		        	if(direction==SLIDE_TOP)
		        		lpRel.height = mEvaluator.evaluate(fraction, start, end);
		        	else if(direction==SLIDE_LEFT){
		        		if(start>0)
		        			lpRel.width = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
		        			lpRel.width = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}else if(direction==SLIDE_RIGHT){
		        		if(start>0)
		        			lpRel.width = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
		        			lpRel.width = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}else{
		        		if(start>0)
		        			lpRel.height = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
			        		lpRel.height = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}
		        }
		        else if(lp instanceof FrameLayout.LayoutParams){
		        	final FrameLayout.LayoutParams lpFrame = (FrameLayout.LayoutParams) lp;
		        	if(direction==SLIDE_TOP)
		        		lpFrame.height = mEvaluator.evaluate(fraction, start, end);
		        	else if(direction==SLIDE_LEFT){
		        		if(start>0)
		        			lpFrame.width = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
		        			lpFrame.width = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}else if(direction==SLIDE_RIGHT){
		        		if(start>0)
		        			lpFrame.width = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
		        			lpFrame.width = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}else{
		        		if(start>0)
		        			lpFrame.height = -1*(start - mEvaluator.evaluate(fraction, start, end));
		        		else
		        			lpFrame.height = -1*(end - mEvaluator.evaluate(fraction, start, end));
		        	}
		        }else
		        	return;
		        // Changing LayoutParams fields in place does not start a layout pass, so this
		        // request is what makes each frame visible.
		        target.requestLayout();
		    }
		});
		// Seconds are truncated to milliseconds, so 0.35 becomes 350. Each call starts a new
		// animator and nothing cancels one already running on the same view.
		valueAnimator.setDuration((long)(seconds*1000)).start();
	}
	
	/**
	 * One placeholder covers loading, an empty URI and failure. Images are cached in memory and on
	 * disk, stretched to the target, decoded as RGB_565 (two bytes per pixel, no alpha) and shown
	 * with no fade.
	 */
	public DisplayImageOptions getImageOptions() {
		if (mOptions == null) {
			mOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.default_small)
					.showImageForEmptyUri(R.drawable.default_small)
					.showImageOnFail(R.drawable.default_small)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
					.displayer(new SimpleBitmapDisplayer()) // 设置下载的图片是否渐出现的效果
					.build();
		}
		return mOptions;
	}
	
	/**
	 * Uses the same settings as getImageOptions except for the bonus placeholder and a 300 ms
	 * fade-in.
	 */
	public DisplayImageOptions getImageOptionsInBonus() {
		if (mBonusOptions == null) {
			mBonusOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.shop_header_bonus_default)
					.showImageForEmptyUri(R.drawable.shop_header_bonus_default)
					.showImageOnFail(R.drawable.shop_header_bonus_default)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.resetViewBeforeLoading(true)// 设置图片在下载前是否重置，复位
					.displayer(new FadeInBitmapDisplayer(300)) // 设置下载的图片是否渐出现的效果
					.build();
		}
		return mBonusOptions;
	}
	
	/**
	 * The default configuration from this object's context is applied only if the singleton was
	 * not initialized earlier, so any earlier init keeps its settings.
	 */
	public ImageLoader getImageLoader(){
		ImageLoader imageLoader = ImageLoader.getInstance();
		if(!imageLoader.isInited())
			imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		return imageLoader;
	}
	
	public ImageDownLoader getImageDLoader(){
		return ImageDownLoader.getInstance(context);
	}
	
	/**
	 * Resets all five stars to xingxing, then sets the first rank stars to xingxing2; for example,
	 * rank 3 changes stars 0 to 2. A null rank, a list shorter than five or a rank larger than the
	 * list throws, and nothing here catches it.
	 */
	public void setStarLevel(final List<ImageView> imgStars,final Integer rank){
		for(int i=0;i<5;i++)
			imgStars.get(i).setImageDrawable(this.context.getResources().getDrawable(R.drawable.xingxing));
		for(int i=0;i<rank;i++)
			imgStars.get(i).setImageDrawable(this.context.getResources().getDrawable(R.drawable.xingxing2));
	}
	
	/**
	 * Finds the five stars by the ids in Dictionary.SHOP_IMAGE_STAR. A null view or rank does
	 * nothing. A missing star or a rank above five throws inside the try and the error is printed,
	 * but stars set before the failure keep their new image.
	 */
	public void setStarLevel(final View vStars,final Integer rank){
		if(vStars!=null && rank!=null){
			try{
				final List<ImageView> imgStars = new ArrayList<ImageView>();
				for(int i=0;i<5;i++){
					ImageView imgStar = (ImageView) vStars.findViewById(Dictionary.SHOP_IMAGE_STAR[i]);
					imgStars.add(imgStar);
				}
				for(int i=0;i<5;i++)
					imgStars.get(i).setImageResource(R.drawable.xingxing);
				for(int i=0;i<rank;i++)
					imgStars.get(i).setImageResource(R.drawable.xingxing2);
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	/**
	 * Treats each character as one text-size square wide, then rounds the total width up to whole
	 * rows of usable cell width. Example: 10 characters at a size that sp2px makes 30 px give 300;
	 * a 200 px cell with 20 px on each side leaves 160, and 300 / 160 is 1 with remainder 140, so
	 * the result is 2. A null text or zero usable width is caught and returns 0.
	 */
	public int calTxtRows(String allText,int txtLeftInTD,int txtRightInTD,int txtSize,int tdWidth){
		int result = 0;
		try {
			int textLength =  allText.length() * DipUtil.sp2px(context, txtSize);
			if(textLength%(tdWidth-txtLeftInTD-txtRightInTD)==0)
				result = textLength/(tdWidth-txtLeftInTD-txtRightInTD);
			else
				result = textLength/(tdWidth-txtLeftInTD-txtRightInTD)+1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The cast throws ClassCastException when the view found is not an AdapterGridView; a null
	 * result passes through.
	 */
	public AdapterGridView getAdapterGridView(int id){
		return (AdapterGridView) this.findViewById(id);
	}
}
