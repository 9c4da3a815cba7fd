/*
 * Declares a paged UserWithdrawApplyVo query that takes a UserWithdrawApply example with page
 * number and size, and a status change addressed by int id with a remark string.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserWithdrawApply;
import com.o2o.api.domain.vo.user.UserWithdrawApplyVo;

public interface UserWithdrawApplyServiceApi {

    ServiceResult<Page<UserWithdrawApplyVo>> selectUserWithdrawApplyByQuery(UserWithdrawApply t, int pageNo, int pageSize);

    ServiceResult<Boolean> updateStatus(int id, int status, String remark);
}
