/*
 * Empty serializable type with only a fixed serialVersionUID of 1.
 */
package com.o2o.api.domain.brand;

import java.io.Serializable;

public class Brand implements Serializable {

	private static final long serialVersionUID = 1L;

}
