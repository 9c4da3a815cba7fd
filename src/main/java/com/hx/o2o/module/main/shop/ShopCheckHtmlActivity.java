/*
 * Shows a shop page in the inherited web screen, with a single comment entry bar at the bottom.
 * initValue takes child 0 of the bottom bar as the entry and hides children 1 to 3. initData reads
 * the shop id from the intent, and initWidget styles the entry and keeps 45 dp free under the web
 * view. A tap sends a signed-out user to login. Otherwise CheckStateBlock checks the shop: state
 * -6 opens comment input and state 5 shows a toast.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.block.CheckStateBlock;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.login.LoginActivity;

/**
 * 商家档口网页展示
 */
public class ShopCheckHtmlActivity extends HtmlActivity {

	/**
	 * 由于有商家查看页面的评论，因此需要增加商家的标识
	 */
	private String shopId;

	// 评论
	private TextView mCommentTv;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/***
	 * 初始化变量信息
	 * 
	 * @param onSavedInstance
	 */
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		// 在init的时候的底部部分
		mCommentTv = (TextView) mBottomLin.getChildAt(0);
		mBottomLin.getChildAt(1).setVisibility(View.GONE);
		mBottomLin.getChildAt(2).setVisibility(View.GONE);
		mBottomLin.getChildAt(3).setVisibility(View.GONE);

	}

	/***
	 * 初始化数据信息
	 * 
	 * @param onSavedInstance
	 */
	@Override
	@SuppressLint("NewApi")
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		// The launching intent must carry extras. If the "shopId" string is absent, shopId is
		// null, and that null is passed on to the check and to the input screen.
		shopId = getIntent().getExtras().getString("shopId");
	}

	/***
	 * 初始化界面控件信息
	 * 
	 * @param onSavedInstance
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);

		// 设置标题
		setTitle(R.string.product_detail_title);

		mBottomLin.setVisibility(View.VISIBLE);
		mBottomLin.setBackgroundColor(getResources().getColor(R.color.footer_bg_color));

		FrameLayout.LayoutParams mBottomLinparams = (FrameLayout.LayoutParams) mPullRefreshWeb.getLayoutParams();
		// The 45 dp margin matches the comment bar's height, so the bar does not cover the end of
		// the web content. The cast assumes the web view sits in a FrameLayout.
		mBottomLinparams.bottomMargin = DipUtil.dip2px(context, 45);
		mPullRefreshWeb.setLayoutParams(mBottomLinparams);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCommentTv.getLayoutParams();
		params.height = DipUtil.dip2px(context, 45);
		params.setMargins(DipUtil.dip2px(context, 15), DipUtil.dip2px(context, 10), DipUtil.dip2px(context, 15),
				DipUtil.dip2px(context, 10));
		mCommentTv.setLayoutParams(params);

		mCommentTv.setGravity(Gravity.CENTER_VERTICAL);
		// Removes any icons the shared bottom-bar layout gives this child, leaving a plain text
		// field.
		mCommentTv.setCompoundDrawables(null, null, null, null);
		mCommentTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

		mCommentTv.setBackgroundColor(getResources().getColor(R.color.white));
		// The bar only looks like an input. It is a TextView whose tap opens another screen.
		mCommentTv.setText(R.string.inputhint_long);
		mCommentTv.setTextColor(getResources().getColor(R.color.line));
		mCommentTv.setPadding(DipUtil.dip2px(context, 10), 0, DipUtil.dip2px(context, 10), 0);
		mCommentTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LoginBlock block = new LoginBlock(context);
				if (!block.checkLogin()) {
					Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
				} else {

					// 检查是否可以评论：可评论时进入评论输入页，已评论时提示
					CheckStateBlock shopCommentCheck = new CheckStateBlock(context);
					shopCommentCheck.setiCheckComplete(new CheckStateBlock.ICheckComplete() {
						@Override
						public void updateState(int state) {
							// Only -6 and 5 are handled; every other state is ignored without
							// feedback.
							switch (state) {
							case -6:
								Intent intent = new Intent(context, ShopCommentInputActivity.class);
								intent.putExtra("shopId", shopId);
								startActivity(intent);
								break;
							case 5:
								ContentUtil.makeToast(context, getString(R.string.comment_already_text));
								break;
							default:
								break;
							}
						}
					});
					// The callback is registered before the check starts, so the result always has
					// a receiver.
					shopCommentCheck.checkShopComment(shopId);
				}
			}
		});
	}
}
