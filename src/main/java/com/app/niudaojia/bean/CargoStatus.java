/*
 * Order states WORKING, UNPAY and DONE, each mapped to the string code that getStatus returns.
 */
package com.app.niudaojia.bean;

/**
 * 货物状态
 *
 */
public enum CargoStatus {
	
	WORKING("0"),UNPAY("1"),DONE("2");
	
	private String status;
	
	private CargoStatus(String status){
		this.status = status;
	}
	
	public String getStatus(){
		return status;
	}
}
