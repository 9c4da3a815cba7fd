/*
 * Empty serializable type with only a fixed serialVersionUID of 1.
 */
package com.o2o.api.domain.article;

import java.io.Serializable;

public class ArticleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

}
