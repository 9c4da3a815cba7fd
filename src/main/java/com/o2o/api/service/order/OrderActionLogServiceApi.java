/*
 * Service contract that stores one order action log entry per insertSelective call.
 */
package com.o2o.api.service.order;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.order.OrderActionLog;

/**
 * 订单操作日志
 *
 */
public interface OrderActionLogServiceApi {

	public  ServiceResult<Boolean>  insertSelective(OrderActionLog orderActionLog);

	
	
}
