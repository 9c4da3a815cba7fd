/*
 * Declares two attribute-value operations. One builds a ProductAttributeValueWrapVo from a list of
 * string-to-string maps; the other inserts a list of ProductAttributeValue records in one call for
 * an operator. Both answer through ServiceResult.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductAttributeValue;
import com.o2o.api.domain.vo.goods.ProductAttributeValueWrapVo;

import java.util.List;
import java.util.Map;

/**
 * 属性值服务
 */
public interface ProductAttributeValueServiceApi {

    ServiceResult<ProductAttributeValueWrapVo> wrapProductAttributeValueListFromMap(List<Map<String, String>> param);

    /**
     * 批量新增属性值
     * @param productAttributeValues 待处理商品属性值列表
     * @param operator 操作人
     * @return 新增结果
     */
    ServiceResult<Boolean> batchAddProductAttributeValueInfo(List<ProductAttributeValue> productAttributeValues, String operator);
}
