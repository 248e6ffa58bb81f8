/*
 * Assigns each HTTP request kind a distinct int code, taken from one counter during class
 * initialization. Java runs static initializers in textual order, so the first constant gets 1,
 * the next gets 2, and so on down the list. Because each value depends on its position, inserting
 * or reordering a line renumbers every constant after it.
 */
package com.app.niudaojia.net;

public class EventCode {
	
	/**
	 * The counter starts at zero and is pre-incremented, so no code is ever 0. It must be declared
	 * above the constants that read it, or the forward reference will not compile.
	 */
	private static int BASECODE = 0;
	
	/**
	 * ++BASECODE raises the counter from 0 to 1 and yields 1, so HTTP_GETCODE is 1.
	 */
	public static final int HTTP_GETCODE = ++BASECODE;
	/**
	 * The counter goes from 1 to 2, so this code is 2, one more than the line above.
	 */
	public static final int HTTP_REGISTER = ++BASECODE;
	public static final int HTTP_GETBACKPWD = ++BASECODE;
	public static final int HTTP_LOGIN = ++BASECODE;
	public static final int HTTP_FANKUI = ++BASECODE;
	public static final int HTTP_GETUSERINFO = ++BASECODE;
	public static final int HTTP_GETAUTHNAME = ++BASECODE;
	public static final int HTTP_SUBMITAUTHNAME = ++BASECODE;
	public static final int HTTP_SUBMITAUTHBUSINESS = ++BASECODE;
	public static final int HTTP_GETAUTHBUSINESS = ++BASECODE;
	public static final int HTTP_GETDRIVERS = ++BASECODE;
	public static final int HTTP_GETMAPDRIVERS = ++BASECODE;
	public static final int HTTP_CREATEORDER = ++BASECODE;
	public static final int HTTP_GETRECHARGE = ++BASECODE;
	public static final int HTTP_GETWITHDRAWMONEY = ++BASECODE;
	public static final int HTTP_WITHDRAWMONEY = ++BASECODE;
	public static final int HTTP_GETDICTIONARY = ++BASECODE;
	public static final int HTTP_SAVEGOODS = ++BASECODE;
	public static final int HTTP_UPDATEUSER = ++BASECODE;
	public static final int HTTP_PORTRAIT = ++BASECODE;
	public static final int HTTP_GETDRIVER = ++BASECODE;
	public static final int HTTP_GETUSERAPPRAISE = ++BASECODE;
	public static final int HTTP_ATTENTIONUSER = ++BASECODE;
	public static final int HTTP_NOTIFICATIONGOODS = ++BASECODE;
	public static final int HTTP_GETCARGOGOODS = ++BASECODE;
	public static final int HTTP_GETCARGOGOODSBYID = ++BASECODE;
	public static final int HTTP_GETGRABDRIVERS = ++BASECODE;
	public static final int HTTP_TRUSTEESHIP = ++BASECODE;
	public static final int HTTP_GETCARGOGOODSNOTSURE = ++BASECODE;
	public static final int HTTP_GETCARGOORDER = ++BASECODE;
	public static final int HTTP_GETCONFIGS = ++BASECODE;
	public static final int HTTP_RECOMMENDUSER = ++BASECODE;
	public static final int HTTP_GETMESSAGES = ++BASECODE;
	public static final int HTTP_GETATTENTIONS = ++BASECODE;
	public static final int HTTP_CHECKVERSION = ++BASECODE;
	public static final int HTTP_CANCELATTENTIONUSER = ++BASECODE;
	public static final int HTTP_DELETEGOODS = ++BASECODE;
	public static final int HTTP_GETADVERTS = ++BASECODE;
	public static final int HTTP_TAKESURE = ++BASECODE;
	public static final int HTTP_GETSIGNCODE = ++BASECODE;
	public static final int HTTP_SIGNSURE = ++BASECODE;
	public static final int HTTP_CARGO = ++BASECODE;
	public static final int HTTP_GETORDERPOS = ++BASECODE;
	public static final int HTTP_GETMONEYS = ++BASECODE;
	public static final int HTTP_UPDATEUSERCHANNELID = ++BASECODE;
	public static final int HTTP_GETCARGOORDERBYID = ++BASECODE;
	public static final int HTTP_CHECKDRIVERORDER = ++BASECODE;
	public static final int HTTP_GETGOODS = ++BASECODE;
	/**
	 * This is the 49th increment, so the last code is 49, and BASECODE holds 49 after
	 * initialization.
	 */
	public static final int HTTP_GETCARGOORDERBYGOODSID = ++BASECODE;
}
