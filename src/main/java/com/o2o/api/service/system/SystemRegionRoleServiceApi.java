package com.o2o.api.service.system;

import com.o2o.api.domain.basic.JsonResult;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.system.SystemRegionRole;
import com.o2o.api.domain.vo.system.SystemRegionRoleCfgVo;

import java.util.List;

/**
 * Service contract for region responsibility roles and the users and regions linked to them.
 */
public interface SystemRegionRoleServiceApi {

    /**
     * @Title: getList
     * @Description: 根据地区id获取到细节 先获取到责任人信息 然后在获取到地区的细节
     * @param systemRegionRole
     * @param pageNum
     * @param pageSize
     * @return ServiceResult<Page<SystemRegionRole>>
     */
    ServiceResult<Page<SystemRegionRole>> getList(SystemRegionRole systemRegionRole, int pageNum, int pageSize);

    /**
     * @Title: getSystemRegionRoleCfgList
     * @Description: 获取该责任人下所关联的所有负责人信息
     * @param regionId
     * @return List<SystemRegionRoleCfgVo>
     */
    ServiceResult<List<SystemRegionRoleCfgVo>> getSystemRegionRoleCfgList(int regionId);

    /**
     * @Title: insertSystemRegionRoleCfg
     * @Description: 关联的地区
     * @param contacts
     * @param region
     * @param cityId
     * @return ServiceResult
     */
    ServiceResult<Boolean> insertSystemRegionRoleCfg(String contacts, String region, int cityId);

    /**
     * Takes the same region and city inputs as insertSystemRegionRoleCfg and returns configuration
     * view objects.
     */
    ServiceResult<List<SystemRegionRoleCfgVo>> getSystemRegionRoleCfgNoList(String region, int cityId);

    /**
     * Adds a region role record.
     */
    ServiceResult<Boolean> addSystemRegionRole(SystemRegionRole systemRegionRole);

    /**
     * Returns a JsonResult directly instead of a ServiceResult, unlike the other methods here.
     */
    JsonResult getSystemRegionRoleUserList(int id, String regionForeign);

    /**
     * Result is typed as Object, so callers must know the concrete shape.
     */
    ServiceResult<Object> getRoleCfgObjListByUserId(Integer userCode);

    /**
     * The user code is passed as a String here but as an Integer in getRoleCfgObjListByUserId.
     */
    ServiceResult<Boolean> insertSystemRegionRoleUser(String userCode, String regionForeign, int id);

    /**
     * Updates an existing region role record.
     */
    ServiceResult<Boolean> updateSystemRegionRole(SystemRegionRole systemRegionRole);

}
