/*
 * Declares a paged ShopInfoBriefVo query driven by a UserVisitQuery with no separate page
 * arguments, and a Boolean-valued call pairing a user id with a shop id.
 */
package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.user.UserVisitQuery;
import com.o2o.api.domain.vo.shop.ShopInfoBriefVo;

public interface UserVisitShopServiceApi {

	ServiceResult<Page<ShopInfoBriefVo>> getPageByQuery(UserVisitQuery userVisitQuery);

	ServiceResult<Boolean> addToVisitShop(Integer userId, Integer shopId);

}
