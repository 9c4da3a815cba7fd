/*
 * Bean pairing a region id with its name. The id is a boxed Integer and may be null.
 */
package com.o2o.api.domain.comm;

import java.io.Serializable;

/**
 * 系统地区
 */
public class SystemRegion implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer regionId; // 地区id
	private String regionName; // 地区名称

	public Integer getRegionId() {
		return regionId;
	}

	public void setRegionId(Integer regionId) {
		this.regionId = regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
