package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.shop.ShopErrorReport;
import com.o2o.api.domain.vo.shop.ShopErrorReportVo;

/**
 * Service for error reports that users send about shops, and for reviewing those reports.
 */
public interface ShopErrorReportServiceApi {
    /**
     * 插入商家门店纠错信息
     * @param shopId
     * @param userId
     * @param content
     * @param contactMsg
     * @return
     */
    ServiceResult<Integer> insertShopErrorReportInfo(int shopId, int userId, String content, String contactMsg);

    /**
     * 获取商家纠错信息列表
     * @param shopErrorReport
     * @return
     */
    ServiceResult<Page<ShopErrorReportVo>> getShopErrorReportList(ShopErrorReport shopErrorReport, int pageNo, int pageSize);

    /**
     * 更新纠错状态（审核）
     * @param id
     * @param status
     * @return
     */
    ServiceResult<Boolean> updateShopErrorReport (String id, Integer status);
}
