package com.o2o.api.service.system;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.system.SystemWorkCalendar;
import com.o2o.api.domain.vo.system.SystemWorkCalendarVo;

import java.util.List;

/**
 * @ClassName: SystemWorkCalendarServiceApi
 * @Description: 【系统属性表-工作日历】服务接口
 */
public interface SystemWorkCalendarServiceApi {

    /**
     * @param systemWorkCalendarQuery
     * @return
     * @Title: getListByQuery
     * @Description: 获取系统日历
     */
    public ServiceResult<List<SystemWorkCalendar>> getListByQuery(SystemWorkCalendarVo systemWorkCalendarQuery);

    /**
     * @Title: updateCalendar
     * @Description: 重置 或 切换 是否工作
     * @param date
     * @param year
     * @param type
     * @param remark
     * @return ServiceResult<Boolean>
     */
    public ServiceResult<Boolean> updateCalendar(String date, Integer year, String type, String remark);

    /**
     * @Title: deleteCalendarByYear
     * @Description: 当前年份所有的数据删除
     * @param year
     * @return ServiceResult<Boolean>
     */
    public ServiceResult<Boolean> deleteCalendarByYear(Integer year);


    /**
     * @Title: addCalendar
     * @Description: 添加当前年份对应的日历
     * @param year
     * @param type
     * @param week
     * @return ServiceResult<Boolean>
     */
    public ServiceResult<Boolean> addCalendar(Integer year, String type, String week);


}
