/*
 * Holds one goods or vehicle listing as plain strings: route endpoints, goods and vehicle type,
 * weight, length, description, distance, status, image location, and view and grab counts. Every
 * field is a String, including dates, coordinates and counts, so any parsing or arithmetic happens
 * in the code that reads it. Getters and setters only read and store the field, with no checks.
 * Serializability comes from BaseBean.
 */
package com.app.niudaojia.bean;

public class CarGoodsBean extends BaseBean {
	/**
	 * Identifiers are strings, so no ordering or numeric meaning is assumed here.
	 */
	private String id;
	private String userId;
	private String createDate;
	private String lastUpdateDate;
	/**
	 * Date fields are kept as unparsed strings; comparing or formatting them is up to the caller.
	 */
	private String truckDate;
	/**
	 * Each place level is stored twice, as an id and a display value, and the two are set
	 * independently, so nothing here keeps them matching.
	 */
	private String fromProvinceId;
	private String fromProvinceValue;
	private String fromCityId;
	private String fromCityValue;
	private String fromCountryId;
	private String fromCountryValue;
	private String fromAddressValue;
	/**
	 * Longitude and latitude are strings, so callers must parse them before any map or distance
	 * math.
	 */
	private String fromLng;
	private String fromLat;
	/**
	 * The destination fields repeat the origin's layout, field for field.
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
	 * Goods type pairs an id with a display value, as car type does below.
	 */
	private String goodsTypeId;
	private String goodsTypeValue;
	/**
	 * Stored unparsed, with no unit attached by this class.
	 */
	private String weight;			//实际载重
	private String carTypeId;
	private String carTypeValue; 	// 字典，车类型
	private String carLength; 		// 车辆长度
	private String description; 	// 订单描述
	private String fromToDistance; 	// 起始点距离
	/**
	 * Both goodsNeedAuth fields are strings, so any yes/no reading depends on values this class
	 * does not constrain.
	 */
	private String goodsNeedAuthName;
	private String goodsNeedAuthCar;
	private String publish;
	private String follower;
	private String status;
	private String goodsUrl;
	private String goodsPath;
	/**
	 * View and grab counts are strings; incrementing one needs a parse and a write back through
	 * its setter.
	 */
	private String goodsBrowseCount;
	private String goodsGrabCount;

	/**
	 * The grab count's getter and setter come first, out of the order the fields are declared in.
	 */
	public String getGoodsGrabCount() {
		return goodsGrabCount;
	}

	public void setGoodsGrabCount(String goodsGrabCount) {
		this.goodsGrabCount = goodsGrabCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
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

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarTypeValue() {
		return carTypeValue;
	}

	public void setCarTypeValue(String carTypeValue) {
		this.carTypeValue = carTypeValue;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFromToDistance() {
		return fromToDistance;
	}

	public void setFromToDistance(String fromToDistance) {
		this.fromToDistance = fromToDistance;
	}

	public String getGoodsNeedAuthName() {
		return goodsNeedAuthName;
	}

	public void setGoodsNeedAuthName(String goodsNeedAuthName) {
		this.goodsNeedAuthName = goodsNeedAuthName;
	}

	public String getGoodsNeedAuthCar() {
		return goodsNeedAuthCar;
	}

	public void setGoodsNeedAuthCar(String goodsNeedAuthCar) {
		this.goodsNeedAuthCar = goodsNeedAuthCar;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

	public String getFollower() {
		return follower;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	/**
	 * Status is free text here; this class does not tie it to CargoStatus or any other enum.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	/**
	 * goodsUrl and goodsPath are separate strings, and setting one does not update the other.
	 */
	public String getGoodsPath() {
		return goodsPath;
	}

	public void setGoodsPath(String goodsPath) {
		this.goodsPath = goodsPath;
	}

	public String getGoodsBrowseCount() {
		return goodsBrowseCount;
	}

	/**
	 * Like every setter here, this stores the value as given, null included.
	 */
	public void setGoodsBrowseCount(String goodsBrowseCount) {
		this.goodsBrowseCount = goodsBrowseCount;
	}

}
