/*
 * Holds app-wide static state shared by every screen: customer-service contacts that start from
 * fixed defaults, three dictionary lists that start empty, and the two result codes of the
 * pickup-code scan.
 */
package com.app.niudaojia;

import com.app.niudaojia.bean.DictionaryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 全局数据：客服信息（启动时由服务器配置覆盖）与字典缓存
 */
public class AppContext {

	/** 客服电话、QQ 与网址的默认值，服务器配置里非空的项会覆盖它们 */
	public static String KFMOBILE = "400-000-0000";
	public static String KFQQ = "10000";
	public static String WEBSITE = "http://127.0.0.1/";

	/**
	 * These lists are static and mutable, so whatever fills one changes what every reader sees.
	 */
	public static List<DictionaryBean> carTypeList = new ArrayList<DictionaryBean>();
	public static List<DictionaryBean> goodsTypeList = new ArrayList<DictionaryBean>();
	public static List<DictionaryBean> cityList = new ArrayList<DictionaryBean>();

	/** 扫描取货码的结果 */
	public static final int CODE_QUHUO_SUCCESS = 1;
	public static final int CODE_QUHUO_FAILURE = 0;
}
