// Stand-in for Umeng share SDK's WXCallbackActivity (WeChat's share callback screen): no WeChat app calls it, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Umeng's activity passes WeChat's reply on to the share listener before closing; this one
        // reports nothing.
        finish();
    }
}
