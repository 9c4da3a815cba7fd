package com.o2o.api.service.comm;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.comm.CommentStatistics;
import com.o2o.api.domain.vo.comm.CommentStatisticsVo;

/**
 * Comment statistics contract; objectId and type together identify the rated object, and
 * getCommentStatisticsByObjectIdType takes them in that order.
 */
public interface CommentStatisticsServiceApi {
    /**
     * 根据评价对象及评价对象ID查询评价统计
     * @param objectId
     * @param type
     * @return
     */
    ServiceResult<CommentStatisticsVo> getCommentStatisticsByObjectIdType(int objectId,String type);

    /**
     * 店铺目录管理及商品目录管理加或者减一评价统计
     * @param objectId
     * @param objectType
     * @param anDescribeScore
     * @param serviceScore
     * @param shipSpeedScore
     * @param ipAddress
     * @return
     */
    ServiceResult<Boolean> addOrUpdateCommentStatistics(Integer objectId, String objectType, Byte anDescribeScore, Byte serviceScore, Byte shipSpeedScore, String ipAddress);

    /**
     * 根据shopId查询商品评论
     * @param shopId
     * @param pageNo
     * @param pageSize
     * @return
     */
    ServiceResult<Page<CommentStatisticsVo>> getShopProductCommentByShopId(int shopId, int pageNo, int pageSize);

    /**
     * 根据shopId查询图片评价
     * @param shopId
     * @param pageNo
     * @param pageSize
     * @return
     */
    ServiceResult<Page<CommentStatisticsVo>> getShopPhotoCommentByShopId(int shopId,int pageNo, int pageSize);

    /**
     * 加减评论分数
     * @param statistics
     * @param scoreStyle
     * @param type
     * @param ipAddress
     * @return
     */
    ServiceResult<Boolean> newAddOrUpdateCommentStatistics(CommentStatistics statistics ,Integer scoreStyle, String type,String ipAddress);

}
