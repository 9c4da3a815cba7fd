/*
 * Defines an empty serializable class, and its instances have no state to read or write.
 */
package com.o2o.api.domain.query.bonus;

import java.io.Serializable;

public class UserBonusQuery implements Serializable {

	private static final long serialVersionUID = 1L;

}
