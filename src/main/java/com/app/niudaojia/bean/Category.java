package com.app.niudaojia.bean;

/**
 * Kind of a wallet money movement (WalletBean.category).
 */
public enum Category {
	/**
	 * Codes are compared as strings against WalletBean.category.
	 */
	CHONGZHI("0"),// 充值
	GUANLITIAOKONG("1"),// 管理调控
	JIANGLI("2"),// 奖励
	SHOURU("3"),// 收入
	ZHICHU("4");// 支出

	private String type;

	private Category(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
