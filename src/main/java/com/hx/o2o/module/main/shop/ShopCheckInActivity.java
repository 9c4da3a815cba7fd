/*
 * Loads pages of users from the HttpConstant.SHOP_PHOTO_IMAGE endpoint and shows each nickname
 * with an icon in a pull-to-refresh list. initValue looks up the views and builds the adapter,
 * which initWidget and the request callback both rely on; initData fills in the warning text and
 * sends the first request. Pulling down resets currentPage to 1 and pulling up increments it, and
 * both call sendRequest. The callback then replaces or extends userInfos and hands it to the
 * adapter via reSet, so currentPage and userInfos are state shared between the listeners and the
 * callback.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.DipUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.framework.view.PullRefreshComplete;
import com.o2o.api.domain.user.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopCheckInActivity extends HXBaseActivity {


    /**
     * Its layout text carries a "{score}" placeholder that initData substitutes.
     */
    private TextView warn;
    private PullToRefreshListView pullToRefreshListView;//用户展示列表
    private LvAdapter mLvAdapter;
    /**
     * Replaced outright when page 1 arrives and appended to for later pages; the adapter only sees
     * a new list when reSet is called with it.
     */
    private List<UserInfo> userInfos;//用户列表

    private Bitmap mBitmapDefault;//默认图片

    /**
     * One-based page number sent as photoInfoQuery.currentPage; pull-down sets it to 1, pull-up
     * adds one, and a failed later page takes one back off.
     */
    public int currentPage;

    @Override
    protected int getContentLayoutId() {
        return R.layout.main_shop_checkin_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initValue(Bundle onSavedInstance) {
        super.initValue(onSavedInstance);
        // warn must be found here because initData reads its text.
        warn = (TextView) findViewById(R.id.shop_checkin_warn);

        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.shop_checkin_users_lv);

        mBitmapDefault = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.chat_users);

        //初始化
        currentPage = 1;
        // The adapter receives whatever userInfos refers to at this moment; later contents reach
        // it through reSet in the request callback.
        mLvAdapter = new LvAdapter(context, userInfos, pullToRefreshListView);
    }

    @Override
    protected void initData(Bundle onSavedInstance) {
        super.initData(onSavedInstance);

        ((Activity) context).getIntent().getExtras();

        String score = "10";

        String text = warn.getText().toString();

        // A text such as "get {score} points" becomes "get 10 points"; every occurrence of the
        // placeholder is replaced.
        warn.setText(text.replace("{score}", score));

        // These three locally built users stay in userInfos only until a successful page-1 reply
        // replaces the list.
        userInfos = new ArrayList<UserInfo>();

        UserInfo u1 = new UserInfo();
        u1.setNickname("xx1");
        u1.setGender((byte)1);

        UserInfo u2 = new UserInfo();
        u2.setGender((byte)1);
        u2.setNickname("xx2");

        UserInfo u3 = new UserInfo();
        u3.setGender((byte)1);
        u3.setNickname("xx3");

        userInfos.add(u1);
        userInfos.add(u2);
        userInfos.add(u3);

        // First load, with currentPage already set to 1 by initValue.
        sendRequest();
    }

    @Override
    protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);

        //界面标题编辑
        setTitle(getString(R.string.shop_checkin_title));


        pullToRefreshListView.setAdapter(mLvAdapter);
        // BOTH lets the list be pulled from the top for a refresh and from the bottom for the next
        // page.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

        pullToRefreshListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

            @Override
            public void onPullEvent(PullToRefreshBase<ListView> refreshView,
                                    PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // 设置上拉下拉时不同的 label
                LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) pullToRefreshListView.getLoadingLayoutProxy();
                // The labels below depend on which end is being pulled, so they are rewritten on
                // every pull event.
                mLoadingLayoutProxy.setLoadingDrawable(null);
                // 下拉刷新
                if (PullToRefreshBase.Mode.PULL_FROM_START == pullToRefreshListView.getCurrentMode()) {
                    mLoadingLayoutProxy.setPullLabel("下拉刷新");
                    mLoadingLayoutProxy.setReleaseLabel("释放刷新");
                    mLoadingLayoutProxy.setRefreshingLabel("正在刷新...");
                }
                // 上拉加载
                else if (PullToRefreshBase.Mode.PULL_FROM_END == pullToRefreshListView
                        .getCurrentMode()) {
                    mLoadingLayoutProxy.setPullLabel("上拉加载");
                    mLoadingLayoutProxy.setReleaseLabel("释放加载");
                    mLoadingLayoutProxy.setRefreshingLabel("正在加载...");
                }
            }
        });
        pullToRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // Mode is restored to BOTH on every refresh so both directions stay
                        // available for the next pull.
                        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                        if (PullToRefreshBase.Mode.PULL_FROM_START == pullToRefreshListView
                                .getCurrentMode()) {
                            currentPage = 1;
                            // Page 1 is requested before the list is scrolled back to its top.
                            sendRequest();
                            ((ListView) pullToRefreshListView.getRefreshableView())
                                    .setSelectionFromTop(0, 0);// 设置滚动条自动到顶部
                        } else if (PullToRefreshBase.Mode.PULL_FROM_END == pullToRefreshListView
                                .getCurrentMode()) {
                            // 加载更多
                            currentPage = currentPage + 1;
                            // For example, after pages 1 and 2 have loaded, currentPage becomes 3
                            // and the reply is appended.
                            sendRequest();
                        }
                    }
                });


    }

    /** 发送请求获取图片信息 */
    private void sendRequest() {
        String url = HttpConstant.SHOP_PHOTO_IMAGE;
        Map<String, String> params = new HashMap<String, String>();
        // The object id is fixed at "1", and pages hold up to 50 entries.
        params.put("photoInfoQuery.objectId", "1");
        params.put("photoInfoQuery.currentPage", currentPage + "");
        params.put("photoInfoQuery.onePageCount", "50");

        HttpControl baseControl = new HttpControl(context);
        baseControl.commit(2, url, params, true,new HttpControl.IsScuccessCallBack() {
            @Override
            public void isSuccess(boolean result, String response) {
                // 加载完毕 复位
                new PullRefreshComplete(pullToRefreshListView).execute();
                try {
                    if (result) {
                        // The reply's "data" is a page of users: page 1 replaces the list and a
                        // later page is appended to it.
                        List<UserInfo> dataList = JsonParser.parsePage(
                                new JSONObject(response).getString("data"), UserInfo.class).getList();
                        // Page 1 discards earlier entries, including the placeholder users.
                        if (currentPage == 1) {
                            userInfos = dataList;
                        } else if (currentPage > 1) {
                            userInfos.addAll(dataList);
                        }
                        // 更新列表
                        mLvAdapter.reSet(userInfos);
                    } else if (currentPage > 1) {
                        // A failed page is asked for again on the next pull.
                        currentPage--;
                    }

                } catch (Exception e) {
                    // A parse failure leaves userInfos and currentPage as they were, so a page
                    // that failed to parse is not requested again.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Row adapter that draws one nickname per user, reading from the dataList it inherits from
     * BaseLvAdapter.
     */
    class LvAdapter extends BaseLvAdapter<UserInfo> {

        public LvAdapter(Context context, List<UserInfo> data, View viewLv) {
            super(context, data, viewLv);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;

            // New rows are inflated and tagged with a holder; recycled rows reuse the holder
            // stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.user_item, null);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }

            Drawable leftDrawable = ShopCheckInActivity.this.getResources().getDrawable(R.drawable.user_header);
            // setCompoundDrawables draws nothing unless bounds are set, so the drawable gets its
            // minimum size here.
            leftDrawable.setBounds(0,0,leftDrawable.getMinimumWidth(),leftDrawable.getMinimumHeight());

            mViewHolder.userName.setCompoundDrawables(leftDrawable, null, null, null);

            String userName = dataList.get(position).getNickname();

            // The two leading spaces keep the name apart from the left icon.
            mViewHolder.userName.setText("  " + userName);

            mViewHolder.userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return convertView;
        }

        /**按图片宽高调整图片控件大小并显示图片*/
        private void updateImageView(ImageView img,Bitmap bitmap,ViewHolder viewHolder){

            // The bitmap's width must be nonzero because the height below divides by it.
            final int width =  bitmap.getWidth();
            final int height = bitmap.getHeight();
            RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) img
                    .getLayoutParams();

            // 显示宽度为屏幕宽度的一半
            mLayoutParams.width = Tools.getScreenWidth(context) / 2;
            // 根据图片宽高比算出应该显示的高度
            mLayoutParams.height = Tools.getScreenWidth(context) / 2*height/width;

            // Adds a 0.5dp margin on every side, converted to pixels for the current density.
            mLayoutParams.setMargins(DipUtil.dip2px(context,  0.5f), DipUtil.dip2px(context,  0.5f), DipUtil.dip2px(context,  0.5f),
                    DipUtil.dip2px(context,  0.5f));
            img.setLayoutParams(mLayoutParams);
            img.setImageBitmap(bitmap);

        }
    }


    /*
    * ViewHolder帮助类
    */
    class ViewHolder {
        /**
         * Cached by getView so recycled rows skip the findViewById lookup.
         */
        TextView userName;

        public ViewHolder(View convertView) {
            userName = (TextView) convertView.findViewById(R.id.tv_user_name);
        }
    }
}
