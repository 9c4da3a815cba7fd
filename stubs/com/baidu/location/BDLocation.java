/*
 * Stand-in for the location SDK's fix (com.baidu.location.BDLocation): its type, a city name and
 * coordinates.
 */
package com.baidu.location;

public class BDLocation {
	public static final int TypeGpsLocation = 61;
	public static final int TypeCacheLocation = 65;
	public static final int TypeOffLineLocation = 66;
	public static final int TypeNetWorkLocation = 161;

	private final int locType;
	private final String city;
	private final double latitude;
	private final double longitude;

	public BDLocation(int locType, String city, double latitude, double longitude) {
		this.locType = locType;
		this.city = city;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
