/*
 * Defines an empty serializable class, and its instances have no state to read or write.
 */
package com.o2o.api.domain.user;

import java.io.Serializable;

public class UserAddress implements Serializable {

	private static final long serialVersionUID = 1L;

}
