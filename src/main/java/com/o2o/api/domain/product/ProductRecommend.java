/*
 * Declares a field-free serializable type, and serialVersionUID 1 fixes its stream version.
 */
package com.o2o.api.domain.product;

import java.io.Serializable;

public class ProductRecommend implements Serializable {

	private static final long serialVersionUID = 1L;

}
