/*
 * An ImageView that clips its drawing to a rounded rectangle before the image is painted. All four
 * corners get a 6-pixel radius, or only the top two when isScene is set.
 */
package com.hx.o2o.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView{

	/**
	 * Checked on each draw, so a change shows at the next redraw.
	 */
	public boolean isScene ;
	
	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public RoundImageView (Context context) {
		super(context);
	}
	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@SuppressLint("DrawAllocation")
	protected void onDraw (Canvas canvas){
		try {
			// The clip is set before super.onDraw so that the image is painted inside it; if
			// clipping throws, the stack trace is printed and the image is not drawn for that
			// frame.
			toRoundCorner(canvas, 14);
			super.onDraw(canvas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void toRoundCorner(Canvas canvas, int pixels) {
           Path clipPath = new Path();
           int w = this.getWidth();
           int h = this.getHeight();
           
           // Scene images round only the top corners
           float[] radius = new float[]{6,6,6,6,0,0,0,0};
           // The radii are x,y pairs per corner, starting top-left and going clockwise, so the
           // first four values round the top-left and top-right corners.
           if(isScene){
        	   clipPath.addRoundRect(new RectF(0, 0,w, h), radius, Path.Direction.CW);
           }else{
        	   clipPath.addRoundRect(new RectF(0, 0,w, h), 6, 6, Path.Direction.CW);
           }
           
   	   canvas.clipPath(clipPath);
	}  
			
	/**
	 * String overload that parses with Uri.parse and passes the result to the standard
	 * setImageURI.
	 */
	public void setImageURI(String imgUrl){
		setImageURI(Uri.parse(imgUrl));
	}
}
