/*
 * Changes the logged-in user's password. On submit, checkPass validates the three fields in a
 * fixed order and shows a toast for the first problem it finds. Only input that passes is sent to
 * the password endpoint. On a successful reply, this screen and the personal-info screen close.
 * The user is then logged out and the login screen opens. A failed reply shows nothing here.
 */
package com.hx.o2o.module.usr.personinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.hx.library.activity.ActivityManager;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.module.usr.mine.MineFragmentNew;

import java.util.HashMap;
import java.util.Map;

public class PassResetActivity extends HXBaseActivity{
	
	private Button btnSubmit;
	private EditText etOldPass;
	private EditText etNewPass;
	private EditText etConfirmPass;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.pass_reset_activity_layout;
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		
		etOldPass = getEditText(R.id.et_old_pass);
		etNewPass = getEditText(R.id.et_new_pass);
		etConfirmPass = getEditText(R.id.et_confirm_pass);
		btnSubmit = getButton(R.id.btn_submit);
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		
		setTitle(R.string.person_info_pass_reset);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String newPass = etNewPass.getText().toString();
				String oldPass = etOldPass.getText().toString();
	    		String confirmPass = etConfirmPass.getText().toString();
	    		// Nothing is sent unless every check passes; the values are sent exactly as typed,
	    		// without trimming.
	    		if(checkPass(newPass, oldPass, confirmPass))
	    			sendReuqest(newPass,oldPass,confirmPass);
			}
		});
	}
	
	 /**
	  * The checks run in order: empty old password, empty new password, empty confirmation,
	  * mismatch, then length. A mismatch is therefore reported before a short password. For
	  * example, "abc12" entered twice passes the mismatch check and fails the 6-character minimum
	  * with MSG0021.
	  */
	 private boolean checkPass(String newPass, String oldPass, String confirmPass) {
        boolean isReturn = false;

        if ("".equals(oldPass)) {
            ContentUtil.makeToast(context, context.getString(R.string.MSG0007));
        } else if ("".equals(newPass)) {
            ContentUtil.makeToast(context, context.getString(R.string.MSG0008));
        } else if ("".equals(confirmPass)) {
            ContentUtil.makeToast(context, context.getString(R.string.MSG0009));
        } else if (!newPass.equals(confirmPass)) {
            ContentUtil.makeToast(context, context.getString(R.string.MSG0015));
        }
        else if (newPass.length() < 1 || confirmPass.length() < 1) {
            ContentUtil.makeToast(context, context.getString(R.string.MSG0020));
        } else if (newPass.length() < 6 || confirmPass.length() < 6) {
            ContentUtil.makeToast(context, context.getString(R.string.MSG0021));
        } else {
            isReturn = true;
        }
        return isReturn;
    }

	private void sendReuqest(String newPass,String oldPass,String confirmPass){
		Map<String, String> params = new HashMap<String, String>();
		params.put("newpsd",newPass);
		params.put("oldpsd",oldPass);
		// The server receives the confirmation as well as the new and old passwords.
		params.put("repassword",confirmPass);
		HttpControl mPersonalInfoControl = new HttpControl(context);
		mPersonalInfoControl.setForbiden();
		mPersonalInfoControl.commit(2,HttpConstant.EDIT_PASSWORD_URL,params,true,null, new HttpControl.IsScuccessCallBack() {
			
			@Override
			public void isSuccess(boolean result,String response) {
				if(result){
		    		ContentUtil.makeToast(context, context.getResources().getString(R.string.MSG0005));
		    		close();
		    		ActivityManager.getInstance().closeActivity(PersonInfoActivity.class);
		    		// The flag on the Mine screen is cleared before logout, and the user is sent
		    		// to login with the new password.
		    		MineFragmentNew.refreshUsrInfo=false;
		    		LoginBlock loginBolck = new LoginBlock(context);
					loginBolck.Logout();
		    		Intent intent = new Intent(context, LoginActivity.class);
					context.startActivity(intent);
		    	}
			}
		});
	}
}
