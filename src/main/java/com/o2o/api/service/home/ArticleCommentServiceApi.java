package com.o2o.api.service.home;

import com.o2o.api.domain.article.ArticleComment;
import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.query.article.ArticleCommentQuery;
import com.o2o.api.domain.vo.home.ArticleCommentEasyVo;
import com.o2o.api.domain.vo.home.ArticleCommentVo;

/**
 * 文章评论接口
 */
public interface ArticleCommentServiceApi {
    /**
     * 新增文章评论
     *
     * @param articleComment 文章评论数据
     * @return ServiceResult<Boolean>
     */
    ServiceResult<Boolean> addArticleComment(ArticleComment articleComment);

    /**
     * 根据查询条件获取文章评论信息
     *
     * @param articleComment 文章评论查询信息
     * @param pageNum        当前页数
     * @param pageSize       每页大小
     * @return ServiceResult<Page < ArticleCommentEasyVo>>
     */
    ServiceResult<Page<ArticleCommentEasyVo>> selectArticleCommentByQuery(ArticleComment articleComment, Integer pageNum, Integer pageSize);


    /**
     * 根据查询条件查看评论列表
     */
    ServiceResult<Page<ArticleCommentVo>> selectCommentListByQuery(ArticleCommentQuery query);

    /**
     * 根据评论编号查评论图文详情
     */
    ServiceResult<ArticleCommentVo> selectCommentVoById(Integer id);

    /**
     * 审核文章评论
     * @param commentId
     * @param checkStatus
     * @param checkRemark
     * @return
     */
    ServiceResult<Boolean> checkComment(String commentId, byte checkStatus, String checkRemark);
}
