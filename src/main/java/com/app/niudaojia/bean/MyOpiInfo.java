package com.app.niudaojia.bean;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * A POI search hit with its distance from the saved position. distance stays -1 when unknown;
 * sorting puts known distances first, nearest first, and unknown ones last.
 */
public class MyOpiInfo implements Comparable<MyOpiInfo> {
	private PoiInfo data;
	private double distance = -1;

	public PoiInfo getData() {
		return data;
	}

	public void setData(PoiInfo data) {
		this.data = data;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	@Override
	public int compareTo(MyOpiInfo another) {
		boolean known = distance >= 0;
		boolean anotherKnown = another.distance >= 0;
		if (known != anotherKnown) {
			return known ? -1 : 1;
		}
		return Double.compare(distance, another.distance);
	}
}
