package com.o2o.api.service.home;

import com.o2o.api.domain.article.ArticleInfo;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.vo.home.ArticleInfoEasyVo;
import com.o2o.api.domain.vo.home.ArticleInfoVo;

import java.util.List;

/**
 * 图文信息
 */
public interface ArticleInfoServiceApi {
    /**
     * 新增图文信息
     *
     * @param articleInfo 图文信息
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> addArticleInfo(ArticleInfo articleInfo);

    /**
     * 根据图文编号获取图文信息
     *
     * @param id 图文编号
     * @return ServiceResult<ArticleInfoVo>
     */
    ServiceResult<ArticleInfoVo> selectByPrimaryKey(Integer id);

    /**
     * 根据分类编号获取图文信息
     * @return
     */
    ServiceResult<List<ArticleInfo>> selectByColumnId(Integer columnId);

    /**
     * 更新图文信息
     *
     * @param articleInfo  图文信息
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> updateArticleInfo(ArticleInfo articleInfo);

    /**
     * 获取图文信息分页列表(后台)
     *
     * @param articleInfo 图文信息
     * @param pageNum     当前页
     * @param pageSize    每页显示数量
     * @return ServiceResult<List < ArticleInfoVo>>
     */
    ServiceResult<Page<ArticleInfoVo>> selectArticleInfoByQuery(ArticleInfoVo articleInfo, int pageNum, int pageSize);

    /**
     * 批量更新图文信息是否删除
     *
     * @param articleInfoIds 图文编号
     * @param isDelete       是否删除（0：否；1：是）
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> updateIsDelete(String articleInfoIds, int isDelete, String updateBy);

    /**
     * 根据标题获取图文编号
     *
     * @param title 标题
     * @return ServiceResult<ArticleInfo >
     */
    ServiceResult<ArticleInfo> selectByTitle(String title);

    /**
     * 获取图文信息分页列表，简洁版，不包含多媒体信息和图文内容
     *
     * @param articleInfo 图文信息
     * @param pageNum     当前页
     * @param pageSize    每页显示数量
     * @return ServiceResult<List < ArticleInfoEasyVo>>
     */
    ServiceResult<Page<ArticleInfoEasyVo>> selectArticleEasyInfoByQuery(ArticleInfo articleInfo, int pageNum, int pageSize);

    /**
     * 获取图文信息，包含图文内容和多媒体信息
     *
     * @param id 图文编号
     */
    ServiceResult<ArticleInfoVo> selectDetailByPrimaryKey(Integer id);

    /**
     * 根据图文编号更新文章阅读量等信息
     *
     * @param articleId 图文编号
     */
    void updateArticleById(Integer articleId);



}
