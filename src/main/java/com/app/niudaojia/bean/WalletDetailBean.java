/*
 * Carries one goods shipment as plain text fields: origin and destination, each split into
 * country, province, city and street address, plus car type, goods type, weight, a description and
 * a goods image URL. Every field is a String that starts null and changes only through its setter,
 * with no checks, parsing or derived values. The getters hand back exactly what was last set.
 */
package com.app.niudaojia.bean;

/**
 * Adds only fields and accessors to BaseBean, and defines no equals, hashCode or toString of its
 * own.
 */
public class WalletDetailBean extends BaseBean{
    private String carTypeValue;//车型
    private String fromCountryValue;
    private String toCityValue;
    private String toCountryValue;
    private String fromAddressValue;
    /**
     * Held as given; nothing here checks that it forms a usable URL.
     */
    private String goodsUrl;
    private String fromCityValue;
    /**
     * Free text, which may stay null like every other field here.
     */
    private String description;
    private String toProvinceValue;
    private String fromProvinceValue;
    private String goodsTypeValue;
    private String toAddressValue;
    /**
     * Weight is text rather than a number, so no unit or range is enforced and any reader must
     * parse it.
     */
    private String weight;

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getCarTypeValue() {
        return carTypeValue;
    }

    public void setCarTypeValue(String carTypeValue) {
        this.carTypeValue = carTypeValue;
    }

    public String getFromCountryValue() {
        return fromCountryValue;
    }

    public void setFromCountryValue(String fromCountryValue) {
        this.fromCountryValue = fromCountryValue;
    }

    public String getToCityValue() {
        return toCityValue;
    }

    public void setToCityValue(String toCityValue) {
        this.toCityValue = toCityValue;
    }

    public String getToCountryValue() {
        return toCountryValue;
    }

    public void setToCountryValue(String toCountryValue) {
        this.toCountryValue = toCountryValue;
    }

    public String getFromAddressValue() {
        return fromAddressValue;
    }

    public void setFromAddressValue(String fromAddressValue) {
        this.fromAddressValue = fromAddressValue;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getFromCityValue() {
        return fromCityValue;
    }

    public void setFromCityValue(String fromCityValue) {
        this.fromCityValue = fromCityValue;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getToProvinceValue() {
        return toProvinceValue;
    }

    public void setToProvinceValue(String toProvinceValue) {
        this.toProvinceValue = toProvinceValue;
    }

    public String getFromProvinceValue() {
        return fromProvinceValue;
    }

    public void setFromProvinceValue(String fromProvinceValue) {
        this.fromProvinceValue = fromProvinceValue;
    }

    public String getGoodsTypeValue() {
        return goodsTypeValue;
    }

    public void setGoodsTypeValue(String goodsTypeValue) {
        this.goodsTypeValue = goodsTypeValue;
    }

    public String getToAddressValue() {
        return toAddressValue;
    }

    public void setToAddressValue(String toAddressValue) {
        this.toAddressValue = toAddressValue;
    }
}
