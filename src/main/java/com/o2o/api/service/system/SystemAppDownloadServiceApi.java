/*
 * Declares services for app download configuration: paged result and root listings, root lookup by
 * app type, adding and editing roots, download statistics, recording download messages and sending
 * mail.
 */
package com.o2o.api.service.system;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.system.AppdownloadQuery;
import com.o2o.api.domain.system.SystemApprootinfo;
import com.o2o.api.domain.vo.system.SystemAppDownloadResult;
import com.o2o.comm.mail.Mail;

import java.util.List;

/**
 * @ClassName: SystemAppDownloadServiceApi
 * @Description: 程序配置表-应用程序下载路径配置表
 */
public interface SystemAppDownloadServiceApi {

    /**
     * Unlike the other paged call, it takes an AppdownloadQuery and returns
     * SystemAppDownloadResult items rather than root records.
     */
    public ServiceResult<Page<SystemAppDownloadResult>> getSystemAppResultList(AppdownloadQuery systemAppdownload, int page, int limit);

    /**
     * Returns a plain List with no paging, selected by the appType string.
     */
    public ServiceResult<List<SystemApprootinfo>> getRootList(String appType);


    public ServiceResult<Page<SystemApprootinfo>> getSystemAppRootList(SystemApprootinfo systemAppRoot, int page, int limit);

    /**
     * @param systemAppRoot 这个一个正确的设置app信息，必须要改与之关联的所有app信息的状态。
     */
    public ServiceResult<String> addNewRoot(SystemApprootinfo systemAppRoot);

    // 编辑
    public ServiceResult<Boolean> editRoot(SystemApprootinfo systemAppRoot);

    //实时统计下app的下载数。
    public ServiceResult<Boolean> downloadStatistics();

    // 发送邮件
    public Boolean sendMail(Mail mail);

    /**
     * 1.新增一条app的下载记录，主要用于用户数量统计，同时间内，用户可能重复点击
     */
    public ServiceResult<Boolean> addNewDownloadMsg(String msg);
}
