/*
 * Holds the three customer-service contact values as text, matching the KFMOBILE, KFQQ and WEBSITE
 * defaults kept in AppContext.
 */
package com.app.niudaojia.bean;

/**
 * Customer-service contacts from config/getConfigs.
 */
public class ConfigBean extends BaseBean {
	private String kfMobile;
	private String kfQQ;
	private String website;

	public String getKfMobile() {
		return kfMobile;
	}

	public void setKfMobile(String kfMobile) {
		this.kfMobile = kfMobile;
	}

	public String getKfQQ() {
		return kfQQ;
	}

	public void setKfQQ(String kfQQ) {
		this.kfQQ = kfQQ;
	}

	public String getWebsite() {
		return website;
	}

	public void setWebsite(String website) {
		this.website = website;
	}
}
