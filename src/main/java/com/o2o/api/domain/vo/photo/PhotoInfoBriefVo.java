/*
 * Serializable type with no fields or methods beyond its version id.
 */
package com.o2o.api.domain.vo.photo;

import java.io.Serializable;

public class PhotoInfoBriefVo implements Serializable {

	private static final long serialVersionUID = 1L;

}
