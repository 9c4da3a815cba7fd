/*
 * Serializable type with no fields, so every instance carries identical, empty state.
 */
package com.o2o.api.domain.query.product;

import java.io.Serializable;

public class ProductGoodsQuery implements Serializable {

	private static final long serialVersionUID = 1L;

}
