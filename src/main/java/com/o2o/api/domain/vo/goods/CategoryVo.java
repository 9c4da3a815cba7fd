/*
 * Serializable category node with an id, name and image address that nests child nodes of its own
 * type, forming a tree of any depth.
 */
package com.o2o.api.domain.vo.goods;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类(含子分类)
 */
public class CategoryVo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer categoryId; // 分类id
	private String categoryName; // 分类名称
	private String imgUrl; // 分类图片地址
	/**
	 * Holds child nodes of the same class, and a leaf may carry null or an empty list, which is
	 * stored by reference.
	 */
	private List<CategoryVo> childCategory; // 子分类

	public Integer getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(Integer categoryId) {
		this.categoryId = categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public List<CategoryVo> getChildCategory() {
		return childCategory;
	}

	public void setChildCategory(List<CategoryVo> childCategory) {
		this.childCategory = childCategory;
	}
}
