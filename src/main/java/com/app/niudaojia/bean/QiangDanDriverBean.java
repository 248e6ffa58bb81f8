package com.app.niudaojia.bean;

/**
 * A driver's bid on one goods item. id is the bid (grab) id, userId the driver's user id,
 * offer the price in yuan.
 */
public class QiangDanDriverBean extends BaseBean {
	private String id;
	private String userId;
	private String goodsId;
	private String offer;
	private String lat;
	private String lng;
	private String nickName;
	private String cardNo;
	private String carTypeValue;
	private String carUrl;
	private String nameAuthStatus;
	private String carAuthStatus;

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

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getOffer() {
		return offer;
	}

	public void setOffer(String offer) {
		this.offer = offer;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCarTypeValue() {
		return carTypeValue;
	}

	public void setCarTypeValue(String carTypeValue) {
		this.carTypeValue = carTypeValue;
	}

	public String getCarUrl() {
		return carUrl;
	}

	public void setCarUrl(String carUrl) {
		this.carUrl = carUrl;
	}

	public String getNameAuthStatus() {
		return nameAuthStatus;
	}

	public void setNameAuthStatus(String nameAuthStatus) {
		this.nameAuthStatus = nameAuthStatus;
	}

	public String getCarAuthStatus() {
		return carAuthStatus;
	}

	public void setCarAuthStatus(String carAuthStatus) {
		this.carAuthStatus = carAuthStatus;
	}
}
