/*
 * Loads the picture named by the "image_url" extra into a single ImageView through
 * ImageLoaderUtil. That same view is registered as the back control.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.widget.ImageView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 看大图：image_url 那一张图铺满屏幕，点图片关闭
 */
public class ImagePagerActivity extends BaseActivity {
	@ViewInject(R.id.iv_image)
	private ImageView ivImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.iv_image);
		ImageLoaderUtil.display(getIntent().getStringExtra("image_url"), ivImage);
	}
}
