/*
 * Message that carries a list of CarGoodsBean as its data, on top of BaseMessage's fields.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.CarGoodsBean;

import java.util.List;

public class CarGoodsListMsg extends BaseMessage {
	private List<CarGoodsBean> data;

	public List<CarGoodsBean> getData() {
		return data;
	}

	public void setData(List<CarGoodsBean> data) {
		this.data = data;
	}
}
