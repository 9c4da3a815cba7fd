/*
 * Hosts the four bottom tabs, with one fragment per tab in a single container. Tabs switch by hide
 * and show rather than replace, so each keeps its view. initValue builds the fragment array and
 * swaps in any fragment the FragmentManager restored under the same tag. initWidget then wires
 * each tab label to tabFragnment and shows the home tab. mCurrentIndex starts at -1 and is the
 * shared state that tabFragnment updates and that scan results are routed by. The activity also
 * registers itself with InteractiveService and starts that service.
 */
package com.hx.o2o.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.hx.o2o.R;
import com.hx.o2o.framework.block.ScanBlock;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.HXBaseFragment;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.service.InteractiveService;
import com.hx.o2o.module.cls.cls.ShoppingFragment;
import com.hx.o2o.module.others.fragment.MainWebView;
import com.hx.o2o.module.trolley.TrolleyFragment;
import com.hx.o2o.module.usr.mine.MineFragmentNew;

/**
 * 主界面：首页、分类、购物车、我的四个标签
 */
public class MainActivity extends HXBaseActivity {
	/** 首页标签索引 */
	public static final int TAB_HOME = 0;
	/** 各标签fragment的tag：首页、分类、购物车、我的 */
	public static final String[] TAGS = { "home", "cls", "trolley", "mine" };
	/** 选中、未选中标签的文字颜色 */
	private static final int TAB_COLOR_SELECTED = 0xffff6600;
	/**
	 * Both colours are ARGB ints with a full 0xff alpha, as setTextColor expects. A value without
	 * the top byte would draw transparent text.
	 */
	private static final int TAB_COLOR_NORMAL = 0xff666666;
	/** 标签按钮 */
	private TextView[] mTabs;
	/** 标签对应的fragment */
	private Fragment[] mFragments;
	/** 当前标签索引 */
	private int mCurrentIndex = -1;
	/** 未读消息标志 */
	private View mVMsgFlag;

	@Override
	protected int getHeaderLayoutId() {
		return -1;
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.main_activity_layout;
	}

	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		mainActivity = this;
		InteractiveService.setMainAct(this);
		mTabs = new TextView[] { getTextView(R.id.tv_home),
				getTextView(R.id.tv_cls), getTextView(R.id.tv_trolley),
				getTextView(R.id.tv_mine) };
		mVMsgFlag = findViewById(R.id.tv_msgflag);
		// Only the home tab is built with arguments: the page URL and its tab position 0.
		MainWebView home = new MainWebView();
		Bundle bundle = new Bundle();
		bundle.putString("url", HttpConstant.MAINURL);
		bundle.putInt("position", TAB_HOME);
		home.setArguments(bundle);
		mFragments = new Fragment[] { home, new ShoppingFragment(),
				new TrolleyFragment(), new MineFragmentNew() };
		// 从保存状态重建时沿用已恢复的标签fragment
		for (int i = 0; i < mFragments.length; i++) {
			// After a restore the manager already holds the old fragments under these tags. Using
			// fresh ones instead would make tabFragnment add a second copy, because a fresh
			// fragment is never isAdded.
			Fragment restored = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
			if (restored != null) {
				mFragments[i] = restored;
			}
		}
		// 首页以外的标签fragment在第一次显示时添加，添加后即初始化
		for (int i = TAB_HOME + 1; i < mFragments.length; i++) {
			((HXBaseFragment) mFragments[i]).setFragmentIndex(i);
			((HXBaseFragment) mFragments[i]).selectIndex = i;
		}
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		for (int i = 0; i < mTabs.length; i++) {
			final int index = i;
			mTabs[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tabFragnment(index);
				}
			});
		}
		// Shows home first. Since mCurrentIndex is still -1, no earlier tab is given
		// setUserVisibleHint(false).
		tabFragnment(TAB_HOME);
		// 即时通讯服务：接收系统、聊天消息
		startService(new Intent(this, InteractiveService.class));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared reference only while it still points to this instance, so a newer
		// MainActivity that already replaced it keeps its reference.
		if (mainActivity == this) {
			mainActivity = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 首页、分类页的扫一扫以其Fragment发起，结果经此交给ScanBlock
		if (resultCode == RESULT_OK && (requestCode & 0xffff) == ScanBlock.SCANNIN_GREQUEST_CODE) {
			// The & 0xffff mask keeps only the low 16 bits, because a request started from a
			// support fragment comes back with extra high bits. The tab shown now is passed to
			// ScanBlock with the result data.
			new ScanBlock(this).scanForResult(data, mCurrentIndex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 支付结果页、订单详情页经ActivityManager.backToActivity回首页
		if (resumeBundle != null && ("yes".equals(resumeBundle.getString("pay"))
				|| "yes".equals(resumeBundle.getString("gotohome")))) {
			// Either flag set to the string yes returns to home. Any other value, or a null
			// bundle, leaves the current tab as it is.
			backToHome();
		}
	}

	/**
	 * 切换到指定标签，不在标签范围内的索引不切换
	 * 
	 * @param index
	 *            标签索引
	 */
	public void tabFragnment(int index) {
		// An out-of-range index returns before any transaction, colour change or update of
		// mCurrentIndex.
		if (index < 0 || index >= mFragments.length) {
			return;
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Fragment fragment = mFragments[index];
		// isAdded is read before the transaction, so it records whether this tab was shown before.
		// It decides both show versus add and whether the visible hint is raised below.
		boolean added = fragment.isAdded();
		for (int i = 0; i < mFragments.length; i++) {
			if (i != index && mFragments[i].isAdded()) {
				// Every other added fragment is hidden, not removed, so its view and state survive
				// the switch.
				transaction.hide(mFragments[i]);
			}
		}
		if (added) {
			transaction.show(fragment);
		} else {
			// A first visit adds the fragment under its TAGS entry, which is the tag initValue
			// looks up after a restore.
			transaction.add(R.id.fl_main_content, fragment, TAGS[index]);
		}
		// commitAllowingStateLoss does not throw if the activity state was already saved. Such a
		// switch is then not part of the saved state.
		transaction.commitAllowingStateLoss();
		// Runs the commit now, so the hint calls below act on the finished switch.
		fragmentManager.executePendingTransactions();
		// 与ViewPager相同：离开的标签不可见，已添加的标签再次显示时刷新
		if (mCurrentIndex >= 0 && mCurrentIndex != index) {
			mFragments[mCurrentIndex].setUserVisibleHint(false);
		}
		if (added) {
			fragment.setUserVisibleHint(true);
		}
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setTextColor(i == index ? TAB_COLOR_SELECTED
					: TAB_COLOR_NORMAL);
		}
		// Set only after a valid switch, so once it is set it always names a real tab.
		mCurrentIndex = index;
	}

	/**
	 * 回到首页标签
	 */
	public void backToHome() {
		tabFragnment(TAB_HOME);
	}

	/**
	 * 显示或隐藏未读消息标志，可在非UI线程调用
	 * 
	 * @param unread
	 *            是否有未读消息
	 */
	public void haveUnread(final boolean unread) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// runOnUiThread runs at once on the UI thread and posts otherwise, since views may
				// only be changed there.
				mVMsgFlag.setVisibility(unread ? View.VISIBLE : View.GONE);
			}
		});
	}

}
