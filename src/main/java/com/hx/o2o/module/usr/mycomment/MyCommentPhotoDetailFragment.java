/*
 * Fragment side of the comment photo detail screen. It reads and writes the same UserDataManager
 * slot as MyCommentPhotoDetailActivity, and it restores that slot from the SD card cache entry
 * "bean" when the slot is empty.
 */
package com.hx.o2o.module.usr.mycomment;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.main.photodetail.PhotoDetailFragment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.HashMap;

public class MyCommentPhotoDetailFragment extends PhotoDetailFragment {
    @Override
    public void setPhotoData() {
        try {
            if (UserDataManager.getmCommentPhotoData() == null) {
                HashMap<String, Object> cacheMap = AndroidUtil.readHashMapCacheFromSdCard();
                //内存中没有数据时从缓存恢复
                if(cacheMap.get("bean") != null){
                    String beanString = cacheMap.get("bean").toString();
                    UserDataManager.setmCommentPhotoData(JsonParser.parsePage(beanString, PhotosVo.class));
                }
            }
            // Only the page's list is passed on. If the slot is still null, getList throws and the
            // catch prints the exception without calling setPhoto.
            setPhoto(UserDataManager.getmCommentPhotoData().getList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAppData(Page<PhotosVo> data) {
        UserDataManager.setmCommentPhotoData(data);
    }
}
