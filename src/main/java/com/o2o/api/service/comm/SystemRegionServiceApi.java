package com.o2o.api.service.comm;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.comm.SystemRegion;

import java.util.List;

/**
 * Region contract; the pageNo argument of the list-all methods is documented as the level to
 * query, not as a page number.
 */
public interface SystemRegionServiceApi {
    /**
     * 查询所有区域信息
     * @param pageNo
     * @return
     */
    ServiceResult<List<SystemRegion>> getSystemRegionListAll(int pageNo);
    
    /**
     * 获取开通的城市
     * @return
     */
    ServiceResult<List<SystemRegion>> getOpenCity(SystemRegion systemRegion);

    /**
     * 通过多个ID查询区域信息
     * @param ids
     * @return
     */
    ServiceResult<List<SystemRegion>> getSystemRegionByIds(List<Integer> ids);

    /**
     * 通过parentId查询省、市、区信息
     * @param parentId
     * @return
     */
    ServiceResult<List<SystemRegion>> getSystemRegionListByParentId(int parentId);

    /**
     * 通过ID查询系统区域信息
     * @param system
     * @return
     */
    ServiceResult<List<SystemRegion>> getSystemRegionListById(SystemRegion system);
    /**
     * @param query
     * @return
     */
    ServiceResult<String> getSystemRegionName(int query);

    /**
     * 查询所有区域信息,过滤状态为删除的区域
     * @param pageNo 查询的层级
     * @return
     */
    ServiceResult<List<SystemRegion>> getSystemRegionListAllNotDelete(int pageNo);

    /**
     * 通过ID查询单个区域信息
     * @param query
     * @return
     */
    ServiceResult<SystemRegion> getSystemRegionByparentId(SystemRegion query);

    /**
     * Looks up one region by the name carried in the query object; only a single region is
     * returned.
     */
    ServiceResult<SystemRegion> getSystemRegionByName(SystemRegion query);

    /**
     * 更新配送区域
     * @param systemRegion
     * @return
     */
    ServiceResult<Boolean> updateIsCarriageRegionByRegion(SystemRegion systemRegion);
    
    /**
     * 过滤省市区级别
     * @param parentIds
     * @return
     */
    ServiceResult<List<SystemRegion>> getSystemRegionListByParents(List<Integer> parentIds);
}
