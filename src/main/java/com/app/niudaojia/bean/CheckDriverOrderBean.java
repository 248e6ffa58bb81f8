/*
 * Holds one driver order record as plain strings. It covers the order number, the take, arrive and
 * sign steps with a date and a confirmation field each, and the linked driver, car, goods and
 * cargo ids. It also holds the offer, two status codes, the star, and the QR code url and path for
 * taking and arriving. Accessors only read and store fields, and serializability comes from
 * BaseBean.
 */
package com.app.niudaojia.bean;

public class CheckDriverOrderBean extends BaseBean {
    /**
     * Ids and the order number are kept as strings, with no format checked.
     */
    private String id;
    private String orderNo;
    private String createDate;
    /**
     * Each handover step has a date and a matching sure field; the two are set separately, so this
     * class does not keep them consistent.
     */
    private String takeDate;
    private String takeSure;
    private String arriveDate;
    private String arriveSure;
    private String signDate;
    private String signSure;
    /**
     * Driver, car, goods and cargo are linked by id only, not as nested beans.
     */
    private String driverId;
    private String driverCarId;
    private String goodsId;
    private String cargoId;
    /**
     * The offer is an unparsed string.
     */
    private String offer;
    /**
     * Cargo and driver status are separate string codes, so one can change without the other.
     */
    private String cargoStatus;
    private String driverStatus;
    private String star;
    /**
     * The QR fields are declared url, url, path, path, while the accessors below pair each step's
     * url with its path.
     */
    private String takeQrUrl;
    private String arriveQrUrl;
    private String takeQrPath;
    private String arriveQrPath;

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

    /**
     * Like the other setters, this stores the value unchecked, null included.
     */
    public void setArriveQrPath(String arriveQrPath) {
        this.arriveQrPath = arriveQrPath;
    }
}
