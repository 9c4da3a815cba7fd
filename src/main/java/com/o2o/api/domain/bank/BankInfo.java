/*
 * Empty serializable type; serialVersionUID 1 fixes its stream identity.
 */
package com.o2o.api.domain.bank;

import java.io.Serializable;

public class BankInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
