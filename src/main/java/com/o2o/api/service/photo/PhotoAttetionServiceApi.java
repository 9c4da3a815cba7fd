/*
 * Declares attention queries over photos. One returns every match for a PhotoAttention filter as a
 * List. The others take a PhotoAttentionQuery and return a Page of attention records or of
 * PhotosVo.
 */
package com.o2o.api.service.photo;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.photo.PhotoAttention;
import com.o2o.api.domain.query.photo.PhotoAttentionQuery;
import com.o2o.api.domain.vo.photo.PhotoAttentionInfoVo;
import com.o2o.api.domain.vo.photo.PhotosVo;

import java.util.List;

/**
 * 关注，点赞
 */
public interface PhotoAttetionServiceApi {



    ServiceResult<List<PhotoAttentionInfoVo>> selectAllAttentionInfo(PhotoAttention info);

    ServiceResult<Page<PhotosVo>> selectPhotosVoByPage(PhotoAttentionQuery info);

    ServiceResult<Page<PhotoAttentionInfoVo>> selectAllAttentionInfoByPage(PhotoAttentionQuery info);

    ServiceResult<Page<PhotoAttentionInfoVo>> getAttentionPageSimplify(PhotoAttentionQuery info);
}
