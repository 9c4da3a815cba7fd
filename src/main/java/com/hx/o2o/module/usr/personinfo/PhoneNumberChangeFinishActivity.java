/*
 * Final step of the phone change flow: shows the new number masked and offers a button that
 * returns to MainActivity and logs out.
 */
package com.hx.o2o.module.usr.personinfo;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.hx.library.activity.ActivityManager;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.module.main.MainActivity;

public class PhoneNumberChangeFinishActivity extends HXBaseActivity {
	private TextView tvPhoneNumber;
	private Button btnReLogin;
	@Override
	protected int getContentLayoutId() {
		return R.layout.phone_number_change_finish_activity_layout;
	}
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		tvPhoneNumber = (TextView)findViewById(R.id.tvPhoneNumber);
		btnReLogin = (Button)findViewById(R.id.btn_relogin);
	}
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.phone_number_change_finish);
		hideBackButton(4);
		Bundle extras = ((Activity)context).getIntent().getExtras();
		// Requires a "tel" extra of at least 7 characters, or substring throws; e.g. "12345678901"
		// becomes "123****8901".
		String telNumber = extras.getString("tel").substring(0,3)+"****"+extras.getString("tel").substring(7);
		// The layout text holds a "#" placeholder, which is replaced by the masked number.
		tvPhoneNumber.setText(tvPhoneNumber.getText().toString().replace("#", telNumber));
		btnReLogin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back stack is unwound to MainActivity first, and then the session is ended
				// through LoginBlock.Logout().
				ActivityManager.getInstance().backToActivity(MainActivity.class);
				LoginBlock block=new LoginBlock(context);
				block.Logout();
			}
		});
	}

}
