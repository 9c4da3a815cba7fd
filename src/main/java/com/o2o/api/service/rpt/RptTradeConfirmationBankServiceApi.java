/*
 * Looks up the settlement bank-account records that belong to one settlement number, returned as a
 * list.
 */
package com.o2o.api.service.rpt;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.rpt.RptTradeConfirmationBank;

import java.util.List;

public interface RptTradeConfirmationBankServiceApi {

	/**
	 * 根据结算单号获取结算账户信息
	 * @param settleNo
	 * @return
	 */
	ServiceResult<List<RptTradeConfirmationBank>>getListBySettleNo(String settleNo);
	
}
