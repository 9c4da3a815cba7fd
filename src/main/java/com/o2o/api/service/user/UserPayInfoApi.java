/*
 * Declares a UserPayInfo lookup by user id and an insert that reports a Boolean.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserPayInfo;

public interface UserPayInfoApi {
    ServiceResult<UserPayInfo> selectUserPayInfo(Integer userId);
    ServiceResult<Boolean> insertUserPayInfo(UserPayInfo userPayInfo);
}
