package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.UserBean;

public class LoginMsg extends BaseMessage {
	private UserBean data;

	public UserBean getData() {
		return data;
	}

	public void setData(UserBean data) {
		this.data = data;
	}
}
