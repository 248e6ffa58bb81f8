/*
 * Maps five constants to the codes "1" through "5" in declaration order, so each code is ordinal()
 * plus one, written as text.
 */
package com.app.niudaojia.bean;

public enum PingJiaLevel {
    CHA("1"),// 差
    NORMAL("2"),// 一般
    BUCUO("3"),// 不错
    MANYI("4"),// 满意
    TUIJIAN("5");// 推荐

    PingJiaLevel(String level) {
        this.level = level;
    }

    private String level;

    public String getLevel() {
        return level;
    }

}
