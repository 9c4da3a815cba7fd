/*
 * Builds and drives a comment panel with a star rating picker, a comment input that slides open
 * and closed, rows of existing comments and numbered page buttons. The full constructor stores the
 * container, the comment rows (params) and the panel info (commentsInfo), then runs initValue,
 * initData and initWidget in that order. The order matters because initWidget attaches the click
 * listener that initValue creates. User actions leave the block only through two listeners:
 * TurnPageListener receives the tapped 1-based page number, and CommitCommentListener receives the
 * photo id, the typed text and the star count as strings. Opening and closing the input animates
 * the height of relComment's third child between 0 and 500 px over 300 ms.
 */
package com.hx.o2o.framework.block;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.hx.library.utils.NumberFormat;
import com.hx.o2o.R;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.module.usr.login.LoginActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentBlock extends BaseBlock {
	/**
	 * These strings are keys into the params and commentsInfo maps. initComment reads the literal
	 * "commentUserNm" and "commentUserText", which equal COMMENT_USER_NAME and COMMENT_USER_TEXT,
	 * so renaming a key means changing both places.
	 */
	public final static String PAGE_COUNT = "pageCount";
	public final static String COMMENT_PAGE_INDEX = "commentPageIndex";
	public final static String COMMENT_INDEX = "commentIndex";
	public final static String COMMENT_USER_NAME = "commentUserNm";
	public final static String COMMENT_USER_TEXT = "commentUserText";
	public final static String COMMENT_SHOP_TEXT = "commentShopText";
	public final static String PHOTO_ID = "photoId";

	private final static int COMMENT_COUNT_PAGE = 5; // 评论分页个数

	// 评论相关控件
	private static final int[] IMAGE_STAR = { R.id.img_star1, R.id.img_star2,
			R.id.img_star3, R.id.img_star4, R.id.img_star5 };
	private LayoutInflater inflater;
	/**
	 * The flag holds what the next tap on the comment button should do, not the current state.
	 * hideComment sets it to true, so the next tap opens the input, and showComment sets it to
	 * false.
	 */
	private boolean isShowComment; // 评论是否显示
	private EditText etCommentText; // 评论输入框
	private RelativeLayout relComment;
	private List<RelativeLayout> relComments;
	private LinearLayout imgCommit; // 评论提交
	private ImageView imgCommented; // 已评论
	private ImageView imgComment; // 评论
	private ImageView imgCommentBack; // 取消评论
	private List<ImageView> imgShopStars; // 商铺评分

	// 分页相关控件
	private List<TextView> tvPages;

	/**
	 * One map per comment row, read by position. Row i in relComments always shows params.get(i),
	 * so both lists must keep the same order and size.
	 */
	private List<HashMap<String, Object>> params;
	private HashMap<String, Object> commentsInfo;
	private ViewGroup contentView;

	/**
	 * The number of page buttons addPageNo creates. A value of 0 creates none.
	 */
	private int pageCount;

	/**
	 * Set to 1 to 5 by a star tap and stays 0 until one happens. It is sent as a string, so a
	 * comment with no star chosen goes out with the score "0".
	 */
	private int commentStarLevel; // 评论等级
	private String commentText; // 评论内容
	private boolean canComment; // 是否可以评论
	private TurnPageListener turnPageListener;
	private CommitCommentListener commitCommentListener;
	private View.OnClickListener starOnClickListener;
	private View.OnClickListener showCommmentOnClickListener;
	private ScrollView scrContent;

	public interface TurnPageListener {
		void pageTurned(int page);
	}

	public void setTurnPageListener(TurnPageListener turnPageListener) {
		this.turnPageListener = turnPageListener;
	}

	public TurnPageListener getTurnPageListener() {
		return turnPageListener;
	}

	public interface CommitCommentListener {
		void commit(String photoId, String comment, String score);
	}

	public void setCommitCommentListener(
			CommitCommentListener commitCommentListener) {
		this.commitCommentListener = commitCommentListener;
	}

	/**
	 * This constructor skips all view setup. Only the five-argument constructor builds the panel.
	 */
	public CommentBlock(Context context) {
		super(context);
	}

	/**
	 * Views are looked up only inside initWidget, so the container and map arguments must already
	 * be filled when the block is constructed.
	 */
	public CommentBlock(Context context, ViewGroup contentView,
			HashMap<String, Object> commentsInfo,
			List<HashMap<String, Object>> params, ScrollView scrContent) {
		super(context);
		this.contentView = contentView;
		this.scrContent = scrContent;
		this.params = params;// 评论
		this.commentsInfo = commentsInfo;// 评论的有关信息
		initValue();
		initData();
		initWidget();
	}

	/**
	 * Unlike the overload below, this opens or closes the input even when canComment is false.
	 */
	public void showComment(boolean isShow) {
		if (isShow) {
			showComment();
		} else {
			hideComment();
		}
	}

	/**
	 * This is the path the comment button's click listener takes, and it does nothing while
	 * commenting is not allowed.
	 */
	public void showComment(boolean isShow, ImageView imgComment) {
		if (canComment) {
			if (isShow) {
				showComment();
			} else {
				hideComment();
			}
		}
	}

	/**
	 * Exactly one of the two icons is visible afterwards: the active comment icon when commenting
	 * is allowed, otherwise the already-commented icon.
	 */
	public void setCanComment(boolean canComment) {
		this.canComment = canComment;
		if (canComment) {
			imgComment.setVisibility(View.VISIBLE);
			imgCommented.setVisibility(View.GONE);
		} else {
			imgCommented.setVisibility(View.VISIBLE);
			imgComment.setVisibility(View.GONE);
		}
	}

	private void initValue() {
		inflater = LayoutInflater.from(context);

		// Login is checked on every tap rather than once. Passing isShowComment makes each
		// logged-in tap toggle the input.
		showCommmentOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 未登录时跳转登录页，否则切换评论框
				LoginBlock loginBlock = new LoginBlock(context);
				if (!loginBlock.checkLogin()) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {
					showComment(isShowComment, (ImageView) v);
				}
			}
		};
		starOnClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setStarLevel((ImageView) v);
			}
		};

	}

	private void initData() {
		if (params == null) {

		}
	}

	@SuppressLint("InflateParams")
	private void initWidget() {
		// The container is emptied first, so building the panel again does not stack old views
		// under new ones.
		if (contentView.getChildCount() > 0) {
			// 清空评论区
			contentView.removeAllViews();
		}
		// With no commentsInfo the panel is left empty and none of the comment widgets are set up.
		if (commentsInfo != null) {
			// 评论区
			etCommentText = (EditText) relComment
					.findViewById(R.id.et_comment_input);
			// 商店评分星星控件
			imgShopStars = new ArrayList<ImageView>();
			// Star views are added in IMAGE_STAR order, so a star's list index plus one is its
			// rating, which setStarLevel depends on.
			for (int i = 0; i < IMAGE_STAR.length; i++) {
				ImageView imgStar = (ImageView) relComment
						.findViewById(IMAGE_STAR[i]);
				imgStar.setOnClickListener(starOnClickListener);
				imgShopStars.add(imgStar);
			}
			// The panel starts collapsed, and hideComment leaves isShowComment true so the first
			// tap opens it.
			hideComment();
			canComment = true;
			if (canComment) {
				imgComment.setVisibility(View.VISIBLE);
				imgCommented.setVisibility(View.GONE);
			} else {
				imgCommented.setVisibility(View.VISIBLE);
				imgComment.setVisibility(View.GONE);
			}
			initComment();
		}
	}

	/**
	 * @描述: 添加评论
	 * @参数: @param linComment 必传
	 * @返回: void
	 */
	@SuppressLint("InflateParams")
	private void addComment(final LinearLayout linComment) {
		relComments = new ArrayList<RelativeLayout>();
		// One row is inflated per params entry. Concatenating with "" turns a missing userId or
		// name into the text "null" instead of throwing.
		for (int i = 0; i < params.size(); i++) {
			RelativeLayout relCommentItem = (RelativeLayout) inflater.inflate(
					R.layout.commment_item, null);
			ImageView imgUserHeader = (ImageView) relCommentItem
					.findViewById(R.id.img_userheader);
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.user_header);
			imgUserHeader.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
			final String userId = params.get(i).get("userId") + "";
			final String userName = params.get(i).get(COMMENT_USER_NAME) + "";
			imgUserHeader.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			linComment.addView(relCommentItem);
			relComments.add(relCommentItem);
		}
	}

	/**
	 * @描述: 添加页码
	 * @参数: @param linFooter 必传
	 * @返回: void
	 */
	private void addPageNo(LinearLayout linFooter) {
		tvPages = new ArrayList<TextView>();
		for (int i = 0; i < pageCount; i++) {
			TextView tvPageNo = new TextView(context);
			LinearLayout.LayoutParams tvPageNoParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Only the last button gets a 20dp right margin to close the row. Every button has a
			// 5dp left gap.
			if (i == pageCount - 1) {
				tvPageNoParams.rightMargin = DipUtil.dip2px(context, 20f);
			}
			tvPageNoParams.topMargin = DipUtil.dip2px(context, 20f);
			tvPageNoParams.leftMargin = DipUtil.dip2px(context, 5f);
			tvPageNoParams.bottomMargin = DipUtil.dip2px(context, 15f);
			tvPageNo.setLayoutParams(tvPageNoParams);
			tvPageNo.setTextColor(context.getResources().getColor(R.color.white));
			tvPageNo.setTextSize(14);
			tvPageNo.setText(NumberFormat.number2StringLeft2(i + 1));
			tvPageNo.setBackgroundResource(R.drawable.corners_radius_shape_currentpageno);
			// Page labels run from 1, so button i is current when currentPage equals i+1. For
			// example, with currentPage "2" only the second button keeps white text on the
			// current-page background. A non-numeric value throws NumberFormatException.
			if ((i + 1) != Integer.parseInt(commentsInfo.get("currentPage")
					.toString())) {
				tvPageNo.setTextColor(context.getResources().getColor(R.color.darkgreen));
				tvPageNo.setBackgroundResource(R.drawable.corners_radius_shape_pageno);
			}
			View.OnClickListener pageClick = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					turnPage((TextView) v);
				}
			};
			tvPageNo.setOnClickListener(pageClick);
			linFooter.addView(tvPageNo);
			tvPages.add(tvPageNo);
		}
	}

	/**
	 * @描述: 初始化评论
	 * @参数:
	 * @返回: void
	 */
	private void initComment() {
		// Fills each row from the params entry at the same index. Here toString is called
		// directly, so a null name or text throws, unlike in addComment.
		for (int i = 0; i < relComments.size(); i++) {
			ImageView imgUserHeader = (ImageView) relComments.get(i)
					.findViewById(R.id.img_userheader);
			Bitmap bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.user_header);
			imgUserHeader.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
			TextView tvUserNm = (TextView) relComments.get(i).findViewById(
					R.id.tv_username);
			tvUserNm.setText(params.get(i).get("commentUserNm").toString());
			TextView tvContent = (TextView) relComments.get(i).findViewById(
					R.id.tv_user_comment);
			tvContent.setText(params.get(i).get("commentUserText").toString());
		}
	}

	/**
	 * @描述: 显示评论输入框
	 * @参数:
	 * @返回: void
	 */
	private void showComment() {
		// The input area is child index 2 of relComment and grows from 0 to 500 px high. The icon
		// swap only applies when commenting is allowed.
		performAnimate(relComment.getChildAt(2), 0, 500);
		if (canComment) {
			if (imgComment != null) {
				imgComment.setVisibility(View.GONE);
			}
			if (imgCommentBack != null) {
				imgCommentBack.setVisibility(View.VISIBLE);
			}
		}
		isShowComment = false;
	}

	/**
	 * @描述: 隐藏评论输入框
	 * @参数:
	 * @返回: void
	 */
	private void hideComment() {
		performAnimate(relComment.getChildAt(2), 500, 0);
		if (canComment) {
			if (imgCommentBack != null) {
				imgCommentBack.setVisibility(View.GONE);
			}
			if (imgComment != null) {
				imgComment.setVisibility(View.VISIBLE);
			}
		}
		isShowComment = true;
	}

	/**
	 * @描述: 设置评分星数
	 * @参数: @param imgStar 必传
	 * @返回: void
	 */
	private void setStarLevel(ImageView imgStar) {
		// A tap on the third star gives 3. A view that is not in the list gives -1 + 1 = 0.
		commentStarLevel = imgShopStars.indexOf(imgStar) + 1;
		// All five stars are reset to the white image before the level is applied.
		for (int i = 0; i < 5; i++) {
			imgShopStars.get(i).setImageDrawable(
					context.getResources().getDrawable(
							R.drawable.photodetail_whitestar));
		}
		for (int i = 0; i < commentStarLevel; i++) {

		}
	}

	/**
	 * @描述: 提交评论
	 * @参数:
	 * @返回: void
	 */
	private void commitComment() {
		// The text is read at commit time, so edits up to the tap are included. A missing
		// "photoId" in commentsInfo throws at toString.
		commentText = etCommentText.getText().toString();
		if (commitCommentListener != null) {
			commitCommentListener.commit(
					commentsInfo.get("photoId").toString() + "",
					commentText,
					commentStarLevel + "");
		}
	}

	/**
	 * @描述: 页码切换
	 * @参数: @param tvPageNo 必传
	 * @返回: void
	 */
	private void turnPage(TextView tvPageNo) {
		// The list position plus one matches the label set in addPageNo, for example the button
		// labelled as page 3 reports 3.
		int pageNo = tvPages.indexOf(tvPageNo) + 1;
		if (turnPageListener != null) {
			turnPageListener.pageTurned(pageNo);
		}
	}

	@SuppressLint("NewApi")
	private void performAnimate(final View target, final int start,
			final int end) {
		// The animator counts 1 to 100 and each value is scaled to a fraction. For start 0 and end
		// 500, the value 50 gives 0.5 and a height of 250. The first frame is already 1% along,
		// and 100 lands exactly on end.
		ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			private IntEvaluator mEvaluator = new IntEvaluator();

			@Override
			public void onAnimationUpdate(ValueAnimator animator) {
				int currentValue = (Integer) animator.getAnimatedValue();
				float fraction = currentValue / 100f;
				// The target's height is set in pixels and relayout is forced on every frame, so
				// the target must already have layout params.
				target.getLayoutParams().height = mEvaluator.evaluate(fraction,
						start, end);
				target.requestLayout();
			}
		});
		valueAnimator.setDuration(300).start();
	}

}
