/*
 * Message whose data field holds a single CarGoodsBean, in addition to BaseMessage's fields.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.CarGoodsBean;

public class GoodsMsg extends BaseMessage {
	private CarGoodsBean data;

	public CarGoodsBean getData() {
		return data;
	}

	public void setData(CarGoodsBean data) {
		this.data = data;
	}
}
