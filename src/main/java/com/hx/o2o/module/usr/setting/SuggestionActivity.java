/*
 * Collects feedback text and posts it together with device and app details. initWidget finds the
 * text box and turns the right side of the title bar into a send label. Tapping that label checks
 * the text, then sendReuqest posts it to the feedback endpoint. A success closes the screen; a
 * failure leaves it open with an error toast.
 */
package com.hx.o2o.module.usr.setting;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.VersionBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见建议
 */
public class SuggestionActivity extends HXBaseActivity {
	private EditText etSuggestion; // 正文

	@Override
	protected int getContentLayoutId() {
		return R.layout.usr_suggestion_activity_layout;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();		
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		
		setTitle(R.string.setting_suggestion);
		
		etSuggestion = (EditText)findViewById(R.id.et_appfeedbackl);

		relRight.setVisibility(View.VISIBLE); 
    	// The title bar's right area is used by child index: child 0 is hidden and child 3 becomes
    	// the send label, so these indexes depend on the order of that layout's children.
    	relRight.getChildAt(0).setVisibility(View.GONE);  	
    	TextView tvSend = (TextView)relRight.getChildAt(3);
		tvSend.setVisibility(View.VISIBLE);
		tvSend.setText(R.string.app_send);		
		tvSend.setTextColor(this.getResources().getColor(R.color.price_text_color));
		tvSend.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				// The blank check trims the text but the length check does not: "ab" is rejected
				// as too short, while "  ab " (5 characters) passes both checks and is sent
				// untrimmed.
				if (("").equals(etSuggestion.getText().toString().trim())) {
					ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0031));
				} else if (etSuggestion.getText().toString().length() < 5) {
					ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0033));
				} else {					
					sendReuqest(etSuggestion.getText().toString());
				}
			}
		});				
		
	}
	
	private void sendReuqest(String feedbackContent) {		
		VersionBlock versionBlock = new VersionBlock(context);
		Map<String, String> params = new HashMap<String, String>();
		// The device field joins model and OS release with a comma, e.g. model "X1" and release
		// "9" give "X1,9".
		params.put("appfeedback.device", Build.MODEL + "," + Build.VERSION.RELEASE);
		params.put("appfeedback.appType", "consumer");	
		params.put("appfeedback.appVersion", versionBlock.getVersionNo());
		// The app type and city are fixed values, sent the same on every request.
		params.put("appfeedback.cityName", "上海");
		params.put("appfeedback.feedbackContent", feedbackContent);
		
		HttpControl mPersonalInfoControl = new HttpControl(context);
		mPersonalInfoControl.setForbiden();
		
		mPersonalInfoControl.commit(2, HttpConstant.ADD_APP_FEED_BACK_URL, params,
				true, new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean isSuccess, String result) {
						// A success closes the screen, then shows the thank-you toast; a failure
						// keeps the typed text in place so it can be sent again.
						if (isSuccess) {
							((Activity) context).finish();
							ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0012));
						} else {
							ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0032));
						}
					}
				});
	}

	
}
