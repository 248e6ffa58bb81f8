package com.app.niudaojia.bean;

/**
 * One money movement of the wallet. category holds a Category code, type "0" is money in and
 * "1" money out, createDate is epoch milliseconds as text.
 */
public class WalletBean extends BaseBean {
	private String category;
	private String createDate;
	private String type;
	private String money;

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
