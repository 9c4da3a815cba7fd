/*
 * Declares permission management for system users, roles and resources: creating and updating
 * each, paging users and roles, binding roles or resources to a target, and reading the resource
 * tree for a system id, the master nodes, and the users who share a role.
 */
package com.o2o.api.service.system;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.system.SystemResource;
import com.o2o.api.domain.system.SystemRole;
import com.o2o.api.domain.system.SystemUser;
import com.o2o.api.domain.vo.system.SystemResourceVo;

import java.util.List;

/**
 * The two distribution methods share one shape: an array of ids, an int selector and a String
 * target id.
 */
public interface SystemJurisdictionServiceApi {

    /**
     * 描述：添加用户信息
     */
    ServiceResult<Boolean> addSystemUser(SystemUser systemUser);

    /**
     * 描述：添加角色信息
     */
    ServiceResult<Boolean> addSystemRole(SystemRole systemRole);

    /**
     * 描述：为用户绑定角色
     */
    ServiceResult<Boolean> distributionRole(String[] roleIds, int roleTo, String targetId);

    /**
     * 描述：更新用户信息
     */
    ServiceResult<Boolean> updateSystemUser(SystemUser systemUser);

    ServiceResult<Boolean> updateSystemRole(SystemRole systemRole);

    /**
     * Paged user query; the SystemUser instance is passed together with page and limit, and one
     * Page of users comes back.
     */
    ServiceResult<Page<SystemUser>> getSystemUserList(SystemUser systemUser, int page, int limit);

    /**
     * Same paged shape as the user query, applied to roles.
     */
    ServiceResult<Page<SystemRole>> getSystemRoleList(SystemRole systemRole, int page, int limit);

    /**
     * 描述：添加资源信息
     */
    ServiceResult<Boolean> addSystemResource(SystemResource systemResource);

    /**
     * @param systemId
     * @return
     * @Title: getSystemResourceTreeAll
     * @Description: 查询符合条件的所有权限
     */
    ServiceResult<List<SystemResourceVo>> getSystemResourceTreeAll(int systemId);

    /**
     * 描述：给角色绑定资源
     */
    ServiceResult<Boolean> distributionResource(String[] roleIds, int resourceTo, String targetId);

    /**
     * 描述：更新资源信息
     */
    ServiceResult<Boolean> updateSystemResource(SystemResource systemResource);

    /**
     * 描述 获取主节点
     */
    ServiceResult<List<SystemResource>> getMasterNode();

    /**
     * 描述 获取角色相同的人
     *
     * @param roleId
     * @param type   可以设置查询当前角色，所有人，或者只查询在离职
     */
    ServiceResult<List<SystemUser>> getRoleIsUser(int roleId, int type);

}
