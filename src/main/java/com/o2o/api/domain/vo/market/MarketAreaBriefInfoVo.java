/*
 * Declares a field-free serializable type, and serialVersionUID 1 fixes its stream version.
 */
package com.o2o.api.domain.vo.market;

import java.io.Serializable;

public class MarketAreaBriefInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
