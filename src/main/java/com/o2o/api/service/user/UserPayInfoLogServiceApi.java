/*
 * Declares one call that records a UserPayInfoLog and reports a Boolean.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserPayInfoLog;

public interface UserPayInfoLogServiceApi {
    ServiceResult<Boolean> addUserPayInfoLog(UserPayInfoLog userPayInfoLog);
}
