/*
 * Contract for shop comments: paged brief listing, checking a comment against an order and a shop,
 * adding a comment with file entries, merchant replies, counting unread comments since a read
 * time, and lookup by id.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.shop.ShopCommentQuery;
import com.o2o.api.domain.shop.ShopCommentWithBLOBs;
import com.o2o.api.domain.vo.shop.ShopCommentBriefVo;
import com.o2o.api.domain.vo.shop.ShopCommentWithBLOBsVo;

import java.util.Date;
import java.util.List;

public interface ShopCommentServiceApi {

    /**
     * Paging values travel inside the ShopCommentQuery, not as separate pageNo and pageSize
     * arguments.
     */
    ServiceResult<Page<ShopCommentBriefVo>> selectShopCommentByPage(ShopCommentQuery shopCommentQuery);

    /**
     * The comment arrives as a single byte and the shop id as a String, unlike the Integer shop id
     * that getCountUnReadComment takes.
     */
    ServiceResult<Boolean> checkShopComment(byte shopComment, String orderId, String shopId);

    /**
     * 新增商家评论
     * @param shopComment
     * @return
     */
    ServiceResult<Boolean> addNewShopComment (ShopCommentWithBLOBs shopComment, List<String> fileMsg);

    /**
     * 商家回应顾客评论
     * @param responseMsg
     * @return
     */
    ServiceResult<Boolean> shopResponseConstomer (ShopCommentWithBLOBs responseMsg);

    /**
     * 获取商家评论实时信息
     * @param shopId
     * @return
     */
    ServiceResult<Integer> getCountUnReadComment (Integer shopId, Date readTime);

    /**
     * 通过ID查询查询评论信息
     * @param commentId
     * @return
     */
    public ServiceResult<ShopCommentWithBLOBsVo> selectByPrimaryKey(int commentId);
}
