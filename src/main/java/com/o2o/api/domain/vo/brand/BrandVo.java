/*
 * Holds no data: a serializable class whose only declared field is serialVersionUID.
 */
package com.o2o.api.domain.vo.brand;

import java.io.Serializable;

public class BrandVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
