/*
 * Pairs each of two platform constants with a fixed name string, exposed by getPlat.
 */
package com.app.niudaojia.bean;

public enum MobilePlat {
    ANDROID("Android"),
    IOS("IOS");

    MobilePlat(String plat) {
        this.plat = plat;
    }

    private String plat;

    public String getPlat() {
        return plat;
    }
}
