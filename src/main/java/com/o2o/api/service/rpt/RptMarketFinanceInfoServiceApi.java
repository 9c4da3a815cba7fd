package com.o2o.api.service.rpt;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.rpt.RptMarketFinanceInfo;

import java.util.List;

/**
 * Service for a merchant's finance records. Lookups take the market code, and writes take a
 * numeric operator id.
 */
public interface RptMarketFinanceInfoServiceApi {
	
	/**
	 * 获取商家财务信息
	 * @param marketCode
	 * @return
	 */
	ServiceResult<List<RptMarketFinanceInfo>> getListByMarketCode(String marketCode);
	
	/**
	 * 新增或更新商家财务信息
	 * @param rmfi
	 * @param operatorId
	 * @return
	 */
	ServiceResult<Boolean> addOrUpdRptMarketFinanceInfo(RptMarketFinanceInfo rmfi, Integer operatorId);
}
