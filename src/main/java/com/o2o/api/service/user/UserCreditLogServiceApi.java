/*
 * Declares a single query that takes a UserCreditLog plus page number and size and returns a Page
 * of UserCreditLogVo.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserCreditLog;
import com.o2o.api.domain.vo.user.UserCreditLogVo;

public interface UserCreditLogServiceApi {

    ServiceResult<Page<UserCreditLogVo>> getUserCreditLogList(UserCreditLog userCreditLog,int pageNo,int pageSize);

}
