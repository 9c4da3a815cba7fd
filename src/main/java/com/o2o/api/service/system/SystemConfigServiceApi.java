package com.o2o.api.service.system;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.system.SystemConfigQuery;
import com.o2o.api.domain.system.SystemConfig;

/**
 * Service contract for system configuration entries, reachable by id, by code or by key.
 */
public interface SystemConfigServiceApi {

    /**
     * <pre>描述:查询系统配置列表
     * @param systemConfigQuery
     * @param page
     * @param limit
     * @return
     * </pre>
     */
    public ServiceResult<Page<SystemConfig>> getSystemConfigList(SystemConfigQuery systemConfigQuery, int page, int limit);

    /**
     * <pre>描述:根据Id查询该条信息
     * @param id
     * @return
     * </pre>
     */

    ServiceResult<SystemConfig> getSystemConfigById(int id);

    /**
     * <pre>描述: 修改配置
     * @param systemConfig
     * @return
     * </pre>
     */
    ServiceResult<Boolean> checkEditSystemConfig(SystemConfig systemConfig);

    /**
     * <pre>描述: 新增配置
     * @param systemConfigQuery
     * @return
     * </pre>
     */
    public ServiceResult<Boolean> checkAddNewSystemConfigByQuery(SystemConfig systemConfigQuery);

    /**
     * Looks up a configuration entry by its code instead of its numeric id.
     */
    ServiceResult<SystemConfig> getSystemConfigByCode(String code);

    /**
     * 获取配置信息
     */
    public ServiceResult<String> getConfig(String key);


}
