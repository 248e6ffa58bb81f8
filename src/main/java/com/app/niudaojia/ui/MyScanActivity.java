/*
 * Loads an image from the URL in the key_MyScanActivity_url extra into a single ImageView; apart
 * from the back control, the screen does nothing else.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 到货二维码：显示订单的到货二维码（key_MyScanActivity_url），在终点给司机扫描确认到货
 */
public class MyScanActivity extends BaseActivity {
	@ViewInject(R.id.iv_code)
	private ImageView ivCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		ImageLoaderUtil.display(getIntent().getStringExtra("key_MyScanActivity_url"), ivCode);
	}
}
