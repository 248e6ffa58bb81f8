/*
 * Callback interface that passes a Baidu map status to update.
 */
package com.app.niudaojia.map;

import com.baidu.mapapi.map.MapStatus;

public interface MyMapStatusUpdateListener {
	public void update(MapStatus status);
}
