/*
 * Bean pairing a code value with its display name, held as plain strings with getters, setters and
 * no validation.
 */
package com.o2o.api.domain.comm;

import java.io.Serializable;

/**
 * 系统代码
 */
public class SystemCode implements Serializable {

	private static final long serialVersionUID = 1L;

	private String codeValueCode; // 代码值
	private String codeValueName; // 代码名称

	public String getCodeValueCode() {
		return codeValueCode;
	}

	public void setCodeValueCode(String codeValueCode) {
		this.codeValueCode = codeValueCode;
	}

	public String getCodeValueName() {
		return codeValueName;
	}

	public void setCodeValueName(String codeValueName) {
		this.codeValueName = codeValueName;
	}
}
