/*
 * Shop variant of the photo detail fragment: it reads the shared shop page, restoring it from the
 * SD card "bean" entry when that page is null, and passes its photo list to setPhoto, while
 * setAppData writes pages back to UserDataManager.
 */
package com.hx.o2o.module.main.shop;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.main.photodetail.PhotoDetailFragment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.HashMap;

public class ShopScenePhotoDetailFragment extends PhotoDetailFragment {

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
			// If neither the shared page nor the cache yields a page, the call ends in the catch
			// and no photos are set.
			setPhoto(UserDataManager.getShopCasePhotoData().getList());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setAppData(Page<PhotosVo> data) {
		UserDataManager.setShopCasePhotoData(data);
	}

}
