package com.app.niudaojia.net.message;

public class ZhiFuBaoMsg extends BaseMessage {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
