/*
 * Contract for the links between shops and brands, and for new brands: single or bulk deletion,
 * lookups by shop id or by query, paged listing, and adding a brand on behalf of an employee.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.brand.Brand;
import com.o2o.api.domain.shop.ShopBrand;
import com.o2o.api.domain.shop.ShopBrandRecommend;
import com.o2o.api.domain.shop.ShopEmployee;
import com.o2o.api.domain.vo.shop.ShopBrandVo;

import java.util.List;

public interface ShopBrandServiceApi {
    ServiceResult<Boolean> deleteBrand(ShopBrand shopBrand);
    ServiceResult<List<ShopBrandVo>> findShopBrandByShopId(Integer shopId);
    /**
     * Pages Brand records rather than ShopBrand links, using the ShopBrand as the filter.
     */
    ServiceResult<Page<Brand>> getShopBrandList(ShopBrand shopBrand, Integer pageNo, Integer pageSize);
    /**
     * Bulk form of deleteBrand: it takes an array of brand ids plus the operator id instead of a
     * ShopBrand record.
     */
    ServiceResult<Boolean> deleteBrandS(Integer[] brandIds, Integer operatorId);
    ServiceResult<Boolean> updateShopBrandRecommend(ShopBrandRecommend brandRecommend);
    ServiceResult<Page<ShopBrandVo>> selectShopBrand(ShopBrandVo brandShop, Integer pageNum, Integer pageSize);

    /**
     * 新添加品牌服务
     * @param brand
     * @return
     */
    ServiceResult<Boolean> addNewBrand (Brand brand, ShopEmployee shopEmployee);

    /**
     * 根据门店编号查询已添加的品牌编号
     * @param shopBrand
     * @return
     */
    ServiceResult<List<ShopBrand>> selectShopBrandByQuery (ShopBrand shopBrand);
}
