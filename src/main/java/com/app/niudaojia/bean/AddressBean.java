/*
 * Holds a chosen place's display name, address and coordinates; unlike DriverBean, lat and lng are
 * plain doubles, so an unset one reads 0.0 rather than null.
 */
package com.app.niudaojia.bean;

/**
 * A place chosen in the POI search.
 */
public class AddressBean extends BaseBean {
	private String address;
	private String name;
	private double lat;
	private double lng;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
