/*
 * Shows a bottom-anchored share panel and keeps the content handed to popWindow (bitmap, title,
 * description, image URI) in fields that the per-target click handlers read later, so popWindow
 * must run before the user taps a target. The handlers cover WeChat chat and timeline, QQ friends,
 * Qzone, Sina Weibo, Tencent Weibo and saving an image to the external cache directory. The WeChat
 * and Tencent clients are created lazily on the first click that needs them and then reused, while
 * the Sina client is rebuilt on every Sina share. The WeChat message and the saved image come from
 * static fields of MainWebView rather than from the stored content.
 */
package com.hx.o2o.framework.block;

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
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.o2o.R;
import com.hx.o2o.framework.constant.DeviceInfo;
import com.hx.o2o.framework.utils.AccessTokenKeeper;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.LoadImageControl;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.utils.Util;
import com.hx.o2o.module.others.fragment.MainWebView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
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

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBlock extends BaseBlock {
    private View vPopWindow;
    private LayoutInflater inflater;
    private TextView tvCancel;
    private ImageView imgWechat;
    private ImageView imgWechatFriends;
    private ImageView imgQQ;
    private ImageView imgQzone;
    private ImageView imgSina;
    private ImageView imgQQWeibo;
    private ImageView imgFavorites;
    private ImageView imgSave;
    private PopupWindow shareWindow;
    //微信
    private IWXAPI wxapi;
    //QQ空间
    private Tencent mTencent;
    //新浪
    public IWeiboShareAPI mWeiboShareAPI;
    private Oauth2AccessToken mAccessToken;

    private Bitmap bmpPhoto;
    private String description;
    private String title;
    private String imgUri;

    public static final String WECHAT_PACKAGENAME = "com.tencent.mm";
    public static final String QQ_PACKAGENAME = "com.tencent.mobileqq";
    public static final String QQWEIBO_PACKAGENAME = "";
    public static final String SINA_PACKAGENAME = "com.sina.weibo";

    /**
     * The order matters: initValue creates the PopupWindow that initWidget then configures, so
     * swapping them would call methods on a null window.
     */
    public ShareBlock(Context context){
        super(context);
        initValue();
        initData();
        initWidget();
    }

    /**
     * The content is stored only when the window is not already showing, so a second call while it
     * is open keeps the earlier content and ignores these arguments; checkSoftWare still runs in
     * both cases.
     */
    public void popWindow(Bitmap bmpPhoto,String title,String description,String imgUri){
        if(!shareWindow.isShowing()){
            //设置popwindow位置
            shareWindow.showAtLocation(vPopWindow, Gravity.BOTTOM, 0, 0);
            this.bmpPhoto = bmpPhoto;
            this.description = description;
            this.title = title;
            this.imgUri = imgUri;
        }
        checkSoftWare();
    }

    public void dismissWindow(){
        if(shareWindow.isShowing()){
            shareWindow.dismiss();
        }
    }

    public void checkSoftWare(){
        Tools.isAvilible(context, "com.hx.o2o");
    }

    @SuppressLint("InflateParams")
    private void initValue() {
        inflater = LayoutInflater.from(context);
        // The height is half of DeviceInfo.SCREEN_HEIGHT by integer division, for example 1920
        // gives 960 and 1921 also gives 960; focusable starts as false here and is switched on in
        // initWidget.
        shareWindow = new PopupWindow(vPopWindow, LayoutParams.MATCH_PARENT, DeviceInfo.SCREEN_HEIGHT/2, false);
    }

    private void initData() {

    }

    @SuppressLint("InflateParams")
    private void initWidget() {
        // On older Android versions a PopupWindow needs a background drawable before outside
        // touches can dismiss it, so this empty BitmapDrawable pairs with setOutsideTouchable on
        // the next line.
        shareWindow.setBackgroundDrawable(new BitmapDrawable());
        shareWindow.setOutsideTouchable(true);
        shareWindow.setFocusable(true);
        shareWindow.setAnimationStyle(R.style.popwin_anim_style);

        imgFavorites.setVisibility(View.GONE);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismissWindow();
            }
        });

        //微信朋友
        imgWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The client is created and registered once and then shared with the timeline
                // handler below, so whichever of the two buttons is tapped first does the setup.
                if(wxapi == null){
                    wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                }
                if(wxapi.isWXAppInstalled()){
                    // false selects the chat scene in wxshare; unlike the timeline handler, this
                    // handler does not close the window itself, which is left to wxshare.
                    wxshare(false);
                }else{
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0025));
                }
            }
        });

        //微信朋友圈
        imgWechatFriends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(wxapi == null){
                    wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                    wxapi.registerApp("YOUR_WECHAT_APP_ID");
                }
                if(wxapi.isWXAppInstalled()){
                    wxshare(true);
                }else{
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0025));
                }
                dismissWindow();
            }
        });

        //QQ空间
        imgQzone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ContentUtil.makeLog("空间", "空间");
                if(mTencent == null){
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                }

                // Either the Qzone app or the QQ app counts as enough; if neither package is
                // found, the MSG0026 toast is shown instead.
                if(Tools.isAvilible(context, "com.qzone") || Tools.isAvilible(context, QQ_PACKAGENAME)){
                    ArrayList<String>list=new ArrayList<String>();
                    list.add(imgUri);
                    // description fills both the summary and the target URL, and the list holds
                    // the single imgUri, which may be a null entry if popWindow was given null.
                    shareToQzone(title, description, description, list);
                }else{
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0026));
                }
                dismissWindow();
            }
        });

        //QQ好友
        imgQQ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ContentUtil.makeLog("QQ好友", "QQ好友");

                if(mTencent == null){
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                }
                if(Tools.isAvilible(context, "com.qzone") || Tools.isAvilible(context, QQ_PACKAGENAME)){
                    // The cast requires the block's context to be an Activity, otherwise a
                    // ClassCastException is thrown; description is passed as the summary, URL and
                    // image URL.
                    onClickShare(title, description, description, description, ((Activity) context).getString(R.string.app_name));
                }else{
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0026));
                }
                dismissWindow();
            }
        });

        //新浪微博
        imgSina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sinaShare();
                dismissWindow();
            }
        });

        //QQ微博
        imgQQWeibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(mTencent == null){
                    mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
                }
                // Both a valid session and a non-null open ID are needed; otherwise the same
                // MSG0026 toast as the QQ handlers is shown.
                boolean isAvilible = mTencent.isSessionValid();
                if(isAvilible && mTencent.getOpenId() != null){
                    qqwebshare();
                }else{
                    ContentUtil.makeToast(context, context.getString(R.string.MSG0026));
                }
                dismissWindow();
            }
        });

        //保存到手机
        imgSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //保存图片
                File file=new File(context.getExternalCacheDir(),"" + System.currentTimeMillis());//指定目录，指定文件名
                if(!file.getParentFile().exists()){//判断上级目录是否存在
                    file.getParentFile().mkdirs();//创建上级目录
                }
                if(!file.exists()){
                    try {
                        // An IOException is only printed, and the download on the next lines is
                        // still attempted against the same path.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                ContentUtil.makeLog("imgurl", description);
                LoadImageControl loadImageControl = new LoadImageControl(context);
                //下载图片与文件中
                loadImageControl.loadHeadImage2(MainWebView.imgurl,file);
                dismissWindow();
            }
        });

        //收藏
        imgFavorites.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
    }

    private void wxshare(boolean ispyq) {
        WXWebpageObject imgObj = new WXWebpageObject();
        // The link and the title/description come from MainWebView's static shop fields, so the
        // title and description stored by popWindow are not part of this message.
        imgObj.webpageUrl=MainWebView.shopurl;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        msg.description = MainWebView.shopname;
        msg.title=MainWebView.shopname;

        // bmpPhoto must be non-null here, or createScaledBitmap throws; it is scaled to 100 by 100
        // pixels with filtering for the thumbnail.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmpPhoto, 100, 100, true);
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);


        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "img" plus the current milliseconds, for example "img12345",
        // built by buildTransaction.
        req.transaction = buildTransaction("img");
        req.message = msg;
        // ispyq true picks the timeline scene (moments), false picks a one-to-one chat session.
        req.scene = ispyq?SendMessageToWX.Req.WXSceneTimeline:SendMessageToWX.Req.WXSceneSession;
        dismissWindow();
    }

    /**
     * Puts the Qzone share parameters into a Bundle under the keys req_type (1), title, summary,
     * targetUrl and imageUrl, with imageUrl stored as a string list.
     */
    private void shareToQzone (String title,String content,String url,ArrayList<String> list) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", url);
        params.putStringArrayList("imageUrl", list);
    }

    /**
     * Puts the QQ share parameters into a Bundle with the same keys as shareToQzone, except that
     * imageUrl is a single string and appName is added.
     */
    private void onClickShare (String title, String content,String url,String imgurl,String appname){
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", url);
        params.putString("imageUrl", imgurl);
        params.putString("appName", appname);
    }

    private void sinaShare(){
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, "YOUR_WEIBO_APP_KEY");
        mWeiboShareAPI.registerApp();

        // The token is read from AccessTokenKeeper's stored copy on each share; if it is not
        // valid, SSO authorization starts with AuthListener as the callback.
        mAccessToken = AccessTokenKeeper.readAccessToken(context);
        if (!mAccessToken.isSessionValid()) {
            WeiboAuth mWeiboAuth  = new WeiboAuth(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            SsoHandler mSsoHandler = new SsoHandler((Activity) context, mWeiboAuth);
            mSsoHandler.authorize(new AuthListener());
        }
        // Only text and image are requested, and the send is issued right after authorize is
        // started, without waiting for AuthListener's result.
        sendMultiMessage(true, true, false, false, false, false);
    }

    /**
     * Reports the Sina authorization outcome with toasts; its own mAccessToken field shadows the
     * outer one, so the parsed token stays inside this listener.
     */
    class AuthListener implements WeiboAuthListener {
        private Oauth2AccessToken mAccessToken;

        @Override
        public void onComplete(Bundle values) {
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);

            if (mAccessToken.isSessionValid()) {
                Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();

            } else {
                // When the session is not valid, a non-empty "code" value from the bundle is
                // appended to the failure message on a new line.
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }

                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
        }
    }

    /**
     * 生成带时间戳的事务标识
     *
     * @return 事务标识
     */
    private String buildTransaction(final String type) {
        // A null type yields just the milliseconds, e.g. "12345", and "img" yields "img12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * 分享图文消息
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage, boolean hasWebpage, boolean hasMusic,
                                  boolean hasVideo, boolean hasVoice) {
        // 2. 初始化从第三方到微博的消息请求
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Only hasText and hasImage are consulted when building the message; the other flags are
        // accepted but not read.
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj();
        }


        // 3. 初始化微博的分享消息
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // The Weibo transaction is the bare millisecond value, unlike the type-prefixed strings
        // made by buildTransaction.
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;

        // 4. 发送请求消息到微博，唤起微博分享界面
        mWeiboShareAPI.sendRequest(request);

    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new  TextObject();
        // The title and description are joined with no separator, so "Sale" and "Today" give
        // "SaleToday", and a null part appears as "null".
        textObject.text = title+description;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject getImageObj() {
        ImageObject imageObject = new ImageObject();
        // The bitmap stored by popWindow is handed to the Weibo image object as it is, without the
        // resizing done for WeChat.
        imageObject.setImageObject(bmpPhoto);
        return imageObject;
    }

    private void qqwebshare() {
        // Handles the result of the post: ret 0 shows a success toast, ret 100030 a failure toast,
        // and any other code shows nothing.
        final IUiListener listener = new IUiListener() {
            public void onComplete(Object o) {
                Activity context=(Activity) ShareBlock.this.context;
                try {
                    JSONObject jsonObj = (JSONObject) o;
                    int ret = jsonObj.getInt("ret");
                    if (jsonObj.has("data")) {
                        jsonObj.getJSONObject("data");
                    }
                    if (ret == 0 ){
                        ContentUtil.makeToast(ShareBlock.this.context, "发送成功");
                    } else if (ret == 100030) {

                        ContentUtil.makeToast(ShareBlock.this.context, "发送失败");
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // The progress dialog shown after sendPicText is dismissed here or in onError;
                // onCancel leaves it alone.
                Util.dismissDialog();
            }
            public void onError(UiError e) {
                Util.dismissDialog();
            }
            @Override
            public void onCancel() {

            }
        };

        // Handles the QQ login result; on ret 0 it builds a Weibo client from the new QQ token and
        // posts, with listener reporting the post result.
        IUiListener loginlistener = new IUiListener() {
            private Weibo mWeibo;
            @Override
            public void onError(UiError arg0) {

            }

            @Override
            public void onComplete(Object o) {
                Activity context=(Activity) ShareBlock.this.context;
                try {
                    JSONObject jsonObj = (JSONObject) o;
                    int ret = jsonObj.getInt("ret");
                    if (jsonObj.has("data")) {
                        jsonObj.getJSONObject("data");
                    }
                    if (ret == 0 ){
                        ContentUtil.makeToast(ShareBlock.this.context, "授权成功");
                        mWeibo = new Weibo(ShareBlock.this.context, mTencent.getQQToken());
                        // After login, the title alone is sent as the text, whereas the direct
                        // path below sends title plus description.
                        mWeibo.sendPicText(title, description, listener);
                        Util.showProgressDialog(ShareBlock.this.context, null, null);
                    } else if (ret == 100030) {
                        ContentUtil.makeToast(ShareBlock.this.context, "授权失败");
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                Util.dismissDialog();
            }

            @Override
            public void onCancel() {

            }
        };

        // Without a valid session, the user logs in with scope "all" first and the post happens in
        // loginlistener; otherwise the post is sent at once.
        if (!mTencent.isSessionValid()) {
            mTencent.login((Activity) context, "all", loginlistener);
        } else {
            Weibo mWeibo = new Weibo(context, mTencent.getQQToken());
            mWeibo.sendPicText(title + description, description, listener);
            Util.showProgressDialog(context, null, null);
        }
    }
}
