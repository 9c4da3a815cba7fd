/*
 * Empty serializable type with only a fixed serialVersionUID of 1.
 */
package com.o2o.api.domain.market;

import java.io.Serializable;

public class MarketArea implements Serializable {

	private static final long serialVersionUID = 1L;

}
