package com.o2o.api.service.bank;

import com.o2o.api.domain.bank.BankInfo;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.bank.BankInfoQuery;

import java.util.List;

/**
 * 银行信息接口
 */
public interface BankInfoServiceApi {
    /**
     * 获取满足条件的银行列表
     * @param query
     * @return
     */
    ServiceResult<Page<BankInfo>> getBankIfoListByQuery(BankInfoQuery query);

    /**
     * 查询所有银行信息
     * @return
     */
    ServiceResult<Page<BankInfo>> getAllBankInfo(BankInfoQuery query);

    /**
     *新增银行
     *
     * @param bankInfo
     * @return
     */
    ServiceResult<Boolean> addBankInfo(BankInfo bankInfo);


    /**
     * 通过id获得银行信息
     *
     * @param id
     * @return
     */
    ServiceResult<BankInfo> getBankInfoById(int id);

    /**
     * 更新银行信息
     * @param bankInfo
     * @return
     */
    ServiceResult<Boolean> updBankInfo(BankInfo bankInfo);

    /**
     * 删除银行
     * @param bankId
     * @param filed
     * @param operator
     * @return
     */
    ServiceResult<Boolean> updateIsDeleteState(String bankId, int filed, String operator);

    /**
     * Returns every bank as a plain list with no paging, unlike the paged Page queries above.
     */
    ServiceResult<List<BankInfo>> selectAllBankInfo();

    /**
     * Looks up a single bank by its bank code rather than by numeric id.
     */
    ServiceResult<BankInfo> selectByBankCode(String bankCode);
}
