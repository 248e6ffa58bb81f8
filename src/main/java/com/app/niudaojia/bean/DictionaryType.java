package com.app.niudaojia.bean;

/**
 * Dictionary kinds, sent as type to dictionary/getDictionary.
 */
public enum DictionaryType {
	/**
	 * The string value is what the server expects as type.
	 */
	CARTYPE("carType"),// 车型
	GOODTYPE("goodsType"),// 货物类型
	AREA("area");// 省市

	private String type;

	private DictionaryType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
