/*
 * Message that adds a single GoodsBean data field and accessors to BaseMessage.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.GoodsBean;

public class HuoWuMsg extends BaseMessage {
	private GoodsBean data;

	public GoodsBean getData() {
		return data;
	}

	public void setData(GoodsBean data) {
		this.data = data;
	}
}
