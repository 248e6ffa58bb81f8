package com.app.niudaojia.bean;

/**
 * Role sent at register, login and password reset.
 */
public enum RoleName {
	HUOZHU("cargo");// 货主

	private String role;

	private RoleName(String role) {
		this.role = role;
	}

	public String getRole() {
		return role;
	}
}
