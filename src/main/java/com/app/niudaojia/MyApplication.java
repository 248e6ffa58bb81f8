/*
 * Application entry point that keeps a static instance, sets up image loading and starts Baidu
 * location on launch. Each location result is written through PreManager under latitude,
 * longtitude, city and province, and other code such as the driver list reads those values back.
 * refreshData asks the same client for a fresh fix.
 */
package com.app.niudaojia;

import android.app.Application;

import com.app.niudaojia.map.MyLocationListener;
import com.app.niudaojia.map.MyLocationUpdateListener;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.PreManager;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyApplication extends Application {

	/**
	 * Set in onCreate, so it is null before the application is created.
	 */
	public static MyApplication instance;

	private LocationClient mLocationClient;
	private MyLocationListener mLocationListener = new MyLocationListener();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoaderUtil.init(this);
		initLocation();
	}

	/**
	 * 定位：每次的结果存入 latitude、longtitude、city、province，列表的距离和首页的城市从这里取
	 */
	private void initLocation() {
		mLocationClient = new LocationClient(this);
		mLocationListener.setListener(new MyLocationUpdateListener() {

			@Override
			public void update(BDLocation location) {
				// A null result leaves the stored values as they were.
				if (location == null) {
					return;
				}
				// Coordinates are stored as text; readers parse them back with Double.valueOf.
				PreManager.putString(instance, "latitude", String.valueOf(location.getLatitude()));
				PreManager.putString(instance, "longtitude", String.valueOf(location.getLongitude()));
				PreManager.putString(instance, "city", location.getCity());
				PreManager.putString(instance, "province", location.getProvince());
			}
		});
		mLocationClient.registerLocationListener(mLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		// City and province come only with the address.
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	/**
	 * 登录后刷新数据
	 */
	public void refreshData() {
		// mLocationClient is created in onCreate, so this works any time after launch; the new
		// result arrives through the same listener.
		mLocationClient.requestLocation();
	}
}
