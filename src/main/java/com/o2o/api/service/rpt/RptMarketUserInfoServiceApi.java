/*
 * Contract for merchant user records: a settlement number yields a view object, a user id yields
 * the raw record, and one call inserts or updates a record.
 */
package com.o2o.api.service.rpt;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.rpt.RptMarketUserInfo;
import com.o2o.api.domain.vo.rpt.RptMarketUserInfoVo;

public interface RptMarketUserInfoServiceApi {
	
	/**
	 * 根据结算单号获取用户信息
	 * @param settleNo
	 * @return
	 */
	ServiceResult<RptMarketUserInfoVo> getBySettleNo(String settleNo);
	
	/**
	 * 新增或更新商家用户信息
	 * @param rmui
	 */
	ServiceResult<Boolean> addOrUpdRptMarketUserInfo(RptMarketUserInfo rmui);

	/**
	 * 根据用户id获取用户信息
	 */
    ServiceResult<RptMarketUserInfo> getByUserId(Integer id);
}
