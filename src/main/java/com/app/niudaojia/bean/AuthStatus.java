package com.app.niudaojia.bean;

/**
 * Certification status codes; the display labels are in AuthStatusValue.
 */
public enum AuthStatus {
	/**
	 * Codes are compared as strings, e.g. "2" matches TONGGUO.
	 */
	WEIRENZHENG("0"),// 未认证
	DAIRENZHENG("1"),// 待认证
	TONGGUO("2"),// 认证通过
	WEITONGGUO("3");// 未通过

	private String status;

	private AuthStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
