/*
 * Declares the mobile login service: login checks that also take a system type, registration,
 * updates to a mobile account from a SystemMobileInfoVo, and paged account queries.
 */
package com.o2o.api.service.system;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.vo.comm.RegisterVO;
import com.o2o.api.domain.vo.system.SystemMobileInfoVo;
import com.o2o.api.domain.vo.user.LoginVo;

/**
 * 描述: 系统登录服务  </br>
 */
public interface SystemMobileServiceApi {



    /**
    * 描述： 登录
    */
    ServiceResult<Boolean> checkLogin(LoginVo loginVo,Integer systemType);

    /**
    * 描述： 注册
    */
    ServiceResult<Boolean> checkRegister(RegisterVO registerVo);

    /**
     * <pre>描述：修改密码
     * @param systemMobileInfoVo
     * @return
     * </pre>
     */
    public ServiceResult<Boolean> update(SystemMobileInfoVo systemMobileInfoVo);
    /**
     * Page arguments are Integer objects here rather than the int used by other paged services in
     * this package.
     */
    ServiceResult<Page<SystemMobileInfoVo>> selectPageByQuery(SystemMobileInfoVo systemMobileInfoVo,Integer pageNum, Integer pageSize);

}
