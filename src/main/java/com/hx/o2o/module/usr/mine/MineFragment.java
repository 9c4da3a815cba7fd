/*
 * Builds the user's profile tab: it binds the header and menu views, fetches the personal profile
 * from the server, and shows the nickname and a rounded avatar. initValue looks up views,
 * initWidget attaches the click and pull listeners, and initData fires the first request. These
 * are overrides of base-fragment hooks, and nothing in this class calls them directly. sendRequest
 * ends any pull-to-refresh in its callback. On failure it clears the login cache; on success it
 * runs parseUserInfo, which fills the counters, caches the avatar and pushes nickname and avatar
 * to the chat block. The static refreshUsrInfo flag lets other screens ask onResume for a reload.
 */
package com.hx.o2o.module.usr.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshCustomScrollView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.block.ChatBlock2;
import com.hx.o2o.framework.block.LoginBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ImageUtils;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.others.web.HtmlActivity;
import com.hx.o2o.module.usr.help.HelpActivity;
import com.hx.o2o.module.usr.likedscene.LikedSceneActivity;
import com.hx.o2o.module.usr.mycollection.MyCollectionActivity;
import com.hx.o2o.module.usr.mycomment.MyCommentActivity;
import com.hx.o2o.module.usr.mymessage.MyMessageActivity;
import com.hx.o2o.module.usr.personinfo.PersonInfoActivity;
import com.hx.o2o.module.usr.setting.SettingActivity;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.o2o.api.domain.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的
 * 
 */
public class MineFragment extends HXBaseFragment {

    /**
     * 个人资料信息改变后需要更新我的界面的刷新标识
     */
    public static boolean refreshUsrInfo = false;

    // 我的评论
    private LinearLayout mLinMyComment;

    // 我的签到
    private LinearLayout mLinMySign;

    // 我的收藏
    private LinearLayout mLinMyFav;

    // 我的钱包
    private LinearLayout mLinMyWallet;

    // 我的订单
    private LinearLayout mLinMyOrder;

    // 我的消息
    private LinearLayout mLinMyMessage;

    // 我的优惠券
    private LinearLayout mLinMyCoupon;

    // 喜欢的地点
    private LinearLayout mLinLikedScene;

    // 内容滚动
    private PullToRefreshCustomScrollView mScrContent;

    // 头部
    private RelativeLayout mLinHeader;

    // 头像
    private ImageView mImgUserHeader;

    // 用户名
    private TextView mTvUserNm;

    // 标题
    private TextView mTvTitle;

    // 返回按钮
    private RelativeLayout mRelBack;

    // 标题栏右侧按钮
    public RelativeLayout relRight;

    /** 我的评论数量 **/
    private int mCommentCount;

    /** 签到数量 **/
    private int mSignCount;

    /** 积分数量 **/
    private int mScoreCount;

    /** 我的钱包 **/
    private int mMoney;

    // 待点评
    private LinearLayout mLinToBeComment;

    // 我是商户
    private LinearLayout mLinBusiness;

    // 最近浏览
    private LinearLayout mLinNearestLook;

    // 帮助中心
    private LinearLayout mLinHelpCenter;

    // 设置
    private LinearLayout mLinSetting;

    // 第一次加载
    private Boolean isFirstLoading;

    /**
     * Profile built by the last successful parseUserInfo. It stays null until a response parses,
     * and the header click handler does nothing while it is null.
     */
    private UserInfo userInfo;

    // 相册数量
    private int mPhotoCount;

    // 搜索
    private RelativeLayout relSearch;

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.main_activity_header;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.usr_mine_fragment_layout;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs the base initFragment on every visibility change, whether the tab is becoming
        // visible or hidden.
        initFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshUsrInfo is static, so any screen that edits the profile can set it to true. The
        // reload happens on the next resume, and sendRequest clears the flag straight away, so
        // each set causes at most one extra request from here.
        if (refreshUsrInfo) {
            // 个人资料已改变，需要重新获取数据
            sendRequest();
        }
        if (mScrContent != null) {
            // Returns the content to the top on every resume; the null check covers a resume
            // before initValue has bound the view.
            mScrContent.scrollTo(0, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initValue() {
        super.initValue();
        // All lookups share one try, so an exception from one view stops the remaining fields from
        // being bound and leaves them null.
        try {
            // 返回键
            mRelBack = (RelativeLayout)findViewById(R.id.main_rel_back);
            // The header layout is shared, so this tab hides the back and right-side buttons with
            // INVISIBLE, which keeps their space and leaves the title where it is.
            mRelBack.setVisibility(View.INVISIBLE);

            // 右侧按钮
            relRight = (RelativeLayout)findViewById(R.id.main_rel_right);
            relRight.setVisibility(View.INVISIBLE);

            // 标题
            mTvTitle = (TextView)findViewById(R.id.main_tv_title);
            mTvTitle.setText(R.string.mine_text);

            // 滚动视图
            mScrContent = (PullToRefreshCustomScrollView)findViewById(R.id.scr_content);

            // 头部
            mLinHeader = (RelativeLayout)findViewById(R.id.lin_header);

            // 用户头像
            mImgUserHeader = (ImageView)findViewById(R.id.img_user_header);

            // 用户名
            mTvUserNm = (TextView)findViewById(R.id.tv_username);

            // 我的评论
            mLinMyComment = (LinearLayout)findViewById(R.id.lin_comment);

            // 我的签到
            mLinMySign = (LinearLayout)findViewById(R.id.lin_signin);

            // 我的收藏
            mLinMyFav = (LinearLayout)findViewById(R.id.lin_fav);

            // 我的钱包
            mLinMyWallet = (LinearLayout)findViewById(R.id.lin_mywallet);

            // 我的订单
            mLinMyOrder = (LinearLayout)findViewById(R.id.lin_order);

            // 我的消息
            mLinMyMessage = (LinearLayout)findViewById(R.id.lin_message);

            // 我的优惠券
            mLinMyCoupon = (LinearLayout)findViewById(R.id.lin_mycoupon);

            // 喜欢的场景
            mLinLikedScene = (LinearLayout)findViewById(R.id.lin_likedscene);

            // 待点评
            mLinToBeComment = (LinearLayout)findViewById(R.id.lin_tobecomment);

            // 我是商户
            mLinBusiness = (LinearLayout)findViewById(R.id.lin_business);

            // 最近浏览
            mLinNearestLook = (LinearLayout)findViewById(R.id.lin_nearestlook);

            // 帮助中心
            mLinHelpCenter = (LinearLayout)findViewById(R.id.lin_helpcenter);

            // 设置
            mLinSetting = (LinearLayout)findViewById(R.id.lin_setting);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
        super.initData();

        // Loads the profile once at set-up; later reloads come from pull-to-refresh and from
        // onResume when refreshUsrInfo is set.
        try {
            // 发送请求
            sendRequest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();

        try {
            // 跳转至个人资料
            mLinHeader.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // Does nothing until a profile has loaded. Nickname, gender as text, phone
                        // and image URL go into the bundle under the keys name, sex, tel and
                        // img_url.
                        if (userInfo != null) {
                            // 跳转至信息个人资料界面
                            Intent intent = new Intent(context, PersonInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("img_url", userInfo.getImgUrl());
                            bundle.putString("name", userInfo.getNickname());
                            bundle.putString("sex", userInfo.getGender().toString());
                            bundle.putString("tel", userInfo.getMobilephone());

                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Shows the rounded default avatar until the network image arrives; the listener in
            // sendRequest replaces it on success and restores it on failure or cancellation.
            Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_default_header);
            mImgUserHeader.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));

            // 滚动视图
            // 只允许下拉刷新
            mScrContent.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // 设置拉动监听器
            mScrContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

                    // With the mode fixed to PULL_FROM_START, this check holds for every refresh,
                    // so each pull-down reloads the profile.
                    if (PullToRefreshBase.Mode.PULL_FROM_START == mScrContent.getCurrentMode()) {
                        sendRequest();
                    }
                }
            });

            // 设置拉动监听
            mScrContent.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ScrollView>() {
                @Override
                public void onPullEvent(PullToRefreshBase<ScrollView> refreshView, PullToRefreshBase.State state,
                    PullToRefreshBase.Mode direction) {
                    // Labels are reset on every pull event, and the loading drawable is cleared so
                    // the indicator shows text only.
                    LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy)mScrContent.getLoadingLayoutProxy();
                    mLoadingLayoutProxy.setLoadingDrawable(null);
                    if (PullToRefreshBase.Mode.PULL_FROM_START == mScrContent.getCurrentMode()) {
                        mLoadingLayoutProxy.setPullLabel("下拉刷新");// 下拉刷新
                        mLoadingLayoutProxy.setReleaseLabel("释放刷新");// 释放刷新
                        mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");// 正在刷新
                    } else if (PullToRefreshBase.Mode.PULL_FROM_END == mScrContent.getCurrentMode()) {
                        mLoadingLayoutProxy.setPullLabel("上拉加载");// 上拉加载
                        mLoadingLayoutProxy.setReleaseLabel("释放加载");// 释放加载
                        mLoadingLayoutProxy.setRefreshingLabel("正在加载...");// 正在加载
                    }
                }
            });
            /**
             * 关闭系统默认的滑动后回弹效果
             * */
            mScrContent.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);

            // 喜欢的场景
            mLinLikedScene.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LikedSceneActivity.class);
                    startActivity(intent);
                }
            });

            // 我的评论
            mLinMyComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, MyCommentActivity.class);
                    startActivity(intent);
                }
            });

            // 我的签到
            mLinMySign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 我的签到
                    Intent intent = new Intent(context, HtmlActivity.class);
                    // Signed-in records are a web page: HtmlActivity receives the page URL and its
                    // title under the url and title keys, as in the order and coupon entries
                    // below.
                    Bundle bundle = new Bundle();
                    bundle.putString("url", HttpConstant.MY_SIGNED_URL);
                    bundle.putString("title", "我的签到");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // 我的收藏
            mLinMyFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 我的收藏
                    Intent intent = new Intent(context, MyCollectionActivity.class);
                    startActivity(intent);
                }
            });

            // 我的钱包
            mLinMyWallet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(context, MyWalletActivity.class);
                    startActivity(i);
                }
            });

            // 我的订单
            mLinMyOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 我的订单
                    Intent intent = new Intent(context, HtmlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", HttpConstant.MY_ORDER_URL);
                    bundle.putString("title", "我的订单");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // 我的消息箱
            mLinMyMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 直接跳转至消息箱
                    Intent intent = new Intent(context, MyMessageActivity.class);
                    startActivity(intent);
                }
            });

            // 我的优惠券
            mLinMyCoupon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 我的优惠卷
                    Intent intent = new Intent(context, HtmlActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", HttpConstant.MY_COUPON_URL);
                    bundle.putString("title", "我的优惠券");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            // 待点评
            mLinToBeComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // 最近浏览
            mLinNearestLook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 最近浏览
                    Intent intent = new Intent(context, HtmlActivity.class);
                    // These extras go straight onto the intent instead of through a Bundle, but
                    // under the same url and title keys as the other HtmlActivity launches.
                    intent.putExtra("url", HttpConstant.MY_LASTEST_VIEW_URL);
                    intent.putExtra("title", getString(R.string.mine_nearestlook));
                    startActivity(intent);
                }
            });

            // 帮助中心
            mLinHelpCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 帮助中心
                    Intent intent = new Intent(context, HelpActivity.class);
                    startActivity(intent);
                }
            });

            // 设置
            mLinSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 设置 直接打开当前的设置页
                    Intent intent = new Intent(context, SettingActivity.class);
                    startActivity(intent);
                }
            });

            // 我是商户
            mLinBusiness.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks whether the merchant app package is installed. If it is, its launcher
                    // intent opens it; otherwise the merchant web page opens in HtmlActivity.
                    if (Tools.isAvilible(context, HXSHOP_BUSINESS_APPNAME)) {
                        // 已安装商户端，直接启动
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage(HXSHOP_BUSINESS_APPNAME);
                        startActivity(intent);
                    } else {
                        // 跳转至商户界面
                        Intent intent = new Intent(context, HtmlActivity.class);
                        intent.putExtra("url", HttpConstant.IM_SHOP_URL);
                        intent.putExtra("title", getString(R.string.my_business_text));
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Package name used both for the install check and for the launch intent in the merchant
     * entry. It is static and non-final, so assigning it anywhere changes both.
     */
    private static String HXSHOP_BUSINESS_APPNAME = "com.tes.hxshop.business";

    @Override
    public void resume() {
        super.resume();
    }

    /**
     * 发送请求以获得评论和用户信息
     **/
    private void sendRequest() {
        // The flag is cleared before the request is sent, so a profile edit made while this
        // request is in flight sets it again and triggers another load on the next resume.
        refreshUsrInfo = false;
        final HttpControl mGetUserProfileControl = new HttpControl(context);
        mGetUserProfileControl.commit(2, HttpConstant.PERSONAL_PROFILE_URL, null, true,
            new HttpControl.IsScuccessCallBack() {

                @Override
                public void isSuccess(boolean result, String response) {
                    // 结束下拉刷新
                    new PullRefreshCompleteEvent(mScrContent).execute();
                    // The refresh indicator is completed before the result is checked, so the
                    // spinner stops on both outcomes. A false result is treated as not logged in
                    // and wipes the cached login data.
                    if (!result) {
                        // 未登录
                        LoginBlock block = new LoginBlock(context);
                        block.clearCache();
                    } else {
                        try {
                            // parseUserInfo also updates the counter fields and pushes the avatar
                            // to the login and chat caches before the views below are filled.
                            userInfo = parseUserInfo(response);
                            // 用户名
                            mTvUserNm.setText(userInfo.getNickname());

                            // The stored image path is prefixed with HttpConstant.URL to form the
                            // address that is loaded into the header view.
                            common.getImageLoader().displayImage(HttpConstant.URL + userInfo.getImgUrl(), mImgUserHeader,
                                new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String arg0, View arg1) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                                        // Falls back to the same rounded default avatar that is
                                        // shown at start-up.
                                        Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(),
                                            R.drawable.profile_default_header);
                                        mImgUserHeader.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));
                                    }

                                    // Rounds the downloaded bitmap before display; arg1 is the
                                    // view passed to displayImage, that is, mImgUserHeader.
                                    @Override
                                    public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                                        ((ImageView)arg1).setImageBitmap(ImageUtils.toRoundBitmap(arg2));
                                    }

                                    @Override
                                    public void onLoadingCancelled(String arg0, View arg1) {
                                        Bitmap bpHeader = BitmapFactory.decodeResource(context.getResources(),
                                            R.drawable.profile_default_header);
                                        mImgUserHeader.setImageBitmap(ImageUtils.toRoundBitmap(bpHeader));
                                    }
                                });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
    }

    /**
     * 为UserInfo赋值
     */
    private UserInfo parseUserInfo(String response) {
        // Reads the response as data → {commentCount, signCount, photoCount, availableAmount,
        // UserInfo → {nickname, gender, mobilephone, imgUrl, credit}}. data and UserInfo are read
        // as strings and parsed again as JSON objects.
        UserInfo userInfo = null;
        try {
            JSONObject jo = new JSONObject(response);
            String joStr = jo.getString("data");
            if (joStr == null) {
                return userInfo;
            }
            JSONObject jo1 = new JSONObject(joStr);
            // Each counter is read in its own try, so a missing or non-numeric count keeps that
            // field's previous value and does not stop the parse.
            try {
                mCommentCount = jo1.getInt("commentCount");
            } catch (Exception e) {

            }
            try {
                mSignCount = jo1.getInt("signCount");
            } catch (Exception e) {

            }
            try {
                mPhotoCount = jo1.getInt("photoCount");
            } catch (Exception e) {

            }
            try {
                mMoney = jo1.getInt("availableAmount");
            } catch (Exception e) {

            }
            joStr = jo1.getString("UserInfo");
            if (joStr == null) {
                return userInfo;
            }
            JSONObject joUser = new JSONObject(joStr);
            userInfo = new UserInfo();
            userInfo.setNickname(joUser.getString("nickname"));
            // The int gender is cast to byte before storing; for example, 1 stays 1.
            userInfo.setGender((byte)joUser.getInt("gender"));
            userInfo.setMobilephone(joUser.getString("mobilephone"));
            String imageUrl = joUser.getString("imgUrl");
            userInfo.setImgUrl(imageUrl);
            // The avatar is saved to the login cache only when imgUrl is non-empty, so an empty
            // value leaves whatever was saved before untouched.
            if (!TextUtils.isEmpty(imageUrl)) {
                LoginBlock block = new LoginBlock(context);
                block.saveUserAvatar(imageUrl);
            }
            try {
                // Credit, like the counters, is optional: a missing value keeps the old
                // mScoreCount.
                mScoreCount = joUser.getInt("credit");
            } catch (Exception e) {

            }
            // The chat nickname and avatar are updated on every successful parse, even when imgUrl
            // is empty.
            ChatBlock2 block = new ChatBlock2(getActivity());
            block.setMyNickNameAndAvatar(userInfo.getNickname(), imageUrl);
        } catch (JSONException e) {
            // A JSONException from any required field (data, UserInfo, nickname, gender,
            // mobilephone or imgUrl) discards the partial profile and returns null. Counters
            // already read keep their new values.
            e.printStackTrace();
            return null;
        }

        return userInfo;
    }
}
