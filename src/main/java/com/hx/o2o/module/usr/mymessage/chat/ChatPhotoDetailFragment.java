/*
 * Photo detail fragment for a chat photo. It takes its page from UserDataManager, restores the
 * page from the bean entry of the SD-card cache when memory holds none, and shows the page's photo
 * list.
 */
package com.hx.o2o.module.usr.mymessage.chat;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.main.photodetail.PhotoDetailFragment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.HashMap;

public class ChatPhotoDetailFragment extends PhotoDetailFragment {
	
	@Override
	public void setPhotoData() {
		try {
			if (UserDataManager.getChatPhotoData() == null) {
				HashMap<String, Object> cacheMap = AndroidUtil.readHashMapCacheFromSdCard();
				if (cacheMap.get("bean") != null) {
					String beanString = cacheMap.get("bean").toString();
					UserDataManager.setChatPhotoData(JsonParser.parsePage(beanString, PhotosVo.class));
				}
			}
			setPhoto(UserDataManager.getChatPhotoData().getList());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setAppData(Page<PhotosVo> data) {
		// A page given back by the base class replaces the stored chat photo page.
		UserDataManager.setChatPhotoData(data);
	}
}
