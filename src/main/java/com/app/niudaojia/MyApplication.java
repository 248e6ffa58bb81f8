package com.app.niudaojia;

import android.app.Application;

import com.app.niudaojia.utils.ImageLoaderUtil;

public class MyApplication extends Application {

	public static MyApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ImageLoaderUtil.init(this);
	}

	/**
	 * 登录后刷新数据
	 */
	public void refreshData() {
	}
}
