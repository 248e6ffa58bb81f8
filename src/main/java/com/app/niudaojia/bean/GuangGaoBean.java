package com.app.niudaojia.bean;

/**
 * Home banner advert: picture, title and the page it opens.
 */
public class GuangGaoBean extends BaseBean {
	private String picUrl;
	private String title;
	private String outUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOutUrl() {
		return outUrl;
	}

	public void setOutUrl(String outUrl) {
		this.outUrl = outUrl;
	}
}
