/*
 * Tag record extended with a category string stored as given; the class declares Serializable
 * itself and has a fixed serialVersionUID.
 */
package com.o2o.api.domain.vo.goods;

import com.o2o.api.domain.product.ProductTag;

import java.io.Serializable;

public class ProductTagVo extends ProductTag implements Serializable {
	
	private static final long serialVersionUID = 1371691684940591237L;
	private String tagCategory;

	public String getTagCategory() {
		return tagCategory;
	}

	public void setTagCategory(String tagCategory) {
		this.tagCategory = tagCategory;
	}
	
	
}
