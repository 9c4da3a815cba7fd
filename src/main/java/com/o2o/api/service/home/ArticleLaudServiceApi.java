package com.o2o.api.service.home;

import com.o2o.api.domain.article.ArticleLaud;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.vo.home.ArticleLaudVo;

import java.util.List;

/**
 * 文章点赞信息
 */
public interface ArticleLaudServiceApi {
    /**
     * 新增文章点赞信息
     *
     * @param articleLaud 文章点赞信息
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> addArticleLaud(ArticleLaud articleLaud);

    /**
     * 根据查询条件获取文章点赞信息
     *
     * @param articleLaud 文章点赞信息
     * @param pageNum     当前页数
     * @param pageSize    每页大小
     * @return ServiceResult<List < ArticleLaudVo>>
     */
    ServiceResult<List<ArticleLaudVo>> selectEasyLaudByQuery(ArticleLaud articleLaud, int pageNum, int pageSize);

}
