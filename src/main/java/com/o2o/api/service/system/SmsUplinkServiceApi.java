/*
 * Declares services for uplink SMS messages: a query-driven lookup, a judgment step, a dead-time
 * change, raw message retrieval, and user activation from uplink messages.
 */
package com.o2o.api.service.system;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.system.SmsUplinkQuery;
import com.o2o.api.domain.system.SmsUplink;

import java.util.List;

public interface SmsUplinkServiceApi {

    ServiceResult<List<SmsUplink>> getUplinkSms(SmsUplinkQuery smsUplinkQuery);

    ServiceResult<Boolean> executeJudgment();

    void changeDeadTime();
	/*
	 * 获取上行短信
	 */
    List<SmsUplink> getMOMessage();

    // 用户激活
    ServiceResult<Boolean> upLinkSmsUserActivate();
}
