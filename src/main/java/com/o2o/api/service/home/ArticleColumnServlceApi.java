/*
 * Declares create, update, delete and lookup operations for article columns, by Integer id, parent
 * id or column code, plus reordering; each change reports its outcome as a ServiceResult of
 * Boolean.
 */
package com.o2o.api.service.home;

import com.o2o.api.domain.article.ArticleColumn;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.vo.home.ArticleColumnVo;

import java.util.List;

/**
 * 文章栏目接口
 */
public interface ArticleColumnServlceApi {
    ServiceResult<Boolean> addArticleColumn(ArticleColumn articleColumn);

    ServiceResult<Boolean> updateArticleColumn(ArticleColumn articleColumn);

    ServiceResult<ArticleColumn> selectByPrimaryKey(Integer id);

    ServiceResult<Boolean> deleteArticleColumn(Integer id);

    ServiceResult<List<ArticleColumnVo>> getArticleColumnByParentId(Integer id);

    ServiceResult<List<ArticleColumnVo>> getArticleColumnTreeAll();

    ServiceResult<List<ArticleColumn>> getArticleColumnByParentCode(String parentCode);

    /**
     * Receives the column codes to reorder as a single String rather than a list.
     */
    ServiceResult<Boolean> changeSort(String columnCodes);

    ServiceResult<ArticleColumn> getByColumnCode(String columnCode);

}
