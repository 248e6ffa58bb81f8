package com.app.niudaojia.bean;

/**
 * 类描述：屏幕坐标点
 */
public enum GeoPointScreen {
	/**
	 * 屏幕左上角点坐标
	 */
	TOP_LEFT,
	/**
	 * 屏幕右下角点坐标
	 */
	BOTTOM_RIGHT
}
