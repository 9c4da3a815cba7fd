/*
 * Shows the "mine" page, with avatar and nickname, order-status badges, wallet figures, and entry
 * points that open other activities or in-app web pages. initValue binds the views and initWidget
 * wires the click and pull-to-refresh listeners. initData and both resume hooks decide whether to
 * fetch the profile through sendRequest. Its callback passes the JSON to parseUserInfo, which
 * fills the views, or calls noLogin, which resets them. The static refreshUsrInfo flag is shared
 * state: navigation from here can set it, the next resume then re-fetches, and sendRequest clears
 * it. Most navigation goes through checkLoginState, which holds the target intent until login
 * completes.
 */
package com.hx.o2o.module.usr.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.hx.chatlib.export.ChatManager;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.PreferencesUtils;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.CircleImageView;
import com.hx.o2o.framework.view.MTextView;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.login.LoginActivity;
import com.hx.o2o.module.usr.mine.myorder.AppOrderActivity;
import com.hx.o2o.module.usr.mycollection.MyCollectionActivity;
import com.hx.o2o.module.usr.mycomment.MyCommentActivity;
import com.hx.o2o.module.usr.mymessage.MyMessageActivity;
import com.hx.o2o.module.usr.personinfo.PersonInfoActivity;
import com.hx.o2o.module.usr.setting.SettingActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.user.UserInfo;
import com.yuntongxun.ecsdk.ECMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
* @ClassName: MineFragmentNew 
* @Description: 我的
*
 */
public class MineFragmentNew extends HXBaseFragment {
	
	/*******************************  常 量   ***************************************/
	private static String HXSHOP_BUSINESS_APPNAME = "com.tes.hxshop.business";
	
	/*******************************  View   ***************************************/
	private ImageView setting = null;
	
	/**
	 * Its mode is switched between DISABLED when signed out and PULL_FROM_START when signed in, so
	 * the page can only be pulled to refresh while signed in.
	 */
	private PullToRefreshCustomScrollView mScrContent;
	private RelativeLayout business = null;
	
	private LinearLayout manageL = null;
	private LinearLayout comment = null;
	private LinearLayout myfav = null;
	private LinearLayout signIn = null;
	
	/**
	 * Each order-status count view below is hidden when its count is zero and shows the number
	 * otherwise.
	 */
	private RelativeLayout order = null;
	private LinearLayout wPay = null;
	private TextView wPayCount = null;
	private LinearLayout wReceive = null;
	private TextView wReceiveCount = null;
	private LinearLayout wComment = null;
	private TextView wCommentCount = null;
	
	/**
	 * The wallet text views receive amounts from parseUserInfo; noLogin resets each of them to
	 * "0".
	 */
	private RelativeLayout myWallet = null;
	private LinearLayout myBonusL = null;
	private TextView myBonusT = null;
	private LinearLayout myCouponL = null;
	private TextView myCouponT = null;
	private LinearLayout myAmountL = null;
	private TextView myAmountT = null;
	
	private CircleImageView photo = null;
	private TextView name = null;
	
	/**
	 * noLogin and login are always toggled opposite to each other: the prompt shows when signed
	 * out, and the profile section shows after a successful fetch.
	 */
	private TextView noLogin = null;
	private LinearLayout login = null;
	private FrameLayout frameMessage = null;
	private TextView count = null;
	
	private RelativeLayout shop;
	
	/**
	 * Last parsed profile. It stays null until a fetch succeeds, and while it is null the
	 * account-manage click does nothing for a signed-in user.
	 */
	private UserInfo userInfo;
	
	/*******************************  Boolean   ***************************************/
	static public boolean refreshUsrInfo = false;//个人信息更新，用于其他界面的回调
	private Boolean isFirstLoading;

	/**
	 * Extra key under which enterHtml stores the page URL; the business fallback writes the same
	 * "url" key literally.
	 */
	private String urlKey = "url";
	/**
	 * Stays true until initData runs. While it is true, setMessageCount hides the badge and
	 * onResume leaves the pull mode as initWidget set it.
	 */
	private boolean isFirst = true;

	/**
	 * Read once in initValue and used both for the label and for the number dialled from the
	 * confirm dialog.
	 */
	private String hotLine;
	private LinearLayout hotlineLL;
	private LinearLayout invitationCode;
 
	@Override
	protected int getHeaderLayoutId() {
		return R.layout.mine_activity_header;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.user_mine_fragment_layout;
	}
	
	/**
	 * Calls initFragment on every change of the hint, whether the fragment becomes visible or
	 * hidden.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		initFragment();
	}
	
	@Override
	public void resume() {
		super.resume();
		setMessageCount();
        // Re-fetches only when some screen asked for it and the user is still signed in.
        // sendRequest clears the flag, so later resumes skip the fetch until something sets it
        // again.
        if (MineFragmentNew.refreshUsrInfo) {
        	LoginBlock loginBlock = new LoginBlock(context);
        	if (loginBlock.checkLogin()) {
        		sendRequest();
			}
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setMessageCount();
        if (MineFragmentNew.refreshUsrInfo) {
        	LoginBlock loginBlock = new LoginBlock(context);
        	if (loginBlock.checkLogin()) {
        		sendRequest();
			}
        }
        // Returns the page to the top on each resume.
        if (mScrContent !=  null) {
			mScrContent.scrollTo(0, 0);
		}
        // After the first load this reapplies the login state, so signing out elsewhere disables
        // pulling and resets the views through noLogin.
        if (!isFirst) {
        	LoginBlock loginBlock = new LoginBlock(context);
        	if (!loginBlock.checkLogin()) {
        		mScrContent.setMode(Mode.DISABLED);
        		noLogin();
        	}else {
        		mScrContent.setMode(Mode.PULL_FROM_START);
        	}
		}
	}
	
	@Override
	public void onDestroy() {
		// Clears the message listener registered in initData by passing null to the same setter.
		super.onDestroy();
		ChatBlock2 block = new ChatBlock2(context);
		block.setMsgReceivedListener(null);
	}
	
	@Override
	public void initData() {
		super.initData();
		// Cleared before anything else so setMessageCount can start showing the badge from here
		// on.
		isFirst = false;
		//仅在已登陆时请求个人信息
		LoginBlock loginBlock = new LoginBlock(context);
		if (loginBlock.checkLogin()) {
			sendRequest();
		}
		ChatBlock2 block = new ChatBlock2(context);
		// Only new messages update the badge; other callbacks are ignored.
		block.setMsgReceivedListener(new ChatManager.OnChatMsgReceivedListener() {
			
			@Override
			public void onChatMsgReceived(ECMessage msg,boolean newMessage) {
				if(newMessage) {
					setMessageCount();
				}
			}
		});
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void initValue() {
		super.initValue();
		// Any failed lookup or cast is caught and printed, which leaves the fields after it null.
		try {
			setting = (ImageView) findViewById(R.id.mine_imageB_left);
			
			((TextView) findViewById(R.id.mine_textV_center)).setText("我的");
			
			frameMessage = (FrameLayout) findViewById(R.id.mine_frameL_right);
			count = (TextView) findViewById(R.id.mine_textV_right_count);
			// Kept hidden until setMessageCount finds unread messages.
			count.setVisibility(View.GONE);
			
			photo = (CircleImageView) findViewById(R.id.mine_photo_circleI);
			name = (TextView) findViewById(R.id.mine_name_textV);
			
			manageL = (LinearLayout) findViewById(R.id.mine_account_manage_linearL);
			comment = (LinearLayout) findViewById(R.id.mine_comment_linearL);
			myfav = (LinearLayout) findViewById(R.id.mine_myfav_linearL);
			signIn = (LinearLayout) findViewById(R.id.mine_signin_linearL);
			
			order = (RelativeLayout) findViewById(R.id.mine_order_relativeL);
			wPay = (LinearLayout) findViewById(R.id.mine_waiting_pay_linearL);
			wPayCount = (TextView) findViewById(R.id.mine_waiting_pay_count_textV);
			wReceive = (LinearLayout) findViewById(R.id.mine_waiting_receive_linearL);
			wReceiveCount = (TextView) findViewById(R.id.mine_waiting_receive_count_textV);
			wComment = (LinearLayout) findViewById(R.id.mine_waiting_comment_linearL);
			wCommentCount = (TextView) findViewById(R.id.mine_waiting_comment_count_textV);
			
			myWallet = (RelativeLayout) findViewById(R.id.mine_mywallet_relativeL);
			myBonusL = (LinearLayout) findViewById(R.id.mine_mybonus_linearL);
			myBonusT = (TextView) findViewById(R.id.mine_mybonus_textV);
			myCouponL = (LinearLayout) findViewById(R.id.mine_mycoupon_linearL);
			myCouponT = (TextView) findViewById(R.id.mine_mycoupon_textV);
			myAmountL = (LinearLayout) findViewById(R.id.mine_myamount_linearL);
			myAmountT = (TextView) findViewById(R.id.mine_myamount_textV);
			
			business = (RelativeLayout) findViewById(R.id.mine_business_relativeL);
			
			shop = (RelativeLayout) findViewById(R.id.mine_shop_relativeL);
			
			noLogin = (TextView) findViewById(R.id.mine_nologin);
			login = (LinearLayout) findViewById(R.id.mine_login);
			
			hotlineLL = (LinearLayout)findViewById(R.id.mine_service_hotline_linearL);
			MTextView hotlineTV = (MTextView) findViewById(R.id.mine_service_hotline_textV);
			// Preference value with a fallback used when nothing is stored.
			hotLine = PreferencesUtils.getHotline(context, PreferencesUtils.SERVICE_HOTLINE, "400-000-0000");
			hotlineTV.setMText("服务热线:" + "   "+ hotLine);
			hotlineTV.setTextColor(Color.RED);
			
			invitationCode = (LinearLayout)findViewById(R.id.mine_invitation_code_linearl);
			
			mScrContent = (PullToRefreshCustomScrollView) findViewById(R.id.mine_pullScrollV);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Puts the URL under urlKey and adds a title only when it is non-empty (the invitation-code
	 * entry passes null, so it has none). Login is then checked before the page opens.
	 */
	private void enterHtml(final Class cls,String url,String title,boolean refresh){
		
		final Intent intent = new Intent(context, cls);
		Bundle bundle = new Bundle();
		bundle.putString(urlKey, url);
		if(!TextUtils.isEmpty(title)){
			bundle.putString("title",title);
		}
		intent.putExtras(bundle);
		checkLoginState(intent,refresh);
	}
	
	/**
	 * When signed out, it registers a listener that captures the intent and then opens
	 * LoginActivity with fragmentIndex 1000. Once login completes, the listener sets
	 * refreshUsrInfo to true whatever refresh was, and starts the intent. When signed in, the flag
	 * is set to refresh and the intent starts at once. Because refresh false writes false, it can
	 * also clear a pending re-fetch. For example, orders pass true, so returning re-fetches the
	 * badges; favourites pass false.
	 */
	private void checkLoginState(final Intent intent,boolean refresh){
		LoginBlock loginBlock = new LoginBlock(context);
		//判断是否已经登陆，如果没有登陆，转向登陆界面
		if (!loginBlock.checkLogin()) {
			LoginActivity.setLoginCompleteListener(new LoginActivity.LoginCompleteListener() {
				
				@Override
				public void loginComplete() {
					MineFragmentNew.refreshUsrInfo = true;
					context.startActivity(intent);
				}
			});
			Intent loginIntent = new Intent(context, LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("fragmentIndex", 1000);
			loginIntent.putExtras(bundle);
			context.startActivity(loginIntent);
		}else {
			MineFragmentNew.refreshUsrInfo = refresh;
			context.startActivity(intent);
		}
	}
	
	@Override
	public void initWidget() {
	    
		super.initWidget();
		// Any exception while wiring is caught, so listeners after the failing step are not
		// attached.
		try {
			/**** 账户管理 *****/
			manageL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
					LoginBlock loginBlock = new LoginBlock(context);
						// A signed-in user with a loaded profile gets the avatar path, nickname,
						// gender and phone passed to PersonInfoActivity; a signed-out user is sent
						// to login.
						if (loginBlock.checkLogin()) {
							if(userInfo != null) {
								Intent intent = new Intent(context, PersonInfoActivity.class);
								Bundle bundle = new Bundle();
								bundle.putString("img_url", userInfo.getImgUrl());
								bundle.putString("name", userInfo.getNickname());
								bundle.putString("sex", userInfo.getGender().toString());
								bundle.putString("tel", userInfo.getMobilephone());
								intent.putExtras(bundle);
								startActivity(intent);
							}
						} else {
						    //转向登陆页面
							Intent intent = new Intent(context, LoginActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("fragmentIndex", 1000);
							intent.putExtras(bundle);
							context.startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Set after the try block, so it is set even when the branch threw. The next
					// resume therefore re-fetches the profile after either path.
					refreshUsrInfo = true;					
				
				}
			});
			
			// Default round avatar shown before any fetch has run.
			Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_default_photo); 
			photo.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));
			
			LoginBlock block = new LoginBlock(context);
			if (!block.checkLogin()) {
				mScrContent.setMode(Mode.DISABLED);
			}else {
				mScrContent.setMode(Mode.PULL_FROM_START);
			}
			
			mScrContent.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

				@Override
				public void onRefresh(
						com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView) {
					// Only a pull from the top re-fetches; no other mode triggers a request.
					if(Mode.PULL_FROM_START == mScrContent.getCurrentMode()){
						sendRequest();
					}
				}
			});
			mScrContent.setOnPullEventListener(new OnPullEventListener<ScrollView>() {

				@Override
				public void onPullEvent(
						com.handmark.pulltorefresh.library.PullToRefreshBase<ScrollView> refreshView,
						State state, Mode direction) {
					// Runs on every pull event: it removes the loading drawable and sets the
					// labels to match the current direction.
					LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy)mScrContent.getLoadingLayoutProxy();
			        mLoadingLayoutProxy.setLoadingDrawable(null);
			        if(Mode.PULL_FROM_START == mScrContent.getCurrentMode()){
			        	mLoadingLayoutProxy.setPullLabel("下拉刷新");
			        	mLoadingLayoutProxy.setReleaseLabel("释放刷新");
			        	mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
			        }else if(Mode.PULL_FROM_END == mScrContent.getCurrentMode()){
			        	mLoadingLayoutProxy.setPullLabel("上拉加载");
			        	mLoadingLayoutProxy.setReleaseLabel("释放加载");
			        	mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
			        }
				}
			});
			// Turns off the scroll view's own overscroll effect.
			mScrContent.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
			
			comment.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MyCommentActivity.class);
					checkLoginState(intent,false);
				}
			});
			frameMessage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// refresh is true, so returning from messages re-fetches the profile.
					final Intent intent = new Intent(context, MyMessageActivity.class);
					checkLoginState(intent,true);
				}
			});
			signIn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					enterHtml(HtmlActivity.class,HttpConstant.MY_SIGNED_URL,"我的签到",false);
				}
			});
			myfav.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, MyCollectionActivity.class);
					checkLoginState(intent,false);
				}
			});
		
				myWallet.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						enterHtml(HtmlActivity.class,HttpConstant.MINE_WALLET,"我的钱包",false);
					}
				});
			
				order.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(context, AppOrderActivity.class);
						checkLoginState(intent,true);
					}
				});
				// Opens without the login gate.
				setting.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						final Intent intent = new Intent(context, SettingActivity.class);
						startActivity(intent);
						
					}
				});
				business.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// If the package is installed, it launches through its launch intent.
						// Otherwise an in-app page opens with the shop URL and a title from
						// resources. Neither path checks login.
						if(Tools.isAvilible(context, HXSHOP_BUSINESS_APPNAME)){
							Intent intent = context.getPackageManager().getLaunchIntentForPackage(HXSHOP_BUSINESS_APPNAME);
							startActivity(intent);
						}else {
							Intent intent = new Intent(context, HtmlActivity.class);
							intent.putExtra("url", HttpConstant.IM_SHOP_URL);
							intent.putExtra("title", getString(R.string.my_business_text));
							startActivity(intent);
						}
					}
				});
				myBonusL.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						enterHtml(HtmlActivity.class,HttpConstant.MINE_BONUS,"红包/促销券",false);
					}
				});
				myCouponL.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						enterHtml(HtmlActivity.class,HttpConstant.PROMOTION_COUPON,"代金券",false);
					}
				});
				wPay.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The three order shortcuts open the same status page and differ only in
						// orderType, which is 1, 2 or 3. Each passes refresh true, so the badge
						// counts are re-fetched on return.
						enterHtml(HtmlActivity.class,HttpConstant.APP_ORDER_STATUS+ "?orderType=1&orderFrom=b2c","待付款",true);
					}
				});
				wReceive.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						enterHtml(HtmlActivity.class,HttpConstant.APP_ORDER_STATUS+ "?orderType=2&orderFrom=b2c","待收货",true);
					}
				});
				wComment.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						enterHtml(HtmlActivity.class,HttpConstant.APP_ORDER_STATUS+ "?orderType=3&orderFrom=b2c","待评论",true);
					}
				});
				myAmountL.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						enterHtml(HtmlActivity.class,HttpConstant.MY_WALLET_URL,"账户余额",false);
					}
				});
				shop.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						enterHtml(HtmlActivity.class,HttpConstant.SHOP_ORDER,"商场开单",false);
					}
				});
				
				hotlineLL.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Cancel only closes the dialog. Confirm builds an ACTION_CALL "tel:"
						// intent and routes it through the login gate, so a signed-out user logs
						// in before the call is placed.
						new AlertDialog.Builder(context).setTitle("拨打服务热线:"+hotLine)
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
							}
						}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + hotLine));
								checkLoginState(intent, false);
							}
						}).show();  
					}
				});
				invitationCode.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A null title means enterHtml adds no title extra.
						enterHtml(HtmlActivity.class,HttpConstant.INVITATION_CODE, null, false);
					}
				});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void sendRequest(){
		// Cleared before the request, so resumes during the request do not start a second one.
		refreshUsrInfo = false;
		HttpControl mGetUserProfileControl = new HttpControl(context);
		mGetUserProfileControl.commit(2, HttpConstant.PERSONAL_PROFILE_URL, null, true, new HttpControl.IsScuccessCallBack() {
			
			@Override
			public void isSuccess(boolean success, String result) {
				// Ends the pull-to-refresh animation first, on both success and failure.
				new PullRefreshCompleteEvent(mScrContent).execute();
				if(!success){
					// A failed request counts as signed out: the views are reset and the login
					// cache is cleared.
					noLogin();
					LoginBlock block = new LoginBlock(context);
					block.clearCache();
				}else{
					try {
						userInfo = parseUserInfo(result);
						login.setVisibility(View.VISIBLE);
						noLogin.setVisibility(View.GONE);
						name.setText(userInfo.getNickname());
						// Avatar paths from the server are relative and are prefixed with
						// HttpConstant.URL. A loaded image is rounded; failure or cancellation
						// falls back to the default round avatar.
						common.getImageLoader().displayImage(HttpConstant.URL + userInfo.getImgUrl(), photo, new ImageLoadingListener() {
							
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}
							
							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
									Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_default_photo); 
									photo.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));
							}
							
							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								((ImageView)view).setImageBitmap(ImageUtils.toRoundBitmap(loadedImage));
							}
							
							@Override
							public void onLoadingCancelled(String imageUri, View view) {
									Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_default_photo); 
									photo.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));
							}
						});
						ChatBlock2 block = new ChatBlock2(getActivity());
						// Passes the unprefixed avatar path on to the chat block.
						block.setMyNickNameAndAvatar(userInfo.getNickname(), userInfo.getImgUrl());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	/**
	 * Parses the "data" object and writes the wallet and badge views directly as it goes, then
	 * reads the nested "UserInfo" fields. A JSONException returns null, and views already written
	 * before the error keep their new values.
	 */
	private UserInfo parseUserInfo(String result) {
		UserInfo userInfo = null;
		try {
			JSONObject jo = new JSONObject(result);
			String joStr = jo.getString("data");
			if (joStr == null) {
				return null;
			}
			jo = new JSONObject(joStr);

			// The values are concatenated as doubles, so a balance of 10 shows as "10.0" and 12.5
			// shows as "12.5".
			myAmountT.setText(jo.getDouble("availableAmount")+"");
			myBonusT.setText(jo.getDouble("availableBonus")+"");
			myCouponT.setText(jo.getDouble("availableCoupon")+"");
			
			int loc = jo.getInt("loadOrderCount");
			int soc = jo.getInt("shipOrderCount");
			int uoi = jo.getInt("uncommentorderInfo");
			
			// Zero hides the badge; for example, loc 3 shows "3".
			if(loc == 0) {
				wPayCount.setVisibility(View.GONE);
			}else {
				wPayCount.setVisibility(View.VISIBLE);
				wPayCount.setText(loc + "");
			}
			if(soc == 0) {
				wReceiveCount.setVisibility(View.GONE);
			}else {
				wReceiveCount.setVisibility(View.VISIBLE);
				wReceiveCount.setText(soc + "");
			}
			if(uoi == 0) {
				wCommentCount.setVisibility(View.GONE);
			}else {
				wCommentCount.setVisibility(View.VISIBLE);
				wCommentCount.setText(uoi + "");
			}
			
			joStr = jo.getString("UserInfo");
			if (joStr == null) {
				return null;
			}
			jo = new JSONObject(joStr);
			userInfo = new UserInfo();
			userInfo.setNickname(jo.getString("nickname"));
			// The integer gender is narrowed to a byte before it is stored.
			userInfo.setGender((byte)jo.getInt("gender"));
			userInfo.setMobilephone(jo.getString("mobilephone"));
			String imageUrl = jo.getString("imgUrl");
			userInfo.setImgUrl(imageUrl);
			
			// The full avatar URL is saved only when the path is non-empty.
			if (!TextUtils.isEmpty(imageUrl)) {
				LoginBlock block = new LoginBlock(context);
				block.saveUserAvatar(HttpConstant.URL + imageUrl);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return userInfo;
	}
	
	/**
	 * Returns the page to its signed-out look: badges hidden, prompt shown, wallet figures set to
	 * "0", default avatar, and the register/login text.
	 */
	public void noLogin(){
		
		wPayCount.setVisibility(View.GONE);
		wReceiveCount.setVisibility(View.GONE);
		wCommentCount.setVisibility(View.GONE);
	
		login.setVisibility(View.GONE);
		noLogin.setVisibility(View.VISIBLE);
		
		myAmountT.setText("0");
		myBonusT.setText("0");
		myCouponT.setText("0");
		
		Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(), R.drawable.mine_default_photo); 
		photo.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));
		name.setText("注册\t|\t登陆");
  }
	/**
	 * 设置消息总和
	 * 
	 */
	private void setMessageCount() {
		LoginBlock loginBlock = new LoginBlock(context);
		// Hidden before initData or when signed out. The null check covers calls made before
		// initValue has bound the badge.
		if(isFirst || !loginBlock.checkLogin()) {
			if (count != null) {
				count.setVisibility(View.GONE);
			}
			return;
		}
		
		ChatBlock2 block = new ChatBlock2(getActivity());
		int msgCount = block.getAllUnreadChatMsg();
		// Zero or negative hides the badge, and values above 99 are capped: 150 shows "99", 42
		// shows "42".
		if (msgCount <= 0) {
			count.setVisibility(View.GONE);
		} else if (msgCount > 99) {
			count.setVisibility(View.VISIBLE);
			count.setText("99");
		} else {
			count.setVisibility(View.VISIBLE);
			count.setText(String.valueOf(msgCount));
		}
	}

	
	
}
