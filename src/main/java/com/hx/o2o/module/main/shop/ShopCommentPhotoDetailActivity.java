/*
 * Shows review photos full screen in a swipeable pager. It reads a starting index, a count and a
 * URL list from the intent, then builds one fragment per photo, each given its position, the total
 * and its URL. The pager opens at the starting index, and the title shows the position as
 * "n/total", updated on each page change. setCanPaging lets other code turn swiping on or off.
 */
package com.hx.o2o.module.main.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseVpAdapter;
import com.hx.o2o.framework.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/*
 * 图片详情页面
 */
public class ShopCommentPhotoDetailActivity extends HXBaseActivity implements
        ViewPager.OnPageChangeListener {

    private CustomViewPager mVpPhotos;
    private BaseVpAdapter mVpAdapter;
    private List<ShopCommentPhotoDetailFragment> photoDetails;
    /**
     * Starting page, zero-based; the title shows it plus one.
     */
    private int imgIndex;// 图片索引
    /**
     * Number of fragments built; urlList must hold at least this many entries.
     */
    private int imgCount;// 图片总数量
    private List<String> mUrls;

    @Override
    protected int getContentLayoutId() {

        return R.layout.main_shop_shopcommentphotodetail_activity_layout;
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
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    @SuppressLint({ "NewApi", "InflateParams" })
    protected void initValue(Bundle onSavedInstance) {

        super.initValue(onSavedInstance);
        try {
            Bundle bundle = ((Activity) context).getIntent().getExtras();
            // Without extras the index and count stay 0, so no pages are built.
            if (null != bundle) {
                imgIndex = bundle.getInt("imgIndex", 0);
                imgCount = bundle.getInt("imgCount", 0);
                mUrls = bundle.getStringArrayList("urlList");
            }
            photoDetails = new ArrayList<ShopCommentPhotoDetailFragment>();
            Bundle bundleFrag = null;
            ShopCommentPhotoDetailFragment photoDetail = null;
            // Each fragment's total comes from the URL list size, not from imgCount.
            for (int i = 0; i < imgCount; i++) {
                bundleFrag = new Bundle();
                bundleFrag.putInt("imgIndex", i);
                bundleFrag.putInt("imgCount", mUrls.size());
                bundleFrag.putString("url", mUrls.get(i));
                photoDetail = initPhotoDetailFragment();
                photoDetail.setArguments(bundleFrag);
                photoDetails.add(photoDetail);
            }
            mVpPhotos = (CustomViewPager) findViewById(R.id.vp_Photos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initWidget(Bundle onSavedInstance) {

        super.initWidget(onSavedInstance);
        this.setTitle("");
        try {
            mVpPhotos.setOnPageChangeListener(this);
            mVpAdapter = new BaseVpAdapter<ShopCommentPhotoDetailFragment>(
                          this.getSupportFragmentManager(),
                          photoDetails);
            mVpPhotos.setAdapter(mVpAdapter);
            // Set after the adapter so the jump applies; with imgIndex 2 and five URLs the title
            // becomes "3/5".
            mVpPhotos.setCurrentItem(imgIndex);
            // Keeps up to three pages on each side of the current one.
            mVpPhotos.setOffscreenPageLimit(3);
            mVpPhotos.setPagingEnabled(true);
            // Static field on the fragment class that records the starting page.
            ShopCommentPhotoDetailFragment.index = imgIndex;
            this.setTitle(String.valueOf(imgIndex + 1) + "/" + mUrls.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {

        try {
            // Position is zero-based, so page 0 shows "1/total".
            this.setTitle(String.valueOf(position + 1) + "/" + mUrls.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrollStateChanged(final int state) {

        // No state currently triggers any action.
        switch (state) {
        case 0:// 静止
            break;
        case 1:// 开始拖动
            break;
        case 2:// 自动滑向目标页
            break;
        }
    }

    public ShopCommentPhotoDetailFragment initPhotoDetailFragment() {

        ShopCommentPhotoDetailFragment photoDetailFragment = new ShopCommentPhotoDetailFragment();
        return photoDetailFragment;

    }

    /**
     * Errors, for example when the pager was never found, are only logged.
     */
    public void setCanPaging(boolean canPaging) {

        try {
            mVpPhotos.setPagingEnabled(canPaging);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }
}
