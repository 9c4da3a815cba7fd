package com.o2o.api.service.bonus;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.bonus.UserBonus;
import com.o2o.api.domain.order.OrderInfo;
import com.o2o.api.domain.query.bonus.UserBonusQuery;
import com.o2o.api.domain.vo.bonus.UserBonusVo;

import java.util.List;

/**
 * 用户红包接口
 */
public interface UserBonusServiceApi {
    /**
     * 获取满足条件的用户红包列表
     *
     * @param q
     * @return
     */
    ServiceResult<Page<UserBonusVo>> getUserBonusList(UserBonusVo q, int page, int pageSize);

    /**
     * 获取红包批下的用户红包列表
     *
     * @param lotId
     * @return
     */
    ServiceResult<Page<UserBonusVo>> getUserBonusListByLotId(Integer lotId, int page, int pageSize);

    /**
     * 获取红包批下的用户红包数量
     *
     * @param lotId
     * @return
     */
    ServiceResult<Integer> getUserBonusCountByLotId(Integer lotId);

    /**
     * 激活用户红包
     *
     * @param userBonus
     * @return
     */
    ServiceResult<Boolean> activationUserBonus(UserBonus userBonus);

    /**
     * 修改用户红包状态
     *
     * @param id
     * @return
     */
    ServiceResult<Boolean> updateUserBonusState(String id);

    /**
     * 获取某订单可用红包数量
     *
     * @param orderInfo
     * @return
     */
    ServiceResult<Integer> getUserOrderBonusCount(OrderInfo orderInfo);

    /**
     * 获取某订单可用红包列表
     *
     * @param orderInfo
     * @return
     */
    ServiceResult<List<UserBonusVo>> getUserOrderBonusList(OrderInfo orderInfo);

    /**
     * 获取用户红包列表
     *
     * @param userBonus
     * @return
     */
    ServiceResult<Page<UserBonusVo>> getAllList(UserBonusVo userBonus);

    /**
     * 获取用户红包列表
     *
     * @param userBonusQuery
     * @return
     */
    ServiceResult<Page<UserBonusVo>> getUserBonusListByUserId(UserBonusQuery userBonusQuery);

    /**
     * 获取用户红包
     *
     * @param bonusId
     * @return
     */
    ServiceResult<UserBonusVo> getUserBonusByBonusId(Integer bonusId);

}
