/*
 * Serializable type with no fields, so every instance carries identical, empty state.
 */
package com.o2o.api.domain.vo.category;

import java.io.Serializable;

public class ProductCategoryVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
