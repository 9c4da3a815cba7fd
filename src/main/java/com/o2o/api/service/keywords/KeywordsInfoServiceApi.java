/*
 * Declares a keyword lookup narrowed by an int type, and a rename from old to newfff that returns
 * nothing.
 */
package com.o2o.api.service.keywords;

import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.keywords.KeywordsInfo;

import java.util.List;

public interface KeywordsInfoServiceApi {
   /**
     * 获取关键字信息
     * @param keywords
     * @return
     */
    ServiceResult<List<KeywordsInfo>> getKeywordsInfo(String keywords, int type);

    void updatekeyWordsBykeywordsName(String old, String newfff);
}
