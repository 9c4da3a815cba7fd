/*
 * Collects a star rating and a text comment for one photo and posts them to the server. initValue
 * wires the five star images into imgStars and starts the rating at five by selecting the last
 * star. initData reads the photoId extra, and initWidget sets up the submit button and the hint
 * icon beside the input. A star tap goes through setStarLevel, which sets commentStarLevel and
 * redraws the stars. A submit tap runs checkParams, then sends photoId, the text and
 * commentStarLevel, and closes the screen only when the server answers ok.
 */
package com.hx.o2o.module.main.photodetail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.constant.Dictionary;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.o2o.api.domain.basic.JsonResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论页面
 */
public class PhotoCommentInputActivity extends HXBaseActivity {
	
	/*************************************** 界面控件  ***************************************/
	/*********** 顶部  ***********/
	private TextView mSubmit;
	
	/*********** 中部  ***********/
	private EditText etCommentText;
	private ImageView mImgCommentLeft;
	/**
	 * Star views in display order: a star's position here plus one is the rating it sets, so the
	 * first id gives 1 and the last gives 5.
	 */
	private static final int[] IMAGE_STAR = {R.id.img_star1,R.id.img_star2,R.id.img_star3,R.id.img_star4,R.id.img_star5};
	private TextView starValue;
	/**
	 * Filled in the same order as IMAGE_STAR in initValue; setStarLevel indexes into it, so it
	 * must hold all five views before its first call.
	 */
	private List<ImageView> imgStars;

	/*************************************** 数据对象  ***************************************/
	/*********** 其他对象  ***********/
	private View.OnClickListener starOnClickListener;
	
	/*********** 外部参数  ***********/
	private String photoId;

	/*********** 参数：状态 ***********/
	private int commentStarLevel=1;
	
	/*************************************** 函数  ***************************************/
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.comment_input_activity_layout;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/******************************* 初始化  *******************************/
	/** 初始化变量  */
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		/* 右侧顶部按钮控件*/
		relRight.setVisibility(View.VISIBLE);
		relRight.getChildAt(0).setVisibility(View.GONE);
		// mSubmit is taken here and set up in initWidget, which relies on this assignment having
		// already run.
		mSubmit = (TextView) relRight.getChildAt(3);
		
		/* 中部 */
		starValue = (TextView)findViewById(R.id.comment_star_value);
		imgStars = new ArrayList<ImageView>();
		etCommentText = (EditText)findViewById(R.id.et_comment_input);
		mImgCommentLeft = (ImageView) findViewById(R.id.img_comment_input_left);
		
		/*其他对象*/
		starOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setStarLevel((ImageView)v);
			}
		};
		for (int i = 0; i < IMAGE_STAR.length; i++) {
			ImageView imgStar = (ImageView)findViewById(IMAGE_STAR[i]);
			imgStar.setOnClickListener(starOnClickListener);;
			
			imgStars.add(imgStar);
		}
		// Selecting the last star makes the starting rating 5, replacing the field's initial value
		// of 1.
		setStarLevel((ImageView)findViewById(IMAGE_STAR[IMAGE_STAR.length-1]));
	}
	
	@Override
	protected void initData(Bundle savedInstanceState) {
		// photoId comes from the launching intent's extras; if it is null, checkParams rejects
		// every submit without showing any message.
		super.initData(savedInstanceState);
		/* 外部参数*/
		photoId = ((Activity) context).getIntent().getExtras().getString("photoId");
	}
	
	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		/* 顶部 */
		setTitle(getString(R.string.space_white_text));
		//返回按钮
		TextView tvLeft = (TextView) ((HXBaseActivity)context).getBackButton().getChildAt(1);
		tvLeft.setVisibility(View.VISIBLE);
		((ImageView)((HXBaseActivity)context).getBackButton().getChildAt(0)).setVisibility(View.GONE);
		//提交按钮
		mSubmit.setText(R.string.comment);
		mSubmit.setTextColor(getResources().getColor(R.color.header_bg_color));
		mSubmit.setVisibility(View.VISIBLE);
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitComment();
			}
		});
		
		/* 中部 */
		etCommentText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint icon hides while the input has focus. On losing focus it comes back
				// only if the text is exactly empty, so text of only spaces keeps it hidden.
				if(hasFocus){
					mImgCommentLeft.setVisibility(View.GONE);
				}else{
					//如果文本为空，icon显示
					if(etCommentText.getText().toString().equals("")){
						mImgCommentLeft.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	
	/******************************* 功能方法*******************************/
	/* 点击：提交评论 */
	private void submitComment(){
		if(checkParams()){
			// 请求服务器
			String url = HttpConstant.COMMENT_SUBMIT_URL;
			Map<String, String> params = new HashMap<String, String>();
			params.put("comment.photoId", photoId);
			params.put("comment.content", etCommentText.getText().toString());
			// The rating is sent as its decimal string, e.g. 4 becomes "4".
			params.put("comment.commentRank", new StringBuilder(String.valueOf(commentStarLevel)).toString());
			HttpControl baseControl = new HttpControl(context);
			// Only a successful request is handled here. The body is parsed as a JsonResult and
			// its message, or a default text, is shown. The screen finishes only when isOk is
			// true, so a rejected comment stays editable.
			baseControl.commit(2, url, params, true,new HttpControl.IsScuccessCallBack() {
				@Override
				public void isSuccess(boolean isSuccess, String responseStr) {
					if (isSuccess) {
						JsonResult json = JsonParser.parse(responseStr, JsonResult.class);
						if (json.isOk()) {
							ContentUtil.makeToast(context,json.getMessage()==null ? "评论成功" : json.getMessage());
							finish();
						} else {
							ContentUtil.makeToast(context,json.getMessage()==null ? "评论失败" : json.getMessage());
						}
					}
				}
			});
		}
	}
	
	/* 设置星级  */
	private void setStarLevel(final ImageView imgStar){
		// The rating is the tapped view's position in imgStars plus one, giving 1 to 5.
		commentStarLevel=imgStars.indexOf(imgStar)+1;
		//先全部设置为空星
		for(int i=0;i<5;i++){
			// Every star is reset to the empty drawable first so a lower rating clears the stars
			// above it; going from 5 to 2 empties all five, then fills the first two.
			imgStars.get(i).setImageDrawable(getResources().getDrawable(R.drawable.xingxing));
		}
		 
		//再把前N个设置为满星
		for (int i = 0; i < commentStarLevel; i++) {
			imgStars.get(i).setImageDrawable(getResources().getDrawable(R.drawable.xingxing2));
		}
		//改变星级数值显示
		starValue.setText(Dictionary.COMMENT_STAR_VALUE[commentStarLevel-1]);
		
	}
	
	/* 校验输入参数  */
	private boolean checkParams() {
		boolean isCheckOk = false;
		if (photoId != null) {
			// Length is measured after trimming, so "  abcd  " counts as 4 and is rejected with a
			// toast, while five or more characters pass.
			if (etCommentText.getText().toString().trim().length() < 5) {
				ContentUtil.makeToast(context, "评论内容不满5个字");
			} else {
				isCheckOk = true;
			}
		}
		return isCheckOk;
	}
	
}
