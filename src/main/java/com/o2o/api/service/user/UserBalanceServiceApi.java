/*
 * Declares three UserBalance calls: adding a BigDecimal amount by user id, fetching the record by
 * user id, and a parameterless balance2Bonus.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserBalance;

import java.math.BigDecimal;

public interface UserBalanceServiceApi {

	ServiceResult<Boolean> addBalanceByuserId(Integer userId, BigDecimal balance);

	ServiceResult<UserBalance> getByUserId(Integer userId);

	ServiceResult<Boolean> balance2Bonus();
}
