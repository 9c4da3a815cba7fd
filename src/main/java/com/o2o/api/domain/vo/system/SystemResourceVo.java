/*
 * Serializable type with nothing declared but the serialVersionUID.
 */
package com.o2o.api.domain.vo.system;

import java.io.Serializable;

public class SystemResourceVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
