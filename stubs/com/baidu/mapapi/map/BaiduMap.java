/*
 * Stand-in for the map SDK's map (com.baidu.mapapi.map.BaiduMap): keeps the overlays added and the
 * map's centre and zoom, which a test can read.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();
	private LatLng center;
	private float zoom;

	BaiduMap() {
	}

	public void addOverlay(OverlayOptions options) {
		overlays.add(options);
	}

	public void setMapStatus(MapStatusUpdate update) {
		center = update.target;
		zoom = update.zoom;
	}

	public List<OverlayOptions> getOverlays() {
		return overlays;
	}

	public LatLng getCenter() {
		return center;
	}

	public float getZoom() {
		return zoom;
	}
}
