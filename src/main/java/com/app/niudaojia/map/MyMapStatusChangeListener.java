package com.app.niudaojia.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

/**
 * 地图状态监听：只在一次移动或缩放结束时把状态交给 MyMapStatusUpdateListener（每次都会请求一次数据）
 */
public class MyMapStatusChangeListener implements BaiduMap.OnMapStatusChangeListener {

	private MyMapStatusUpdateListener mListener;

	public void setListener(MyMapStatusUpdateListener listener) {
		this.mListener = listener;
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		if (mListener != null) {
			mListener.update(status);
		}
	}
}
