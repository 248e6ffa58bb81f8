package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.ConfigBean;

public class ConfigMsg extends BaseMessage {
	private ConfigBean data;

	public ConfigBean getData() {
		return data;
	}

	public void setData(ConfigBean data) {
		this.data = data;
	}
}
