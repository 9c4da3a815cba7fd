/*
 * Empty serializable type, its serialized form fixed by serialVersionUID 1.
 */
package com.o2o.api.domain.bonus;

import java.io.Serializable;

public class BonusLot implements Serializable {

	private static final long serialVersionUID = 1L;

}
