/*
 * Adds nothing to the product attribute entity beyond its own serialVersionUID for serialization.
 */
package com.o2o.api.domain.query.product;

import com.o2o.api.domain.product.ProductAttribute;

/**
 * 商品属性类
 *
 */
public class ProductAttributeQuery extends ProductAttribute {

	private static final long serialVersionUID = -1136591715221309625L;

}
