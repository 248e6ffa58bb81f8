package com.app.niudaojia.bean;

/**
 * A message for the user. detail is a JSON NotifyMessageBean; createDate is epoch milliseconds as
 * text.
 */
public class MyMessageBean extends BaseBean {
	private String detail;
	private String createDate;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
}
