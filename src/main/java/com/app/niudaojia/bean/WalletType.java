package com.app.niudaojia.bean;

/**
 * Record kind of a wallet tab: recharges (IN) or withdrawals (OUT).
 */
public enum WalletType {
	IN("in"),// 充值
	OUT("out");// 提现

	private String type;

	private WalletType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
