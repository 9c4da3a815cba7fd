/*
 * Help-center screen: it supplies its layout, looks up three clickable views, titles the screen,
 * and gives each view a tap handler that shows the same wait_text toast, so no entry opens further
 * content.
 */
package com.hx.o2o.module.usr.help;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.utils.ContentUtil;

/**
 * 
 * ClassName: HelpActivity 
 * Function: 帮助中心
 */
public class HelpActivity extends HXBaseActivity {
	
	/**
	 * Assigned in initValue and dereferenced in initWidget, so a null here makes the
	 * setOnClickListener calls throw.
	 */
	private RelativeLayout mHelpCustomRl;
	private TextView mHelpWrok;
	private TextView mUserQuestionTv;
	
	
	
	@Override
	protected int getContentLayoutId() {
		// Must contain rl_help_custom, tv_work and tv_user_question, because initValue looks these
		// ids up and casts the results.
		return R.layout.usr_help_activity_layout;
	}
	
	
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		mHelpCustomRl=(RelativeLayout) findViewById(R.id.rl_help_custom);
		mHelpWrok=(TextView) findViewById(R.id.tv_work);
		mUserQuestionTv=(TextView) findViewById(R.id.tv_user_question);
	}
	
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.mine_helpcenter);
		// The context field comes from HXBaseActivity.
		mHelpCustomRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContentUtil.makeToast(context, getString(R.string.wait_text));
			}
		});
		mHelpWrok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContentUtil.makeToast(context, getString(R.string.wait_text));
			}
		});
		mUserQuestionTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ContentUtil.makeToast(context, getString(R.string.wait_text));
			}
		});
	}

}
