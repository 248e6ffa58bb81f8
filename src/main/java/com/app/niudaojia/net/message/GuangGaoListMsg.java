/*
 * Message that carries a list of GuangGaoBean as its data, on top of BaseMessage's own fields.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.GuangGaoBean;

import java.util.List;

public class GuangGaoListMsg extends BaseMessage {
	private List<GuangGaoBean> data;

	public List<GuangGaoBean> getData() {
		return data;
	}

	public void setData(List<GuangGaoBean> data) {
		this.data = data;
	}
}
