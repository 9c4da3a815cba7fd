/*
 * Lets the user choose a city and stores the choice. Setup posts getGPS so a location client shows
 * the detected city, and at the same time getCity requests the region list. If that response
 * parses, the default city label and the list are filled in. Tapping either one sets
 * ShoppingFragment.needRefresh, saves the region as JSON through UserDataManager, and closes the
 * screen. onActivityResult retries location when GPS has been turned on, and onDestroy stops any
 * client still running.
 */
package com.hx.o2o.module.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.hx.o2o.R;
import com.hx.o2o.framework.application.UserDataManager;
import com.hx.o2o.framework.base.HXBaseActivity;
import com.hx.o2o.framework.base.adapter.BaseLvAdapter;
import com.hx.o2o.framework.constant.HttpConstant;
import com.hx.o2o.framework.httpcontrol.HttpControl;
import com.hx.o2o.framework.utils.EmptyUtil;
import com.hx.o2o.framework.utils.JsonParser;
import com.hx.o2o.framework.utils.Tools;
import com.hx.o2o.module.cls.cls.ShoppingFragment;
import com.o2o.api.domain.comm.SystemRegion;
import com.o2o.api.domain.vo.system.SystemRegionLocationVo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityActivity extends HXBaseActivity {
	private TextView dwCityName;
	private TextView cityRm;
	private TextView cityName;
	private ListView cityLV;
	/**
	 * Each getGPS call replaces this with a new client; it is stopped after its first fix or in
	 * onDestroy.
	 */
	private LocationClient mLocClient;
	
	/**
	 * Request code that onActivityResult looks for before it retries location.
	 */
	private static final int OPEN_GPS_RESULT = 1;
	
	@Override
	protected int getContentLayoutId() {
		return R.layout.main_city_activity;
	}
	
	@Override
	protected void onResume(){
		super.onResume();
	}
	
	@Override
	protected void onDestroy(){
		// Stops only a client that exists and is running, so this is skipped if getGPS never ran
		// or the fix already stopped it.
		if (mLocClient != null && mLocClient.isStarted())
		  mLocClient.stop();
		super.onDestroy();
	}
	
	@Override
	protected void initValue(Bundle onSavedInstance) {
		super.initValue(onSavedInstance);
		// Initialises the map SDK with the application context rather than the activity.
		SDKInitializer.initialize(getApplication());
		
		cityLV = (ListView)common.getListView(R.id.lv_city);
		dwCityName = common.getTextView(R.id.dw_city_name);
		cityRm = (TextView) findViewById(R.id.city_rm);
		cityName = (TextView)findViewById(R.id.city_name);
	}

	@Override
	protected void initData(Bundle onSavedInstance) {
		super.initData(onSavedInstance);
		
		// Posting to the label's queue runs getGPS after this setup pass returns, not inside it.
		dwCityName.post(new Runnable(){
			public void run(){
				getGPS();
			}
		});
		
		// The offline message only changes the label; getCity is still sent, and a later location
		// fix would overwrite this text.
		if (!Tools.isNetworkConnected(context)){
			dwCityName.setText("请打开网络连接!");
		}
		
		getCity("", 1000);
		
	}

	@Override
	protected void initWidget(Bundle onSavedInstance) {
		super.initWidget(onSavedInstance);
		setTitle(R.string.city_title);
		setBackText(R.string.close_text);
		setBackTextSize(25f);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // The result is judged by reading the GPS setting again; resultCode is not consulted.
	    if (requestCode == OPEN_GPS_RESULT) {
	    	if (Tools.checkGPSSettings(context)){
		    	getGPS();
	    	}else{
	    		dwCityName.setText("请打开gps定位城市!");
	    	}
	    }
	}
	
	/**
	 * Builds a fresh client, registers a listener that shows the city and then stops the client,
	 * and starts it with address info, GPS, bd09ll coordinates and a 1000 ms scan span. Because
	 * the listener stops the client on the first callback, the periodic scan yields a single fix.
	 * Example: a city of "北京市" is shown as "北京", since every "市" is removed.
	 */
	public void getGPS(){
		mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(new BDLocationListener() {
        public void onReceiveLocation(BDLocation location) {
        	if (!EmptyUtil.isEmpty(location.getCity())){
        		// drop the "市" (city) suffix for display
        		if (location.getCity().indexOf((int)'市') > -1){
        			String cityNm = location.getCity().replace("市", "");
        			dwCityName.setText(cityNm);
        		}else{
        			dwCityName.setText(location.getCity());
        		}
        	}
        	
            // The client stops even when the fix has no city name, which leaves the label
            // unchanged and makes no further attempts.
            mLocClient.stop();
        }
        public void onReceivePoi(BDLocation poiLocation) {}
        });
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
	}
	
	/**
	 * Posts regionIndex with request type 2 through HttpControl and wires the whole screen from
	 * the reply. A failed request changes nothing, and a reply without data hides the list.
	 */
	public void getCity(String regionIndex, int onePageCount){
		HttpControl mGetCustomControl = new HttpControl(context);
		Map<String, String> params = new HashMap<String, String>();
		params.put("regionIndex", regionIndex);
		mGetCustomControl.commit(2, HttpConstant.CITY, params, true,
				new HttpControl.IsScuccessCallBack() {
					@Override
					public void isSuccess(boolean isScuccess, String responseString) {
						if (isScuccess) {
							final SystemRegionLocationVo srl = parseSystemRegion(responseString);
							if (srl != null){
								// A response without a default city leaves the default city label
								// as it was.
								if (srl != null && srl.getDefaultCity() != null && !EmptyUtil.isEmpty(srl.getDefaultCity().getRegionName())){
									if (srl.getDefaultCity().getRegionName().indexOf((int)'市') > -1){
										String cityNm = srl.getDefaultCity().getRegionName().replace("市", "");
										cityName.setText(cityNm);
									}else{
										cityName.setText(srl.getDefaultCity().getRegionName());
									}
								}
									
								// Attached whether or not the default city label was filled above.
								cityName.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View arg0) {
										// Raises the refresh flag before saving the city so the
										// category tab reloads for the new city the next time it is
										// shown.
										ShoppingFragment.needRefresh = true;
										UserDataManager.setCity(JsonParser.objectToString(srl.getDefaultCity()));
										close();
									}
								});
								
								// The heading text is set only once a parsed response exists.
								cityRm.setText(R.string.city_rm);
					    		
					    		cityLV.setAdapter(new CityInfoAdapter(context, srl.getCitylist(), cityLV));
								
							    cityLV.setOnItemClickListener(new AdapterView.OnItemClickListener(){
									@Override
									public void onItemClick(AdapterView<?> a, View v, int position, long id) {
										// Follows the same refresh-then-save order as the default
										// city label, using the region of the tapped row.
										ShoppingFragment.needRefresh = true;
										UserDataManager.setCity(JsonParser.objectToString(srl.getCitylist().get(position)));
										close();
									}
								});
							}else{
								// Hidden when parseSystemRegion returns null, i.e. the response
								// had no data part.
								cityLV.setVisibility(View.GONE);
							}
						}	
					}
		});
	}
	
	/**
	 * Takes the data part through JsonParser.getData and maps it to SystemRegionLocationVo;
	 * returns null when there is no data part.
	 */
	private SystemRegionLocationVo parseSystemRegion(String json){
		String joStr = JsonParser.getData(json);
		if (joStr == null){
			return null;
		}else{
			return JsonParser.parse(joStr, SystemRegionLocationVo.class);
		}
	}
	
	/**
	 * Renders a raw list of SystemRegion, showing names without "市" and without a divider after
	 * the last row.
	 */
	private class CityInfoAdapter extends BaseLvAdapter {
		public CityInfoAdapter(Context context, List dataList, View viewLv) {
			super(context, dataList, viewLv);
		}
		
		int res = R.layout.main_city_pdt_info_list_item;
		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			PdtInfoViewHolder vh;
			// init runs on both new and recycled rows, so a reused row loses the previous name and
			// any hidden divider.
			if (convertView == null) {
				convertView = inflater.inflate(res, null);
				vh = new PdtInfoViewHolder(convertView);
				vh.init();
				convertView.setTag(vh);
			} else {
				vh = (PdtInfoViewHolder) convertView.getTag();
				vh.init();
			}

			// A bad item only prints a stack trace and returns the row with its text cleared.
			try {
				SystemRegion sysReg = (SystemRegion)dataList.get(position);
				if (sysReg != null && !EmptyUtil.isEmpty(sysReg.getRegionName())){
					if (sysReg.getRegionName().indexOf((int)'市') > -1){
						String cityNm = sysReg.getRegionName().replace("市", "");
						vh.tvNm.setText(cityNm);
					}else{
						vh.tvNm.setText(sysReg.getRegionName());
					}
				}
				
				// Only the last row hides its divider; with 5 cities that is position 4.
				if (position == dataList.size() - 1)
					vh.vLine.setVisibility(View.GONE);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		};
	}

	/**
	 * Holds the name label and divider of one city row.
	 */
	private class PdtInfoViewHolder {
		public TextView tvNm;
		public View vLine;

		public PdtInfoViewHolder(View convertView) {
			tvNm = (TextView) convertView.findViewById(R.id.tv_pdt_info_lbl);
			vLine = (View) convertView.findViewById(R.id.v_line);
		}

		/**
		 * Clears the text, shows the divider and sets the text size to 16 before the row is
		 * filled.
		 */
		public void init() {
			tvNm.setText("");
			vLine.setVisibility(View.VISIBLE);
			tvNm.setTextSize(16);
		}
	}
}
