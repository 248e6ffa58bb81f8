/*
 * Gives each of three constants a fixed string tag, read through getType and never changed after
 * construction.
 */
package com.app.niudaojia.bean;

public enum MainActivityStartType {
    NOTEGRAB("NoteGrab"),// 进MainActivity，提醒抢单
    TAKESURECARGO("TakeSureCargo"),// 起点扫描确认货物
    ARRIVESURECARGO("ArriveSureCargo");// 终点扫描确认货物

    MainActivityStartType(String type) {
        this.type = type;
    }

    private String type;

    public String getType() {
        return type;
    }
}
