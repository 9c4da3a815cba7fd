/*
 * Contract for brand recommendations: adding them, fetching by brand id or record id, updating
 * through the view object, paged querying and date-range preview lists. The write calls return a
 * Boolean result.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.shop.ShopBrandRecommend;
import com.o2o.api.domain.vo.shop.ShopBrandRecommendVo;

import java.util.Date;
import java.util.List;

public interface ShopBrandRecommentServiceApi {
    ServiceResult<Boolean> addShopBrandRecomment(ShopBrandRecommend recommend);

    ServiceResult<List<ShopBrandRecommend>>getBrandRecommendByBrandId(Integer brandId);

    /**
     * The id here is a primitive int, so it cannot be null, unlike the Integer brandId above.
     */
    ServiceResult<ShopBrandRecommendVo>getBrandRecommentVoById(int id);

    ServiceResult<Boolean> updateBrandRecommendVo(ShopBrandRecommendVo recommendVo);

    ServiceResult<Page<ShopBrandRecommendVo>>getBrandRecommendVoListByQuery(ShopBrandRecommendVo query,Integer pageNo,Integer pageSize);

    /**
     * 根据日期段查询预览的品牌推荐
     * @param startTime
     */
    ServiceResult<List<ShopBrandRecommendVo>>getPreviewBrandRecList(Date startTime,Date endTime);
}
