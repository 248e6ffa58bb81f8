package com.app.niudaojia.net.message;

import com.app.niudaojia.bean.DictionaryBean;

import java.util.List;

public class DictionaryMsg extends BaseMessage {
	private List<DictionaryBean> data;

	public List<DictionaryBean> getData() {
		return data;
	}

	public void setData(List<DictionaryBean> data) {
		this.data = data;
	}
}
