package com.o2o.api.service.brand;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.brand.Brand;
import com.o2o.api.domain.shop.ShopEmployee;
import com.o2o.api.domain.vo.brand.BrandVo;

import java.util.List;

/**
 * 品牌信息接口
 */
public interface BrandServiceApi {

    /***
     * 修改品牌信息
     * @param brand
     * @return
     */
    ServiceResult<Boolean> updateBrand(Brand brand,ShopEmployee shopEmployee);

    /**
     * 条件查询出所有的品牌信息
     * @param shopBrand
     * @param pageNo
     * @param pageSize
     * @return
     */
    ServiceResult<Page<BrandVo>> getBrandListByQuery(Brand shopBrand, int pageNo, int pageSize);

    /**
     * 添加新的品牌信息
     * @param shopBrand
     * @return
     */
    ServiceResult<Boolean> addNewBrand(Brand shopBrand);

    /**
     * 设置品牌与品类的关系
     * @param id
     * @param categoryId
     * @param operator
     * @return
     */
    ServiceResult<Boolean> setBrandCategory(Integer id,String categoryId,String operator);

    /**
     * 删除品牌
     * @param id
     * @param active
     * @return
     */
    ServiceResult<Boolean> updateActiveState(String id,int active);

    /**
     * 通过品牌ID查询品牌信息
     * @param brandId
     * @return
     */
    ServiceResult<Brand> getBrandByBrandId(final Integer brandId);

    /**
     *  通过品类ID查询品牌信息
     * @param categoryId
     * @return
     */
    ServiceResult<List<Brand>> getBrandListByCategoryId(final int  categoryId);
}
