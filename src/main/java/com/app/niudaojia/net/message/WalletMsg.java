/*
 * Message whose data field is a list of WalletBean, added on top of BaseMessage.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.WalletBean;

import java.util.List;

public class WalletMsg extends BaseMessage {
	private List<WalletBean> data;

	public List<WalletBean> getData() {
		return data;
	}

	public void setData(List<WalletBean> data) {
		this.data = data;
	}
}
