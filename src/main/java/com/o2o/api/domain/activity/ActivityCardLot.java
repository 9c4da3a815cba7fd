/*
 * Empty serializable type, its serialized form fixed by serialVersionUID 1.
 */
package com.o2o.api.domain.activity;

import java.io.Serializable;

public class ActivityCardLot implements Serializable {

	private static final long serialVersionUID = 1L;

}
