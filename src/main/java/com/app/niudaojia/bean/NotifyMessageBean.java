package com.app.niudaojia.bean;

/**
 * Body of a message or notification.
 */
public class NotifyMessageBean extends BaseBean {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
