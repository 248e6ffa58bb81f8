package com.app.niudaojia.bean;

import java.util.List;

/**
 * Trace query reply: {"points":[{"location":[lng,lat]}, ...]}.
 */
public class TrackPositionBean extends BaseBean {
	private List<TrackPointsBean> points;

	public List<TrackPointsBean> getPoints() {
		return points;
	}

	public void setPoints(List<TrackPointsBean> points) {
		this.points = points;
	}
}
