/*
 * Hosts a ShoppingFragment and returns -1 as the header layout id. initWidget sets the fragment's
 * index and selectIndex to 0 before adding it to fragment_category, so the fragment holds those
 * values when it is attached.
 */
package com.hx.o2o.module.main.home;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.module.cls.cls.ShoppingFragment;

public class ProductCategoryActivity extends HXBaseActivity {
	
	@Override
	protected int getHeaderLayoutId() {
        return -1;
    }
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.main_product_category_activity;
	}
	
	/**
     * 初始化panel视图
     */
	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		ShoppingFragment fragment = new ShoppingFragment();
		fragment.setFragmentIndex(0);
		fragment.selectIndex = 0;
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.add(R.id.fragment_category, fragment);
		fragmentTransaction.commit();
	}
	
}
