/*
 * Verification states, each holding the Chinese display label that getStatus returns.
 */
package com.app.niudaojia.bean;

public enum AuthStatusValue {
	TONGGUO("认证通过"),WEITONGGUO("未通过"),DAIRENZHENG("待认证"),WEIRENZHENG("未认证");
	private AuthStatusValue(String status) {
		this.status = status;
	}
	private String status;
	public String getStatus() {
		return status;
	}
}
