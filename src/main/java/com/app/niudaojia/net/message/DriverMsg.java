package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.DriverBean;

import java.util.List;

public class DriverMsg extends BaseMessage {
	private List<DriverBean> data;

	public List<DriverBean> getData() {
		return data;
	}

	public void setData(List<DriverBean> data) {
		this.data = data;
	}
}
