package com.o2o.api.service.comm;

import com.o2o.api.domain.basic.ServiceResult;

/**
 * SMS contract; both methods report their outcome as a ServiceResult with a String payload.
 */
public interface SmsServiceApi {

    /**
     * 根据mobile及content发短信
     * @param mobile
     * @param content
     * @return
     */
    ServiceResult<String> sendMessage(String mobile,String content,Integer dictType);

    /**
     * 商家上线提示短信
     * @param mobiles
     * @return
     */
    ServiceResult<String> sendMessageShop(String mobiles);
}
