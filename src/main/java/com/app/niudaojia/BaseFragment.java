/*
 * Base fragment: a subclass records its layout id with setContentView before the view is built,
 * and onCreateView inflates that layout and injects annotated fields into it.
 */
package com.app.niudaojia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;

/**
 * Fragment 基类：子类在 onCreate 里 setContentView，onCreateView 加载布局并注入 ViewInject 字段
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	private int layoutId;
	protected View contentView;

	public void setContentView(int layoutId) {
		this.layoutId = layoutId;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// layoutId stays 0 unless setContentView ran first, so it must be called in onCreate or
		// earlier.
		contentView = inflater.inflate(layoutId, container, false);
		ViewUtils.inject(this, contentView);
		return contentView;
	}

	/**
	 * Empty so subclasses can register this fragment as a click listener and override it only for
	 * the views they handle.
	 */
	@Override
	public void onClick(View v) {
	}

	/**
	 * getActivity is null once the fragment is detached, so call this only while attached.
	 */
	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
