/*
 * Draws a route on a Baidu map from intent extras. A serializable list of LatLng points becomes
 * one polyline. The start and end coordinates arrive as string pairs and get their own marker
 * icons. The map centres on the last point at zoom 14, and a car marker is placed there only when
 * the isfinish extra is false or absent.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;

import com.app.niudaojia.MapBaseActivity;
import com.app.niudaojia.R;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * 物流跟踪：把鹰眼查到的轨迹点连成线，标出起点和终点；订单未完成时车停在最后一个点上
 */
public class TrackActivity extends MapBaseActivity {
	private BaiduMap mBaiduMap;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		addMapView(R.id.mapview);
		mBaiduMap = mMapView.getMap();
		ArrayList<LatLng> points = (ArrayList<LatLng>) getIntent().getSerializableExtra("key_TrackActivity_data");
		boolean isFinish = getIntent().getBooleanExtra("key_TrackActivity_isfinish", false);
		// The last point serves both as the map centre and as the car's position.
		LatLng last = points.get(points.size() - 1);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(last).zoom(14).build()));
		mBaiduMap.addOverlay(new PolylineOptions().width(10).color(0xAA0099FF).points(points));
		addMarker(point("key_TrackActivity_startlat", "key_TrackActivity_startlong"), R.drawable.icon_startmap);
		addMarker(point("key_TrackActivity_endlat", "key_TrackActivity_endlong"), R.drawable.icon_endmap);
		if (!isFinish) {
			addMarker(last, R.drawable.icon_carmap);
		}
	}

	/**
	 * Reads a coordinate pair stored as strings under the two given keys and parses each one with
	 * Double.valueOf.
	 */
	private LatLng point(String latKey, String lngKey) {
		return new LatLng(Double.valueOf(getIntent().getStringExtra(latKey)),
				Double.valueOf(getIntent().getStringExtra(lngKey)));
	}

	/**
	 * Each call adds its own overlay; no reference to it is kept.
	 */
	private void addMarker(LatLng point, int icon) {
		mBaiduMap.addOverlay(new MarkerOptions().position(point).icon(BitmapDescriptorFactory.fromResource(icon)));
	}
}
