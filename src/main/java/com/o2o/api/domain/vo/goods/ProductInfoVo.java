package com.o2o.api.domain.vo.goods;

import java.io.Serializable;

/**
 * Declares a field-free serializable type, and serialVersionUID 1 fixes its stream version.
 */
public class ProductInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
