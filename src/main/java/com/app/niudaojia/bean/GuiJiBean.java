/*
 * Holds one order record as plain mutable state: every scalar is a String, and the only structured
 * member is the orderPos list of PositionBean. Each field starts null and changes only through its
 * own setter. No getter or setter parses, trims, validates or derives anything, so dates,
 * coordinates, weights, prices and status codes come out exactly as they went in. No field depends
 * on another, so setter calls can run in any order and give the same final object.
 */
package com.app.niudaojia.bean;

import java.util.List;

/**
 * Unlike OrderBean it does not extend BaseBean, so a GuiJiBean cannot be passed where a BaseBean
 * is expected.
 */
public class GuiJiBean {
    /**
     * Nothing requires id to be non-null or unique, and equals and hashCode are inherited from
     * Object, so two instances with the same id are still different objects.
     */
    private String id;
    private String orderNo;// 订单号

    /**
     * The date fields are raw strings with no format applied, so comparing or sorting them needs
     * the caller to parse them first; an unset date reads back as null, not as an empty string.
     */
    private String createDate;
    private String takeDate;
    /**
     * Each Sure field sits next to a date field but is a separate string: setting takeDate does
     * not touch takeSure, or the other way round, so the pair can disagree.
     */
    private String takeSure;
    private String arriveDate;
    private String arriveSure;
    private String signDate;
    private String signSure;
    /**
     * driverId and driverCarId are stored independently; nothing here checks that they agree with
     * each other.
     */
    private String driverId;
    private String driverCarId;
    private String goodsId;
    private String cargoId;
    /**
     * offer is text, so any arithmetic on it needs a parse by the caller; the bean accepts null or
     * non-numeric text without complaint.
     */
    private String offer;
    /**
     * The two status fields hold whatever code string was set; they are not typed as any enum in
     * this package, so nothing limits them to those enums' values.
     */
    private String cargoStatus;
    private String driverStatus;
    private String star;
    /**
     * The QR fields form two Url/Path pairs, four independent strings in all; none of them is
     * derived from another.
     */
    private String takeQrUrl;
    private String takeQrPath;
    private String arriveQrUrl;
    private String arriveQrPath;
    private String truckDate;
    /**
     * The origin is split into Id/Value pairs for province, city and country, plus free address
     * text. Setting an Id never updates its matching Value, so callers must set both to keep them
     * consistent.
     */
    private String fromProvinceId;
    private String fromProvinceValue;

    private String fromCityId;
    private String fromCityValue;
    private String fromCountryId;
    private String fromCountryValue;
    private String fromAddressValue;
    /**
     * Longitude and latitude are strings; converting them to numbers is left to the caller, and an
     * unset coordinate is null.
     */
    private String fromLng;
    private String fromLat;
    /**
     * The destination fields match the origin block one for one, with the to prefix in place of
     * from.
     */
    private String toProvinceId;
    private String toProvinceValue;
    private String toCityId;

    private String toCityValue;
    private String toCountryId;
    private String toCountryValue;
    private String toAddressValue;
    private String toLng;
    private String toLat;
    /**
     * goodsTypeId/goodsTypeValue and needCarTypeId/needCarTypeValue follow the same independent
     * Id/Value pairing as the location fields.
     */
    private String goodsTypeId;
    private String goodsTypeValue;
    private String weight;
    private String needCarTypeId;

    private String needCarTypeValue;
    /**
     * The accessors keep this exact spelling, getNeekCarLength and setNeekCarLength, so the
     * JavaBeans property name is neekCarLength; renaming the field or its accessors changes that
     * name for any code that binds by it.
     */
    private String neekCarLength;
    private String description;
    private String follower;
    /**
     * fromToDistance is stored as given; this class never computes it from the from and to
     * coordinates.
     */
    private String fromToDistance;
    private String goodsUrl;

    /**
     * The only field that is not a String; it stays null until setOrderPos is called, so any
     * caller that iterates it must handle null.
     */
    private List<PositionBean> orderPos;

    /**
     * Each accessor pair below directly reads or writes one field and is named after it in the
     * JavaBeans get/set pattern.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTakeDate() {
        return takeDate;
    }

    public void setTakeDate(String takeDate) {
        this.takeDate = takeDate;
    }

    public String getTakeSure() {
        return takeSure;
    }

    public void setTakeSure(String takeSure) {
        this.takeSure = takeSure;
    }

    public String getArriveDate() {
        return arriveDate;
    }

    public void setArriveDate(String arriveDate) {
        this.arriveDate = arriveDate;
    }

    public String getArriveSure() {
        return arriveSure;
    }

    public void setArriveSure(String arriveSure) {
        this.arriveSure = arriveSure;
    }

    public String getSignDate() {
        return signDate;
    }

    public void setSignDate(String signDate) {
        this.signDate = signDate;
    }

    public String getSignSure() {
        return signSure;
    }

    public void setSignSure(String signSure) {
        this.signSure = signSure;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getDriverCarId() {
        return driverCarId;
    }

    public void setDriverCarId(String driverCarId) {
        this.driverCarId = driverCarId;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getCargoId() {
        return cargoId;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public String getOffer() {
        return offer;
    }

    public void setOffer(String offer) {
        this.offer = offer;
    }

    public String getCargoStatus() {
        return cargoStatus;
    }

    public void setCargoStatus(String cargoStatus) {
        this.cargoStatus = cargoStatus;
    }

    public String getDriverStatus() {
        return driverStatus;
    }

    public void setDriverStatus(String driverStatus) {
        this.driverStatus = driverStatus;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getTakeQrUrl() {
        return takeQrUrl;
    }

    public void setTakeQrUrl(String takeQrUrl) {
        this.takeQrUrl = takeQrUrl;
    }

    public String getTakeQrPath() {
        return takeQrPath;
    }

    public void setTakeQrPath(String takeQrPath) {
        this.takeQrPath = takeQrPath;
    }

    public String getArriveQrUrl() {
        return arriveQrUrl;
    }

    public void setArriveQrUrl(String arriveQrUrl) {
        this.arriveQrUrl = arriveQrUrl;
    }

    public String getArriveQrPath() {
        return arriveQrPath;
    }

    public void setArriveQrPath(String arriveQrPath) {
        this.arriveQrPath = arriveQrPath;
    }

    public String getTruckDate() {
        return truckDate;
    }

    public void setTruckDate(String truckDate) {
        this.truckDate = truckDate;
    }

    public String getFromProvinceId() {
        return fromProvinceId;
    }

    public void setFromProvinceId(String fromProvinceId) {
        this.fromProvinceId = fromProvinceId;
    }

    public String getFromProvinceValue() {
        return fromProvinceValue;
    }

    public void setFromProvinceValue(String fromProvinceValue) {
        this.fromProvinceValue = fromProvinceValue;
    }

    public String getFromCityId() {
        return fromCityId;
    }

    public void setFromCityId(String fromCityId) {
        this.fromCityId = fromCityId;
    }

    public String getFromCityValue() {
        return fromCityValue;
    }

    public void setFromCityValue(String fromCityValue) {
        this.fromCityValue = fromCityValue;
    }

    public String getFromCountryId() {
        return fromCountryId;
    }

    public void setFromCountryId(String fromCountryId) {
        this.fromCountryId = fromCountryId;
    }

    public String getFromCountryValue() {
        return fromCountryValue;
    }

    public void setFromCountryValue(String fromCountryValue) {
        this.fromCountryValue = fromCountryValue;
    }

    public String getFromAddressValue() {
        return fromAddressValue;
    }

    public void setFromAddressValue(String fromAddressValue) {
        this.fromAddressValue = fromAddressValue;
    }

    public String getFromLng() {
        return fromLng;
    }

    public void setFromLng(String fromLng) {
        this.fromLng = fromLng;
    }

    public String getFromLat() {
        return fromLat;
    }

    public void setFromLat(String fromLat) {
        this.fromLat = fromLat;
    }

    public String getToProvinceId() {
        return toProvinceId;
    }

    public void setToProvinceId(String toProvinceId) {
        this.toProvinceId = toProvinceId;
    }

    public String getToProvinceValue() {
        return toProvinceValue;
    }

    public void setToProvinceValue(String toProvinceValue) {
        this.toProvinceValue = toProvinceValue;
    }

    public String getToCityId() {
        return toCityId;
    }

    public void setToCityId(String toCityId) {
        this.toCityId = toCityId;
    }

    public String getToCityValue() {
        return toCityValue;
    }

    public void setToCityValue(String toCityValue) {
        this.toCityValue = toCityValue;
    }

    public String getToCountryId() {
        return toCountryId;
    }

    public void setToCountryId(String toCountryId) {
        this.toCountryId = toCountryId;
    }

    public String getToCountryValue() {
        return toCountryValue;
    }

    public void setToCountryValue(String toCountryValue) {
        this.toCountryValue = toCountryValue;
    }

    public String getToAddressValue() {
        return toAddressValue;
    }

    public void setToAddressValue(String toAddressValue) {
        this.toAddressValue = toAddressValue;
    }

    public String getToLng() {
        return toLng;
    }

    public void setToLng(String toLng) {
        this.toLng = toLng;
    }

    public String getToLat() {
        return toLat;
    }

    public void setToLat(String toLat) {
        this.toLat = toLat;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getGoodsTypeValue() {
        return goodsTypeValue;
    }

    public void setGoodsTypeValue(String goodsTypeValue) {
        this.goodsTypeValue = goodsTypeValue;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getNeedCarTypeId() {
        return needCarTypeId;
    }

    public void setNeedCarTypeId(String needCarTypeId) {
        this.needCarTypeId = needCarTypeId;
    }

    public String getNeedCarTypeValue() {
        return needCarTypeValue;
    }

    public void setNeedCarTypeValue(String needCarTypeValue) {
        this.needCarTypeValue = needCarTypeValue;
    }

    public String getNeekCarLength() {
        return neekCarLength;
    }

    public void setNeekCarLength(String neekCarLength) {
        this.neekCarLength = neekCarLength;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFollower() {
        return follower;
    }

    public void setFollower(String follower) {
        this.follower = follower;
    }

    public String getFromToDistance() {
        return fromToDistance;
    }

    public void setFromToDistance(String fromToDistance) {
        this.fromToDistance = fromToDistance;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the result changes
     * this bean's list too.
     */
    public List<PositionBean> getOrderPos() {
        return orderPos;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up through getOrderPos.
     */
    public void setOrderPos(List<PositionBean> orderPos) {
        this.orderPos = orderPos;
    }
}
