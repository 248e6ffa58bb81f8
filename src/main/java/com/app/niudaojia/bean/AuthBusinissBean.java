package com.app.niudaojia.bean;

/**
 * Submitted business certification: company name and licence picture.
 */
public class AuthBusinissBean extends BaseBean {
	/**
	 * The company name.
	 */
	private String name;
	private String picUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
