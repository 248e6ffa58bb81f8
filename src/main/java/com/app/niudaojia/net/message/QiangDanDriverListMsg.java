/*
 * Message that carries a list of QiangDanDriverBean as its data field, in addition to
 * BaseMessage's fields.
 */
package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.QiangDanDriverBean;

import java.util.List;

public class QiangDanDriverListMsg extends BaseMessage {
	private List<QiangDanDriverBean> data;

	public List<QiangDanDriverBean> getData() {
		return data;
	}

	public void setData(List<QiangDanDriverBean> data) {
		this.data = data;
	}
}
