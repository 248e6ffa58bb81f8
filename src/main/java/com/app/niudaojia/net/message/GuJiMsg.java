/*
 * Message that extends BaseMessage with a GuiJiBean data field and its accessors.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.GuiJiBean;

public class GuJiMsg extends BaseMessage {
	private GuiJiBean data;

	public GuiJiBean getData() {
		return data;
	}

	public void setData(GuiJiBean data) {
		this.data = data;
	}
}
