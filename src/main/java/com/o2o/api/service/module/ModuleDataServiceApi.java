package com.o2o.api.service.module;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.module.CmsModuleData;
import com.o2o.api.domain.vo.module.CmsModuleDataVo;

/**
 * 模块数据服务
 *
 */
public interface ModuleDataServiceApi {

	
	/**
	 * 添加模块数据
	 * @param  moduleData
	 * @return 
	 */
    public ServiceResult<Boolean> addModuleData(CmsModuleDataVo moduleData);
    
    
    
    /**
	 * 更改排序
	 * @param  orders 如  "id#1,id#2,id#3"
	 * @return 
	 */
    public ServiceResult<Boolean> changeSort(String orders);
    
    
    
    /**
	 * 删除模块数据
	 * @param id
	 * @return
	 */
    public ServiceResult<Boolean> deleteModuleData(Integer id);
    
    /**
	 * 根据保留的数据id删除其他数据
	 * @param keepids 如  "id,id,id,id"
	 * @return
	 */
    public ServiceResult<Boolean> deleteModuleData(String keepids);
    
    /**
	 * 获取模块数据实体
	 * @param id
	 * @return
	 */
	public ServiceResult<CmsModuleData> getCmsModuleData(Integer id);
	
    /**
	 * 获取模块数据分页列表
	 * @param param
	 * @return
	 */
	public ServiceResult<Page<CmsModuleDataVo>> getCmsModuleDataPage(CmsModuleData param, int pageIndex, int pageSize);
    
    
    
	
    /**
	 * 修改模块数据
	 * @param  moduleData
	 * @return 
	 */
    public ServiceResult<Boolean> updateModuleData(CmsModuleDataVo moduleData);
}
