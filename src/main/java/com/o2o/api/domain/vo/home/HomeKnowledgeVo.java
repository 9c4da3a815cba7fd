/*
 * Extends the home knowledge record with one extra text field, codeValueName, which is stored and
 * read back unchanged.
 */
package com.o2o.api.domain.vo.home;

import com.o2o.api.domain.home.HomeKnowledge;

/**
 * 首页动态
 */
public class HomeKnowledgeVo  extends HomeKnowledge{


	private static final long serialVersionUID = -2168552112972743688L;
	private String codeValueName;

	public String getCodeValueName() {
		return codeValueName;
	}

	public void setCodeValueName(String codeValueName) {
		this.codeValueName = codeValueName;
	}
	
}
