package com.app.niudaojia.bean;

/**
 * One driver's profile from user/getDriver. attention is "true" when the user follows the
 * driver; distance is metres as text.
 */
public class SingleDriverBean extends BaseBean {
	private String nickName;
	private String nameAuthStatus;
	private String carAuthStatus;
	private String cardNo;
	private String carTypeValue;
	private String carWeight;
	private String lat;
	private String lng;
	private String distance;
	private String provinceValue;
	private String cityValue;
	private String attention;
	private String portraitUrl;
	private String carUrl;

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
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

	public String getCarWeight() {
		return carWeight;
	}

	public void setCarWeight(String carWeight) {
		this.carWeight = carWeight;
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

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getProvinceValue() {
		return provinceValue;
	}

	public void setProvinceValue(String provinceValue) {
		this.provinceValue = provinceValue;
	}

	public String getCityValue() {
		return cityValue;
	}

	public void setCityValue(String cityValue) {
		this.cityValue = cityValue;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getCarUrl() {
		return carUrl;
	}

	public void setCarUrl(String carUrl) {
		this.carUrl = carUrl;
	}
}
