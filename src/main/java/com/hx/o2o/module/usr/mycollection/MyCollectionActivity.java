/*
 * Shows a three-page collection screen (two web pages loaded from collection URLs, then a scene
 * grid) in a ViewPager that can be switched by tapping a tab bar or by swiping. initValue builds
 * the page list and a shared pull-to-refresh listener. initWidget, which needs those objects to
 * exist already, wires the tabs, the edit button and the back text, gives each page its index and
 * URL, then selects the left tab. The edit button switches between an edit label and a delete
 * label. Edit mode locks paging and the other tabs, while delete or cancel sends a command and
 * restores normal mode through resetTopBtn. mHtmlFragment and currIndex are shared by all the
 * handlers and are updated when pages change.
 */
package com.hx.o2o.module.usr.mycollection;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LoadingLayoutProxy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseVpAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.view.CustomViewPager;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.others.web.HtmlFragment;

import java.util.ArrayList;
import java.util.List;

public class MyCollectionActivity extends HXBaseActivity implements ViewPager.OnPageChangeListener {
    private CustomViewPager mVpViewTaber;
    private LinearLayout    llTabLeft;                                                                   //左Tab控件
    private LinearLayout    llTabCenter;                                                                 //中Tab控件
    private LinearLayout    llTabRight;                                                                  //右Tab控件
    private List<Fragment>  mViews;                                                                      //View集合
    private BaseVpAdapter   mVpAdapter;                                                                  //Fragment适配器
    private Resources       resources;                                                                   //资源文件
    private TextView        mEditTv;                                                                     //编辑按钮
    private TextView        mBackTv;                                                                     //返回按钮
    private ImageView       imgBack;                                                                     //返回图标
    /**
     * Set once page 0 has been given the refresh listener, so selectLeftTab attaches it only on
     * the first selection.
     */
    private boolean         leftAlready  = false;
    /**
     * Despite its name, this guards attaching the listener to page 1, the center tab, in
     * selectCenterTab.
     */
    private boolean         rightAlready = false;

    /**
     * Points to the web page selected most recently; selectRightTab does not change it, so on page
     * 2 it still refers to the previous web page.
     */
    private HtmlFragment   mHtmlFragment; //当前选中的网页Tab
    private HtmlFragment.WebOnRefreshListener mWebOnRefreshListener;

    /**
     * Starts at 0 to match setCurrentItem(0); the edit, cancel and reset logic branch on it.
     */
    private int currIndex = 0;            //当前Tab

    @Override
    protected int getContentLayoutId() {
        return R.layout.usr_mycollection_activity_layout;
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
        try {
            mVpViewTaber = (CustomViewPager) findViewById(R.id.vp_view_taber);
            // The edit button is the fourth child of relRight, a container inherited from the base
            // activity; initWidget makes it visible.
            mEditTv = (TextView) relRight.getChildAt(3);

            mViews = new ArrayList<Fragment>();

            // The order fixes the page indices: 0 is the shop web page, 1 the product web page and
            // 2 the scene grid, and the handlers cast mViews.get(2) to SceneFragment and pages 0
            // and 1 to HtmlFragment.
            mViews.add(new HtmlFragment());
            mViews.add(new HtmlFragment());
            mViews.add(new SceneFragment());

            mVpAdapter = new BaseVpAdapter(this.getSupportFragmentManager(), mViews);
            
            // Both web pages share one listener; it reads mHtmlFragment at refresh time, so it
            // acts on whichever web page is selected.
            mWebOnRefreshListener = new HtmlFragment.WebOnRefreshListener() {
				@Override
				public void onRefresh(PullToRefreshBase<WebView> refreshView) {
					LoadingLayoutProxy mLoadingLayoutProxy = (LoadingLayoutProxy) mHtmlFragment.getPullToRefreshWebView().getLoadingLayoutProxy();
                  	// Removes the loading icon from the refresh header of the current web view.
                  	mLoadingLayoutProxy.setLoadingDrawable(null);
					// Pulling from either end leaves edit mode and reloads the page; any other
					// mode skips this but still runs the completion event below.
					if (PullToRefreshBase.Mode.PULL_FROM_START == mHtmlFragment.getPullToRefreshWebView().getCurrentMode()) {
                        resetTopBtn();

                        mHtmlFragment.reload(); //重新加载
                    }
                    else if (PullToRefreshBase.Mode.PULL_FROM_END == mHtmlFragment.getPullToRefreshWebView().getCurrentMode()) {
                        resetTopBtn();

                        mHtmlFragment.reload(); //重新加载
                    }
                    (new PullRefreshCompleteEvent(mHtmlFragment.getPullToRefreshWebView())).execute();
				}
			};
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);
        setTitle(R.string.myfav);

        try {
            // The right-hand header area is shown with its first child, the filter button, hidden.
            relRight.setVisibility(View.VISIBLE);
            relRight.getChildAt(0).setVisibility(View.GONE); //没有[筛选]按钮

            // The back button's second child is the text used as cancel in edit mode, and its
            // first child is the normal back icon; hideTopBtn and resetTopBtn swap between them.
            mBackTv = (TextView) ((HXBaseActivity) context).getBackButton().getChildAt(1); //拿到TextView
            imgBack = (ImageView) ((HXBaseActivity) context).getBackButton().getChildAt(0);

            llTabLeft = (LinearLayout) findViewById(R.id.llTabLeft);
            llTabCenter = (LinearLayout) findViewById(R.id.llTabCenter);
            llTabRight = (LinearLayout) findViewById(R.id.llTabRight);

            // A tab click only moves the pager; highlighting and state changes follow through
            // onPageSelected.
            llTabLeft.setOnClickListener(new MyOnClickListener(0));
            llTabCenter.setOnClickListener(new MyOnClickListener(1));
            llTabRight.setOnClickListener(new MyOnClickListener(2));

            resources = this.getResources();

            mEditTv.setVisibility(View.VISIBLE);
            mEditTv.setText(R.string.edit); //编辑
            mEditTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button's current label decides the action; it is compared
                    // case-insensitively with the string resources, so the edit and delete strings
                    // must differ.
                    if(((TextView) view).getText().toString().equalsIgnoreCase(getString(R.string.edit))) {
                        // On page 0, for example, Edit disables the center and right tabs, calls
                        // edit() in the page, and hideTopBtn then relabels the button as delete
                        // and stops swiping, so the user cannot leave the page while editing.
                        if(currIndex == 2) {
                            SceneFragment fragment = (SceneFragment)mViews.get(2);
                            fragment.setGridViewDel(true);

                            llTabLeft.setEnabled(false);
                            llTabCenter.setEnabled(false);
                        }
                        else if(currIndex == 0) {
                            llTabCenter.setEnabled(false);
                            llTabRight.setEnabled(false);

                            mHtmlFragment.loadUrl("javascript:edit()");
                        }
                        else if(currIndex == 1) {
                            llTabLeft.setEnabled(false);
                            llTabRight.setEnabled(false);

                            mHtmlFragment.loadUrl("javascript:edit()");
                        }

                        hideTopBtn();    //编辑时,不让翻页
                    }
                    else if(((TextView) view).getText().toString().equalsIgnoreCase(getString(R.string.mycollection_del))) {
                        // On a web page, delete runs a script in that page and returns to normal
                        // mode at once; on the scene page only a dialog is shown and the buttons
                        // stay in edit mode.
                        if(currIndex == 0) { //删除商铺
                            String url = "javascript:removeSHopLick()";

                            mHtmlFragment.loadUrl(url);

                            resetTopBtn();
                        }
                        else if(currIndex == 1) { //删除商品
                            String url = "javascript:removeProductLick()";

                            mHtmlFragment.loadUrl(url);

                            resetTopBtn();
                        }
                        else if(currIndex == 2) { //删除场景
                            SceneFragment fragment = (SceneFragment)mViews.get(2);
                            fragment.showDelPhotoDigLog();
                        }
                    }
                }
            });

            // Cancel always sends cancel() to mHtmlFragment and re-enables all three tabs, not
            // only the two that resetTopBtn restores for the current page.
            mBackTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) { //编辑->取消
                    String url = "javascript:cancel()";

                    mHtmlFragment.loadUrl(url);

                    resetTopBtn();

                    //取消编辑，则不显示删除图标
                    if(currIndex == 2) {
                        SceneFragment fragment = (SceneFragment)mViews.get(2);
                        fragment.setGridViewDel(false);
                    }

                    llTabLeft.setEnabled(true);
                    llTabCenter.setEnabled(true);
                    llTabRight.setEnabled(true);
                }
            });

            // context must implement OnPageChangeListener; otherwise the cast throws and the outer
            // catch skips the rest of the setup.
            mVpViewTaber.setOnPageChangeListener((ViewPager.OnPageChangeListener) context); //设置监听
            mVpViewTaber.setAdapter(mVpAdapter);                  //设置适配器
            mVpViewTaber.setCurrentItem(0);                       //设置当前索引
            // With three pages, a limit of 2 keeps every page alive once it is created, so loaded
            // web pages and edit state survive tab switches.
            mVpViewTaber.setOffscreenPageLimit(2);                //设置缓存页数
            mVpViewTaber.setPagingEnabled(true);                  //设置是否可以翻页

            // Each page gets a fragmentIndex; only pages 0 and 1 also get a url, and page 2 gets
            // none.
            for(int index = 0; index < mViews.size(); index++) {
                //设置参数
                Bundle bundleFrag = new Bundle();
                bundleFrag.putInt("fragmentIndex", index);

                switch(index) {
                    case 0:bundleFrag.putString("url", HttpConstant.MY_COLLECTION_SHOP_URL);
                        break;
                    case 1:bundleFrag.putString("url", HttpConstant.MY_COLLECTION_PRODUCT_URL);
                        break;

                    default:break;
                }

                mViews.get(index).setArguments(bundleFrag);

                // If a page is not an HXBaseFragment, the cast fails silently and only its index
                // and selectIndex are skipped; its arguments are already set.
                try {
                    ((HXBaseFragment) mViews.get(index)).setFragmentIndex(index); //设置Fragment下标
                    ((HXBaseFragment) mViews.get(index)).selectIndex = 0;         //设置选择的模型
                }
                catch(Exception e) {

                }
            }

            // Called directly so that mHtmlFragment and page 0's refresh listener are set before
            // any click or refresh uses them.
            selectLeftTab();                                               //初始化为选择左Tab
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mVpViewTaber.setCurrentItem(index);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        //监听页卡状态发生变化（左右滑动事件）
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // 当页卡切换之后
        try {
            // Page positions map to tabs as 0 left, 1 center, 2 right; any other value changes no
            // highlight but is still stored in currIndex.
            switch(arg0) {
                case 0: //左
                    selectLeftTab();
                    break;
                case 1: //中
                    selectCenterTab();
                    break;
                case 2: //右
                    selectRightTab();
                    break;
                default:
                    break;
            }

            currIndex = arg0;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**左Tab*/
    @SuppressWarnings("deprecation")
    public void selectLeftTab() {
        // content_bg_color marks the selected tab and footer_bg_color marks the others.
        llTabLeft.setBackgroundColor(resources.getColor(R.color.content_bg_color));
        llTabCenter.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
        llTabRight.setBackgroundColor(resources.getColor(R.color.footer_bg_color));

        mHtmlFragment = (HtmlFragment)mViews.get(0);

        // The listener is attached only on the first selection of page 0, after which leftAlready
        // stays true.
        if(!leftAlready) {
            ((HtmlFragment) mViews.get(0)).setWebOnRefreshListener(mWebOnRefreshListener);;
        }

        leftAlready = true;
    }

    /**中Tab*/
    @SuppressWarnings("deprecation")
    public void selectCenterTab() {
        llTabLeft.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
        llTabCenter.setBackgroundColor(resources.getColor(R.color.content_bg_color));
        llTabRight.setBackgroundColor(resources.getColor(R.color.footer_bg_color));

        mHtmlFragment = (HtmlFragment)mViews.get(1);

        if(!rightAlready) {
            ((HtmlFragment) mViews.get(1)).setWebOnRefreshListener(mWebOnRefreshListener);;
        }

        rightAlready = true;
    }

    /**右Tab*/
    @SuppressWarnings("deprecation")
    public void selectRightTab() {
        // Unlike the other two select methods, this one leaves mHtmlFragment unchanged.
        llTabLeft.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
        llTabCenter.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
        llTabRight.setBackgroundColor(resources.getColor(R.color.content_bg_color));
    }

    /**复位按钮状态*/
    private void resetTopBtn() {
        // Re-enables the two tabs that edit mode disabled for currIndex; for example, on page 1 it
        // enables the left and right tabs and leaves the center tab as it is.
        mEditTv.setText(R.string.edit);
        mBackTv.setVisibility(View.GONE);
        imgBack.setVisibility(View.VISIBLE);
        mVpViewTaber.setPagingEnabled(true);

        if(currIndex == 2) {
            llTabLeft.setEnabled(true);
            llTabCenter.setEnabled(true);
        }
        else if(currIndex == 0) {
            llTabCenter.setEnabled(true);
            llTabRight.setEnabled(true);
        }
        else if(currIndex == 1) {
            llTabLeft.setEnabled(true);
            llTabRight.setEnabled(true);
        }
    }

    private void hideTopBtn() {
        // Enters edit mode: the button becomes delete, the back icon gives way to the cancel text,
        // and swiping is turned off.
        mEditTv.setText(R.string.mycollection_del);
        mBackTv.setVisibility(View.VISIBLE);
        imgBack.setVisibility(View.GONE);
        mVpViewTaber.setPagingEnabled(false);
    }
}
