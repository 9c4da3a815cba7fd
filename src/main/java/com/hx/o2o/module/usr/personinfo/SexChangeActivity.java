/*
 * Lets the user pick a gender and saves the choice as soon as a row is tapped. initWidget reads
 * the "sex" extra (0 unset, 1 man, 2 woman) and gives the matching row the checked drawable and
 * tag 1. The other rows get the unchecked drawable and tag 0. Each tap updates both rows first,
 * then posts "1" or "2" to the profile edit endpoint, and a success closes the screen.
 */
package com.hx.o2o.module.usr.personinfo;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 性别编辑
 */
public class SexChangeActivity extends HXBaseActivity {
	private TextView tvMan; // 男
	private TextView tvWoman; // 女

	@Override
	protected int getContentLayoutId() {
		return R.layout.sex_change_activity_layout;
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		tvMan = (TextView)findViewById(R.id.tv_man);
		tvWoman = (TextView)findViewById(R.id.tv_woman);
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.person_info_sex_reset);

		// Integer.parseInt throws for a missing or non-numeric value; a number outside 0–2 falls
		// to the default case, which leaves both rows with no drawable.
		int gender = Integer.parseInt(getIntent().getExtras().getString("sex"));
		final Drawable unchecked = getResources().getDrawable(R.drawable.unchecked);		    
		// setCompoundDrawables draws a drawable at its bounds, so each drawable gets bounds from
		// its minimum size before use.
		unchecked.setBounds(0, 0, unchecked.getMinimumWidth(), unchecked.getMinimumHeight());
		final Drawable checked = getResources().getDrawable(R.drawable.checked);		    
		checked.setBounds(0, 0, checked.getMinimumWidth(), checked.getMinimumHeight());
		
		// Both tags start at 0 so that a value outside the switch cases still leaves each row with
		// a defined tag.
		tvMan.setTag(0);
		tvWoman.setTag(0);
		switch (gender) {
		case 0: // 未填
			tvMan.setCompoundDrawables(null, null, unchecked, null);
			tvWoman.setCompoundDrawables(null, null, unchecked, null);
			tvMan.setTag(0);
			tvWoman.setTag(0);
		    break;
		    
		case 1: // 男
			tvMan.setCompoundDrawables(null, null, checked, null);
			tvMan.setTag(1);
			tvWoman.setCompoundDrawables(null, null, unchecked, null);
			tvWoman.setTag(0);
		    break;
		    
		case 2: // 女
			tvMan.setCompoundDrawables(null, null, unchecked, null);
			tvMan.setTag(0);
			tvWoman.setCompoundDrawables(null, null, checked, null);
			tvWoman.setTag(1);
		    break;
		    
		default:
			break;
		}
		
		
		tvMan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The check mark moves before the request is sent, so on failure the new choice
				// stays shown while the error toast appears.
				tvMan.setCompoundDrawables(null, null, checked, null);
				tvMan.setTag(1);
				tvWoman.setCompoundDrawables(null, null, unchecked, null);			    
				tvWoman.setTag(0);	
				
				sendReuqest("1");
				
			}
		});
		
		tvWoman.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				tvWoman.setCompoundDrawables(null, null, checked, null);					    
				tvWoman.setTag(1);
				tvMan.setCompoundDrawables(null, null, unchecked, null);				    
				tvMan.setTag(0);
				sendReuqest("2");
			}
		});
	}
	
	/**
	 * Sends only the "userInfo.gender" field. On success it finishes this activity, then shows the
	 * toast through the same context; on failure it shows an error toast and the screen stays
	 * open.
	 */
	private void sendReuqest(String gender) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userInfo.gender", gender);
		
		HttpControl mPersonalInfoControl = new HttpControl(context);
		mPersonalInfoControl.setForbiden();
		
		mPersonalInfoControl.commit(2, HttpConstant.EDIT_PERSONAL_INFO_URL, params,
				true, new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean isSuccess, String result) {
						if (isSuccess) {
							((Activity) context).finish();
							ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0005));
						} else {
							ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0006));
						}
					}
				});
	}


}
