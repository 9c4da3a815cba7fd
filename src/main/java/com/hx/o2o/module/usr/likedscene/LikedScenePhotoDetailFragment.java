/*
 * Fragment side of the liked-scene photo detail. It reads the same shared liked-scene page from
 * UserDataManager and falls back to the SD-card "bean" cache when memory holds none. It then
 * passes that page's photo list to setPhoto. setAppData writes into the same slot, so this
 * fragment and its activity work on one list.
 */
package com.hx.o2o.module.usr.likedscene;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.main.photodetail.PhotoDetailFragment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.HashMap;

@SuppressWarnings("rawtypes")
public class LikedScenePhotoDetailFragment extends PhotoDetailFragment {

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay.
     */
    public LikedScenePhotoDetailFragment() {
    }
    
    @SuppressWarnings("unchecked")
	@Override
    public void setPhotoData() {
        try {
            if (UserDataManager.getLikedScenePhotoData() == null) {
            	HashMap<String,Object> cacheMap = AndroidUtil.readHashMapCacheFromSdCard();
                if (cacheMap.get("bean") != null) {
                    String beanString = cacheMap.get("bean").toString();
                    UserDataManager.setLikedScenePhotoData((Page<PhotosVo>) JsonParser.parsePage(beanString, PhotosVo.class));
                }
            }
            // Unlike the activity, this calls getList() on the shared page. When neither memory
            // nor cache holds a page, the resulting NullPointerException is caught below and
            // setPhoto is not called.
            setPhoto(UserDataManager.getLikedScenePhotoData().getList());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void setAppData(Page<PhotosVo>  data) {
        UserDataManager.setLikedScenePhotoData(data);
    }
    
}
