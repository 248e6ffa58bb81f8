package com.app.niudaojia.bean;

/**
 * One tile of the tools grid: label and icon resource.
 */
public class YunBean extends BaseBean {
	private String name;
	private int resId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}
}
