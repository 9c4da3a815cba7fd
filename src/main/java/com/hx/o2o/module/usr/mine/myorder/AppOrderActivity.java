/*
 * Shows the user's app orders as four swipeable tabs: all, awaiting payment, awaiting receipt and
 * awaiting comment. Each tab is a MineHtmlFragment whose "url" argument asks the order-status page
 * for one orderType; the tab index, the ViewPager page and that orderType are the same number.
 * initValue builds the fragments and adapter, and initWidget finds the pager and tab views.
 * initListener attaches the adapter and listeners, so it depends on both earlier steps. Tab clicks
 * and page swipes both end in setSelectTitleBar, which highlights exactly one tab.
 */
package com.hx.o2o.module.usr.mine.myorder;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseVpAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * APP订单纯Html化
 */
public class AppOrderActivity extends HXBaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Tab indices, which match both the ViewPager page and the orderType in each fragment's URL.
     */
    public static final int APP_ORDER = 0;//全部
    public static final int WAITING_PAY = 1;//待支付
    public static final int WAITING_RECEIVE = 2;//待收货
    public static final int WAITING_COMMENT = 3;//待评论

    CustomViewPager viewPage;
    List<Fragment> mViews;
    private BaseVpAdapter mVpAdapter;

    private TextView appWpay;
    private View appWpayLine;

    private TextView appWreceive;
    private View appWreceiveLine;

    private TextView appWcomment;
    private View appWcommentLine;

    @Override protected int getContentLayoutId() {
        return R.layout.app_order_activity;
    }

    @Override protected void initValue(Bundle onSavedInstance) {
        super.initValue(onSavedInstance);
        setTitle("APP订单");
        mViews = new ArrayList<>();

        mViews.add(new MineHtmlFragment());
        mViews.add(new MineHtmlFragment());
        mViews.add(new MineHtmlFragment());
        mViews.add(new MineHtmlFragment());

        for (int i = 0; i < mViews.size(); i++) {
            Bundle bundleFrag = new Bundle();
            bundleFrag.putInt("fragmentIndex", i);
            // For example, i = 1 (WAITING_PAY) gives APP_ORDER_STATUS +
            // "?orderType=1&orderFrom=b2c".
            bundleFrag.putString("url", HttpConstant.APP_ORDER_STATUS + "?orderType=" + i + "&orderFrom=b2c");
            mViews.get(i).setArguments(bundleFrag);
            // Also stores the index and a selectIndex of 0 on the HXBaseFragment base. Any
            // exception here, such as a failed cast, is ignored, and the fragment is left with
            // only its Bundle arguments.
            try {
                ((HXBaseFragment) mViews.get(i)).setFragmentIndex(i);
                ((HXBaseFragment) mViews.get(i)).selectIndex = 0;
            } catch (Exception e) {

            }
        }
        mVpAdapter = new BaseVpAdapter(getSupportFragmentManager(), mViews);

    }

    @Override protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);
        viewPage = (CustomViewPager) findViewById(R.id.vp_view_taber);
        appOrder = (TextView) findViewById(R.id.app_order);
        appOrderLine = findViewById(R.id.app_order_line);

        appWpay = (TextView) findViewById(R.id.app_order_wpay);
        appWpayLine = findViewById(R.id.app_order_wpay_line);

        appWreceive = (TextView) findViewById(R.id.app_order_wreceive);
        appWreceiveLine = findViewById(R.id.app_order_wreceive_line);

        appWcomment = (TextView) findViewById(R.id.app_order_wcomment);
        appWcommentLine = findViewById(R.id.app_order_wcomment_line);

    }

    @Override protected void initListener(Bundle onSavedInstance) {
        super.initListener(onSavedInstance);
        // Casts context to the listener. Swipes reach onPageSelected here only when context is
        // this activity; anything else fails the cast.
        viewPage.setOnPageChangeListener((ViewPager.OnPageChangeListener) context);
        viewPage.setPagingEnabled(true);
        viewPage.setAdapter(mVpAdapter);//给ViewPager添加适配器
        // A limit of four covers the three other pages from any position. All four fragments are
        // therefore created up front and none is destroyed when switching tabs.
        viewPage.setOffscreenPageLimit(4);// 缓存页面

        // Highlights the first tab to match the pager's starting page 0.
        setSelectTitleBar(0);
        findViewById(R.id.app_order_rl).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // setCurrentItem fires onPageSelected when the page actually changes, which
                // highlights the tab too. The direct call also covers tapping the tab that is
                // already current, when no page-change event comes.
                viewPage.setCurrentItem(0);
                setSelectTitleBar(AppOrderActivity.APP_ORDER);

            }
        });
        findViewById(R.id.app_order_wpay_rl).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                viewPage.setCurrentItem(1);
                setSelectTitleBar(WAITING_PAY);

            }
        });
        findViewById(R.id.app_order_wreceive_rl).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                viewPage.setCurrentItem(2);
                setSelectTitleBar(WAITING_RECEIVE);

            }
        });
        findViewById(R.id.app_order_wcomment_rl).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                viewPage.setCurrentItem(3);
                setSelectTitleBar(WAITING_COMMENT);
            }
        });
    }

    private TextView appOrder;
    private View appOrderLine;

    /**
     * Resets all four tabs to the plain colour with their underlines hidden, then highlights one.
     * Values 0 to 2 each pick their own tab. Any other value falls to the last branch, so both 3
     * and 7 select the comment tab.
     */
    private void setSelectTitleBar(int i) {
        appOrder.setTextColor(getResources().getColor(R.color.mine_text_color));
        appOrderLine.setVisibility(View.GONE);
        appWpay.setTextColor(getResources().getColor(R.color.mine_text_color));
        appWpayLine.setVisibility(View.GONE);
        appWreceive.setTextColor(getResources().getColor(R.color.mine_text_color));
        appWreceiveLine.setVisibility(View.GONE);
        appWcomment.setTextColor(getResources().getColor(R.color.mine_text_color));
        appWcommentLine.setVisibility(View.GONE);
        if (i == APP_ORDER) {
            appOrder.setTextColor(getResources().getColor(R.color.personal_select_text_color));
            appOrderLine.setVisibility(View.VISIBLE);
        } else if (i == WAITING_PAY) {
            appWpay.setTextColor(getResources().getColor(R.color.personal_select_text_color));
            appWpayLine.setVisibility(View.VISIBLE);
        } else if (i == WAITING_RECEIVE) {
            appWreceive.setTextColor(getResources().getColor(R.color.personal_select_text_color));
            appWreceiveLine.setVisibility(View.VISIBLE);
        } else {
            appWcomment.setTextColor(getResources().getColor(R.color.personal_select_text_color));
            appWcommentLine.setVisibility(View.VISIBLE);
        }

    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the tab bar in step with swipes; the scroll callbacks are not needed.
     */
    @Override public void onPageSelected(int position) {
        setSelectTitleBar(position);
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
}
