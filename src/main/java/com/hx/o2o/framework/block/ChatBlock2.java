/*
 * Connects app screens to the chat library's ChatManager, which is fetched once per block and then
 * reused. It covers login and logout, opening a chat with a peer, setting the nickname, and
 * reading conversations and unread counts. Each public chat overload first checks the peer's user
 * key. It may then build a typed opening message (1 product, 2 photo, 3 promotion) carrying the
 * current user's avatar and nickname from LoginBlock, turn it into JSON and pass it to the private
 * chat. The listener fields receive the login, logout and user-info results.
 */
package com.hx.o2o.framework.block;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hx.chatlib.export.ChatManager;
import com.hx.chatlib.module.chatting.model.Conversation;
import com.hx.o2o.framework.application.HxApp;
import com.hx.o2o.framework.bean.UserProfileBean;
import com.hx.o2o.framework.bean.chat.PhotoChatMessage;
import com.hx.o2o.framework.bean.chat.ProductChatMessage;
import com.hx.o2o.framework.bean.chat.PromotionChatMessage;
import com.hx.o2o.framework.constant.GlobalConstants;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.o2o.api.domain.product.ProductGoods;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.List;

/**
 * 聊天业务控制逻辑
 */
public class ChatBlock2 extends BaseBlock {
	private String TAG = this.getClass().getSimpleName();
	public ChatBlock2(Context context) {
		super(context);
	}
	
	/**
	 * Filled on first use by getChatManager and null until then, so read it through that method.
	 */
	ChatManager mChatManager = null;
	
	private ChatManager getChatManager(){
		if(mChatManager == null){
			mChatManager = ChatManager.getInstance(HxApp.getInstance_2().getApplicationContext());
		}
		return mChatManager;
	}
	
	/**
	 * Returns false without calling ChatManager when the account is null or empty; otherwise it
	 * returns whatever ChatManager.login reports.
	 */
	public boolean login(String account){
		 if(TextUtils.isEmpty(account)){
			 return false;
		 }
		 // Chat accounts carry a C prefix, so user key 123 logs in as C123. chatAndLogin relies on
		 // this by passing the raw user key.
		 account = "C"+account;
		 boolean ret = getChatManager().login(account, mLoginListener);
		 return ret;
	}
	
	/**
	 * A kick-off always shows a toast, using a default text when msg is empty. The connect and
	 * failure toasts show only when GlobalConstants.isTest is set, and the connecting state is
	 * only logged.
	 */
	private ChatManager.OnLoginListener mLoginListener = new ChatManager.OnLoginListener() {

		@Override
		public void onKickOff(String msg) {
			ContentUtil.makeToast(context, TextUtils.isEmpty(msg)?"已在其它设备登录!":msg);
		}

		@Override
		public void onConnectNotify(ChatManager.CHAT_CONNECT_STATUS status) {
			if (status == ChatManager.CHAT_CONNECT_STATUS.CONNECT) {
				if(GlobalConstants.isTest)
					ContentUtil.makeToast(context, "连接成功,可以聊天了");
			}else if(status == ChatManager.CHAT_CONNECT_STATUS.CONNECTTING){
				Log.i(TAG, "============= conneting");
			}else if(status == ChatManager.CHAT_CONNECT_STATUS.FAILED){
				if(GlobalConstants.isTest)
					ContentUtil.makeToast(context, "聊天连接失败,请重新登录");
			}
		}

	};
	
	public void logout(){
		getChatManager().logout(mLogoutListener);
	}
	
	private ChatManager.OnLogoutListener mLogoutListener = new ChatManager.OnLogoutListener() {
		@Override
		public void onLogout(){
			if(GlobalConstants.isTest)
				ContentUtil.makeToast(context, "聊天连接,登出成功");
		}
	};

	/**
	 * @param initMsg msg json格式脚本,不需要可以传null
	 */
	private void chat(String account,String initMsg,String nickName){
		if(TextUtils.isEmpty(account)){
			return;
		}
		getChatManager().chat(account, initMsg, nickName);
	}
	
	/**
	 * Opens a plain chat with no opening message. A null peer, or a peer without a user key, does
	 * nothing.
	 */
	public void chat(UserProfileBean oppositeUsr){
		if(oppositeUsr == null || TextUtils.isEmpty(oppositeUsr.getUserKey())){
			return;
		}
		String peerAccount = oppositeUsr.getUserKey();
		chat(peerAccount,null,oppositeUsr.getNickNm());
	}
	
	/**
	 * With a photo, it builds a type 2 message from the photo and the current user's profile and
	 * sends that JSON as the opening message. With a null photo it falls back to a plain chat.
	 */
	public void chat(UserProfileBean oppositeUsr,PhotosVo photo){
		if(oppositeUsr == null || TextUtils.isEmpty(oppositeUsr.getUserKey())){
			return;
		}
		
		String peerAccount = oppositeUsr.getUserKey();
		String initMsg = null;
		if(photo != null){
			PhotoChatMessage message = new PhotoChatMessage();
			message.setMsgType(2); //图片
			LoginBlock loginblock = new LoginBlock(context);
			UserProfileBean bean = loginblock.getUserProfile(); 
			message.setUserHeadImageUrl(bean.getAvatar());
			message.setNickName(bean.getNickNm());

			// The title and photoName both come from the photo's name.
			message.setTitle(photo.getPhotoName());
			message.setPhotoUrl(photo.getPhotoUrl()); //图片url
			message.setPhotoId(photo.getPhotoId());
			message.setPhotoName(photo.getPhotoName());
			message.setAlbumType(photo.getAlbumType());
			message.setObjectId(photo.getObjectId());
			message.setLaudCnt(photo.getLaudCnt());
			message.setCommentCount(photo.getCommentCount());
			message.setGoods(photo.getGoods());
			message.setTimeDate(photo.getTimeDate());
			initMsg = JsonParser.objectToString(message);
		}
		chat(peerAccount,initMsg,oppositeUsr.getNickNm());
	}
	
	/**
	 * @param productGood  用户选择的产品单品信息
	 */
	public void chat(UserProfileBean oppositeUsr,ProductGoods productGood,String pgType){
		// Follows the same flow as the photo chat, but builds a type 1 product message and passes
		// pgType through as given.
		if(oppositeUsr == null || TextUtils.isEmpty(oppositeUsr.getUserKey())){
			return;
		}
		
		String peerAccount = oppositeUsr.getUserKey();
		String initMsg = null;
		if(productGood != null){
			ProductChatMessage message = new ProductChatMessage();
			message.setMsgType(1); //产品单品
			LoginBlock loginblock = new LoginBlock(context);
			UserProfileBean bean = loginblock.getUserProfile(); 
			message.setUserHeadImageUrl(bean.getAvatar());
			message.setNickName(bean.getNickNm());
			
			message.setPhotoUrl(productGood.getGoodsImgUrl());
			message.setTitle(productGood.getPdtName());
			// intValue narrows the Long id to an int before it is widened again, so an id of
			// 2147483648 is stored as -2147483648.
			message.setProductGoodsId(productGood.getProductGoodsId().intValue());
			message.setPrice(String.valueOf(productGood.getReferencePrice()));
			message.setPgType(pgType);
			
			initMsg = JsonParser.objectToString(message);
		}
		chat(peerAccount,initMsg,oppositeUsr.getNickNm());
	}
		
	/**
	 * Unlike the other overloads, this one fills in the caller's own object, so promotionMsg comes
	 * back with type 3 and the sender's avatar and nickname set.
	 */
	public void chat(UserProfileBean oppositeUsr,PromotionChatMessage promotionMsg){
		if(oppositeUsr == null || TextUtils.isEmpty(oppositeUsr.getUserKey())){
			return;
		}
		
		String peerAccount = oppositeUsr.getUserKey();
		String initMsg = null;
		if(promotionMsg != null){
			promotionMsg.setMsgType(3); //促销
			LoginBlock loginblock = new LoginBlock(context);
			UserProfileBean bean = loginblock.getUserProfile(); 
			promotionMsg.setUserHeadImageUrl(bean.getAvatar());
			promotionMsg.setNickName(bean.getNickNm());
			
			initMsg = JsonParser.objectToString(promotionMsg);
		}
		chat(peerAccount,initMsg,oppositeUsr.getNickNm());
	}
		
	
	/**
	 * 如果已经登陆, 则点击对话窗口不在登陆
	 */
	public void chatAndLogin(){
		LoginBlock loginBlock = new LoginBlock(context);
		// Does nothing unless the user is logged in and the chat connection is FAILED. In that
		// case it logs in again with the stored user key, which login then prefixes.
		if(loginBlock.checkLogin()){
			if(getChatManager().getCurrentConnetStatus() == ChatManager.CHAT_CONNECT_STATUS.FAILED){
				UserProfileBean bean = loginBlock.getUserProfile();
				login(bean.getUserKey());
			}
		}
	}
	
	public void modifyUserInfo(String nickName){
		if(TextUtils.isEmpty(nickName)){
			ContentUtil.makeToast(context, "昵称不能为空");
		}else{
			// The values 1L and 0 are passed to setUserInfo unchanged, and the reply goes to
			// mSetUserInfoListener.
			getChatManager().setUserInfo(nickName, 1L, 0, mSetUserInfoListener);
		}
	}
	
	/**
	 * The isOK flag is not read. Every callback shows the same success toast and then requests the
	 * user info again.
	 */
	private ChatManager.OnSetUserInfoListener mSetUserInfoListener = new ChatManager.OnSetUserInfoListener() {
		
		@Override
		public void onUserInfoSet(boolean isOK) {
			Toast.makeText(context, "设置成功", Toast.LENGTH_SHORT).show();
			getChatManager().getUserInfo();
		}
	};

	public void getUserInfo(){
		getChatManager().getUserInfo();
	}
	
	
	
	public List<Conversation> getAllConversation(){
		return getChatManager().getAllConversation();
	}
	
	public int getAllUnreadChatMsg(){
		return getChatManager().getAllUnreadMsgCount();
	}
	
	/**
	 * This is a static call that skips getChatManager, so it needs no ChatManager instance.
	 */
	public void setMyNickNameAndAvatar(String nickNm,String avatar){
		ChatManager.setNickNameAndAvatar(nickNm, avatar);
	}
	
	public void setMsgReceivedListener(ChatManager.OnChatMsgReceivedListener listener){
		getChatManager().setMsgReceivedListerner(listener);
	}

}
