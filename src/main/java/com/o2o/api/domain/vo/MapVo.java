/*
 * Pairs an integer key with a string value and can hold child entries of the same type, so entries
 * nest into a tree of any depth.
 */
package com.o2o.api.domain.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 封装一个key为数字，value为字符串的vo。
 */
public class MapVo implements Serializable{

	private static final long serialVersionUID = 1L;
	private Integer keyInt;
	private String valueStr;
	private List<MapVo> sonlist;
	
	public List<MapVo> getSonlist() {
		return sonlist;
	}
	public void setSonlist(List<MapVo> sonlist) {
		this.sonlist = sonlist;
	}
	/**
	 * Creates the child list on the first add, so getSonlist returns null until a child is added
	 * or a list is set.
	 */
	public void addSon(MapVo smv) {
		if (sonlist == null) {
			sonlist = new ArrayList<MapVo>();
		}
		sonlist.add(smv);
	}
	public Integer getKeyInt() {
		return keyInt;
	}
	public void setKeyInt(Integer keyInt) {
		this.keyInt = keyInt;
	}
	public String getValueStr() {
		return valueStr;
	}
	public void setValueStr(String valueStr) {
		this.valueStr = valueStr;
	}
	
}
