/*
 * Declares attribute and attribute-value upkeep for products: lookups by category or id, paged
 * listings, single and batch inserts, and updates. Each method answers through ServiceResult.
 * Attribute values are listed by attribute id here, alongside the separate value service.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductAttribute;
import com.o2o.api.domain.product.ProductAttributeValue;
import com.o2o.api.domain.query.product.ProductAttributeQuery;
import com.o2o.api.domain.vo.goods.ProductAttributeWrapVo;

import java.util.List;
import java.util.Map;

/**
 * 商品属性服务
 */
public interface ProductAttributeServiceApi {

    /**
     * 根据分类id获取商品属性集合
     * */
    ServiceResult<List<ProductAttribute>> getCategoryAttributeList(int categoryId, int shopId);

    /**
     * 新增商品属性信息表
     * */
    ServiceResult<Boolean> addProductAttribute(ProductAttribute record);

    /**
     * 查询商品属性表信息
     * */
    ServiceResult<Page<ProductAttribute>> getProductAttributeList(ProductAttributeQuery record, int pageNo, int pageSize);

    /**
     * 查询商品属性详情
     * */
    ServiceResult<ProductAttribute> getProductAttribute(int id);

    /**
     * 修改商品属性
     * */
    ServiceResult<Boolean> updateProductAttribute(ProductAttribute record);

    /**
     * 新增商品属性值
     * */
    ServiceResult<Boolean> addProductAttributeValue(ProductAttributeValue record);

    /**
     * 修改商品属性值
     * */
    ServiceResult<Boolean> updateProductAttributeValue(ProductAttributeValue record);

    /**
     * 根据商品属性查询商品属性值信息
     * @param attributeId 商品属性ID
     * */
    ServiceResult<Page<ProductAttributeValue>> getProductAttributeValueList(int attributeId, int pageNo, int pageSize);


    /**
     * 批量新增商品属性
     * @param productAttributes 待处理商品属性列表
     * @param operator 操作人
     * @return 新增结果
     */
    ServiceResult<Boolean> batchAddProductAttributeInfo(List<ProductAttribute> productAttributes, String operator);

    /**
     * categoryIds arrives as one String, while getCategoryAttributeList takes a single int
     * categoryId. This variant also takes a shopId, which getAttributeListAll does not.
     */
    ServiceResult<List<ProductAttribute>> getAttributeListIsNull(int shopId, String categoryIds);

    ServiceResult<List<ProductAttribute>> getAttributeListAll(String categoryIds);

    /**
     * Builds a ProductAttributeWrapVo from a list of string-to-string maps.
     * batchAddProductAttributeInfo, by contrast, takes typed ProductAttribute records plus an
     * operator.
     */
    ServiceResult<ProductAttributeWrapVo> wrapProductAttributeListFromMap(List<Map<String, String>> param);


}
