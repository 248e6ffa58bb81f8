package com.app.niudaojia.bean;

/**
 * One point of a trace query; location is [longitude, latitude].
 */
public class TrackPointsBean extends BaseBean {
	private String[] location;

	public String[] getLocation() {
		return location;
	}

	public void setLocation(String[] location) {
		this.location = location;
	}
}
