/*
 * Serializable type with an empty body apart from its version id.
 */
package com.o2o.api.domain.vo.order;

import java.io.Serializable;

public class OrderPaymentDetailVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
