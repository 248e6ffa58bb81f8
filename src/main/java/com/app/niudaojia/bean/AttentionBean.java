/*
 * Data for one followed driver as the list shows it; every field is text, and AttentionAdapter
 * uses each one directly.
 */
package com.app.niudaojia.bean;

/**
 * A driver the user follows. id is the driver's user id.
 */
public class AttentionBean extends BaseBean {
	/**
	 * Passed to the cancel-follow dialog together with the display name.
	 */
	private String id;
	/**
	 * Shown when not empty; otherwise username is shown.
	 */
	private String nickName;
	private String username;
	private String cardNo;
	private String carTypeValue;
	/**
	 * Compared with AuthStatus codes; only TONGGUO shows the certification icon.
	 */
	private String nameAuthStatus;
	private String carAuthStatus;
	/**
	 * Loaded into the row's image.
	 */
	private String carUrl;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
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

	public String getCarUrl() {
		return carUrl;
	}

	public void setCarUrl(String carUrl) {
		this.carUrl = carUrl;
	}
}
