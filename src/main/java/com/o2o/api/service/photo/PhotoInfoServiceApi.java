/*
 * Declares photo operations: lookups by key or image name, paged and unpaged listings, saving and
 * submitting photos, binding images and products, and toggling likes and attentions. Every method
 * except deleteBindProduct answers through a ServiceResult. deleteBindProduct returns nothing, so
 * the caller gets no result value. Some listings take pageNo and pageSize as separate arguments,
 * while others take only a PhotoInfoQuery. Album creation is also declared here and returns the
 * PhotoAlbum, not the Integer that PhotoAlbumServiceApi.addPhotoAlbum returns.
 */
package com.o2o.api.service.photo;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.photo.PhotoAlbum;
import com.o2o.api.domain.photo.PhotoInfo;
import com.o2o.api.domain.query.photo.PhotoInfoQuery;
import com.o2o.api.domain.query.photo.ProductPhotoQuery;
import com.o2o.api.domain.vo.photo.PhotoAttentionVo;
import com.o2o.api.domain.vo.photo.PhotoInfoBriefVo;
import com.o2o.api.domain.vo.photo.PhotoInfoDetailVo;
import com.o2o.api.domain.vo.photo.PhotoInfoEasyVo;
import com.o2o.api.domain.vo.photo.PhotoInfoVo;
import com.o2o.api.domain.vo.photo.PhotosVo;
import com.o2o.api.domain.vo.photo.ShopPhotosDetail;
import com.o2o.api.domain.vo.photo.UserPhotosDetail;

import java.util.List;
import java.util.Map;

public interface PhotoInfoServiceApi {




    /**
     * Takes the ids as a List of Integer, whereas toIsban takes its ids as one String.
     */
    ServiceResult<Boolean> deletePhotoInfoById(List<Integer> idList, String operator);



    ServiceResult<PhotoInfo> selectByPrimaryKey(Integer id);//通过主键查询详细信息

    ServiceResult<ShopPhotosDetail> getShopPhotosDetail(Integer shopVo);//门店足迹集合，需要最新的点赞等信息

    ServiceResult<UserPhotosDetail> getUserPhotosDetail(Integer userId);


    ServiceResult<PhotoInfo> selectPhotoInfoByName(String name);//通过图片名称查询图片信息

    ServiceResult<Boolean> update(PhotoInfoDetailVo vo);//更新图片详细信息

    /**
     * Returns a PhotoInfo rather than a flag, unlike submitPhotos, which takes the same type and
     * yields a Boolean.
     */
    ServiceResult<PhotoInfo> addOrUpdatePhotos(PhotoInfo photoInfo);

    /**
     * Both arguments are names rather than numeric ids.
     */
    ServiceResult<Boolean> bindImgByImgName(String imgName, String photoName);

    /**
     * Turns a list of string-to-string maps into a list of strings.
     */
    ServiceResult<List<String>> wrapPhotoListFromMap(List<Map<String, String>> photoInfo);


    ServiceResult<Page<PhotosVo>> selectPhotosPageByQuery(PhotoInfoQuery query);


    /**
     * @param query
     * @param pageNo
     * @param pageSize
     * @return ServiceResult<Page<PhotosVo>>
     */
    @Deprecated
    ServiceResult<Page<PhotosVo>> getMyPhotoinfo(PhotoInfoQuery query, int pageNo, int pageSize);//获取我足迹


    /**
     * Shares its signature with getPhotoInfosByPage and differs only in the element type of the
     * Page.
     */
    ServiceResult<Page<PhotoInfoEasyVo>> getPhotoEasyInfosByPage(PhotoInfoQuery query, int pageNo, int pageSize);

    ServiceResult<Page<PhotoInfo>> getPhotoInfosByPage(PhotoInfoQuery query, int pageNo, int pageSize);






    /**
     * No page numbers are passed here, so any paging must travel inside the PhotoInfoQuery.
     */
    ServiceResult<Page<PhotoInfoVo>> selectPageByQuery(PhotoInfoQuery query);

    /**
     * Returns every match as a List, not a Page.
     */
    ServiceResult<List<PhotosVo>> getAllPhotosByQueryS(PhotoInfoQuery infoQuery);

    ServiceResult<Page<PhotoInfoDetailVo>> selectPhotoInfoPageSelective(PhotoInfoQuery query);


    /**
     *
     * @param photoInfoId
     * @param status
     * @param operator
     * @return ServiceResult<Integer>
     */
    ServiceResult<Integer> checkStatus(Integer photoInfoId, Integer status, String operator);


    ServiceResult<List<PhotoInfo>> selectAllPhotoInfoSelective(PhotoInfoQuery photoInfoQuery);

    ServiceResult<PhotoInfoVo> getPhotoVoById(Integer id);//通过主键查询完整的足迹

    /**
     * shopId is a plain int here, so null cannot be passed. The result is a list of operator
     * strings.
     */
    ServiceResult<List<String>> getAllCreateOperator(int shopId);

    /**
     * Takes the acting user as a List of Integer, while laudOrNot takes a single Integer userId.
     * Both also take photoId and photoBelonger.
     */
    ServiceResult<Boolean> attentionOrCancer(List<Integer> loginInfo, Integer photoId, Integer photoBelonger);

    /**
     * Returns only a count as an Integer, while getUserAttention returns the list itself.
     */
    ServiceResult<Integer> getUserAttentionCount(Integer userId);

    ServiceResult<List<PhotoAttentionVo>> getUserAttention(Integer userId);

    ServiceResult<Boolean> laudOrNot(Integer userId, Integer photoId, Integer photoBelonger);


    /**
     * 比我的关注粗一点的信息
     * @param query 查询条件
     * @param pageNo
     * @param pageSize
     * @return ServiceResult<Page<PhotoInfoBriefVo>>
     */
    ServiceResult<Page<PhotoInfoBriefVo>> getMyShopPhotoAttention(PhotoInfoQuery query, int pageNo, int pageSize);

    /**
     *
     * @param list
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> bindProduct(List<ProductPhotoQuery> list);

    /**
     * The photo id is a String here, although the other photo lookups use Integer.
     */
    void deleteBindProduct(String photoId);

    ServiceResult<Boolean> submitPhotos(PhotoInfo photoInfo);

    /**
     * Has the same argument and result types as addPhotoAlbum just below.
     */
    ServiceResult<PhotoAlbum> addOrUpdatePhotoAlbum(PhotoAlbum photoAlbum);

    ServiceResult<PhotoAlbum> addPhotoAlbum(PhotoAlbum album);

    /**
     *
     * @param ids 批量操作
     * @param status
     * @param operator
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> toIsban(String ids, int status, String operator);

    /**
     * Uses the same key as selectByPrimaryKey but returns a PhotoInfoDetailVo, the type that
     * update takes.
     */
    ServiceResult<PhotoInfoDetailVo> selectDetailInfoByPrimaryKey(Integer id);
}
