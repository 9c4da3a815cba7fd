/*
 * Saves an auto-answer setting and reports success as a Boolean result.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.shop.AutoAnswer;

public interface AutoAnswerServiceApi {
    ServiceResult<Boolean> setAutoAnswer(AutoAnswer auto);
}
