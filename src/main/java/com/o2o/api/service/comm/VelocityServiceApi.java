package com.o2o.api.service.comm;

import com.o2o.api.domain.basic.ServiceResult;

import java.util.Map;

/**
 * velocity生成静态化页面
 */
public interface VelocityServiceApi {
    /**
     * 使用velocity模板以及模板内容生成静态页面
     * @param fileName          模板名称
     * @param model             模板内容
     * @return                  返回需要生成的静态页面名称或者路径
     */
    ServiceResult<String> createHtml(String fileName,Map<String, Object> model);
}
