/*
 * Holds one goods listing as text fields: identity, status, publish flag and dates; an origin
 * split into country, province, city, address, longitude and latitude; a destination with the same
 * parts but only a longitude; cargo and vehicle requirements; then offer, name, star, portraiturl,
 * nameauthstatus, businessauthstatus, nickname and username. Each field is a String with one
 * getter and one setter that read or assign it directly, so nothing is derived or checked and call
 * order does not matter. The fields from id through goodsPath share FaHuoBean's names, while the
 * eight fields after them appear only here.
 */
package com.app.niudaojia.bean;

/**
 * Every field starts as null until a setter assigns it, so readers must allow for null on any
 * getter.
 */
public class GoodsBean extends BaseBean {

	// id:货源编号;userId:货源发布者id;publish:是否发布;status:状态；createDate:创建时间；
	// lastUpdateDate:更新时间;description:描述;fromCountryId:起点国家；fromCountryValue：起点国家；fromProvinceId:起点省份ID;
	// fromProvinceValue:起点省份描述;fromCityId:起点城市ID;fromCityValue:起点城市描述;fromAddressValue:起点地址描述;fromLng:起点经度，
	// fromLat:起点纬度;toCountryId:终点国家；toCountryValue：终点国家；toProvinceId:终点省份ID;toProvinceValue:终点省份描述;
	// toCityId:终点城市ID;toCityValue:终点城市描述;toAddressValue:终点地址描述;toLng:终点经度;goodsTypeId:货物类型ID;
	// goodsTypeValue:货物类型;weight:货物重量；carTypeId:车辆类型；carTypeValue:车辆类型描述；
	// carLength:车辆长度;fromToDistance:起点到终点距离；goodsNeedAuthName:货主是否需要认证；
	// goodsNeedAuthCar:货主是否需要验车；follower:跟车
	private String id;
	private String userId;
	private String createDate;
	private String lastUpdateDate;
	private String truckDate;
	/**
	 * As in FaHuoBean, each Id/Value pair is stored as two unrelated strings. Changing an id alone
	 * leaves the older description text beside it.
	 */
	private String fromProvinceId;
	private String fromProvinceValue;
	private String fromCityId;
	private String fromCityValue;
	private String fromCountryId;
	private String fromCountryValue;
	private String fromAddressValue;
	private String fromLng;
	private String fromLat;
	/**
	 * The destination block has toLng but no latitude field. A FaHuoBean's toLat value therefore
	 * has no counterpart in this class.
	 */
	private String toProvinceId;
	private String toProvinceValue;
	private String toCityId;
	private String toCityValue;
	private String toCountryId;
	private String toCountryValue;
	private String toAddressValue;
	private String toLng;
	/**
	 * goodsTypeId/goodsTypeValue and carTypeId/carTypeValue follow the same rule: id and text are
	 * set independently and are not checked against each other.
	 */
	private String goodsTypeId;
	private String goodsTypeValue;
	/**
	 * Weight and carLength are text with no recorded unit. They must be parsed before any
	 * comparison by size.
	 */
	private String weight;
	private String carTypeId;
	private String carTypeValue;
	private String carLength;
	private String description;
	/**
	 * fromToDistance is a stored string and is not computed from fromLng, fromLat or toLng.
	 */
	private String fromToDistance;
	/**
	 * These flags are Strings, so any marker the source sends is kept unchanged. No boolean
	 * interpretation happens here.
	 */
	private String goodsNeedAuthName;
	private String goodsNeedAuthCar;
	private String publish;
	private String follower;
	private String status;
	private String goodsUrl;
	private String goodsPath;
	/**
	 * offer is text, so sums or comparisons need parsing first. For example, new
	 * BigDecimal("1500.50") gives an exact decimal, while a null or non-numeric value makes that
	 * constructor throw.
	 */
	private String offer;
	/**
	 * name, nickname and username are three separate fields with separate setters. Nothing ties
	 * them to each other or to userId, so they can disagree if they are filled from different
	 * sources.
	 */
	private String name;
	/**
	 * star compared as a String sorts by characters, not by number. "10".compareTo("4") is
	 * negative, so "10" orders before "4" unless it is parsed first.
	 */
	private String star;
	private String portraiturl;
	/**
	 * nameauthstatus and businessauthstatus hold free text. Any status value passes through
	 * unchanged, and the class checks neither one.
	 */
	private String nameauthstatus;
	private String businessauthstatus;
	private String nickname;
	private String username;

	/**
	 * Getters return the stored String. Strings are immutable, so a caller cannot alter the bean
	 * through a returned value.
	 */
	public String getId() {
		return id;
	}

	/**
	 * Setters assign their argument directly, null included. The previous value is replaced with
	 * no validation and no notification.
	 */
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

	public String getGoodsPath() {
		return goodsPath;
	}

	public void setGoodsPath(String goodsPath) {
		this.goodsPath = goodsPath;
	}

	/**
	 * offer is read back exactly as it was set. Any numeric meaning comes from the caller's
	 * parsing.
	 */
	public String getOffer() {
		return offer;
	}

	public void setOffer(String offer) {
		this.offer = offer;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getPortraiturl() {
		return portraiturl;
	}

	public void setPortraiturl(String portraiturl) {
		this.portraiturl = portraiturl;
	}

	public String getNameauthstatus() {
		return nameauthstatus;
	}

	public void setNameauthstatus(String nameauthstatus) {
		this.nameauthstatus = nameauthstatus;
	}

	public String getBusinessauthstatus() {
		return businessauthstatus;
	}

	public void setBusinessauthstatus(String businessauthstatus) {
		this.businessauthstatus = businessauthstatus;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * getName reads the name field, which is distinct from getNickname and getUsername. Each
	 * returns only its own field.
	 */
	public String getName() {
		return name;
	}

	/**
	 * setName does not touch nickname or username, so changing a display name here leaves those
	 * two fields as they were.
	 */
	public void setName(String name) {
		this.name = name;
	}

}
