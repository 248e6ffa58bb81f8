package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.AttentionBean;

import java.util.List;

public class AttentionListMsg extends BaseMessage {
	private List<AttentionBean> data;

	public List<AttentionBean> getData() {
		return data;
	}

	public void setData(List<AttentionBean> data) {
		this.data = data;
	}
}
