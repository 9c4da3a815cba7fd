/*
 * Opens a shop photo in the shared photo detail screen, using the page of photos that
 * ShopSceneActivity stored in UserDataManager. setPhotoData falls back to the page saved on the SD
 * card under "bean" when the shared page is null, setAppData writes pages back to the same shared
 * slot, and initPhotoDetailFragment supplies the shop variant of the fragment.
 */
package com.hx.o2o.module.main.shop;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.main.photodetail.PhotoDetailActivity;
import com.hx.o2o.module.main.photodetail.PhotoDetailFragment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.HashMap;

public class ShopScenePhotoDetailActivity extends PhotoDetailActivity {

	@Override
	public void setPhotoData() {
		try {
			if (UserDataManager.getShopCasePhotoData() == null) {
				HashMap<String, Object> cacheMap = AndroidUtil
						.readHashMapCacheFromSdCard();
				if (cacheMap.get("bean") != null) {
					String beanString = cacheMap.get("bean").toString();
					UserDataManager.setShopCasePhotoData(JsonParser
							.parsePage(beanString, PhotosVo.class));
				}
			}
			setPhoto(UserDataManager.getShopCasePhotoData());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setAppData(Page<PhotosVo> data) {
		UserDataManager.setShopCasePhotoData(data);
	}

	@Override
	public PhotoDetailFragment initPhotoDetailFragment() {
		ShopScenePhotoDetailFragment shopScenePhotoDetailFragment = new ShopScenePhotoDetailFragment();
		return shopScenePhotoDetailFragment;
	}

}
