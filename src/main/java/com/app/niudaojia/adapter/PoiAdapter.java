/*
 * Binds POI search results to rows: name and address come from the wrapped Baidu PoiInfo, and the
 * stored distance is turned into display text by CommonUtil.dealDistance.
 */
package com.app.niudaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.MyOpiInfo;
import com.app.niudaojia.utils.CommonUtil;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * 地址搜索结果：名称、地址和离当前位置的距离（距离未知时为空）
 */
public class PoiAdapter extends SetBaseAdapter<MyOpiInfo> {

	public PoiAdapter(Context context, List<MyOpiInfo> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_poi, parent, false);
			holder.tvName = (TextView) view.findViewById(R.id.tv_name);
			holder.tvAddress = (TextView) view.findViewById(R.id.tv_address);
			holder.tvDistance = (TextView) view.findViewById(R.id.tv_distance);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		MyOpiInfo info = mList.get(position);
		// getData must not return null, since its fields are read directly.
		PoiInfo poi = info.getData();
		holder.tvName.setText(poi.name);
		holder.tvAddress.setText(poi.address);
		// The distance is taken from the wrapper, not from the PoiInfo, so it is whatever the code
		// that built the wrapper stored.
		holder.tvDistance.setText(CommonUtil.dealDistance(info.getDistance()));
		return view;
	}

	private class ViewHolder {
		private TextView tvName;
		private TextView tvAddress;
		private TextView tvDistance;
	}
}
