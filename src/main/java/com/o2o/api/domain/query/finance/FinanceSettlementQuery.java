/*
 * Serializable type with no fields, so every instance carries identical, empty state.
 */
package com.o2o.api.domain.query.finance;

import java.io.Serializable;

public class FinanceSettlementQuery implements Serializable {

	private static final long serialVersionUID = 1L;

}
