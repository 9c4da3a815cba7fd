/*
 * Contract for recording settlements and reading back their dates. addRptTradeSettleInfo stores a
 * settlement together with its payment and bank rows, plus an employee code, and returns a String
 * result. getLastOrderEndDateByMarketCode returns the last settlement for a market in a given
 * state.
 */
package com.o2o.api.service.rpt;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.rpt.RptTradeConfirmationBank;
import com.o2o.api.domain.rpt.RptTradeConfirmationPay;
import com.o2o.api.domain.rpt.RptTradeSettleInfo;
import com.o2o.api.domain.vo.rpt.RptTradeSettleInfoVo;

import java.util.Date;
import java.util.List;

public interface RptTradeSettleInfoServiceApi {

    /**
     * 新的结算方法
     */
    ServiceResult<String> addRptTradeSettleInfo(RptTradeSettleInfo tradeSettleInfo, List<RptTradeConfirmationPay> listConfirmationPay, List<RptTradeConfirmationBank> listBank, String employeeCode);

    /**
     * 获取商家最后一次结算结束日期
     */
    ServiceResult<RptTradeSettleInfo> getLastOrderEndDateByMarketCode(String marketCode, Integer settleState);

    /**
     * 根据结算单号查找结算结束时间
     */
    ServiceResult<RptTradeSettleInfo> selecOrderDateBySettleNo(String settleNo);

    /**
     * Lists settlement views for a market between a last order end time and a current time,
     * filtered by user state.
     */
    ServiceResult<List<RptTradeSettleInfoVo>> getTradeConfirmationByMarketCode(String marketCode, Date lastOrderEndTime, Date now, Integer userState);
}
