/*
 * Runs a one-to-one chat screen with another user, drawn by a ChatBlock inside a layout container.
 * initValue reads the opposite user, an optional goods item, an optional photo and the views from
 * the launching intent. initWidget uses those fields to build the ChatBlock with the logged-in
 * profile from shared preferences, show any passed-in message and send any photo or goods card.
 * While the screen is resumed, a receiver forwards broadcast messages from the opposite user into
 * the chat. onResume and onPause tell InteractiveService to add or remove this user under separate
 * extra keys.
 */
package com.hx.o2o.module.usr.mymessage.chat;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.bean.chat.MessageDataText;
import com.hx.o2o.framework.block.ChatBlock;
import com.hx.o2o.framework.service.InteractiveService;
import com.hx.o2o.framework.utils.PreferencesUtils;
import com.o2o.api.domain.vo.goods.ProductGoodsBriefVo;
import com.o2o.api.domain.vo.photo.PhotosVo;
import com.o2o.msg.api.domain.Message;

/**
 * 立即聊天界面
 *
 */
public class ImmediateChatActivity extends HXBaseActivity{

	private LinearLayout mLinChatContent = null;
	private RelativeLayout mRelBack=null;
	private UserProfileBean mOppositeUsr = null;//对方用户资料
	private ProductGoodsBriefVo mProductGood = null;//商品资料
	private PhotosVo mPhoto=null;
	/**
	 * Null whenever no receiver is registered; registerReceiver uses this as its guard against
	 * registering twice.
	 */
	private BroadcastReciver mBroadcastReciver = null;
	
	/**
	 * Set in initWidget; the receiver passes matching messages into it.
	 */
	private ChatBlock mChatBlock = null;
	
	
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.immediatechat_activity_layout;
	}

	@Override
	protected void onResume() {
		registerReceiver();
		// The service hands this sender's messages to the chat only while it is in front;
		// otherwise they mark unread.
		startService(new Intent(this, InteractiveService.class).putExtra("OppositeUsrPrf", mOppositeUsr));
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		// Undoes the registration made in onResume, and the reset to null lets the next onResume
		// register a fresh receiver.
		unregisterReceiver(mBroadcastReciver);
		mBroadcastReciver = null;
		// Counterpart of the start in onResume, sent under the remove key.
		startService(new Intent(this, InteractiveService.class).putExtra("removeOppositeUsrPrf", mOppositeUsr));
		super.onPause();
	}

	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		// One try covers every read, so if the extras bundle is missing, the remaining fields and
		// both views stay null.
		try {
			Bundle bundle = ((Activity)context).getIntent().getExtras();
			mOppositeUsr = (UserProfileBean)bundle.getSerializable("OppositeUsrPrf");
			mProductGood = (ProductGoodsBriefVo)bundle.getSerializable("warePrf");
			mPhoto=(PhotosVo)bundle.getSerializable("photo");
			mLinChatContent = (LinearLayout) findViewById(R.id.lin_chatcontent);
			mRelBack	=	(RelativeLayout) findViewById(R.id.rel_back);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		try {
			NotificationManager mNotificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears every notification this app has posted, not only ones from this sender.
			mNotificationManager.cancelAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		try {
			// If mOppositeUsr is null, this throws and the catch skips all remaining setup,
			// including the ChatBlock.
			setTitle(mOppositeUsr.getNickNm());
			mRelBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The back button sends the same remove request as onPause before finishing.
					Intent interactiveIntent = new Intent(context,InteractiveService.class);
					Bundle interactiveBundle=new Bundle();
					interactiveBundle.putSerializable("removeOppositeUsrPrf", mOppositeUsr);
					interactiveIntent.putExtras(interactiveBundle);
					context.startService(interactiveIntent);
					((Activity)context).finish();
				}
			});
			
			mChatBlock = new ChatBlock(context,mLinChatContent);
			mChatBlock.setmPrfBean(getPref());
			mChatBlock.setmOppositeUsr(mOppositeUsr);
			// The optional "msg" extra, when present, is shown as a received message.
			Message mMessage = (Message)((Activity)context).getIntent().getExtras().getSerializable("msg");
			if(mMessage != null){
				mChatBlock.receiveMessage(mMessage);
			}
			// If both a photo and a goods item are passed, the photo card is sent first, then the
			// goods card; each is sent as the string from toString.
			if(mPhoto != null){
				MessageDataText msgData = new MessageDataText();
				msgData.setType("PHOTO");
				msgData.setPhotoUrl(mPhoto.getPhotoUrl());
				msgData.setTitle(mPhoto.getPhotoName());
				msgData.setPhotoInfo(mPhoto);
				mChatBlock.sendPdtInfo(msgData.toString());
			}
			if(mProductGood != null){
				MessageDataText msgData = new MessageDataText();
				msgData.setType("GOODS");
				msgData.setPhotoUrl(mProductGood.getGoodsImgUrl());
				msgData.setTitle(mProductGood.getPdtName());
				// Concatenating with "" turns the reference price into a string.
				msgData.setPrice(mProductGood.getReferencePrice()+"");
				msgData.setPdtInfo(mProductGood);
				mChatBlock.sendPdtInfo(msgData.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void registerReceiver(){
		 if(mBroadcastReciver == null){
			 mBroadcastReciver = new BroadcastReciver();
			 IntentFilter intentFilter = new IntentFilter();
			 intentFilter.addAction("cn.abel.action.broadcast");
			 // On Android 13 and later, the RECEIVER_NOT_EXPORTED flag keeps other apps from
			 // delivering this action to the receiver.
			 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				 registerReceiver(mBroadcastReciver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
			 } else {
				 registerReceiver(mBroadcastReciver, intentFilter);
			 }
		 }
	}
	
	/**
	 * Builds the logged-in user from shared preferences; a missing key becomes an empty string.
	 */
	private UserProfileBean getPref(){
		UserProfileBean mUserProfileBean = new UserProfileBean(); 
		SharedPreferences collection = context.getSharedPreferences(
				PreferencesUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
		//登陆用户
		mUserProfileBean.setUserKey(collection.getString(PreferencesUtils.USER_KEY, ""));
		//登陆用户名称
		mUserProfileBean.setNickNm(collection.getString(PreferencesUtils.NICK_NAME, ""));
		//登陆用户标识
		mUserProfileBean.setClientKey(collection.getString(PreferencesUtils.CLIENT_KEY, ""));
		
		return mUserProfileBean;
	}
	
	private class BroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("cn.abel.action.broadcast")){
				Message mMessage = (Message)intent.getSerializableExtra("msg");
				// Only messages whose sender key equals the opposite user's key reach the chat;
				// all others are ignored here.
				if(mMessage.getSendUserKey().equals(ImmediateChatActivity.this.mOppositeUsr.getUserKey())){
					mChatBlock.receiveMessage(mMessage);
				}
			}
		}
		
	}
	
}
