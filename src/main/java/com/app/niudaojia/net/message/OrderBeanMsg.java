package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.OrderBean;

public class OrderBeanMsg extends BaseMessage {
	private OrderBean data;

	public OrderBean getData() {
		return data;
	}

	public void setData(OrderBean data) {
		this.data = data;
	}
}
