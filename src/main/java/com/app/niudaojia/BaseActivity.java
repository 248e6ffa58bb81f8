/*
 * Base screen that picks its layout from the class name and injects annotated view fields with
 * xUtils. It also gives subclasses a back-button helper, a toast helper and a shared progress
 * dialog.
 */
package com.app.niudaojia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;

/**
 * 页面基类：布局按类名取 activity_ + 去掉 Activity 的小写类名，再注入 ViewInject 字段
 */
public class BaseActivity extends FragmentActivity {

	protected Context context;
	protected ProgressDialog pg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// For LoginActivity the name becomes Login and the lookup is activity_login; a class name
		// not ending in Activity is used whole.
		String name = getClass().getSimpleName();
		if (name.endsWith("Activity")) {
			name = name.substring(0, name.length() - "Activity".length());
		}
		int layout = getResources().getIdentifier("activity_" + name.toLowerCase(), "layout", getPackageName());
		// getIdentifier returns 0 when no such layout exists, and then no content view is set
		// here, so the subclass must set one itself.
		if (layout != 0) {
			setContentView(layout);
		}
		ViewUtils.inject(this);
		pg = new ProgressDialog(this);
	}

	/**
	 * The view must already be in the content view, because findViewById returns null otherwise.
	 */
	protected void addBack(int viewId) {
		findViewById(viewId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
}
