/*
 * Declares the album operations a caller can request, each answered through a ServiceResult
 * wrapper. Albums are found by primary key, by photo name or by a filter object, and listings come
 * back either as a full List or as a Page.
 */
package com.o2o.api.service.photo;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.photo.PhotoAlbum;
import com.o2o.api.domain.query.photo.PhotoAlbumQuery;
import com.o2o.api.domain.vo.photo.PhotoAlbumEasyVo;
import com.o2o.api.domain.vo.photo.PhotoAlbumVo;

import java.util.List;

/**
 * 相册
 */
public interface PhotoAlbumServiceApi {


    ServiceResult<Integer> addPhotoAlbum(PhotoAlbum album);//保存相册或专辑信息

    /**
     * Takes the same PhotoAlbum argument as addPhotoAlbum but yields a Boolean instead of an
     * Integer.
     */
    ServiceResult<Boolean> checkAddPhotoAlbum(PhotoAlbum album);


    /**
     * 条件分页查询相册VO
     * @param query
     * @return ServiceResult<Page<PhotoAlbumVo>>
     */
    ServiceResult<Page<PhotoAlbumVo>> selectAllAlbumBypage(PhotoAlbumQuery query);


    /**
     * Returns a PhotoAlbumVo, while selectByPrimaryKey takes the same Integer key and returns a
     * plain PhotoAlbum.
     */
    ServiceResult<PhotoAlbumVo> selectInfoByPrimaryKey(Integer id);//通过主键查询相册或专辑信息，包括各字段类型所对应的名字，图片信息等




    ServiceResult<List<PhotoAlbum>> selectAllAlbumSelective(PhotoAlbum album);//获取符合查询条件的所有相册专辑信息


    ServiceResult<Boolean> changeShowStatusById(int id, byte status, String operator);


    ServiceResult<PhotoAlbum> selectInfoByPhotoName(String name);//通过图片名称查询相册专辑信息
    ServiceResult<Integer> invalidPhotoAlbum(int id, int status);


    ServiceResult<PhotoAlbum> selectByPrimaryKey(Integer photoAlbumId);

    ServiceResult<List<PhotoAlbum>> selectAllAlbum();


    ServiceResult<Page<PhotoAlbumQuery>> selectPageByQuery(PhotoAlbumQuery query);




    /**
     * Paging comes from pageNo and pageSize rather than from the query. This Easy variant differs
     * from getPhotoAlbumListByTypeAndId only in the element type of the Page.
     */
    ServiceResult<Page<PhotoAlbumEasyVo>> getPhotoAlbumEasyListByTypeAndId(PhotoAlbumQuery info, int pageNo, int pageSize);

    ServiceResult<Page<PhotoAlbumVo>> getPhotoAlbumListByTypeAndId(PhotoAlbumQuery info, int pageNo, int pageSize);


}
