/*
 * Declares product tag operations: two single-tag lookups by int id, a paged listing filtered by a
 * ProductTag, and the category list for a shop. It also declares adding, updating and deleting
 * tags. Adds and updates take a ProductTagVo plus a category String.
 */
package com.o2o.api.service.product;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductTag;
import com.o2o.api.domain.vo.goods.CategoryVo;
import com.o2o.api.domain.vo.goods.ProductTagVo;

import java.util.List;

/**
 * 标签服务
 */
public interface ProductTagServiceApi {

    ServiceResult<ProductTag> getProductTag(int tagId);

    ServiceResult<ProductTag> getProductTagInfo(int id);

    ServiceResult<Page<ProductTagVo>> getProductTagList(ProductTag record, int pageNo, int pageSize);

    ServiceResult<List<CategoryVo>> getAllCategorys(Integer shopId);

    ServiceResult<Boolean> addProductTags(ProductTagVo tag, String category);

    /**
     * tagId is a String here, while the lookups take an int id. The caller's userId is passed as
     * well.
     */
    ServiceResult<Boolean> deleteProductTag(String tagId, Integer userId);

    ServiceResult<Boolean> updateProductTag(ProductTagVo tag, String category);

}
