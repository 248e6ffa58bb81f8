/*
 * Shows a single-line name list. It has no constructor of its own, so it starts with the base
 * class's empty list and no context, and it is filled through updateData.
 */
package com.app.niudaojia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.DownListBean;

/**
 * 下拉列表：每行一个名称，选中的行换色
 */
public class GongHuiAdapter extends SetBaseAdapter<DownListBean> {

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gonghui, parent, false);
		}
		TextView tvName = (TextView) view.findViewById(R.id.tv_name);
		DownListBean bean = mList.get(position);
		tvName.setText(bean.getName());
		// The row's selected state follows the bean's flag, so the layout's state-dependent
		// styling marks the chosen row.
		tvName.setSelected(bean.getIsSelected());
		return view;
	}
}
