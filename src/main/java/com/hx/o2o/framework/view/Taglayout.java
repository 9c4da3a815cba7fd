/*
 * Overlays clickable pins on an AbsoluteLayout, one per coordinate map keyed "x" and "y"; tapping
 * a pin opens ProductActivity with the matching product's id. setPdts replaces both lists, removes
 * the old pins and maps new ones, while setZoomCoe scales the coordinates and the pin bitmap and
 * then re-maps, moving existing pins rather than adding more. Pins are found again by an integer
 * tag equal to the coordinate's index, and the product list is indexed with the same value, so the
 * two lists must line up. updateZoomCoe stores a factor without re-mapping.
 */
package com.hx.o2o.framework.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.hx.o2o.R;
import com.hx.o2o.module.main.product.ProductActivity;
import com.o2o.api.domain.vo.photo.PhotoProductVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Taglayout extends AbsoluteLayout {
	
	private Context mContext ;
	private int mOriginPosLeft ;
	private int mOriginPosTop ;
	private List<PhotoProductVo> mPdts ;
	private List<HashMap<String, Float>> mCoordinates ;
	private float mZoomCoe ;
	private Bitmap mBpTag ;
	private List<ImageView> mImgTags ;
	
	
	public Taglayout(Context context) {
		super(context);
		mContext = context ;
		// Read at construction, before any layout, so the stored origin is 0,0;
		// restoreOriginPosition scrolls back to it.
		mOriginPosLeft = this.getLeft() ;
		mOriginPosTop = this.getTop() ;
	}

	public Taglayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context ;
		mOriginPosLeft = this.getLeft() ;
		mOriginPosTop = this.getTop() ;
	}

	public Taglayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context ;
		mOriginPosLeft = this.getLeft() ;
		mOriginPosTop = this.getTop() ;
	}
	
	@Override
	public void invalidate() {
		super.invalidate();
	}

	public void restoreOriginPosition(){
		this.scrollTo(mOriginPosLeft, mOriginPosTop);
	}
	
	/**
	 * Precondition: mCoordinates is non-null, so setPdts must have supplied a list first. The tag
	 * drawable is decoded once and reused.
	 */
	private void mapingTags(){
		if(mBpTag == null){
			mBpTag = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.tag) ;
		}
		for(int i = 0; i < mCoordinates.size(); i ++){
			HashMap<String, Float> coordinate = mCoordinates.get(i) ;
			mappingTag(i, coordinate) ;
		}
	}
	
	private void mappingTag(final int index, HashMap<String, Float> coordinate){
		float coordinateX = 0 ;
		float coordinateY = 0 ;
		Bitmap resizeBmp = mBpTag ;
		try {
			try {
				// A missing key becomes the text "null", fails parsing, and the method returns
				// without creating or moving that pin.
				coordinateX = Float.parseFloat(""+String.valueOf(coordinate.get("x"))) ;
				coordinateY = Float.parseFloat(""+String.valueOf(coordinate.get("y"))) ;
				// A factor of 0 or below leaves the point and bitmap unscaled; with 1.5, x 100
				// becomes 150 and the bitmap is scaled 1.5 in both directions.
				if(mZoomCoe > 0){
					coordinateX = coordinateX * mZoomCoe ;
					coordinateY = coordinateY * mZoomCoe ;
					//缩放
					Matrix  matrix  =  new  Matrix();
				    matrix.postScale(mZoomCoe, mZoomCoe);   
				    resizeBmp  =  Bitmap.createBitmap(mBpTag,  0,  0,  mBpTag.getWidth(),  mBpTag.getHeight(),  
				            matrix,  true );
				}
			} catch (Exception e) {
				return ;
			} 
			
			if(mImgTags == null){
				mImgTags = new ArrayList<ImageView>() ;
			}
			// Each pin carries its coordinate's index as its tag: a pin is created the first time
			// that index is mapped and only moved after that, so a skipped pin adds none later.
			ImageView pin = (ImageView) findViewWithTag(index) ;
			if(pin == null){
				final ImageView imgTag = new ImageView(mContext) ;
				imgTag.setTag(index) ;
				// Centres the pin horizontally on the point and lifts it 27 pixels, e.g. point
				// (150, 200) with a 40-pixel-wide bitmap gives a top-left of (130, 173).
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
	            		AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
	            		(int)(coordinateX - resizeBmp.getWidth() / 2), (int)(coordinateY - 27)) ;
	            imgTag.setLayoutParams(params);
	            imgTag.setImageBitmap(resizeBmp);
	            
	            Animation operatingAnim = AnimationUtils.loadAnimation(mContext, R.anim.tag_animation);
                operatingAnim.reset();
                // Keeps the animation's end state after it finishes.
                operatingAnim.setFillAfter(true);
                imgTag.setAnimation(operatingAnim);
                
                imgTag.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ProductActivity.class) ; 
						Bundle bundle = new Bundle() ;
						// mPdts is read when the pin is tapped, so the current product list at
						// that moment is used.
						bundle.putString("pdtId", ""+mPdts.get(index).getProductGoodsId()) ;
						intent.putExtras(bundle) ;
						mContext.startActivity(intent) ;
					}
				}) ;
	            this.addView(imgTag) ;
	            
	            // Kept so that setPdts can remove every pin this class added.
	            mImgTags.add(imgTag) ;
			}else{
				// An existing pin is only moved; it keeps the bitmap it was created with.
				ImageView imgTag = pin ;
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						AbsoluteLayout.LayoutParams.WRAP_CONTENT, AbsoluteLayout.LayoutParams.WRAP_CONTENT, 
	            		(int)(coordinateX - resizeBmp.getWidth() / 2), (int)(coordinateY - 27)) ;
	            imgTag.setLayoutParams(params);
			}
            
		} catch (Exception e) {
			 e.printStackTrace();
		}
	}
	
	/**
	 * Empty or null coordinates leave existing pins in place; otherwise the old pins are removed
	 * and the new ones mapped.
	 */
	public void setPdts (List<HashMap<String, Float>> coordinates ,List<PhotoProductVo> products){
		mCoordinates = coordinates ;
		mPdts = products ;
		if(mCoordinates != null && !mCoordinates.isEmpty()){
			if(mImgTags != null){
				for(ImageView imgTag : mImgTags){
					removeView(imgTag) ;
				}
				mImgTags.clear() ;
			}
			mapingTags() ;
		}
	}
	
	/**
	 * Stores the factor for the next mapping without moving pins, unlike setZoomCoe.
	 */
	public void updateZoomCoe(float mZoomCoe){
		this.mZoomCoe = mZoomCoe ;
	}
	
	public void setZoomCoe(float mZoomCoe){
		this.mZoomCoe = mZoomCoe ;
		mapingTags() ;
	}
	
}
