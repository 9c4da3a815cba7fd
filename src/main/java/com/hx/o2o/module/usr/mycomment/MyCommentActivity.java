/*
 * Shows three comment lists as web pages in a swipeable pager, with three tab strips above it.
 * initValue creates the three HtmlFragment pages and the pager adapter. initWidget relies on the
 * pager, page list and adapter from initValue; it wires the tab clicks, attaches the adapter, and
 * gives each page its index and URL as arguments. Tab clicks only move the pager, and the
 * page-selected callback repaints the tabs, so clicks and swipes highlight the tabs the same way.
 */
package com.hx.o2o.module.usr.mycomment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseVpAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.view.CustomViewPager;
import com.hx.o2o.module.others.web.HtmlFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCommentActivity extends HXBaseActivity implements ViewPager.OnPageChangeListener{
    private CustomViewPager mVpViewTaber;//父视图切换

    private List<Fragment> mViews;//放置界面的view

    private BaseVpAdapter mVpAdapter;//界面切换适配器

    private LinearLayout llTabLeft;//商家点评

    private LinearLayout llTabCenter;//美食点评

    private LinearLayout llTabRight;//场景点评

    /**
     * Set in initWidget. The select*Tab methods read colors through it, so calling them any
     * earlier throws NullPointerException.
     */
    private Resources resources;//资源引用

    @Override
    protected int getContentLayoutId() {
        return R.layout.usr_mycomment_activity_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*******************************************************
     * 功能描述: 初始化数据
     ******************************************************/
    @Override
    protected void initValue(Bundle onSavedInstance) {
        super.initValue(onSavedInstance);
        // A failure here is only printed, which leaves the later fields unset when initWidget
        // runs.
        try {
            //父视图
            mVpViewTaber = (CustomViewPager) findViewById(R.id.vp_view_taber);
            mViews = new ArrayList<Fragment>();
            mViews.add(new HtmlFragment());
            mViews.add(new HtmlFragment());
            mViews.add(new HtmlFragment());
            mVpAdapter = new BaseVpAdapter<>(getSupportFragmentManager(), mViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******************************************************
     * 功能描述: 初始化界面
     ******************************************************/
    @Override
    protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);
        try {
            setTitle(R.string.mycomment_title);
            llTabLeft = (LinearLayout)findViewById(R.id.llTabLeft);
            llTabCenter = (LinearLayout)findViewById(R.id.llTabCenter);
            llTabRight = (LinearLayout)findViewById(R.id.llTabRight);

            // Each listener carries the page index its tab opens (0, 1 or 2), and it must match
            // the URL order the loop below assigns.
            llTabLeft.setOnClickListener(new MyOnClickListener(0));
            llTabCenter.setOnClickListener(new MyOnClickListener(1));
            llTabRight.setOnClickListener(new MyOnClickListener(2));
            resources = getResources();
            // The cast only works if context implements OnPageChangeListener. If it does not, the
            // ClassCastException goes to the outer catch and the rest of the setup is skipped.
            mVpViewTaber.setOnPageChangeListener((ViewPager.OnPageChangeListener) context);
            mVpViewTaber.setAdapter(mVpAdapter);
            mVpViewTaber.setCurrentItem(0);
            // With three pages, a limit of 2 keeps every page alive: from page 0, pages 1 and 2
            // are both within the limit, so switching tabs does not rebuild a web page.
            mVpViewTaber.setOffscreenPageLimit(2);
            mVpViewTaber.setPagingEnabled(true);

            for(int i = 0; i < mViews.size(); i++){
                Bundle bundleFrag = new Bundle();
                bundleFrag.putInt("fragmentIndex", i);
                // Page i gets fragmentIndex i and its tab's URL: 0 gets MY_COMMENT_SHOP_URL, 1
                // gets MY_COMMENT_GOOD_URL and 2 gets MY_COMMENT_SCENE_URL, in the same left,
                // center, right order as the tabs.
                switch (i){
                    case 0:
                        bundleFrag.putString("url", HttpConstant.MY_COMMENT_SHOP_URL);
                        break;
                    case 1:
                        bundleFrag.putString("url", HttpConstant.MY_COMMENT_GOOD_URL);
                        break;
                    case 2:
                        bundleFrag.putString("url", HttpConstant.MY_COMMENT_SCENE_URL);
                        break;
                }

                //将数据传递给相应的界面,真正的相应去服务器请求并没有在这里处理
                mViews.get(i).setArguments(bundleFrag);

                // A page that is not an HXBaseFragment makes the cast throw; the exception is
                // swallowed, and that page keeps only its bundle. Every page starts with
                // selectIndex 0.
                try{
                    ((HXBaseFragment)mViews.get(i)).setFragmentIndex(i);
                    ((HXBaseFragment)mViews.get(i)).selectIndex = 0;
                } catch (Exception e) {
                }
            }
            // Paints the first highlight directly so it matches item 0 set above.
            selectLeftTab();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Repaints the tabs for the new page and updates that page's fragment. The fragment's
     * selectIndex becomes its own position: after a swipe to page 2 it holds 2, while page 0 keeps
     * the 0 from initWidget. A position outside 0 to 2 repaints nothing, and the list lookup then
     * throws, which the catch prints.
     */
    @Override
    public void onPageSelected(int position) {
        try{
            Bundle bundleFrag = new Bundle();
            switch (position){
                case 0:
                    selectLeftTab();
                    bundleFrag.putString("url", HttpConstant.MY_COMMENT_SHOP_URL);
                    break;
                case 1:
                    selectCenterTab();
                    bundleFrag.putString("url", HttpConstant.MY_COMMENT_GOOD_URL);
                    break;
                case 2:
                    selectRightTab();
                    bundleFrag.putString("url", HttpConstant.MY_COMMENT_SCENE_URL);
                    break;
            }

            ((HXBaseFragment)mViews.get(position)).setFragmentIndex(position);
            ((HXBaseFragment)mViews.get(position)).selectIndex = position;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //标签点击监听器,点击后切换到对应页面
    public class MyOnClickListener implements View.OnClickListener{
        private int index = 0;

        public MyOnClickListener(int i){
            index = i;
        }

        /**
         * Moving to a different page fires onPageSelected, which repaints the tabs; clicking the
         * tab already shown changes nothing.
         */
        @Override
        public void onClick(View v) {
            //设置点击后切换的当前view
            mVpViewTaber.setCurrentItem(index);
        }
    }

    /**
     * The chosen tab gets content_bg_color and the other two get footer_bg_color. The center and
     * right variants follow the same pattern, so exactly one tab is highlighted at a time.
     */
    public void selectLeftTab(){
        llTabLeft.setBackgroundColor(resources.getColor(R.color.content_bg_color));
        llTabCenter.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
        llTabRight.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
    }

    public void selectCenterTab(){
        llTabLeft.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
        llTabCenter.setBackgroundColor(resources.getColor(R.color.content_bg_color));
        llTabRight.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
    }

    public void selectRightTab(){
        llTabLeft.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
        llTabCenter.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
        llTabRight.setBackgroundColor(resources.getColor(R.color.content_bg_color));
    }
}
