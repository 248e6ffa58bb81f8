/*
 * Callback interface that passes a Baidu location fix to update.
 */
package com.app.niudaojia.map;

import com.baidu.location.BDLocation;

public interface MyLocationUpdateListener {
	public void update(BDLocation location);
}
