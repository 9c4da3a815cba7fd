/*
 * Opens the shared photo detail screen for one photo sent in a chat. initValue parses the intent's
 * data extra into a PhotoChatMessage, copies its fields into a PhotosVo and wraps that in a
 * single-item Page. The page is kept both in UserDataManager and as JSON under the bean key of a
 * map saved to the SD card, and then PhotoDetailActivity takes over. setPhotoData reads the page
 * back from memory, or from that SD-card cache when memory holds none. ChatPhotoDetailFragment is
 * supplied as the detail fragment, so it reads from the same place.
 */
package com.hx.o2o.module.usr.mymessage.chat;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.bean.chat.PhotoChatMessage;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.main.photodetail.PhotoDetailActivity;
import com.hx.o2o.module.main.photodetail.PhotoDetailFragment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;

public class ChatPhotoDetailActivity extends PhotoDetailActivity {
	
	@Override
	@SuppressLint("NewApi")
	protected void initValue(Bundle onSavedInstance) {
		if (getIntent()!=null && !TextUtils.isEmpty(getIntent()
				.getStringExtra("data"))) {
			String productData = getIntent().getStringExtra("data");
			ObjectMapper mObjectMapper = new ObjectMapper();
			PhotoChatMessage photoChatMsg = null;
			try {
				photoChatMsg = mObjectMapper.readValue(productData, PhotoChatMessage.class);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When the extra cannot be parsed, the method returns here, before super.initValue
			// runs.
			if (photoChatMsg==null) {
				return;
			}
			Page<PhotosVo> page = new Page<PhotosVo>(1,1,1);
			List<PhotosVo> list = new ArrayList<PhotosVo>();
			PhotosVo photovo = new PhotosVo();
			photovo.setPhotoId(photoChatMsg.getPhotoId());
			photovo.setPhotoName(photoChatMsg.getPhotoName());
			photovo.setAlbumType(photoChatMsg.getAlbumType());
			photovo.setObjectId(photoChatMsg.getObjectId());
			photovo.setPhotoUrl(photoChatMsg.getPhotoUrl());
			photovo.setLaudCnt(photoChatMsg.getLaudCnt());
			photovo.setCommentCount(photoChatMsg.getCommentCount());
			list.add(photovo);
			page.setList(list);
			// The page is stored both in memory and on the SD card, so setPhotoData can still
			// rebuild it when UserDataManager no longer holds it.
			UserDataManager.setChatPhotoData(page);
			Map<String, String> cacheMap = new HashMap<String, String>();
			String cacheStr = "";
			try {
				cacheStr = mObjectMapper.writeValueAsString(page);
			} catch (JsonGenerationException e) {
				e.printStackTrace();
			} catch (JsonMappingException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			cacheMap.put("bean", cacheStr);
			AndroidUtil.saveHashMapToSdCard(cacheMap);
			mType = "shop";
		}
		super.initValue(onSavedInstance);
	}
	
	@Override
	public void setPhotoData() {
		try {
			// Memory is checked first. Only a null page triggers the SD-card read and a parse of
			// the bean entry.
			if (UserDataManager.getChatPhotoData() == null) {
				HashMap<String, Object> cacheMap = AndroidUtil.readHashMapCacheFromSdCard();
				if (cacheMap.get("bean") != null) {
					String beanString = cacheMap.get("bean").toString();
					UserDataManager.setChatPhotoData(JsonParser.parsePage(beanString, PhotosVo.class));
				}
			}
			setPhoto(UserDataManager.getChatPhotoData());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void setAppData(Page<PhotosVo> data) {
		UserDataManager.setChatPhotoData(data);
	}
	
	@Override
	public PhotoDetailFragment initPhotoDetailFragment() {
		ChatPhotoDetailFragment myPhotoDetailFragment = new ChatPhotoDetailFragment();
		return myPhotoDetailFragment;
	}
}
