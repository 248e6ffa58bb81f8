/*
 * Empty activity that inherits all WeChat callback handling from WXCallbackActivity.
 */
package com.app.niudaojia.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {}
