package com.app.niudaojia.map;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调，把每次定位结果交给 MyLocationUpdateListener
 */
public class MyLocationListener implements BDLocationListener {

	private MyLocationUpdateListener mListener;

	public void setListener(MyLocationUpdateListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (mListener != null) {
			mListener.update(location);
		}
	}
}
