/*
 * Opens a map with the live traffic layer at zoom 14. It is centred on the latitude and longitude
 * saved in preferences, when both are present.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.app.niudaojia.MapBaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.utils.PreManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

/**
 * 路况：打开实时交通图层的地图，以保存的位置为中心
 */
public class LuKuangActivity extends MapBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		addMapView(R.id.mapview);
		BaiduMap map = mMapView.getMap();
		map.setTrafficEnabled(true);
		// Zoom 14 is applied whether or not a saved position exists.
		MapStatus.Builder builder = new MapStatus.Builder().zoom(14);
		String lat = PreManager.getString(getApplicationContext(), "latitude");
		String lng = PreManager.getString(getApplicationContext(), "longtitude");
		// If either saved string is empty or missing, no target is set, and the map keeps its own
		// default centre.
		if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
			builder.target(new LatLng(Double.valueOf(lat), Double.valueOf(lng)));
		}
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	}
}
