/*
 * Binds nearby drivers to rows, reusing views through a ViewHolder. Besides name, plate, car type,
 * car photo and certification icons, each row gets a distance text. That distance is computed from
 * the coordinates MyApplication last stored through PreManager and the driver's own lat and lng,
 * then formatted by CommonUtil.dealDistance.
 */
package com.app.niudaojia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.DriverBean;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.PreManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

/**
 * 附近司机列表：车辆照片、名字（无昵称时用用户名）、车牌、车型、认证标记、离保存的位置多远
 */
public class DriverListAdapter extends SetBaseAdapter<DriverBean> {

	public DriverListAdapter(Context context, List<DriverBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_driverlist, parent, false);
			holder.ivHead = (ImageView) view.findViewById(R.id.iv_head);
			holder.tvName = (TextView) view.findViewById(R.id.tv_adapter_name);
			holder.tvCarNo = (TextView) view.findViewById(R.id.tv_adapter_carno);
			holder.tvCarType = (TextView) view.findViewById(R.id.tv_adapter_type);
			holder.tvDistance = (TextView) view.findViewById(R.id.tv_adapter_distance);
			holder.ivSM = (ImageView) view.findViewById(R.id.iv_cert1);
			holder.ivChe = (ImageView) view.findViewById(R.id.iv_cert2);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		DriverBean bean = mList.get(position);
		holder.tvName.setText(TextUtils.isEmpty(bean.getNickName()) ? bean.getUsername() : bean.getNickName());
		holder.tvCarNo.setText(bean.getCardNo());
		holder.tvCarType.setText(bean.getCarTypeValue());
		// Each icon is shown only for the TONGGUO status code; any other value, or null, hides it.
		holder.ivSM.setVisibility(AuthStatus.TONGGUO.getStatus().equals(bean.getNameAuthStatus()) ? View.VISIBLE : View.GONE);
		holder.ivChe.setVisibility(AuthStatus.TONGGUO.getStatus().equals(bean.getCarAuthStatus()) ? View.VISIBLE : View.GONE);
		holder.tvDistance.setText(distance(bean));
		ImageLoaderUtil.display(bean.getCarUrl(), holder.ivHead);
		return view;
	}

	/**
	 * 保存的位置和司机的位置都有时才算距离，否则不显示
	 */
	private String distance(DriverBean bean) {
		// Read on every bind, so a new location fix shows up as rows are redrawn. The keys must
		// match what MyApplication writes, including longtitude.
		String lat = PreManager.getString(mContext.getApplicationContext(), "latitude");
		String lng = PreManager.getString(mContext.getApplicationContext(), "longtitude");
		// If any of the four values is missing the distance is empty, for example for a driver
		// whose lat is empty.
		if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng) || TextUtils.isEmpty(bean.getLat())
				|| TextUtils.isEmpty(bean.getLng())) {
			return "";
		}
		// All four strings are parsed as decimal numbers, so each must be numeric text;
		// DistanceUtil gives the straight-line distance between the two points.
		return CommonUtil.dealDistance(DistanceUtil.getDistance(new LatLng(Double.valueOf(lat), Double.valueOf(lng)),
				new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng()))));
	}

	private class ViewHolder {
		private ImageView ivHead;
		private TextView tvName;
		private TextView tvCarNo;
		private TextView tvCarType;
		private TextView tvDistance;
		private ImageView ivSM;
		private ImageView ivChe;
	}
}
