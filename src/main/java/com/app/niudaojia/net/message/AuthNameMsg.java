/*
 * Message that extends BaseMessage with one AuthNameBean data field and its accessors.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.AuthNameBean;

public class AuthNameMsg extends BaseMessage {
	private AuthNameBean data;

	public AuthNameBean getData() {
		return data;
	}

	public void setData(AuthNameBean data) {
		this.data = data;
	}
}
