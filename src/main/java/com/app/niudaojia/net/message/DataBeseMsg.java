/*
 * Message that extends BaseMessage with one CheckDriverOrderBean as its data field.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.CheckDriverOrderBean;

public class DataBeseMsg extends BaseMessage {
	private CheckDriverOrderBean data;

	public CheckDriverOrderBean getData() {
		return data;
	}

	public void setData(CheckDriverOrderBean data) {
		this.data = data;
	}
}
