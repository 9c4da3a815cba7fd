/*
 * Serializable bean pairing a style id with its tag text, and its setters store values as given,
 * null included.
 */
package com.o2o.api.domain.style;

import java.io.Serializable;

/**
 * 风格
 */
public class StyleInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer styleId; // 风格id
	/**
	 * Held as one String, and nothing here splits or trims it.
	 */
	private String styleTag; // 风格标签

	public Integer getStyleId() {
		return styleId;
	}

	public void setStyleId(Integer styleId) {
		this.styleId = styleId;
	}

	public String getStyleTag() {
		return styleTag;
	}

	public void setStyleTag(String styleTag) {
		this.styleTag = styleTag;
	}
}
