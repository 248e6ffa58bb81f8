package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.VersionBean;

public class VersionMsg extends BaseMessage {
	private VersionBean data;

	public VersionBean getData() {
		return data;
	}

	public void setData(VersionBean data) {
		this.data = data;
	}
}
