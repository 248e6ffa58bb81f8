/*
 * Holds one freight posting as flat text: identity, status, publish flag and dates; an origin and
 * a destination, each split into country, province, city, free-form address, longitude and
 * latitude; then cargo and vehicle requirements, distance, the two goodsNeedAuth flags, follower,
 * goods image locations and a truck date. Every field is a String with one getter and one setter
 * that read or assign it directly. Nothing is computed, checked or converted, so calls can come in
 * any order and callers do all parsing themselves. GoodsBean repeats most of these field names.
 */
package com.app.niudaojia.bean;

/**
 * No field has an initializer, so each one reads as null until a setter assigns it. Code that
 * checks for missing data must therefore test for null.
 */
public class FaHuoBean extends BaseBean {

	/**
	 * Dates, status and publish are kept exactly as the setter received them. No format is
	 * enforced, so a date comes back out in whatever layout was stored.
	 */
	private String id;
	private String userId;
	private String publish;
	private String status;
	private String createDate;
	private String lastUpdateDate;
	private String description;

	/**
	 * Each place level is an Id/Value pair whose two halves are stored separately. Nothing keeps
	 * them in step: calling setFromCityId without setFromCityValue leaves the old city text paired
	 * with the new id.
	 */
	private String fromCountryId;
	private String fromCountryValue;
	private String fromProvinceId;

	private String fromProvinceValue;
	private String fromCityId;
	private String fromCityValue;
	private String fromAddressValue;
	/**
	 * Coordinates stay as strings, so arithmetic needs parsing first. For example,
	 * Double.parseDouble("116.40") yields 116.4. A null value makes that call throw
	 * NullPointerException, and non-numeric text makes it throw NumberFormatException.
	 */
	private String fromLng;
	private String fromLat;

	/**
	 * The destination mirrors the origin field for field, including its own longitude and
	 * latitude. Its Id/Value pairs are likewise independent of each other.
	 */
	private String toCountryId;
	private String toCountryValue;
	private String toProvinceId;
	private String toProvinceValue;
	private String toCityId;
	private String toCityValue;
	private String toAddressValue;
	private String toLng;
	private String toLat;

	/**
	 * Weight and carLength are text, and no unit is recorded anywhere in this class. Any unit
	 * handling therefore lies with the code that fills and reads them.
	 */
	private String goodsTypeId;
	private String goodsTypeValue;
	private String weight;
	private String carTypeId;
	private String carTypeValue;
	private String carLength;

	/**
	 * fromToDistance is stored as given and is not derived from the coordinate fields. Changing
	 * fromLng or toLat leaves it unchanged.
	 */
	private String fromToDistance;
	/**
	 * Both goodsNeedAuth fields are Strings rather than booleans, so whatever marker the source
	 * uses passes through untouched.
	 */
	private String goodsNeedAuthName;
	private String goodsNeedAuthCar;
	private String follower;
	/**
	 * goodsUrl and goodsPath are separate fields with no link between them. Setting one does not
	 * update the other.
	 */
	private String goodsUrl;
	private String goodsPath;
	private String truckDate;
	public String getToLng() {
		return toLng;
	}

	/**
	 * Each setter replaces the previous value with its argument as given, null included, without
	 * validation.
	 */
	public void setToLng(String toLng) {
		this.toLng = toLng;
	}

	public String getFollower() {
		return follower;
	}

	public void setFollower(String follower) {
		this.follower = follower;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getGoodsNeedAuthCar() {
		return goodsNeedAuthCar;
	}

	public void setGoodsNeedAuthCar(String goodsNeedAuthCar) {
		this.goodsNeedAuthCar = goodsNeedAuthCar;
	}

	public String getTruckDate() {
		return truckDate;
	}

	public void setTruckDate(String truckDate) {
		this.truckDate = truckDate;
	}

	public String getToCountryValue() {
		return toCountryValue;
	}

	public void setToCountryValue(String toCountryValue) {
		this.toCountryValue = toCountryValue;
	}

	public String getFromCityId() {
		return fromCityId;
	}

	public void setFromCityId(String fromCityId) {
		this.fromCityId = fromCityId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFromCountryId() {
		return fromCountryId;
	}

	public void setFromCountryId(String fromCountryId) {
		this.fromCountryId = fromCountryId;
	}

	public String getGoodsUrl() {
		return goodsUrl;
	}

	public void setGoodsUrl(String goodsUrl) {
		this.goodsUrl = goodsUrl;
	}

	public String getFromToDistance() {
		return fromToDistance;
	}

	public void setFromToDistance(String fromToDistance) {
		this.fromToDistance = fromToDistance;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPublish() {
		return publish;
	}

	public void setPublish(String publish) {
		this.publish = publish;
	}

	public String getToCountryId() {
		return toCountryId;
	}

	public void setToCountryId(String toCountryId) {
		this.toCountryId = toCountryId;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getFromLat() {
		return fromLat;
	}

	public void setFromLat(String fromLat) {
		this.fromLat = fromLat;
	}

	public String getToAddressValue() {
		return toAddressValue;
	}

	public void setToAddressValue(String toAddressValue) {
		this.toAddressValue = toAddressValue;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCarLength() {
		return carLength;
	}

	public void setCarLength(String carLength) {
		this.carLength = carLength;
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

	public String getFromAddressValue() {
		return fromAddressValue;
	}

	public void setFromAddressValue(String fromAddressValue) {
		this.fromAddressValue = fromAddressValue;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getGoodsPath() {
		return goodsPath;
	}

	public void setGoodsPath(String goodsPath) {
		this.goodsPath = goodsPath;
	}

	public String getGoodsNeedAuthName() {
		return goodsNeedAuthName;
	}

	public void setGoodsNeedAuthName(String goodsNeedAuthName) {
		this.goodsNeedAuthName = goodsNeedAuthName;
	}

	public String getToLat() {
		return toLat;
	}

	public void setToLat(String toLat) {
		this.toLat = toLat;
	}

	public String getFromProvinceId() {
		return fromProvinceId;
	}

	public void setFromProvinceId(String fromProvinceId) {
		this.fromProvinceId = fromProvinceId;
	}

	public String getGoodsTypeId() {
		return goodsTypeId;
	}

	public void setGoodsTypeId(String goodsTypeId) {
		this.goodsTypeId = goodsTypeId;
	}

	public String getFromProvinceValue() {
		return fromProvinceValue;
	}

	public void setFromProvinceValue(String fromProvinceValue) {
		this.fromProvinceValue = fromProvinceValue;
	}

	public String getToCityId() {
		return toCityId;
	}

	public void setToCityId(String toCityId) {
		this.toCityId = toCityId;
	}

	public String getFromLng() {
		return fromLng;
	}

	public void setFromLng(String fromLng) {
		this.fromLng = fromLng;
	}

	public String getToProvinceId() {
		return toProvinceId;
	}

	public void setToProvinceId(String toProvinceId) {
		this.toProvinceId = toProvinceId;
	}

	public String getGoodsTypeValue() {
		return goodsTypeValue;
	}

	public void setGoodsTypeValue(String goodsTypeValue) {
		this.goodsTypeValue = goodsTypeValue;
	}

}
