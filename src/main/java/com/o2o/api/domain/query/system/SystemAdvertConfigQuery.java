/*
 * Adds three values used when querying adverts to the advert configuration fields: a validity
 * flag, a list of regions and a market name. All three are plain nullable properties with no
 * checks.
 */
package com.o2o.api.domain.query.system;

import com.o2o.api.domain.comm.SystemRegion;
import com.o2o.api.domain.system.SystemAdvertConfig;

import java.util.List;

public class SystemAdvertConfigQuery extends SystemAdvertConfig {
	private static final long serialVersionUID = 1L;
	private Integer effective;//是否在有效期内

	/**
	 * The setter stores the list reference it is given, so later changes to that list show through
	 * the getter.
	 */
	private List<SystemRegion> cityList;
    
    private String marketName;

	public Integer getEffective() {
		return effective;
	}

	public void setEffective(Integer effective) {
		this.effective = effective;
	}

	public List<SystemRegion> getCityList() {
		return cityList;
	}

	public void setCityList(List<SystemRegion> cityList) {
		this.cityList = cityList;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

}
