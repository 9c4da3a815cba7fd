/*
 * Serializable type declaring nothing but its serialVersionUID constant.
 */
package com.o2o.api.domain.vo.product;

import java.io.Serializable;

public class ScheduleActivityVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
