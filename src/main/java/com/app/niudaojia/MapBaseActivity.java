/*
 * Base map screen: once a subclass calls addMapView, the page's resume, pause and destroy are
 * forwarded to the Baidu MapView. Without that call the null checks make every forward a no-op.
 */
package com.app.niudaojia;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

/**
 * 地图页面基类：持有 mMapView，地图的生命周期跟随页面
 */
public class MapBaseActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener {

	protected MapView mMapView;

	protected void addMapView(int viewId) {
		mMapView = (MapView) findViewById(viewId);
	}

	/**
	 * Not consumed: subclasses fall back here for markers they don't handle.
	 */
	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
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
	protected void onDestroy() {
		// The map is destroyed before the activity's own teardown runs.
		if (mMapView != null) {
			mMapView.onDestroy();
		}
		super.onDestroy();
	}
}
