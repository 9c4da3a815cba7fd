/*
 * Shows a bottom popup of share targets and sends a stored title, description, link and image to
 * WeChat, QQ, Qzone, Tencent Weibo or Sina Weibo, or saves the image to a cache file. popWindow
 * fills a ShareBena with the content and shows the window. Each target's click listener creates
 * its SDK client on first use, checks the client app or session, calls a shareTo method that reads
 * mShareBena, and then dismisses the window. When a share is handed over or reported as
 * successful, sendRequest posts mObjectId and mShareType to the server. popWindow must run before
 * any button is tapped, and the context must be an HXBaseActivity.
 */
package com.hx.o2o.framework.block.shareblock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.block.BaseBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.AccessTokenKeeper;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.LoadImageControl;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.utils.Util;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboDownloadListener;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p/>
 * 朋友圈；微信朋友；qzone；QQ好友；新浪微博；腾讯微博；(保存到相册)；(收藏)；
 *
 * @params objectId 商品，店铺id
 * @params type 分享类别
 */


public class BShareBlock extends BaseBlock implements IWeiboHandler.Response {

    /**
     * Holds the content of one share; the string getters return "" instead of null, so callers can
     * call contains or concatenate without null checks.
     */
    private class ShareBena {

        private String pageUrl;//分享连接
        private String title;//分享标题
        private String description;//分享描述
        private String imgUrl;
        private Bitmap bitmap;

        public String getPageUrl() {
            return pageUrl == null ? "" : pageUrl;
        }

        public void setPageUrl(String pageUrl) {
            this.pageUrl = pageUrl;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description == null ? "" : description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImgUrl() {
            return imgUrl == null ? "" : imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        /**
         * May be null; the WeChat and Sina paths check for null before using it and then leave out
         * the image.
         */
        public Bitmap getBitmap() {
            return bitmap;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

    }

    /**
     * Created once in initValue and reused by every popWindow call; its listeners are attached
     * once in initWidget.
     */
    private PopupWindow shareWindow;

    private LayoutInflater inflater;
    /**
     * Inflated popup content; popWindow also passes it as the parent view for showAtLocation.
     */
    private View vPopWindow;
    private TextView tvCancel;

    private LinearLayout imgWechat;// 分享到微信朋友
    private LinearLayout imgWechatFriends;
    private LinearLayout imgQzone; // 分享到空间
    private LinearLayout imgQQ; // 分享到 qq 好友
    private LinearLayout imgSina; //分享到新浪微博
    private LinearLayout imgQQWeibo; // 分享到QQ微博
    private LinearLayout imgSave; // 保存到相册
    /**
     * Hidden in initValue, and its click listener does nothing.
     */
    private LinearLayout imgFavorites;

    public static final String WECHAT_PACKAGENAME = "com.tencent.mm";
    public static final String QQ_PACKAGENAME = "com.tencent.mobileqq";
    public static final String QQWEIBO_PACKAGENAME = "";
    public static final String SINA_PACKAGENAME = "com.sina.weibo";
    /**
     * One of these is passed to popWindow as shareType and sent to the server as the "type"
     * parameter.
     */
    public static final String SHARE_TYPE_SHOP = "user_credit_share_shop";
    public static final String SHARE_TYPE_PRODUCT = "user_credit_share_product";// 商品分享
    public static final String SHARE_TYPE_PHOTO = "user_credit_share_photo";// 分享商品图片

    /**
     * Created on the first WeChat tap and then shared by both WeChat buttons.
     */
    private IWXAPI wxapi;
    public IWeiboShareAPI mWeiboShareAPI;
    private Oauth2AccessToken mAccessToken;
    private Tencent mTencent;
    /**
     * Static, so it is shared by every instance. Once a Tencent login succeeds it becomes true,
     * and later Tencent Weibo shares skip the login; nothing here sets it back to false.
     */
    public static boolean isTencentLogin = false;

    /**
     * Null until popWindow runs, and replaced each time the window is opened, so every listener
     * uses the content of the latest popWindow call.
     */
    public ShareBena mShareBena;

    private String mObjectId;
    private String mShareType;
    /**
     * While true, popWindow does nothing at all, including the software check.
     */
    private boolean isPop;
    /**
     * When false, popWindow tints the activity's wrapper layout behind the popup and dismissing
     * clears it; setWarper(true) leaves that background alone.
     */
    private boolean isWarpered;

    /**
     * initValue must run first, because it inflates the views and creates shareWindow; initWidget
     * then configures that window and attaches listeners to those views, and would throw a
     * NullPointerException if the order were reversed.
     */
    public BShareBlock(Context context) {
        super(context);
        initValue();
        initData();
        initWidget();
    }

    /**
     * Builds a fresh ShareBena only when the window is not already showing, so a second call while
     * it is open keeps the first content. bmpPhoto may be null. objectId and shareType are kept
     * for sendRequest.
     */
    public void popWindow(String title, String description, String imgUri, String pageUrl, Bitmap bmpPhoto, String shareType, String objectId) {
        if (!isPop) {
            if (!shareWindow.isShowing()) {

                mShareBena = new ShareBena();
                mShareBena.setBitmap(bmpPhoto);
                mShareBena.setDescription(description);
                mShareBena.setTitle(title);
                mShareBena.setPageUrl(pageUrl);
                mShareBena.setImgUrl(imgUri);

                mObjectId = objectId;
                mShareType = shareType;

                // 添加 http 头部
                if (!TextUtils.isEmpty(mShareBena.getPageUrl()) && !mShareBena.getPageUrl().contains("http://") && !mShareBena.getPageUrl().contains("https://")) {
                    mShareBena.setPageUrl("http://" + mShareBena.getPageUrl());
                }

                // Shown against the bottom edge with no offset.
                shareWindow.showAtLocation(vPopWindow, Gravity.BOTTOM, 0, 0);
                if (!isWarpered) {
                    // This cast fails with a ClassCastException unless the block was built with an
                    // HXBaseActivity.
                    HXBaseActivity act = (HXBaseActivity) context;
                    act.getmLinWrapper().setBackgroundColor(context.getResources().getColor(R.color.wraper_color));
                }

                // A new listener is set on every show. It undoes the tint by clearing the
                // wrapper's background drawable.
                shareWindow.setOnDismissListener(new OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        if (!isWarpered) {
                            HXBaseActivity act = (HXBaseActivity) context;
                            act.getmLinWrapper().setBackgroundDrawable(null);
                        }
                    }
                });

            }
            // Runs on every call while isPop is false, even when the window was already showing.
            checkSoftWare();
        }
    }

    /**
     * Does nothing when the window is hidden, so each click listener can call it unconditionally
     * after its share.
     */
    public void dismissWindow() {
        if (shareWindow.isShowing()) {
            shareWindow.dismiss();
        }
    }

    /**
     * 验证组件是否安装
     */

    public void checkSoftWare() {
        Tools.isAvilible(context, "com.hx.o2o.business");
    }

    @SuppressLint("InflateParams")
    private void initValue() {
        inflater = LayoutInflater.from(context);
        // Inflated with no root because the view gets its parent only when the popup shows it; the
        // lint annotation covers this.
        vPopWindow = inflater.inflate(R.layout.block_shareblock_pop_layout, null);
        tvCancel = (TextView) vPopWindow.findViewById(R.id.tv_cancel);

        imgWechat = (LinearLayout) vPopWindow.findViewById(R.id.lin_weixin_friend);
        imgWechatFriends = (LinearLayout) vPopWindow.findViewById(R.id.lin_weixin_friend_group);
        imgQzone = (LinearLayout) vPopWindow.findViewById(R.id.lin_qzone);
        imgQQ = (LinearLayout) vPopWindow.findViewById(R.id.lin_qq);
        imgSina = (LinearLayout) vPopWindow.findViewById(R.id.lin_sina_weibo);
        imgQQWeibo = (LinearLayout) vPopWindow.findViewById(R.id.lin_qq_weibo);
        imgSave = (LinearLayout) vPopWindow.findViewById(R.id.lin_save_album);
        imgFavorites = (LinearLayout) vPopWindow.findViewById(R.id.lin_favorites);
        imgFavorites.setVisibility(View.GONE);

        isWarpered = false;
        // Width fills the parent; the height is 180 dp, converted to pixels for this device by
        // DipUtil.
        shareWindow = new PopupWindow(vPopWindow, LayoutParams.FILL_PARENT, DipUtil.dip2px(context, 180));
    }

    private void initData() {

    }

    /**
     * 具体实例创建
     */
    @SuppressLint("InflateParams")
    private void initWidget() {

        // The empty drawable background, together with outside touch and focus, lets a touch
        // outside the popup or the back key dismiss it.
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.setAnimationStyle(R.style.popwin_anim_style);

        tvCancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissWindow();
            }
        });

        // 微信渠道
        imgWechat.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Created and registered only on the first tap; the moments button uses the same
                // check, so whichever button is tapped first creates the shared instance.
                if (wxapi == null) {
                    wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                }

                if (wxapi.isWXAppInstalled()) {
                    // false selects the chat-session scene in shareToWeiXin.
                    shareToWeiXin(false);
                } else {
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0025));
                }
                dismissWindow();
            }
        });

        //微信朋友圈

        imgWechatFriends.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (wxapi == null) {
                    wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                }

                if (wxapi.isWXAppInstalled()) {
                    // true selects the timeline scene in shareToWeiXin.
                    shareToWeiXin(true);
                } else {
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0025));
                }
                dismissWindow();
            }
        });

        //qzone

        imgQzone.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ContentUtil.makeLog("空间", "空间");

                if (mTencent == null) {
                    // Created lazily with the application context and shared by the Qzone, QQ and
                    // Tencent Weibo buttons.
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                }

                // Either the Qzone app or the QQ app being installed is enough to try the share.
                if (Tools.isAvilible(context, "com.qzone") || Tools.isAvilible(context, "com.tencent.mobileqq")) {
                    shareToQQzone();
                } else {
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0026));
                }
                dismissWindow();
            }
        });

        // QQ 好友渠道

        imgQQ.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                ContentUtil.makeLog("QQ好友", "QQ好友");

                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                }

                // Same check as the Qzone button: either app being installed is enough.
                if (Tools.isAvilible(context, "com.qzone") || Tools.isAvilible(context, "com.tencent.mobileqq")) {
                    shareToQQFriend();
                } else {
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0026));
                }

                dismissWindow();
            }
        });

        // 新浪微博 渠道

        imgSina.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sina needs no install check here; shareToSinaWB handles a missing client and
                // authorization itself.
                shareToSinaWB();
                dismissWindow();
            }
        });

        // 腾讯微博 渠道

        imgQQWeibo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mTencent == null) {
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                }

                // Needs an existing valid session with an openId; otherwise only the MSG0026 toast
                // is shown, so the login branch in shareToQQWB runs only when this check passes.
                if (!mTencent.isSessionValid() || mTencent.getOpenId() == null) {
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0026));
                } else {
                    shareToQQWB();
                }
                dismissWindow();
            }
        });

        // 保存到相册

        imgSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The file is named after the current millisecond, so each save gets a new, empty
                // file. getExternalCacheDir can return null when external storage is unavailable.
                // In that case the internal cache dir is used instead.
                File cacheDir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
                File file = new File(cacheDir, System.currentTimeMillis() + "");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // If createNewFile fails, the stack trace is printed and the image is still passed
                // on with the same File.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LoadImageControl mControl = new LoadImageControl(context);
                // Reads mShareBena, so this throws if popWindow has not run; an empty image URL is
                // passed as "".
                mControl.loadHeadImage2(mShareBena.getImgUrl(), file);
                dismissWindow();
            }
        });

        // 收藏

        imgFavorites.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * 新浪微博分享（客户端）
     */

    private void shareToSinaWB() {
        // A new API object is created on each tap. If the Weibo client is missing, a download
        // listener is registered that shows a toast on cancel.
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_SINA_APP_KEY");
        boolean isInstalledWeibo = mWeiboShareAPI.isWeiboAppInstalled();
        if (!isInstalledWeibo) {
            mWeiboShareAPI.registerWeiboDownloadListener(new IWeiboDownloadListener() {

                @Override
                public void onCancel() {
                    ContentUtil.makeToast(context, "请下载新浪微博客户端");
                }
            });
        }
        mWeiboShareAPI.registerApp();// 将应用注册到微博客户端

        // When the stored token is invalid, SSO authorization starts here, but authorize returns
        // at once; the message below is still built and sent in this same call, and AuthListener
        // only reports the outcome.
        mAccessToken = AccessTokenKeeper.readAccessToken(context);

        if (!mAccessToken.isSessionValid()) {

            //验证
            WeiboAuth mWeiboAuth = new WeiboAuth(context, "YOUR_SINA_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write," + "friendships_groups_read,friendships_groups_write,statuses_to_me_read," + "follow_app_official_microblog," + "invitation_write");
            SsoHandler mSsoHandler;
            // The context must be an Activity for SSO and for the intent read at the end of this
            // method.
            mSsoHandler = new SsoHandler(((Activity) context), mWeiboAuth);
            mSsoHandler.authorize(new AuthListener());
        }

        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

        //文字分享
        TextObject textObject = new TextObject();
        // The same scheme fix as in popWindow; it has no effect if popWindow has already added the
        // scheme.
        if (!TextUtils.isEmpty(mShareBena.getPageUrl()) && !mShareBena.getPageUrl().contains("http://") && !mShareBena.getPageUrl().contains("https://")) {
            mShareBena.setPageUrl("http://" + mShareBena.getPageUrl());
        }
        // The text is only the link; the title and description are not sent to Weibo.
        textObject.text = mShareBena.getPageUrl();
        weiboMessage.textObject = textObject;

        //图片分享
        if (mShareBena.getBitmap() != null) {
            ImageObject imageObject = new ImageObject();
            imageObject.setImageObject(mShareBena.getBitmap());
            weiboMessage.imageObject = imageObject;
        }

        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The current time in milliseconds gives each request a distinct transaction id.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // The server is told about the share as soon as the SDK accepts the request, before any
        // response from the client.
        if (mWeiboShareAPI.sendRequest(request)) {
            sendRequest();
        }

        // Passes the activity's current intent to the SDK, which calls back onResponse on this
        // block when that intent holds a Weibo result.
        mWeiboShareAPI.handleWeiboResponse(((Activity) context).getIntent(), this); // 接收微博客户端返回的数据
    }


    /**
     * 微信分享
     */

    private void shareToWeiXin(boolean ispyq) {
        // 初始化一个 WXWebpageObject，填写 url
        WXWebpageObject webPageObj = new WXWebpageObject();
        // The link is not normalized here, so it relies on the scheme fix in popWindow.
        webPageObj.webpageUrl = mShareBena.getPageUrl();

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webPageObj);
        // The description is always blank for WeChat; only the title and link are sent.
        msg.description = "";
        msg.title = mShareBena.getTitle();

        if (mShareBena.getBitmap() != null) {
            // The thumbnail is scaled to 100 by 100 pixels whatever the source size.
            Bitmap thumb = Bitmap.createScaledBitmap(mShareBena.getBitmap(), 100, 100, true);
            byte[] bytesBmp = Util.bmpToByteArray(thumb, true);
            msg.thumbData = bytesBmp;
        }

        // 构造一个 Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A prefix plus the current millisecond, for example "img" followed by the time value.
        req.transaction = "img" + System.currentTimeMillis(); // 用于请求的唯一标志
        req.message = msg;
        // ispyq true posts to the timeline; false sends to a chat.
        req.scene = ispyq ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;

        // 调用 api 接口发送数据到微信
        boolean issuc = wxapi.sendReq(req);
        if (issuc) {
            // Reported only when sendReq returns true, meaning WeChat accepted the request, not
            // that the user finished sharing.
            sendRequest();
        }
    }

    /**
     * qq空间分享；
     */

    private void shareToQQzone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareBena.getTitle()); 				// 标题 必填
        params.putString("summary", mShareBena.getDescription());  	// 摘要

        if (!TextUtils.isEmpty(mShareBena.getPageUrl()) && !mShareBena.getPageUrl().contains("http://") && !mShareBena.getPageUrl().contains("https://")) {
            mShareBena.setPageUrl("http://" + mShareBena.getPageUrl());
        }
        params.putString("targetUrl", mShareBena.getPageUrl()); 		// 内容地址
        ArrayList<String> list = new ArrayList<String>();
        // Always a one-item list; when there is no image URL, that item is "".
        list.add(mShareBena.getImgUrl());
        params.putStringArrayList("imageUrl", list); // 设置必填参数

        // The context cast requires an Activity; the result goes to BaseUIListener, which is given
        // this block.
        mTencent.shareToQzone((Activity) context, params, new BaseUIListener(context, this));
    }

    /**
     * qq分享；
     */

    private void shareToQQFriend() {
        final Bundle params = new Bundle();
        // 分享图文
        params.putInt("req_type", 1);

        // 标题
        params.putString("title", mShareBena.getTitle() + "");

        // 摘要
        params.putString("summary", mShareBena.getDescription() + "");

        // 内容跳转地址
        if (!TextUtils.isEmpty(mShareBena.getPageUrl()) && !mShareBena.getPageUrl().contains("http://") && !mShareBena.getPageUrl().contains("https://")) {
            mShareBena.setPageUrl("http://" + mShareBena.getPageUrl());
        }
        params.putString("targetUrl", mShareBena.getPageUrl() + "");

        params.putString("imageUrl", mShareBena.getImgUrl() + "");

        // 应用名称
        params.putString("appName", "示例商城");

        // The QQ share takes a single image URL string, where Qzone takes a list.
        mTencent.shareToQQ((Activity) context, params, new BaseUIListener(context, this));

    }

    /**
     * 腾讯微博
     */
    private void shareToQQWB() {
        // Handles the result of sending the Weibo text: ret 0 shows success and reports to the
        // server, ret 100030 shows failure, and any other ret shows nothing.
        IUiListener listener = new IUiListener() {

            @Override
            public void onError(UiError e) {
                ContentUtil.makeToast(context, "发送失败");
            }

            @Override
            public void onComplete(Object response) {
                Activity context = (Activity) BShareBlock.this.context;
                try {
                    JSONObject json = ((JSONObject) response);
                    int ret = json.getInt("ret");
                    if (json.has("data")) {
                        // If "data" is present but is not an object, this throws, and the catch
                        // skips both toasts and the server report.
                        json.getJSONObject("data");
                    }
                    if (ret == 0) {
                        ContentUtil.makeToast(BShareBlock.this.context, "发送成功");
                        sendRequest();
                    } else if (ret == 100030) {
                        ContentUtil.makeToast(BShareBlock.this.context, "发送失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onCancel() {
                ContentUtil.makeToast(BShareBlock.this.context, "发送取消");
            }
        };
        // Used only on the first share: on ret 0 it sets the static login flag and then sends the
        // same text through listener.
        IUiListener loginlistener = new IUiListener() {
            @Override
            public void onError(UiError e) {
            }

            private Weibo mWeibo;

            @Override
            public void onComplete(Object response) {
                Activity context = (Activity) BShareBlock.this.context;

                try {
                    JSONObject json = ((JSONObject) response);
                    int ret = json.getInt("ret");
                    if (json.has("data")) {
                        json.getJSONObject("data");
                    }
                    if (ret == 0) {
                        ContentUtil.makeToast(BShareBlock.this.context, "授权成功");
                        isTencentLogin = true;

                        mWeibo = new Weibo(BShareBlock.this.context, mTencent.getQQToken());
                        // The text is the title, a newline and the link.
                        mWeibo.sendText(mShareBena.getTitle() + "\n" + mShareBena.getPageUrl(), listener);
                    } else if (ret == 100030) {
                        ContentUtil.makeToast(BShareBlock.this.context, "授权失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancel() {
            }
        };

        // The first share in the process logs in first; later shares send the text directly with
        // the current token.
        if (!isTencentLogin) {
            mTencent.login((Activity) context, "all", loginlistener);
        } else {
            Weibo mWeibo = new Weibo(context, mTencent.getQQToken());
            mWeibo.sendText(mShareBena.getTitle() + "\n" + mShareBena.getPageUrl(), listener);
        }

    }

    /**
     * 新浪回调
     */
    public class AuthListener implements WeiboAuthListener {

        /**
         * Shadows the outer mAccessToken, so a token parsed here is kept only in this listener and
         * is not written back through AccessTokenKeeper.
         */
        private Oauth2AccessToken mAccessToken;

        @Override
        public void onComplete(Bundle values) {
            try {
                // 从 Bundle 中解析 Token
                mAccessToken = Oauth2AccessToken.parseAccessToken(values);

                if (mAccessToken.isSessionValid()) {
                    Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();

                } else {
                    // On an invalid token, any "code" value returned is added to the failure
                    // toast.
                    String code = values.getString("code");
                    String message = "授权失败";
                    if (!TextUtils.isEmpty(code)) {
                        message = message + "\nObtained the code: " + code;
                    }
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel() {
            ContentUtil.makeTestToast(context, "分享取消");
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }


    /**
     * 新浪微博分享回调
     */
    class SinaWBUpdateListener implements RequestListener {
        /**
         * Besides the toast, this finishes the activity, so it closes the screen that hosts the
         * block.
         */
        @Override
        public void onComplete(String response) {
            ContentUtil.makeTestToast(context, "分享成功");
            ((Activity) context).finish();
        }

        public void onIOException(IOException e) {
        }

        public void onError(WeiboException e) {
            ContentUtil.makeTestToast(context, "分享失败");
        }

        @Override
        public void onWeiboException(WeiboException e) {
            ContentUtil.makeTestToast(context, "分享失败");
        }
    }


    /**
     * Always shows the raw errMsg and errCode first. Codes 0, 1 and 2 then add a success, cancel
     * or failure toast, and only 0 reports to the server; any other code shows just the two raw
     * values.
     */
    @Override
    public void onResponse(BaseResponse baseResp) {

        ContentUtil.makeToast(context, baseResp.errMsg + "");
        ContentUtil.makeToast(context, baseResp.errCode + "");
        switch (baseResp.errCode) {
            case 0: // 成功
                ContentUtil.makeToast(context, "分享成功");
                sendRequest();
                break;
            case 1: // 取消
                ContentUtil.makeToast(context, "分享取消");
                break;
            case 2: // 失败
                ContentUtil.makeToast(context, "分享失败");
                break;
        }
    }

    /**
     * 通知服务器，已分享
     */
    public void sendRequest() {
        // Sends objectId and type from the latest popWindow call; both are null if popWindow has
        // not run. The result callback is empty, so failures are not handled here.
        HttpControl mControl = new HttpControl(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("objectId", mObjectId);
        params.put("type", mShareType);

        mControl.commit(2, HttpConstant.SHARE_URL, params, true, new HttpControl.IsScuccessCallBack() {

            @Override
            public void isSuccess(boolean issuc, String json) {
            }
        });
    }

    /**
     * Call setWarper before popWindow, because both the tint and the dismiss cleanup read this
     * flag.
     */
    public boolean isWarper() {
        return isWarpered;
    }

    public void setWarper(boolean isWarper) {
        this.isWarpered = isWarper;
    }

}
