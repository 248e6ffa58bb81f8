/*
 * Message that extends BaseMessage with a list of PingJiaBean as its data.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.PingJiaBean;

import java.util.List;

public class PingJiaListMsg extends BaseMessage {
	private List<PingJiaBean> data;

	public List<PingJiaBean> getData() {
		return data;
	}

	public void setData(List<PingJiaBean> data) {
		this.data = data;
	}
}
