/*
 * Declares user address calls, each returning a ServiceResult: five Boolean-valued calls (add,
 * update, delete, default and checkDefault), a single UserAddressVo lookup by address id, and a
 * paged UserAddressVo listing that takes a UserAddress with page number and size.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.user.UserAddress;
import com.o2o.api.domain.vo.user.UserAddressVo;

public interface UserAddressServiceApi {

    ServiceResult<Boolean> addUserAddress(UserAddress userAddress);

    ServiceResult<Boolean> updateUserAddress(UserAddress userAddress);

    ServiceResult<Boolean> deleteUserAddress(Integer addressId);

    ServiceResult<Boolean> defaultUserAddress(UserAddress userAddress);

    ServiceResult<UserAddressVo> getUserAddressVo(Integer addressId);

    ServiceResult<Page<UserAddressVo>> getAllUserAddress(UserAddress userAddress, int pageNo, int pageSize);

    ServiceResult<Boolean> checkDefault(Integer userId, Integer addressId);
}
