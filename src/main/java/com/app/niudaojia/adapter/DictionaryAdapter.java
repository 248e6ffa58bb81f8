/*
 * Shows dictionary entries as rows with their display value and a tick for entries whose
 * client-side selected flag is set. The caller flips the flags in its list and refreshes the
 * adapter to move the tick.
 */
package com.app.niudaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.DictionaryBean;

import java.util.List;

/**
 * 字典选择列表（车型、载重、货物类型、省市）：显示名称，选中的项打勾
 */
public class DictionaryAdapter extends SetBaseAdapter<DictionaryBean> {

	public DictionaryAdapter(Context context, List<DictionaryBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_dictionary, parent, false);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.ivSelect = (ImageView) view.findViewById(R.id.iv_select);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		DictionaryBean bean = mList.get(position);
		holder.tvName.setText(bean.getLookupValue());
		// INVISIBLE keeps the tick's space, so names stay aligned whether or not a row is ticked.
		holder.ivSelect.setVisibility(bean.isSelected() ? View.VISIBLE : View.INVISIBLE);
		return view;
	}

	private class ViewHolder {
		private TextView tvName;
		private ImageView ivSelect;
	}
}
