/*
 * Keeps everything in one private SharedPreferences file: the login flag as a boolean, plain
 * values as strings, and objects as Gson JSON strings. get must use the same key as put and a
 * class that matches what was stored.
 */
package com.app.niudaojia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 本地保存：登录状态、用户、定位等
 */
public class PreManager {

	private static final String NAME = "niudaojia";
	private static final String KEY_LOGIN = "is_login";
	private static Gson gson = new Gson();

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean getIsLogin(Context context) {
		return sp(context).getBoolean(KEY_LOGIN, false);
	}

	public static void saveLogin(Context context, boolean isLogin) {
		// commit writes before returning, so a read made right after sees the new value.
		sp(context).edit().putBoolean(KEY_LOGIN, isLogin).commit();
	}

	public static String getString(Context context, String key) {
		// Returns null for a missing key, which lets get tell that no object was saved.
		return sp(context).getString(key, null);
	}

	public static void putString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	/**
	 * 以 JSON 保存的对象，没有时为 null
	 */
	public static <T> T get(Context context, String key, Class<T> clazz) {
		String json = getString(context, key);
		return json == null ? null : gson.fromJson(json, clazz);
	}

	public static void put(Context context, String key, Object value) {
		putString(context, key, gson.toJson(value));
	}
}
