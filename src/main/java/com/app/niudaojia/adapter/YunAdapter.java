/*
 * Fills each grid cell with an icon and label from a YunBean, reusing recycled cells through a
 * ViewHolder kept in the view tag.
 */
package com.app.niudaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.YunBean;

import java.util.List;

public class YunAdapter extends SetBaseAdapter<YunBean> {

	public YunAdapter(Context mContext, List<YunBean> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Inflates the layout and looks up the two child views only when no recycled cell is
		// passed in.
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_gridview_yun, null);
			holder.imgView = (ImageView) view
					.findViewById(R.id.iv_icon);
			holder.textView = (TextView) view.findViewById(R.id.tv_icon);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		YunBean yb = mList.get(position);
		
		// The icon is set as the view background from the bean's resource id, not as the image
		// source.
		holder.imgView.setBackgroundResource(yb.getResId());
		holder.textView.setText(yb.getName());
		
		
		
		return view;
	}

	private class ViewHolder {
		private ImageView imgView;
		private TextView textView;
	}
}
