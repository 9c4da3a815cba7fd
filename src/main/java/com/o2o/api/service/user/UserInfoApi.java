/*
 * Declares user administration calls over UserInfo and its views, each returning a ServiceResult:
 * paged listings of user details, user addresses and activity cards, a single detail lookup by
 * user id, and two Boolean-valued calls, one taking a UserInfo and one taking a UserInfoDetailVo.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.user.UserActivityCardQuery;
import com.o2o.api.domain.query.user.UserAddressQuery;
import com.o2o.api.domain.user.UserInfo;
import com.o2o.api.domain.vo.user.UserActivityCardVo;
import com.o2o.api.domain.vo.user.UserAddressInfoVo;
import com.o2o.api.domain.vo.user.UserInfoDetailVo;

public interface UserInfoApi {

    ServiceResult<Page<UserInfoDetailVo>> getUserInfoList(UserInfo userInfo, int pageNo, int pageSize);

    ServiceResult<UserInfoDetailVo> getUserInfoDetail(Integer userId);

    ServiceResult<Boolean> updateUserInfo(UserInfo userInfo);

    ServiceResult<Page<UserAddressInfoVo>> getAllUserAddress(UserAddressQuery userAddressQuery, int pageNo, int pageSize);

    ServiceResult<Page<UserActivityCardVo>> getUserActivityCardInfo(UserActivityCardQuery UserActivityCardQuery, int pageNo, int pageSize);

    ServiceResult<Boolean> handleUserInfo(UserInfoDetailVo userInfoDetailVo);

    /**
     * Unlike getUserActivityCardInfo, takes no page number or size of its own, yet still returns a
     * Page.
     */
    ServiceResult<Page<UserActivityCardVo>> getAllList(UserActivityCardQuery userActivityCardQuery);
}
