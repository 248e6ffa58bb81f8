/*
 * Message whose data is a list of MyMessageBean, added to what BaseMessage already holds.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.MyMessageBean;

import java.util.List;

public class MessageListMsg extends BaseMessage {
	private List<MyMessageBean> data;

	public List<MyMessageBean> getData() {
		return data;
	}

	public void setData(List<MyMessageBean> data) {
		this.data = data;
	}
}
