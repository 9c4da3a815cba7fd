/*
 * Hosts a two-page message screen: page 0 is ChatMessageFragment and page 1 is
 * JPushMessageFragment, reached by the two header tabs or by swiping. initValue builds the pages
 * and adapter, initWidget finds the pager and header views, and initListener needs both to attach
 * the adapter and wire the clicks. Tab clicks and the page-selected callback both call
 * setSelectTitleBar, which marks the active tab with orange text and a visible underline.
 */
package com.hx.o2o.module.usr.mymessage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.base.adapter.BaseVpAdapter;
import com.hx.o2o.framework.view.CustomViewPager;
import com.hx.o2o.module.usr.mymessage.chat.ChatMessageFragment;
import com.hx.o2o.module.usr.mymessage.jpush.JPushMessageFragment;
import com.o2o.msg.api.domain.vo.MessageVo;

import java.util.ArrayList;
import java.util.List;

public class MyMessageActivity extends HXBaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * These constants serve both as tab ids and as pager positions: SELECT_PERSON is item 0 and
     * SELECT_SYSTEM is item 1, matching the order in which initValue adds the fragments.
     */
    public static final int SELECT_PERSON = 0;//个人消息
    public static final int SELECT_SYSTEM = 1;//系统消息

    private RelativeLayout  personRelative;//个人消息标签按钮
    private TextView        person;//个人消息
    private View            personLine;//选中下划线
    private RelativeLayout  systemRelative;//系统消息标签按钮
    private TextView        system;//系统消息
    private View            systemLine;//选中下划线
    private ImageView       back;//返回

    private PullToRefreshListView mLvMessages;//消息列表
    private List<MessageVo>     mMessages   = new ArrayList<>();//会话列表
    CustomViewPager             viewPage;//消息页面容器
    List<Fragment>              mViews;//放置界面的view
    private BaseVpAdapter       mVpAdapter;//界面切换适配器

    @Override
    protected int getHeaderLayoutId() {
        return R.layout.msg_header_layout;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.msg_activity;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initValue(Bundle onSavedInstance) {
        super.initValue(onSavedInstance);
        //消息Fragment
        mViews = new ArrayList<>();
        mViews.add(new ChatMessageFragment());
        mViews.add(new JPushMessageFragment());

        // Each fragment gets its pager position as its index, and both start with selectIndex
        // SELECT_PERSON, which nothing in this class changes later. A fragment that is not an
        // HXBaseFragment is skipped without notice.
        for(int i = 0; i < mViews.size(); i++){
            try{
                ((HXBaseFragment)mViews.get(i)).setFragmentIndex(i);
                ((HXBaseFragment)mViews.get(i)).selectIndex = SELECT_PERSON;
            } catch (Exception e){
            }
        }

        mVpAdapter = new BaseVpAdapter<>(getSupportFragmentManager(), mViews);
    }

    @Override
    protected void initWidget(Bundle onSavedInstance) {
        super.initWidget(onSavedInstance);
        viewPage = (CustomViewPager) findViewById(R.id.vp_view_taber);

        personRelative      = (RelativeLayout)findViewById(R.id.msg_header_person_relativeL);
        person              = (TextView)findViewById(R.id.msg_header_person);
        personLine          = (View)findViewById(R.id.msg_header_person_line);

        systemRelative      = (RelativeLayout)findViewById(R.id.msg_header_system_relativeL);
        system              = (TextView)findViewById(R.id.msg_header_system);
        systemLine          = (View)findViewById(R.id.msg_header_system_line);

        back                = (ImageView)findViewById(R.id.msg_header_back);
    }

    @Override
    protected void initListener(Bundle onSavedInstance) {
        // Needs viewPage from initWidget and mVpAdapter from initValue. No catch surrounds the
        // listener cast on context, so context must implement OnPageChangeListener or initListener
        // throws.
        super.initListener(onSavedInstance);

        /*******************************************************
         * 功能描述: 初始化父控件
         ******************************************************/
        viewPage.setOnPageChangeListener((ViewPager.OnPageChangeListener) context);
        viewPage.setPagingEnabled(true);
        viewPage.setAdapter(mVpAdapter);

        // The pager starts at item 0, so the person tab is painted here directly instead of
        // waiting for a page-selected callback.
        setSelectTitleBar(SELECT_PERSON);

        personRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the page changes, setCurrentItem also fires onPageSelected, so
                // setSelectTitleBar runs twice with the same position and gives the same state.
                // The direct call also covers a click on the tab already shown.
                viewPage.setCurrentItem(SELECT_PERSON);
                setSelectTitleBar(SELECT_PERSON);
            }
        });

        systemRelative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPage.setCurrentItem(SELECT_SYSTEM);
                setSelectTitleBar(SELECT_SYSTEM);
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Any position other than SELECT_PERSON paints the system tab, so 1 and any stray value give
     * the same result. Each branch sets both tabs, leaving exactly one underline visible.
     */
    private void setSelectTitleBar(int position){
        if(position == SELECT_PERSON){
            person.setTextColor(getResources().getColor(R.color.title_bar_orange));
            personLine.setVisibility(View.VISIBLE);

            system.setTextColor(getResources().getColor(R.color.header_text_color));
            systemLine.setVisibility(View.GONE);
        } else {
            person.setTextColor(getResources().getColor(R.color.header_text_color));
            personLine.setVisibility(View.GONE);

            system.setTextColor(getResources().getColor(R.color.title_bar_orange));
            systemLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the header in step with swipes; tab clicks that change the page also pass through
     * here.
     */
    @Override
    public void onPageSelected(int position) {
        setSelectTitleBar(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
