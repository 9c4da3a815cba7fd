/*
 * Contract for shop recommendations: updating one with the acting employee's code, paging
 * recommendation views, and listing brand recommendation views for a city.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.shop.ShopInfoRecommend;
import com.o2o.api.domain.vo.brand.BrandRecommendVo;
import com.o2o.api.domain.vo.shop.ShopInfoRecommendVo;

import java.util.List;

public interface ShopInfoRecommendServiceApi {


    ServiceResult<Boolean> updateShopInfoRecommend(ShopInfoRecommend shopInfoRecommend, String employeeCode);

    ServiceResult<Page<ShopInfoRecommendVo>> selectShopInfoRecommend(ShopInfoRecommendVo query,Integer pageNo,Integer pageSize);

    /**
     * Returns BrandRecommendVo items rather than ShopInfoRecommendVo, for a city given as an
     * Integer id.
     */
    ServiceResult<List<BrandRecommendVo>> getShopInfoRecommendByCity(Integer city);
}
