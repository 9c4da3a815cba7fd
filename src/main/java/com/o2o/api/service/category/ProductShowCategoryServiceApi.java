package com.o2o.api.service.category;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.product.ProductShowCategory;
import com.o2o.api.domain.vo.category.ProductShowCategoryVo;

import java.util.List;

/**
 * Contract for display categories; changeSort takes the whole ordering as one String.
 */
public interface ProductShowCategoryServiceApi {

    /**查询所有展示品类,按照父品类进行分组
     * @param query
     * @return
     */
    ServiceResult<List<ProductShowCategoryVo>> getByQuery(ProductShowCategory query);


    /**通过品类ID来查找品类
     * @param Id
     * @return
     */
    ServiceResult<ProductShowCategory> getByCategoryId(Integer Id);



    /**更新展示品类
     * @param productShowCategory
     * @return
     */
    ServiceResult<Boolean> updateCategory(ProductShowCategory productShowCategory);


    /**添加展示品类
     * @param productShowCategory
     * @return
     */
    ServiceResult<Boolean> addNewCategory(ProductShowCategory productShowCategory);

    /**
     * 排序获取品类
     * @param cateCodeInfo
     * @return
     */
    ServiceResult<Boolean> changeSort(String cateCodeInfo);
}
