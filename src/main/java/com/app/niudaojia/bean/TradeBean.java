package com.app.niudaojia.bean;

/**
 * One recharge (details) or withdrawal (zhifubao account) record; status holds
 * WalletChongStatus or WalletQuXianStatus codes, lastUpdateDate is epoch milliseconds as text.
 */
public class TradeBean extends BaseBean {
	private String zhifubao;
	private String details;
	private String lastUpdateDate;
	private String money;
	private String status;

	public String getZhifubao() {
		return zhifubao;
	}

	public void setZhifubao(String zhifubao) {
		this.zhifubao = zhifubao;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
