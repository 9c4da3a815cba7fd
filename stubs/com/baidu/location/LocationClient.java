/*
 * Stand-in for the location SDK's client (com.baidu.location.LocationClient). There is no
 * positioning: each fix is read from the system properties o2o.location.city (default 杭州市),
 * o2o.location.lat and o2o.location.lng (default the centre of Hangzhou) as a network fix and
 * handed to the listeners on the main looper, once after start() and then every scan span while
 * started.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation location = new BDLocation(BDLocation.TypeNetWorkLocation,
					System.getProperty("o2o.location.city", "杭州市"),
					Double.parseDouble(System.getProperty("o2o.location.lat", "30.2741")),
					Double.parseDouble(System.getProperty("o2o.location.lng", "120.1551")));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			// Any positive span repeats here, while the SDK repeats only for spans of 1000 ms or
			// more.
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(report);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}

	public boolean isStarted() {
		return started;
	}
}
