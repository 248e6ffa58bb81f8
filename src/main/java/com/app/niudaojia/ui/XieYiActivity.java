/*
 * Activity whose only setup beyond the base class is passing the rl_back view id to addBack.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;

public class XieYiActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		addBack(R.id.rl_back);
	}
}
