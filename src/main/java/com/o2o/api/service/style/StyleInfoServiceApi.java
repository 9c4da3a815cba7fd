/*
 * Declares the style-record service contract: lookup by Integer id, full listing, paged listing,
 * and add and edit calls, each wrapping its result in ServiceResult.
 */
package com.o2o.api.service.style;

import com.o2o.api.domain.basic.Page;
import com.o2o.api.domain.basic.ServiceResult;
import com.o2o.api.domain.style.StyleInfo;

import java.util.List;

public interface StyleInfoServiceApi {

    ServiceResult<StyleInfo> selectByPrimaryKey(Integer id);

    ServiceResult<List<StyleInfo>> selectAll();

    ServiceResult<Page<StyleInfo>> getStyleList(StyleInfo styleinfo, int pageNum, int pageSize);

    ServiceResult<Boolean> addNewStyleInfo(StyleInfo styleInfo);

    ServiceResult<Boolean> editStyleInfo(StyleInfo styleInfo);
}
