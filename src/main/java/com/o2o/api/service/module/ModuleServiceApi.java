package com.o2o.api.service.module;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.module.CmsModule;
import com.o2o.api.domain.vo.module.CmsModuleVo;

import java.util.List;

/**
 * 模块服务接口
 *type:
 *ZY 分类&楼层； SL 内容&栏位；
 **/
public interface ModuleServiceApi {
	
	/**
	 * 新加模块
	 * @param module
	 * @return
	 */
	public ServiceResult<Boolean> addModule(CmsModule module);
	
	/**
	 * 删除模块
	 * @param id
	 * @return
	 */
	public ServiceResult<Boolean> deleteModule(Integer id);
	
	/**
	 * 获取模块
	 * @param id
	 * @return
	 */
	public ServiceResult<CmsModule> getModule(Integer id);
    
	/**
	 * 通过条件查询模块列表
	 * @param module
	 * @return
	 */
	public ServiceResult<List<CmsModuleVo>> selectModuleByQuery(CmsModule module);
    
	/**
	 * 修改模块
	 * @param module
	 * @return
	 */
	public ServiceResult<Boolean> updateModule(CmsModule module);
    
	/**
	 * 设置启动状态
	 * @param module 模块id
	 * @param state  模块状态
	 * @return
	 */
	public ServiceResult<Boolean> updateState(Integer module,Integer state);
	
    
}
