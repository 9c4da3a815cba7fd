/*
 * Stores one shop event log entry and returns an Integer result.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.shop.ShopEventLog;

/**
 * 商家事件log服务
 */
public interface ShopEventLogServiceApi {

    ServiceResult<Integer> insert(ShopEventLog shopEventLog);
}
