package com.o2o.api.service.bonus;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.bonus.BonusLot;
import com.o2o.api.domain.vo.bonus.BonusLotVo;

import java.util.List;

/**
 * 红包接口
 */
public interface BonusServiceApi {
    /**
     * 获取满足条件的红包批次列表
     *
     * @param q
     * @return
     */
    ServiceResult<Page<BonusLotVo>> getBonusLotList(BonusLotVo q, int page, int pageSize);

    /**
     * 获取红包批次信息
     *
     * @param id
     * @return
     */
    ServiceResult<BonusLot> getBonusLotById(Integer id);

    /**
     * 添加红包批次
     *
     * @param bonusLot
     * @return
     */
    ServiceResult<Boolean> addBonusLot(BonusLot bonusLot);

    /**
     * 修改红包批次
     *
     * @param bonusLot
     * @return
     */
    ServiceResult<Boolean> updateBonusLot(BonusLot bonusLot);

    /**
     * 设置红包批次状态
     *
     * @param id
     * @param state
     * @return
     */
    ServiceResult<Boolean> updateState(String id, Integer state);

    /**
     * 获取红包列表
     * @param bonusLot
     * @return
     */
    ServiceResult<List<BonusLot>> selectLotListByQuery(BonusLot bonusLot);

    /**
     * 生成用户红包,根据发送短信
     * @param channelId
     * @param bonusId
     * @param cellphone
     * @return
     */
    ServiceResult<Boolean> addUserBonus(Integer channelId, Integer bonusId, String  cellphone);


    /**
     * 根据用户手机号，获取用户是否领取优惠券
     * @param cellphone
     * @param channelId
     * @return
     */
    ServiceResult<Boolean> getuserbonusbymobilephone(String cellphone, String channelId);

    /**
     * 获取用户优惠劵,该店铺是否领取
     * @param userId
     * @param shopId
     * @return
     */
    ServiceResult<Boolean> getUsershopBonus(Integer userId, String shopId);

    /**
     * 查询,用户是否领取
     * @param userId
     * @param channelId
     * @return
     */
    ServiceResult<Boolean> getUserBonusLotApp(Integer userId,String channelId);
}
