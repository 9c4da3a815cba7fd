/*
 * Declares the app feedback service: submitting feedback, updating one entry's Integer state by
 * String id, and paged querying through SystemAppFeedbackQuery.
 */
package com.o2o.api.service.system;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.system.SystemAppFeedbackQuery;
import com.o2o.api.domain.system.SystemAppFeedback;

/**
 * @ClassName: SystemAppFeedbackServiceApi
 * @Description: 【系统APP-意见反馈表】服务接口
 */
public interface SystemAppFeedbackServiceApi {

    public ServiceResult<Boolean> addAppFeedback(SystemAppFeedback systemAppFeedback);

    /**
     * The id is passed as a String, not an Integer.
     */
    public ServiceResult<Boolean> updateAppFeedback(String id, Integer state);

    public ServiceResult<Page<SystemAppFeedback>> getAppFeedbackList(SystemAppFeedbackQuery systemAppFeedbackQuery, int page, int limit);
}
