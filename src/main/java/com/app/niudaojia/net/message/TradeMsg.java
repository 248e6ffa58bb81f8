package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.TradeBean;

import java.util.List;

public class TradeMsg extends BaseMessage {
	private List<TradeBean> data;

	public List<TradeBean> getData() {
		return data;
	}

	public void setData(List<TradeBean> data) {
		this.data = data;
	}
}
