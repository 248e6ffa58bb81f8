/*
 * Message that adds a typed AuthBusinissBean data field on top of BaseMessage.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.AuthBusinissBean;

public class AuthBusinissMsg extends BaseMessage {
	private AuthBusinissBean data;

	public AuthBusinissBean getData() {
		return data;
	}

	public void setData(AuthBusinissBean data) {
		this.data = data;
	}
}
