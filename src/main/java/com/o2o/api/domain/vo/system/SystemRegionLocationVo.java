/*
 * Carries a default city and a list of cities, both as region records, for location selection. It
 * holds only these two fields and their accessors.
 */
package com.o2o.api.domain.vo.system;

import com.o2o.api.domain.comm.SystemRegion;

import java.io.Serializable;
import java.util.List;

/**
 * @name：SystemRegionLocationVo
 * @description：系统地区
 */
public class SystemRegionLocationVo implements Serializable{

	/**
	 * Version checked by Java serialization; changing it makes instances serialized earlier fail
	 * to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Package-private rather than private, so classes in the same package can read and write it
	 * without the setter; citylist is the same.
	 */
	SystemRegion defaultCity; //默认城市
	
	public SystemRegion getDefaultCity() {
		return defaultCity;
	}

	public void setDefaultCity(SystemRegion defaultCity) {
		this.defaultCity = defaultCity;
	}

	/**
	 * Starts as null until setCitylist is called.
	 */
	List<SystemRegion> citylist;
	
	public List<SystemRegion> getCitylist() {
		return citylist;
	}

	public void setCitylist(List<SystemRegion> citylist) {
		this.citylist = citylist;
	}
	
}
