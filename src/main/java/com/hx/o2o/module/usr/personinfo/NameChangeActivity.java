/*
 * Lets the user change their nickname. The title bar's right-hand area becomes a Save button. On
 * Save, the text is sent to the personal-info endpoint as "userInfo.nickname" if it is 2 to 15
 * characters long. On success the screen closes and shows a toast. On a failed request or a bad
 * length, it shows a toast and stays open.
 */
package com.hx.o2o.module.usr.personinfo;

import android.app.Activity;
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

public class NameChangeActivity extends HXBaseActivity{
	
	private TextView etNewName;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.name_change_activity_layout;
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		
		// The field is looked up here and used in initWidget, so it relies on initValue running
		// first.
		etNewName = (TextView)findViewById(R.id.et_newname);
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		
		setTitle(R.string.person_info_name_reset);
		relRight.setVisibility(View.VISIBLE);
		// The first child of the right-hand area is hidden and the fourth child is reused as the
		// Save button.
		relRight.getChildAt(0).setVisibility(View.GONE);
		TextView tvSave = (TextView)relRight.getChildAt(3);
		tvSave.setVisibility(View.VISIBLE);
		tvSave.setText(R.string.app_save);
		tvSave.setTextColor(getResources().getColor(R.color.black));
		tvSave.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isVerifyName(etNewName.getText().toString())){
					sendReuqest(etNewName.getText().toString());
				}else{
					ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0017));
				}
			}
		});
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras, because a null Bundle fails here. The current
		// name is shown only as a hint, so the field starts empty.
		etNewName.setHint(bundle.getString("name"));
	}

	private Boolean isVerifyName(String newName){
		// Bounds are inclusive and count UTF-16 units: "Al" (2) passes, but a 16-character name
		// fails.
		if(newName.length() >= 2 && newName.length() <= 15){
			return true;
		}else{
			return false;
		}
	}
	
	private void sendReuqest(String nickname){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userInfo.nickname",nickname);
		HttpControl mPersonalInfoControl = new HttpControl(context);
		mPersonalInfoControl.setForbiden();
		mPersonalInfoControl.commit(2,HttpConstant.EDIT_PERSONAL_INFO_URL,params,true, new HttpControl.IsScuccessCallBack() {
			
			@Override
			public void isSuccess(boolean result,String response) {
				if(result){
		    		((Activity) context).finish();
		    		ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0005));
		    	}else{
		    		ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0006));
		    	}
			}
		});
	}
	
}
