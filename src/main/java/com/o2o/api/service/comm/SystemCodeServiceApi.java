package com.o2o.api.service.comm;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.comm.SystemCode;

import java.util.List;

/** 系统通用字典
 */
public interface SystemCodeServiceApi {

    /**根据codeValue和codeType判断是否有重复值
     * @param systemCode
     * @return
     */
    ServiceResult<Boolean> checkSystemCodeValueExist(SystemCode systemCode);

    /**分页查询所有字典并按照type分组
     * @param pageSize
     * @return
     */
    ServiceResult<Page<SystemCode>> getSystemCodeByCodeQuery(SystemCode systemCode,int pageSize,int onePage);

    /**
     * 根据id查询SystemCode
     * @param id
     * @return
     */
    ServiceResult<SystemCode> addNewSystemCodeById(SystemCode id);

    /**
     * 根据Id删除systemCode(修改is_delete字段)
     * @param systemCode
     * @return
     */
    ServiceResult<Boolean> editCode(List<SystemCode> systemCode);

    /**根据type查询字典并分组
     * @param systemCode
     * @return
     */
    ServiceResult<List<SystemCode>> getSystemCodeListByQuery(SystemCode systemCode);

    /**
     * 是否存在相同type的字典值
     * @param systemCode
     * @return
     */
    ServiceResult<Boolean> checkAddNewSystemCodeById(SystemCode systemCode);

    /**
     * 查询同一type下和当前Id不同的字典值
     * @param systemCode
     * @return
     */
    ServiceResult<SystemCode> selectCodeValueByQuery(SystemCode systemCode);
}
