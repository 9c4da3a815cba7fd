package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.vo.shop.MerchantInfo;

import java.util.List;

/**
 * OMS商户服务
 */
public interface OmsShopServiceApi {

    /**
     * 批量新增OMS参活商家
     * @return
     */
    public ServiceResult<Boolean> addOmsShopsByMarkeyCode(List<MerchantInfo> merchantInfos);
}
