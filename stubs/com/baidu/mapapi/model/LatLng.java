/*
 * Stand-in for the map SDK's coordinate (com.baidu.mapapi.model.LatLng).
 */
package com.baidu.mapapi.model;

public class LatLng {

	/**
	 * Drops both values, unlike the SDK's LatLng, which keeps them.
	 */
	public LatLng(double latitude, double longitude) {
	}
}
