/*
 * Groups a list of recommended brands and a list of category trees into one serializable result
 * object.
 */
package com.o2o.api.domain.vo.category;

import com.o2o.api.domain.vo.brand.BrandRecommendVo;
import com.o2o.api.domain.vo.goods.CategoryVo;

import java.io.Serializable;
import java.util.List;

/**
 * 商圈首页信息：推荐品牌和分类
 */
public class MallInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The setters store the caller's list reference and the getters return it, so later changes to
	 * that list show through, and unset lists read as null.
	 */
	private List<BrandRecommendVo> brandRecommendVo; // 推荐品牌
	private List<CategoryVo> categoryVos; // 分类

	public List<BrandRecommendVo> getBrandRecommendVo() {
		return brandRecommendVo;
	}

	public void setBrandRecommendVo(List<BrandRecommendVo> brandRecommendVo) {
		this.brandRecommendVo = brandRecommendVo;
	}

	public List<CategoryVo> getCategoryVos() {
		return categoryVos;
	}

	public void setCategoryVos(List<CategoryVo> categoryVos) {
		this.categoryVos = categoryVos;
	}
}
