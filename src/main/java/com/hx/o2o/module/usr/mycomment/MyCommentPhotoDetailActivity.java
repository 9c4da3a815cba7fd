/*
 * Feeds the photo detail screen with the user's comment photos, which are kept in a
 * UserDataManager slot. When that slot is empty, setPhotoData refills it from the SD card cache
 * entry "bean", parsed as a Page of PhotosVo. setAppData writes the same slot, and the fragment
 * returned by initPhotoDetailFragment reads it too, so the activity and the fragment share one
 * data set.
 */
package com.hx.o2o.module.usr.mycomment;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.main.photodetail.PhotoDetailActivity;
import com.hx.o2o.module.main.photodetail.PhotoDetailFragment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.HashMap;

public class MyCommentPhotoDetailActivity extends PhotoDetailActivity {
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
            // With no "bean" entry in the cache, the slot stays null and setPhoto receives null.
            // Any exception from reading or parsing is printed, and setPhoto is then skipped.
            setPhoto(UserDataManager.getmCommentPhotoData());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAppData(Page<PhotosVo> data) {
        UserDataManager.setmCommentPhotoData(data);
    }

    @Override
    public PhotoDetailFragment initPhotoDetailFragment() {
        MyCommentPhotoDetailFragment commentPhotoDetailFragment = new MyCommentPhotoDetailFragment();
        return commentPhotoDetailFragment;
    }
}
