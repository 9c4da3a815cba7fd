/*
 * Takes a new phone number and requests a verification message for it, then opens
 * PhoneNumberVertifyActivity with the number and the response's "data" value. Empty input, or
 * input equal to the "tel" extra passed in by the caller, is rejected with a toast.
 */
package com.hx.o2o.module.usr.personinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberChangeActivity extends HXBaseActivity {
	private EditText etPhoneNumber;
	private Button btnNext;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.phone_number_change_activity_layout;
	}
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		etPhoneNumber = (EditText)findViewById(R.id.et_phone_number);
		btnNext  = (Button)findViewById(R.id.btn_next);
	}
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.phone_number_change);
		btnNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isPhoneNumber(etPhoneNumber.getText().toString())){
					sendReuqest(etPhoneNumber.getText().toString());
				}
			}
		});
	}
	/**
	 * Returns false with MSG0013 for an empty string and with MSG0014 when the input equals the
	 * current "tel" extra; any other text returns true, since there is no format or length check.
	 */
	public Boolean isPhoneNumber(String number) {
		if("".equals(number)){
			ContentUtil.makeToast(context, context.getString(R.string.MSG0013));
			return false;
		}else{
			Bundle bundle = ((Activity)context).getIntent().getExtras();
			if(bundle!=null&&number.equals(bundle.getString("tel"))){
				ContentUtil.makeToast(context, context.getString(R.string.MSG0014));
				return false;
			}	
		}
		return true;
	}
	private void sendReuqest(final String telNum){
		Map<String,String> params=new HashMap<String, String>();
        params.put("mobilephone", telNum);
        HttpControl mPersonalInfoControl = new HttpControl(context);
        // A failed request shows nothing and stays on this screen; only success moves on to
        // verification.
        mPersonalInfoControl.commit(2, HttpConstant.SEND_MESSAGE_URL, params,true,new HttpControl.IsScuccessCallBack() {
			@Override
			public void isSuccess(boolean result, String message) {
				if(result){
					String verifyNumber = null;
					try {
						 // If the body isn't JSON or has no "data", verifyNumber stays null and is
						 // still passed on under "verify_number".
						 verifyNumber = new JSONObject(message).getString("data");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Intent intent = new Intent(context,PhoneNumberVertifyActivity.class);
					Bundle extras = new Bundle();
					extras.putString("tel", telNum);
					extras.putString("verify_number", verifyNumber);
					intent.putExtras(extras);
					context.startActivity(intent);
				}
			}
		});
	}
	
	
}
