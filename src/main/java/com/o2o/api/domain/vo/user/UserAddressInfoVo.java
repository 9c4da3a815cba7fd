/*
 * Serializable type with only the version id constant inside.
 */
package com.o2o.api.domain.vo.user;

import java.io.Serializable;

public class UserAddressInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
