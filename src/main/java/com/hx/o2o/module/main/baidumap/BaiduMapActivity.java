/*
 * Shows one shop on a Baidu map. The map extra supplies the name, address parts and coordinates,
 * which initWidget puts into two text views, a marker and a zoomed view. A missing extra falls
 * back to an empty HashMap, so lookups return null instead of failing. The MapView follows the
 * activity through resume, pause and destroy.
 */
package com.hx.o2o.module.main.baidumap;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.hx.o2o.R;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.utils.EmptyUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 门店地图：在地图上标出门店位置并显示地址
 * 参数"map"：shopNm 门店名, mkNm 商场名, mkAddress 商场地址, areaNM 区域, mkPX 纬度, mkPY 经度
 */
public class BaiduMapActivity extends HXBaseActivity {
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private Map<String, String> mMapData;

	@Override
	protected int getContentLayoutId() {
		return R.layout.main_baidumap_activity_layout;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void initValue(Bundle savedInstanceState) {
		super.initValue(savedInstanceState);
		try {
			mMapView = (MapView) findViewById(R.id.bmapView);
			mBaiduMap = mMapView.getMap();
			Bundle bundle = ((Activity) context).getIntent().getExtras();
			if (bundle != null) {
				mMapData = (Map<String, String>) bundle.getSerializable("map");
			}
			if (mMapData == null) {
				mMapData = new HashMap<String, String>();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		super.initWidget(savedInstanceState);
		try {
			setTitle("门店位置");
			String shopNm = mMapData.get("shopNm");
			((TextView) findViewById(R.id.tv_shopname)).setText(shopNm);
			((TextView) findViewById(R.id.tv_marketAddr)).setText(getAddress());
			LatLng point = getPoint();
			// With missing or non-numeric coordinates there is no marker and no map move, but the
			// texts still show.
			if (point != null) {
				mBaiduMap.addOverlay(new MarkerOptions().position(point).title(shopNm)
						.icon(BitmapDescriptorFactory.fromResource(R.drawable.main_baidumap_shop)));
				// Centres the map on the marker at zoom level 17.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, 17));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 区域、商场地址和商场名，以空格相连
	 */
	private String getAddress() {
		StringBuilder address = new StringBuilder();
		// Joins the non-empty parts with single spaces in this order. For example, an area and a
		// market name with no address give the area, a space, then the name.
		for (String key : new String[] { "areaNM", "mkAddress", "mkNm" }) {
			String part = mMapData.get(key);
			if (!EmptyUtil.isEmpty(part)) {
				if (address.length() > 0) {
					address.append(" ");
				}
				address.append(part);
			}
		}
		return address.toString();
	}

	/**
	 * @return 门店坐标，mkPX为纬度、mkPY为经度；缺少或不是数字时为null
	 */
	private LatLng getPoint() {
		try {
			// parseDouble throws NullPointerException for a missing key and NumberFormatException
			// for bad text. Both land in the catch and give null.
			double lat = Double.parseDouble(mMapData.get("mkPX"));
			double lng = Double.parseDouble(mMapData.get("mkPY"));
			return new LatLng(lat, lng);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check covers initValue failing before the view was found.
		if (mMapView != null) {
			mMapView.onResume();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mMapView != null) {
			mMapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mMapView != null) {
			mMapView.onDestroy();
		}
	}
}
