/*
 * Shows the user's liked-scene photos in the shared photo-detail screen, backed by one page of
 * PhotosVo held in UserDataManager. setPhotoData reads that page from memory, or from the SD-card
 * cache under the key "bean" when memory holds none. sendRequest fetches the next page, appends
 * its items to the list already shown, and publishes the merged page through setAppData. It also
 * writes that page back to the "bean" cache, so memory and disk both hold everything loaded so
 * far. initPhotoDetailFragment supplies the fragment that reads the same shared page.
 */
package com.hx.o2o.module.usr.likedscene;

import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.AndroidUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.module.main.photodetail.PhotoDetailActivity;
import com.hx.o2o.module.main.photodetail.PhotoDetailFragment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.JsonGenerationException;
import org.codehaus.jackson.map.JsonMappingException;
import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("rawtypes")
public class LikedScenePhotoDetailActivity extends PhotoDetailActivity {

    @SuppressWarnings("unchecked")
	@Override
    public void setPhotoData() {
        try {
            if (UserDataManager.getLikedScenePhotoData() == null) {
                HashMap<String,Object> cacheMap = AndroidUtil.readHashMapCacheFromSdCard();
                // A cache without a "bean" entry leaves the shared page null, and setPhoto below
                // is then called with null.
                if (cacheMap.get("bean") != null) {
                    String beanString = cacheMap.get("bean").toString();
                    UserDataManager.setLikedScenePhotoData((Page<PhotosVo>) JsonParser.parsePage(beanString, PhotosVo.class));
                }
            }
            setPhoto(UserDataManager.getLikedScenePhotoData());
        } catch (Exception e) {
            // A failed cache read or a JSON parse error is only printed, and setPhoto is skipped
            // for that call.
            e.printStackTrace();
        }
    }
    
    @Override
    public void setAppData(Page<PhotosVo>  data) {
        // Routes pages given to the base class's setAppData hook into the liked-scene slot that
        // setPhotoData and LikedScenePhotoDetailFragment both read.
        UserDataManager.setLikedScenePhotoData(data);
    }
    
    @Override
    public PhotoDetailFragment initPhotoDetailFragment(){
    	LikedScenePhotoDetailFragment likedScenePhotoDetailFragment = new LikedScenePhotoDetailFragment();
    	return likedScenePhotoDetailFragment;
    }
    
    @Override
    public void sendRequest(String styleId,String spaceId,String type,String objectId) {
        try {
            // Asks for the page after the last one loaded. For example, if getCurrentPage()
            // returns 2, the request asks for page 3 with 10 items.
            int currentPage = mPhotoInfo.getCurrentPage() + 1;
            HttpControl mGetCollocationPhotoControl = new HttpControl(context);
            Map<String, String> params = new HashMap<String, String>();
            params.put("currentPage", new StringBuilder(String.valueOf(currentPage)).toString());
            params.put("onePageCount", "10");
            mGetCollocationPhotoControl.commit(2, HttpConstant.Liked_PHOTO_URL, params, true, new  HttpControl.IsScuccessCallBack() {
            	
                @Override
                public void isSuccess(boolean result, String response) {
                    if (result) {
                        try {
                            Page<PhotosVo> results = parsePhotoInfoVo(response);
                            if (results != null) {
                                // Appends the new items to the list already held, then puts that
                                // combined list on the new page object. results then carries the
                                // server's paging values with every item loaded so far; for
                                // example, 10 shown plus 10 fetched gives a 20-item page.
                                mPhotoInfo.getList().addAll(results.getList());
                                results.setList(mPhotoInfo.getList());
                                // Must come after the merge so the shared page holds the full
                                // list, not only the latest 10 items.
                                setAppData(results);
                                
                                //保存数据
                                Map<String, String> cacheMap = new HashMap<String, String>();
                                String cacheStr = "";
                                ObjectMapper mObjectMapper = new ObjectMapper();
                                try {
                                    cacheStr = mObjectMapper.writeValueAsString(results);
                                } catch (JsonGenerationException e1) {
                                    e1.printStackTrace();
                                } catch (JsonMappingException e1) {
                                    e1.printStackTrace();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                                // "bean" is the key that setPhotoData here and in the fragment
                                // reads back on the next cold start.
                                cacheMap.put("bean", cacheStr);
                                AndroidUtil.saveHashMapToSdCard(cacheMap);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            addHttpRequest(mGetCollocationPhotoControl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @SuppressWarnings("unchecked")
    private Page<PhotosVo> parsePhotoInfoVo(String response) {
        Page<PhotosVo> results = null;
        try {
            JSONObject jo = new JSONObject(response);
            String joStr = jo.getString("data");
            if (joStr != null) {
                results = (Page<PhotosVo>) JsonParser.parsePage(joStr, PhotosVo.class);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return results;
    }
}
