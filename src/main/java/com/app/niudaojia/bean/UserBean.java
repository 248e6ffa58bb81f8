package com.app.niudaojia.bean;

/**
 * The signed-in shipper, as login and getUserInfo return it; also kept in PreManager under "user".
 * The auth statuses hold AuthStatus codes.
 */
public class UserBean extends BaseBean {
	private String username;
	private String password;
	private String mobile;
	private String nameAuthStatus;
	private String businessAuthStatus;
	private String money;
	private String nickName;
	private String qq;
	private String portraitUrl;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getNameAuthStatus() {
		return nameAuthStatus;
	}

	public void setNameAuthStatus(String nameAuthStatus) {
		this.nameAuthStatus = nameAuthStatus;
	}

	public String getBusinessAuthStatus() {
		return businessAuthStatus;
	}

	public void setBusinessAuthStatus(String businessAuthStatus) {
		this.businessAuthStatus = businessAuthStatus;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}
}
