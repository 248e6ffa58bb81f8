/*
 * Holds a real-name certification: the person's name, ID number and picture URL, all as text.
 */
package com.app.niudaojia.bean;

/**
 * Submitted real-name certification.
 */
public class AuthNameBean extends BaseBean {
	private String name;
	private String idNo;
	private String picUrl;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIdNo() {
		return idNo;
	}

	public void setIdNo(String idNo) {
		this.idNo = idNo;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
}
