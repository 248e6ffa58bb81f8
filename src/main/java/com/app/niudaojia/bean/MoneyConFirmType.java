/*
 * Gives each of two constants a fixed string code through getType; declaration order does not
 * follow the codes.
 */
package com.app.niudaojia.bean;

public enum MoneyConFirmType {
    TUOGUAN("3"),// 托管
    FUKUAN("2");// 付款

    MoneyConFirmType(String type) {
        this.type = type;
    }

    private String type;

    public String getType() {
        return type;
    }
}
