/*
 * Declares one call that stores a UserVisitLog entry and reports a Boolean.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserVisitLog;

public interface UserVisitLogServiceApi {

	ServiceResult<Boolean> addToVisitLog(UserVisitLog userVisitLog);
}
