/*
 * Message that adds a FaHuoBean data field and its accessors to BaseMessage.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.FaHuoBean;

public class FaHuoMsg extends BaseMessage {
	private FaHuoBean data;

	public FaHuoBean getData() {
		return data;
	}

	public void setData(FaHuoBean data) {
		this.data = data;
	}
}
