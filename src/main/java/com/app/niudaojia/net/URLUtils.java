/*
 * Builds the endpoint URL of each server call by appending a fixed path to one base address. The
 * base comes from the system property niudaojia.server and falls back to a built-in HTTPS default.
 * Every constant is computed once, when the class initializes, so the property has to be set
 * before the class is first used. Later changes to the property have no effect.
 */
package com.app.niudaojia.net;

public class URLUtils {

	/**
	 * The paths below are joined without a separator, so any override must end with a slash.
	 */
	private static final String SERVER = System.getProperty("niudaojia.server", "https://203.0.113.10:8080/wl/");
	public static final String REGISTER = SERVER + "html/user/register";
	public static final String GETCODE = SERVER + "html/validate/getCode";
	public static final String GETBACKPWD = SERVER + "html/user/getBackPwd";
	/**
	 * This is the standard servlet container form-login path, not a path under html/.
	 */
	public static final String LOGIN = SERVER + "j_security_check";
	public static final String FANKUI = SERVER + "html/comment/userComment";
	public static final String GETUSERINFO = SERVER + "html/user/getUserInfo";
	public static final String GETAUTHNAME = SERVER + "html/auth/getAuthName";
	public static final String SUBMITAUTHNAME = SERVER
			+ "html/auth/submitAuthName";
	public static final String SUBMITAUTHBUSINESS = SERVER
			+ "html/auth/submitAuthBusiness";
	public static final String GETAUTHBUSINESS = SERVER
			+ "html/auth/getAuthBusiness";
	public static final String GETDRIVERS = SERVER + "html/user/getDrivers";
	public static final String GETMAPDRIVERS = SERVER
			+ "html/user/getMapDrivers";
	public static final String CREATEORDER = SERVER
			+ "html/recharge/createOrder";

	public static final String GETRECHARGE = SERVER
			+ "html/recharge/getRecharge";
	public static final String GETWITHDRAWMONEY = SERVER
			+ "html/recharge/getWithdrawMoney";
	public static final String WITHDRAWMONEY = SERVER
			+ "html/recharge/withdrawMoney";
	public static final String GETDICTIONARY = SERVER
			+ "html/dictionary/getDictionary";
	public static final String SAVEGOODS = SERVER + "html/goods/saveGoods";
	public static final String UPDATEUSER = SERVER + "html/user/updateUser";
	public static final String PORTRAIT = SERVER + "html/user/portrait";
	/**
	 * A trailing slash, as here and on several later constants, leaves the URL open for one more
	 * path segment to be appended.
	 */
	public static final String GETDRIVER = SERVER + "html/user/getDriver/";
	public static final String GETUSERAPPRAISE = SERVER + "html/appraise/getUserAppraise/";
	public static final String ATTENTIONUSER = SERVER + "html/user/attentionUser/";
	public static final String NOTIFICATIONGOODS = SERVER + "html/goods/notificationGoods/";
	/**
	 * It differs from GETCARGOGOODSBYID only by the trailing slash.
	 */
	public static final String GETCARGOGOODS = SERVER + "html/goods/getCargoGoods";
	public static final String GETCARGOGOODSBYID = SERVER + "html/goods/getCargoGoods/";
	public static final String GETGRABDRIVERS = SERVER + "html/grabgoods/getGrabDrivers/";
	public static final String TRUSTEESHIP = SERVER + "html/order/trusteeship/";
	public static final String GETCARGOGOODSNOTSURE = SERVER + "html/goods/getCargoGoodsNotSure";
	public static final String GETCARGOORDER = SERVER + "html/order/getCargoOrder";
	public static final String GETCONFIGS = SERVER + "html/config/getConfigs";
	public static final String RECOMMENDUSER = SERVER + "html/recommend/recommendUser";
	public static final String GETMESSAGES = SERVER + "html/recommend/getMessages";
	public static final String GETATTENTIONS = SERVER + "html/user/getAttentions";
	public static final String CHECKVERSION = SERVER + "html/appstore/checkVersion/";
	public static final String CANCELATTENTIONUSER = SERVER + "html/user/cancelAttentionUser/";
	public static final String DELETEGOODS = SERVER + "html/goods/deleteGoods/";
	public static final String GETADVERTS = SERVER + "html/system/getAdverts";
	public static final String TAKESURE = SERVER + "html/order/takeSure/";
	public static final String GETSIGNCODE = SERVER + "html/validate/getSignCode/";
	public static final String SIGNSURE = SERVER + "html/order/signSure/";
	public static final String CARGO = SERVER + "html/appraise/appraiseUser/Cargo/";
	public static final String GETORDERPOS = SERVER + "html/order/getOrderPos/";
	public static final String GETMONEYS = SERVER + "html/user/getMoneys";
	public static final String UPDATEUSERCHANNELID = SERVER + "html/user/updateUserChannelId/";
	public static final String GETCARGOORDERBYID = SERVER + "html/order/getCargoOrder/";
	/**
	 * It is the same string as GETCARGOORDER, and GETCARGOORDERBYID adds a trailing slash.
	 */
	public static final String GETCARGOORDERBYGOODSID = SERVER + "html/order/getCargoOrder";
	public static final String CHECKDRIVERORDER = SERVER + "html/order/checkDriverOrder/";
	public static final String GETGOODS = SERVER + "html/goods/getGoods/";
}
