/*
 * Serializable type whose body holds only the serialVersionUID constant.
 */
package com.o2o.api.domain.vo.shop;

import java.io.Serializable;

public class ShopBrandVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
