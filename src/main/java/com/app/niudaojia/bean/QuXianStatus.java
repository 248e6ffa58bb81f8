/*
 * Maps constants to fixed codes through getStatus; SUCESS comes before FAIL yet holds "2" against
 * "1", so compare codes, not ordinals.
 */
package com.app.niudaojia.bean;

public enum QuXianStatus {
    WAIT("0"),//等待
    SUCESS("2"),//成功
    FAIL("1"),//失败
    ALL("");//全部

    private String status;

    QuXianStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
