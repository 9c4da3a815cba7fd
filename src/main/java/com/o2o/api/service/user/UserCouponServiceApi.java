/*
 * Declares coupon calls, each returning a ServiceResult: paged UserCouponVo lists driven by a
 * UserCouponQuery, one coupon by id, paged UserPromotionCouponVo lists for a user id and numeric
 * state, and one parameterless Boolean-valued call.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.user.UserCouponQuery;
import com.o2o.api.domain.vo.user.UserCouponVo;
import com.o2o.api.domain.vo.user.UserPromotionCouponVo;

public interface UserCouponServiceApi {

    ServiceResult<Page<UserCouponVo>> getUserCouponList(UserCouponQuery userCouponQuery,int pageNo,int pageSize);

    ServiceResult<UserCouponVo> getUserCouponByCouponId(Integer couponId);

    ServiceResult<Page<UserPromotionCouponVo>> getUserPromotionCouponListByState(int userId, int couponState, int pageNo, int pageSize);

    ServiceResult<Boolean> timeoutCouponBackMoneyToBalance();
}
