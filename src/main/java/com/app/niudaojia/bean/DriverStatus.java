package com.app.niudaojia.bean;

/**
 * Driver-side stage of an order (OrderBean.driverStatus): pickup, delivery, awaiting payment, done.
 */
public enum DriverStatus {
	QUHUO("0"),// 取货
	SONGHUO("1"),// 送货
	UNPAY("2"),// 待付款
	DONE("3");// 完成

	private String status;

	private DriverStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
