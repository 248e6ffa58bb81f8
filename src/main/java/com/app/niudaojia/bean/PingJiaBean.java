package com.app.niudaojia.bean;

/**
 * One appraisal of a user; star holds a PingJiaLevel code.
 */
public class PingJiaBean extends BaseBean {
	private String content;
	private String star;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}
}
