/*
 * Status filter codes: SUCESS and FAIL map to "0" and "1", and ALL has its own code.
 */
package com.app.niudaojia.bean;

public enum ChongStatus {
	
	SUCESS("0"),FAIL("1"),ALL("");
	private ChongStatus(String status) {
		this.status = status;
	}
	private String status;
	public String getStatus() {
		return status;
	}
}
