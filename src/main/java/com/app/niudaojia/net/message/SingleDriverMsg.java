/*
 * Message that extends BaseMessage with a single SingleDriverBean data field.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.SingleDriverBean;

public class SingleDriverMsg extends BaseMessage {
	private SingleDriverBean data;

	public SingleDriverBean getData() {
		return data;
	}

	public void setData(SingleDriverBean data) {
		this.data = data;
	}
}
