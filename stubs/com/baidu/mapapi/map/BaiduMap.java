/*
 * Stand-in for the map SDK's map (com.baidu.mapapi.map.BaiduMap): a renderer that draws nothing, so
 * the overlays and the map's status it is handed go nowhere.
 */
package com.baidu.mapapi.map;

public class BaiduMap {
	BaiduMap() {
	}

	public void addOverlay(OverlayOptions options) {
	}

	public void setMapStatus(MapStatusUpdate update) {
	}
}
