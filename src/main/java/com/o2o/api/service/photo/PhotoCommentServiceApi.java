/*
 * Declares comment lookups and changes for photos, each answered through ServiceResult. A single
 * comment comes by primary key, lists come as Pages driven by a PhotoCommentQuery, and status
 * changes cover several comments in one call.
 */
package com.o2o.api.service.photo;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.photo.PhotoComment;
import com.o2o.api.domain.query.photo.PhotoCommentQuery;
import com.o2o.api.domain.vo.photo.PhotoInfoCommentVo;

/**
 * 评论相关
 */
public interface PhotoCommentServiceApi {

    ServiceResult<PhotoComment> selectPhotoCommentByPrimaryId(Integer id);


    ServiceResult<Page<PhotoInfoCommentVo>> selectInfoCommentSelective(PhotoCommentQuery info);//通过条件查询足迹详情及所有评论信息


    ServiceResult<Page<PhotoInfoCommentVo>> getMyCommentByQuery(PhotoCommentQuery info);

    ServiceResult<Page<PhotoCommentQuery>> getCommentByQuery(PhotoCommentQuery info);




    /**
     * Yields only a Boolean, so a caller cannot read the new comment's key from this result.
     */
    ServiceResult<Boolean> addNewComment(PhotoComment record);

    /**
     * 批量更新评论信息
     * @param status 需要更新的状态
     * @param ids 需要更新的ID Value
     * @param operator
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> updatePhotoCommentBundle(byte status, String ids, String operator);

}
