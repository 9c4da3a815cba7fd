package com.o2o.api.service.comm;

import com.o2o.api.domain.basic.ServiceResult;

import java.util.Map;

/**
 * 积分处理接口
 */
public interface CreditDealServiceApi {
    /**
     * 处理信用
     * @param type：必须参数，信用分类的字典id，DictSlugs.CREDIT
     * @param info：必须参数，平台用户id
     * @param operator：可选参数，操作人名称
     * @param score：可选参数，分数
     */
    public ServiceResult<Map<String,Integer>> dealCredit(String type, Object info, String operator, Integer score);
}
