/*
 * Contract for the link between users and the shops they follow: reading a user's follow state for
 * a shop, updating, adding or removing the link, looking up user info, and listing the links in
 * full, paged, or in a brief paged form.
 */
package com.o2o.api.service.shop;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.shop.ShopUserQuery;
import com.o2o.api.domain.shop.ShopUser;
import com.o2o.api.domain.user.UserInfo;
import com.o2o.api.domain.vo.shop.ShopUserEasyVo;
import com.o2o.api.domain.vo.shop.ShopUserVo;
import com.o2o.api.domain.vo.user.ShopUserInfoVo;

import java.util.List;

public interface ShopUserServiceApi {
    /**
     * 查询用户对某商家关注状态
     * @param shopUser
     * @return
     */
    ServiceResult<ShopUserInfoVo> getShopUserInfo(ShopUser shopUser);
    /**
     * Three update calls take a single ShopUser argument and return a Boolean result: this one,
     * updateByUserIdShopId and updateoraddShopUserById.
     */
    ServiceResult<Boolean> updateShopUserBySelective (ShopUser shopUser);
    // 根据用户id查询用户信息
    ServiceResult<UserInfo> getUserInfoByID(Integer userId);
    ServiceResult<Boolean> updateByUserIdShopId(ShopUser shopUser);
    /**
     * 查询例表
     * @param shopUserQuery
     * @return
     */
    ServiceResult<List<ShopUserVo>> selectAllShopUserInfo(ShopUserQuery shopUserQuery);
    /**
     *查询列表分页
     * @param shopUserQuery
     * @return
     */
    ServiceResult<Page<ShopUserVo>> selectAllShopUserInfoByPage(ShopUserQuery shopUserQuery);
    /**
     *查询列表简洁分页
     * @param shopUserQuery
     * @return
     */
    ServiceResult<Page<ShopUserEasyVo>> selectAllShopUserEasyInfoByPage(ShopUserQuery shopUserQuery);
    /**
     * 删除用户取消关注商家
     * @param shopUser
     * @return
     */
    ServiceResult<Boolean> deleteShopUserById (ShopUser shopUser);
    /**
     * 更新用户关注
     * @param obj
     * @return
     */
    ServiceResult<Boolean> updateoraddShopUserById (ShopUser obj);
}
