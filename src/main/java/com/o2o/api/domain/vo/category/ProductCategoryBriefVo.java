/*
 * Defines an empty serializable class, and its instances have no state to read or write.
 */
package com.o2o.api.domain.vo.category;

import java.io.Serializable;

public class ProductCategoryBriefVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
