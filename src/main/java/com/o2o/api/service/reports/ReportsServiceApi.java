/*
 * Declares the reporting contract for merchant balance and bonus statistics, stock queries,
 * receipt summaries and trade-confirmation settlement, and every method returns its data inside a
 * ServiceResult wrapper. The statistics and summary queries take Date bounds, and several also
 * take a market code and keyword filter, though the argument order differs: getReceiptSummary puts
 * the dates first, while getUPayReceiptSummary and getO2OReceiptSummary put the filters first.
 * Trade confirmations are looked up by a query object or by settlement number, and
 * getTradeConfirmDetailByMarketCode pages its results with pageNo and pageSize. settleUp stores a
 * settlement together with an operator id and a remark.
 */
package com.o2o.api.service.reports;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.reports.TradeConfirmationQuery;
import com.o2o.api.domain.reports.NotUsedBalanceStatistics;
import com.o2o.api.domain.reports.NotUsedBonusStatistics;
import com.o2o.api.domain.reports.NotUsedBonusSummary;
import com.o2o.api.domain.reports.O2OReceiptSummary;
import com.o2o.api.domain.reports.ReceiptSummary;
import com.o2o.api.domain.reports.TradeConfirmation;
import com.o2o.api.domain.reports.TradeConfirmationDetail;
import com.o2o.api.domain.reports.UPayPoundageStatistics;
import com.o2o.api.domain.reports.UPayReceiptSummary;
import com.o2o.api.domain.rpt.RptTradeConfirmationPay;
import com.o2o.api.domain.rpt.RptTradeSettleInfo;
import com.o2o.api.domain.vo.rpt.RptTradeSettleInfoVo;

import java.util.Date;
import java.util.List;

/**
 * 报表
 */
public interface ReportsServiceApi {
    /**
     * 获取商户的不可用贝付卡余额
     */
    ServiceResult<List<NotUsedBalanceStatistics>> getNotUsedBalanceStatistics();

    /**
     * 获取商户的不可用贝付卡已发放积分
     */
    ServiceResult<List<NotUsedBonusStatistics>> getNotUsedBonusStatistics();

    /**
     * 存量查询-非贝付卡已发未用/贝付卡不可用积分
     * @param createDateStart
     * @param createDateEnd
     */
    ServiceResult<List<NotUsedBonusSummary>> getNotUsedBonusSummary(Date createDateStart, Date createDateEnd);

    /**
     * 存量查询-不可用积分详细
     * @param yearStart
     * @param yearEnd
     */
    ServiceResult<NotUsedBonusSummary> getNotUsedBonus(Date yearStart, Date yearEnd);

    /**
     * 存量查询-未使用积分详细
     * @param yearStart
     * @param yearEnd
     */
    ServiceResult<NotUsedBonusSummary> getNotUsed(Date yearStart, Date yearEnd);

    /**
     * 存量查询-贝付卡合计总额及已使用金额
     */
    ServiceResult<List<UPayReceiptSummary>> getUPayReceiptSummary(String marketCode,
                                                                  String keyword,
                                                                  Date startTime, Date endTime);

    /**
     * 新开业商家营业额，平台抽成合计
     * @param dateStart
     * @param dateEnd
     */
    ServiceResult<List<O2OReceiptSummary>> getO2OReceiptSummary(String marketCode,
                                                                String keyword,
                                                                Date dateStart,
                                                                Date dateEnd);

    /**
     * 贝付卡提现及手续费统计
     * @param dateStart
     * @param dateEnd
     */
    ServiceResult<List<UPayPoundageStatistics>> getUPayPoundageStatistics(Date dateStart, Date dateEnd);

    /**
     * 存量查询-商户合计总额
     */
    ServiceResult<List<ReceiptSummary>> getReceiptSummary(Date startTime, Date endTime, String marketCode, String keyword);



    /**
     * 根据商户号获取交易确认单一览
     */
    ServiceResult<List<TradeConfirmation>> getTradeConfirmation(TradeConfirmationQuery query);

    /**
     * 根据结算单号获取交易确认单详细
     */
    ServiceResult<List<TradeConfirmationDetail>> getTradeConfirmDetailBySettleNo(String settleNo);

    /**
     * 根据商户号获取交易确认单详细
     */
    ServiceResult<Page<TradeConfirmationDetail>>getTradeConfirmDetailByMarketCode(TradeConfirmationQuery query, Integer pageNo, Integer pageSize);

    /**
     * 结算
     */
    ServiceResult<Boolean> settleUp(RptTradeSettleInfo tradeSettleInfo, String operatorId, String remark);

    /**
     * 根据结算单号获取结算信息
     */
    ServiceResult<List<RptTradeConfirmationPay>> getTradeConfirmationPayBySettleNo(String settleNo);

    /**
     * Summarises settlement records as RptTradeSettleInfoVo rows for a date range and one market.
     * Unlike the other market filters in this interface, it takes a numeric market id rather than
     * a market code string, so a caller that only holds a code needs the id before calling.
     */
    ServiceResult<List<RptTradeSettleInfoVo>> getPaymentSummary(Date start, Date end, Integer marketId);
}
