package com.app.niudaojia.bean;

/**
 * SMS code purposes, sent as codeType to validate/getCode.
 */
public enum CodeType {
	/**
	 * Sent as the string code, e.g. "1" for registration.
	 */
	REGISTER("1"),// 注册
	GETBACKPWD("2"),// 找回密码
	TRUSTEESHIP("3"),// 托管
	CARGOPAY("4");// 付款

	private String code;

	private CodeType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
