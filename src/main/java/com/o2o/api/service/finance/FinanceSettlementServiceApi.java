/*
 * Declares the finance settlement operations a caller can invoke, each wrapping its outcome in a
 * ServiceResult; list queries return a Page, and settlement lookups are keyed by the Integer
 * settlement id.
 */
package com.o2o.api.service.finance;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.finance.FinanceSettlement;
import com.o2o.api.domain.query.finance.FinanceSettlementQuery;
import com.o2o.api.domain.vo.order.OrderPaySettlVo;
import com.o2o.api.domain.vo.order.OrderPaymentVo;

/**
 * 财务结算管理
 */
public interface FinanceSettlementServiceApi {
    /**
     * 根据结算编号获取结算信息
     *
     * @param settlementId 结算编号
     * @return
     */
    ServiceResult<FinanceSettlement> selectSettlement(Integer settlementId);

    /**
     * Pages the order payment rows that belong to one settlement; in this method pageNum comes
     * before pageSize.
     */
    ServiceResult<Page<OrderPaySettlVo>> getOrderPaySettlList(Integer settlementId, int pageNum, int pageSize);
    /**
     * 获取最大结算流水编号
     *
     * @return 编号
     */
    ServiceResult<FinanceSettlement> selectMaxSettleNo();

    /**
     * Argument order here is pageSize then pageNum, the reverse of getMustSettledList, so
     * positional calls must follow each signature.
     */
    ServiceResult<Page<FinanceSettlementQuery>> getFinanceSettlementList(FinanceSettlementQuery query, int pageSize, int pageNum);

    /**
     * @Description: 更新财务结算单状态
     */
    ServiceResult<Integer> updateStatus(FinanceSettlement financeSettlement);

    /**
     * 商家所有需要付款的订单
     * @param shopId
     * @return
     */
    ServiceResult<Page<OrderPaymentVo>> getAllOrderPayment(String shopId, int pageSize, int pageNum);
    /**
     * Takes the shop ids as one String with no paging arguments, yet still returns a Page.
     */
    ServiceResult<Page<OrderPaymentVo>> getAllOrderPaymentList(String shopIds);

    /**
     * Filters only by the query object and takes no separate page number or size.
     */
    ServiceResult<Page<FinanceSettlementQuery>> getAllList(FinanceSettlementQuery financeSettlementQuery);

    /**
     *
     * @param query
     * @param pageNum
     * @param pageSize
     * @param type -1: 平台运营入口 1 县级运营入口
     * @return
     */
    ServiceResult<Page<FinanceSettlementQuery>> getMustSettledList(FinanceSettlementQuery query, int pageNum,int pageSize,int type);
}
