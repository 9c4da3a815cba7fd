package com.o2o.api.service.user;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.user.UserSignQuery;
import com.o2o.api.domain.vo.user.UserSignVo;

import java.util.Date;

/**
 * Sign-in per user and shop, for a given date.
 */
public interface UserSignServiceApi {
    /**
     * 用户签到
     * @param userId
     * @param shopId
     * @param signDate
     * @param remark
     * @return
     */
	ServiceResult<Integer> addUserSignInfo(int userId, int shopId, Date signDate,String remark);
    /**
     * 通过userId、shopId、日期判断是否签到
     * @param userId
     * @param shopId
     * @param signDate
     * @return
     */
	ServiceResult<Integer> checkSignStatus(int userId, int shopId,Date signDate);
    /**
     * 签到记录查询
     * @param userSignQuery
     * @return
     */
	ServiceResult<Page<UserSignVo>> selectUserSignInfo(UserSignQuery userSignQuery);
}
