/*
 * Stand-in for the location SDK's request options (com.baidu.location.LocationClientOption). Only
 * the scan span is used: the interval in milliseconds between fixes.
 */
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setAddrType(String addrType) {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
