/*
 * Empty serializable type with only a fixed serialVersionUID of 1.
 */
package com.o2o.api.domain.activity;

import java.io.Serializable;

public class ScheduleActivity implements Serializable {

	private static final long serialVersionUID = 1L;

}
