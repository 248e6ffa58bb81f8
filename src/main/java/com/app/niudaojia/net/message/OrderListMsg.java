package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.OrderBean;

import java.util.List;

public class OrderListMsg extends BaseMessage {
	private List<OrderBean> data;

	public List<OrderBean> getData() {
		return data;
	}

	public void setData(List<OrderBean> data) {
		this.data = data;
	}
}
