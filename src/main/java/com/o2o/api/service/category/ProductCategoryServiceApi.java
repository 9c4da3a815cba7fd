package com.o2o.api.service.category;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.category.ProductCategory;
import com.o2o.api.domain.vo.category.ProductCategoryVo;
import com.o2o.api.domain.vo.goods.CategoryVo;

import java.util.List;

/**
 * Category contract; getProductCategory is overloaded, so an int pair selects the paged list while
 * a single Integer selects one category.
 */
public interface ProductCategoryServiceApi {

    /**
     * 根据ID,useState获取商品分类的一级分类
     *
     * @param parentId
     * @return
     */
    ServiceResult<List<ProductCategoryVo>> getAllCategoryByParentId(Integer parentId);


    /**
     * 所有品类列表，分页
     * @param pageNo
     * @param pageSize
     * @return
     */
    ServiceResult<List<ProductCategoryVo>> getProductCategory(int pageNo,int pageSize);


    /**
     * 根据ID查询品类
     * @param id
     * @return
     */
    ServiceResult<ProductCategory> getProductCategory(Integer id);

    /**
     * 修改品类
     * @param category
     * @param ip
     * @param updateBy
     * @return
     */
    ServiceResult<Boolean> updateCategory(ProductCategory category, String ip, String updateBy);

    /**
     * 添加品类
     * @param category
     * @param ip
     * @param createName
     * @return
     */
    ServiceResult<Boolean> addCategory(ProductCategory category, String ip, String createName);

    /**
     * 删除状态
     * @param Id
     * @param isDelete
     * @return
     */
    ServiceResult<Boolean> updateUseState(int Id,int isDelete);

    /**
     * 品类排序
     * @param orderInfo
     * @return
     */
    ServiceResult<Boolean> changeSort(String orderInfo);



    /**
     * Looks up categories by name and use state; a name can match more than one category, so a
     * list is returned.
     */
    ServiceResult<List<ProductCategory>> getCategoryByCategoryName(String categoryName,Integer useState);


    /**
     * 获取二级品类
     * @param parentId
     * @return
     */
    ServiceResult<List<ProductCategoryVo>> selectParentId(Integer parentId);

    /**返回当前节点下所有的树下级类别
     * @param depth
     * @return
     */
    ServiceResult<List<ProductCategoryVo>> getCategoryTreeAll(int depth);



    /**
     * 返回所有一级类别
     * @return
     */
    ServiceResult<List<ProductCategoryVo>> getAllFristClass();


    /**
     * 返回二级品类下所有品牌,三级品牌暂无
     * @return
     */
    ServiceResult<List<ProductCategory>> getCategoryNode();

    /**
     *  返回所有三级品类
     * @return
     */
    ServiceResult<List<String>> getAllThirdClass();


    /**
     * 返回完整品类树,包括3级
     * @param parentId
     * @return
     */
    ServiceResult<List<CategoryVo>> getAllCategorys(Integer parentId);

}
