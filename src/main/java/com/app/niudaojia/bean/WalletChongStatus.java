/*
 * Maps two constants to "0" and "1" in declaration order, returned unchanged by getStatus.
 */
package com.app.niudaojia.bean;

public enum WalletChongStatus {
    SUCCESS("0"),//成功
    FAILURE("1");//失败

    private String status;

    WalletChongStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
