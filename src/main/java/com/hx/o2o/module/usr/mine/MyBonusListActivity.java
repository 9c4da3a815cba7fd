/*
 * Shows the user's bonuses in a three-page ViewPager with one fragment for each value of currIndex
 * (0, 1, 2), and does all of the loading for them. sendRequest posts the tab and a page number. It
 * then writes the parsed rows, the page count and the pull mode straight into the public fields of
 * the tab that made the request. The fragments call it from their pull gestures, and selecting a
 * page resets that tab and reloads it. A title-bar button opens ScanActivity, and an OK result is
 * handed to ScanBlock.
 */
package com.hx.o2o.module.usr.mine;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseVpAdapter;
import com.hx.o2o.framework.block.ScanBlock;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.ContentUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.view.event.PullRefreshCompleteEvent;
import com.hx.o2o.module.main.ScanActivity;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.bonus.UserBonusVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBonusListActivity extends HXBaseActivity {

	private ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;
	private BaseVpAdapter pagerAdapter;
	/**
	 * The selected tab, 0 to 2. It is sent as blonsUseState and picks the fragment that a reply
	 * updates. Its start value 0 matches page 0 for the first request, which initData makes.
	 */
	private int currIndex = 0;
	private LinearLayout llTabUnused;
	private LinearLayout llTabUsed;
	private LinearLayout llTabExpired;
	private Resources resources;
	private static final int SCANNIN_GREQUEST_CODE = 1;
	private MyBonusUnusedFragment unusedFragment;
	private MyBonusUsedFragment usedFragment;
	private MyBonusExpiredFragment expiredFragment;
	@Override
	protected int getContentLayoutId() {
		return R.layout.usr_bonus_list_activity_layout;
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every RESULT_OK result goes to ScanBlock with 1000, whatever its request code.
		if (resultCode == RESULT_OK) {
			new ScanBlock(context).scanForResult(data,
					1000);
		}
	}
	
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		
		llTabUnused = (LinearLayout) findViewById(R.id.llTabUnused);
		llTabUsed = (LinearLayout) findViewById(R.id.llTabUsed);
		llTabExpired = (LinearLayout) findViewById(R.id.llTabExpired);
		
		llTabUnused.setOnClickListener(new MyOnClickListener(0));
		llTabUsed.setOnClickListener(new MyOnClickListener(1));
		llTabExpired.setOnClickListener(new MyOnClickListener(2));
		
		mPager = (ViewPager) this.findViewById(R.id.vPagerBonus);
		
		fragmentsList = new ArrayList<Fragment>();
		
		unusedFragment = MyBonusUnusedFragment.newInstance();
		usedFragment = MyBonusUsedFragment.newInstance();
		expiredFragment = MyBonusExpiredFragment.newInstance();
		
		// These must exist before any reply comes, because the sendRequest callback reads
		// mCurrentPage and calls clear and addAll on mMyBonus. Each list object is kept for the
		// fragment's life: replies refill it in place.
		unusedFragment.mCurrentPage = 1;
		usedFragment.mCurrentPage = 1;
		expiredFragment.mCurrentPage = 1;
		
		unusedFragment.mMyBonus = new ArrayList<UserBonusVo>();
		usedFragment.mMyBonus = new ArrayList<UserBonusVo>();
		expiredFragment.mMyBonus = new ArrayList<UserBonusVo>();
		
		
		fragmentsList.add(unusedFragment);
		fragmentsList.add(usedFragment);
		fragmentsList.add(expiredFragment);
		
		pagerAdapter = new BaseVpAdapter<>(getSupportFragmentManager(), fragmentsList);
		
		mPager.setAdapter(pagerAdapter);
		//设置预加载页的个数
		//当页面大于一页时，默认预加载下一页。此时进入此页默认会调用setUserVisibleHint
		mPager.setOffscreenPageLimit(fragmentsList.size());
		// The listener is attached after page 0 is selected, so this selection fires no
		// onPageSelected.
		mPager.setCurrentItem(0);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		
		setTitle(R.string.mybonus);
		resources = getResources();
		relRight.setVisibility(View.VISIBLE);
		relRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent openCameraIntent = new Intent(context,
						ScanActivity.class);
				openCameraIntent
						.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
			}
		});
		try {
			relRight.setVisibility(View.VISIBLE);
			// Child positions 0 and 3 come from the inherited title bar. If a child is missing or
			// child 0 is not an ImageView, the call throws and the catch only prints it, leaving
			// the button visible with its icon unchanged.
			relRight.getChildAt(3).setVisibility(View.GONE);
			ImageView imgScan = (ImageView) relRight.getChildAt(0);
			imgScan.setImageResource(R.drawable.icons_saoyisao_black);
			imgScan.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		
		sendRequest(1);
	}

	/**
	 * Loads one page of 10 rows for the tab in currIndex. tabIndex freezes that tab, so a reply
	 * that arrives after a page switch still updates the fragment that asked. The reply logic
	 * compares against the fragment's mCurrentPage, not page, so callers that raise mCurrentPage
	 * must pass that same number.
	 */
	public void sendRequest(final int page) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("blonsUseState", String.valueOf(currIndex));
		final int tabIndex = currIndex;
		params.put("currentPage",String.valueOf(page));
		params.put("onePageCount","10");
		HttpControl mGetUserProfileControl = new HttpControl(context);
		mGetUserProfileControl.setForbiden();
		mGetUserProfileControl.commit(2,
				HttpConstant.MY_BONUS_URL, params, true, "",
				new HttpControl.IsScuccessCallBack() {

					@Override
					public void isSuccess(boolean isSuccess,String result) {
						// Route the response to the tab that issued this request.
						final int currIndex = tabIndex;
						
						try {
							// The pull indicator of the tab that asked is stopped first, before
							// the success check or any parsing.
							if(currIndex==0){
								new PullRefreshCompleteEvent(unusedFragment.lvMyBonus)
								.execute();
							}else if(currIndex==1){
								new PullRefreshCompleteEvent(usedFragment.lvMyBonus)
								.execute();
							}
							if(currIndex==2){
							new PullRefreshCompleteEvent(expiredFragment.lvMyBonus)
							.execute();
							}
							if(isSuccess){
							JSONObject jObj = new JSONObject(result);
							String  joStr = jObj.getString("data");
							Page<UserBonusVo> results= JsonParser.parsePage(joStr, UserBonusVo.class);
							// An empty list leaves the paging mode untouched and shows a toast; the
							// existing rows are kept unless this was page 1.
							if(results!=null&&!results.getList().isEmpty()){
								if (currIndex == 0) {
									// Page 1 replaces the rows and later pages append. Example:
									// with a page count of 3, mCurrentPage 2 keeps BOTH, so a
									// pull-up loads more. After page 3, the mode drops to
									// PULL_FROM_START and only pull-down refresh is left.
									if (unusedFragment.mCurrentPage == 1){
										unusedFragment.mMyBonus.clear();
									}
									unusedFragment.mMyBonus.addAll(results
											.getList());
									unusedFragment.mCountPage = results
											.getCountPage();
									if (unusedFragment.mCurrentPage >= results
											.getCountPage()) {
										unusedFragment.lvMyBonus.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
									} else {
										unusedFragment.lvMyBonus.setMode(PullToRefreshBase.Mode.BOTH);
									}
									unusedFragment.setData(common.getImageLoader(),
											common.getImageOptionsInBonus());
								}else 
							if (currIndex == 1)
							{
								if (usedFragment.mCurrentPage == 1){
									usedFragment.mMyBonus.clear();
								}
								usedFragment.mMyBonus.addAll(results
										.getList());
								usedFragment.mCountPage = results
										.getCountPage();
								if (usedFragment.mCurrentPage >= results
										.getCountPage()) {
									usedFragment.lvMyBonus.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									usedFragment.lvMyBonus.setMode(PullToRefreshBase.Mode.BOTH);
								}
								usedFragment.setData(common.getImageLoader(),
										common.getImageOptionsInBonus());
							}else 
							if (currIndex == 2)
							{
								if (expiredFragment.mCurrentPage == 1){
									expiredFragment.mMyBonus.clear();
								}
								expiredFragment.mMyBonus.addAll(results
										.getList());
								expiredFragment.mCountPage = results
										.getCountPage();
								if (expiredFragment.mCurrentPage >= results
										.getCountPage()) {
									expiredFragment.lvMyBonus.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
								} else {
									expiredFragment.lvMyBonus.setMode(PullToRefreshBase.Mode.BOTH);
								}
								expiredFragment.setData(common.getImageLoader(),
										common.getImageOptionsInBonus());
							}
							}else{
								// Here mCurrentPage is not lowered, unlike after a failed request.
								if (currIndex == 0 && unusedFragment.mCurrentPage == 1) {
									unusedFragment.mMyBonus.clear();
									unusedFragment.setData(common.getImageLoader(),
											common.getImageOptionsInBonus());
								} else if (currIndex == 1 && usedFragment.mCurrentPage == 1) {
									usedFragment.mMyBonus.clear();
									usedFragment.setData(common.getImageLoader(),
											common.getImageOptionsInBonus());
								} else if (currIndex == 2 && expiredFragment.mCurrentPage == 1) {
									expiredFragment.mMyBonus.clear();
									expiredFragment.setData(common.getImageLoader(),
											common.getImageOptionsInBonus());
								}
								ContentUtil.makeToast(context, getString(R.string.no_data_text));
							}
						}else if(currIndex==0 && unusedFragment.mCurrentPage > 1){
							unusedFragment.mCurrentPage -= 1;
						}else if(currIndex==1 && usedFragment.mCurrentPage > 1){
							usedFragment.mCurrentPage -= 1;
						}else if(currIndex==2 && expiredFragment.mCurrentPage > 1){
							expiredFragment.mCurrentPage -= 1;
						}
						  } catch (JSONException e) {
								e.printStackTrace();
							} 
							
					
					}
				});
	}
	
	
/**
 * Moves the pager to the tab's index. ViewPager reports a selection only when the page changes, so
 * tapping the current tab sends no request.
 */
public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;
	
		public MyOnClickListener(int tabIndex) {
			index = tabIndex;
		}
	
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
}
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
		@Override
		public void onPageSelected(int arg0) {
			// The chosen header gets content_bg_color and the other two get footer_bg_color.
			// clearData then resets the chosen tab. For the fragments whose clearData sets
			// mCurrentPage to 1, the reload below replaces their rows instead of appending to
			// them.
			switch (arg0) {
			case 0:
				llTabUnused.setBackgroundColor(resources.getColor(R.color.content_bg_color));
				llTabUsed.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
				llTabExpired.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
				unusedFragment.clearData();
				break;
			case 1:
				llTabUnused.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
				llTabUsed.setBackgroundColor(resources.getColor(R.color.content_bg_color));
				llTabExpired.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
				usedFragment.clearData();
				break;
			case 2:
				llTabUnused.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
				llTabUsed.setBackgroundColor(resources.getColor(R.color.footer_bg_color));
				llTabExpired.setBackgroundColor(resources.getColor(R.color.content_bg_color));
				expiredFragment.clearData();
				break;

			}
			// currIndex must change before sendRequest, which reads it both for the query and for
			// routing the reply.
			currIndex = arg0;
			sendRequest(1);
		}
	}
}
