/*
 * Declares one paged query of UserBalanceLog records by user id; its page number and size are
 * boxed Integer rather than int.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserBalanceLog;

public interface UserBalanceLogServiceApi {

	ServiceResult<Page<UserBalanceLog>> selectBreifListByUserId(Integer userId, Integer pageNo, Integer pageSize);
}
