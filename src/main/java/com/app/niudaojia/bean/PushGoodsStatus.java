/*
 * Maps four constants to the codes "0" through "3" in declaration order; getStatus returns the
 * code, which equals ordinal() written as text.
 */
package com.app.niudaojia.bean;

public enum PushGoodsStatus {
    QIANGDANZHONG("0"),//抢单中
    QUERENSIJI("1"),//确认司机
    FINISH("2"),//完成配货
    UNKNOW("3");

    private String status;

    PushGoodsStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

}
