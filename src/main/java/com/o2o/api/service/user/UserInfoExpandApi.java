/*
 * Declares UserInfoExpand calls: a paged listing that takes an example object with page number and
 * size, a Boolean-valued examine call, and a lookup keyed by user id.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserInfoExpand;

public interface UserInfoExpandApi {

    ServiceResult<Page<UserInfoExpand>> getUserInfoExpandList(UserInfoExpand userinfoExpand, int pageNo, int pageSize);

    ServiceResult<Boolean> examineUserInfoExpand(UserInfoExpand userinfoExpand);

    ServiceResult<UserInfoExpand> getUserInfoExpandInfo(Integer userId);

}
