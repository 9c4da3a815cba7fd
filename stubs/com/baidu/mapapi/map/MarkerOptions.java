/*
 * Stand-in for the map SDK's marker description (com.baidu.mapapi.map.MarkerOptions): the map draws
 * nothing, so the position, icon and title are not kept.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

	public MarkerOptions position(LatLng position) {
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions title(String title) {
		return this;
	}
}
