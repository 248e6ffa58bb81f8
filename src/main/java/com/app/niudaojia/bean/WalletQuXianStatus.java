/*
 * Ties three states to status code strings returned by getStatus, with ING as "0", FAILURE as "1"
 * and SUCCESS as "2".
 */
package com.app.niudaojia.bean;

public enum WalletQuXianStatus {

    ING("0"),SUCCESS("2"),FAILURE("1");

    private String status;

    WalletQuXianStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
