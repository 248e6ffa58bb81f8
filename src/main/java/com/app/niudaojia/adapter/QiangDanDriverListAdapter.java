/*
 * Binds each driver bean of the list to a row showing the offer, name, plate, car type, two
 * verification badges, a car picture and, when the device's saved coordinates are usable, the
 * straight-line distance to the driver. A row's child views are looked up once and cached in a
 * ViewHolder kept as the row's tag, so a reused row only needs rebinding. Tapping a row's push
 * area hands that row's bean to the UpdateListener given through setListener, and with no listener
 * set the tap does nothing. The list and context are the fields inherited from SetBaseAdapter.
 */
package com.app.niudaojia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.QiangDanDriverBean;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.PreManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.List;

public class QiangDanDriverListAdapter extends SetBaseAdapter<QiangDanDriverBean> {

	/**
	 * Read when a tap happens, not when the row is bound, so a listener set after the rows were
	 * drawn still receives later taps.
	 */
	private UpdateListener mListener;

	/**
	 * The argument is the tapped row's QiangDanDriverBean, passed as Object, so receivers cast it
	 * back.
	 */
	public interface UpdateListener {
		public void update(Object bean);
	}

	public QiangDanDriverListAdapter(Context context,
			List<QiangDanDriverBean> list) {
		super(context, list);
	}

	/**
	 * Replaces any earlier listener; passing null turns every push-area tap into a no-op.
	 */
	public void setListener(UpdateListener l) {
		this.mListener = l;
	}

	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation") 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse, so the layout is inflated and each
		// child is found once and cached in the holder tagged on the row.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_qiangdandirverlist, null);
			holder = new ViewHolder();
			holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvCarNo = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.ivSM = (ImageView) convertView.findViewById(R.id.iv_status_shiming);
			holder.ivChe = (ImageView) convertView.findViewById(R.id.iv_status_che);
			holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_che);
			holder.tvCarType = (TextView) convertView.findViewById(R.id.tv_cartype);
			holder.tvAddress = (TextView) convertView.findViewById(R.id.tv_address);
			holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
			holder.rlTuisong = (RelativeLayout) convertView.findViewById(R.id.rl_tuisong);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final QiangDanDriverBean bean = mList.get(position);
		// With no offer the money view is emptied, so a recycled row shows no earlier amount.
		if(!TextUtils.isEmpty(bean.getOffer())){
			holder.tvMoney.setText(bean.getOffer()+"元");
		}else{
			holder.tvMoney.setText("");
		}
		// A missing nickname falls back to a fixed label so the name view is never left blank.
		holder.tvName.setText(TextUtils.isEmpty(bean.getNickName())?"司机":bean.getNickName());
		holder.tvCarNo.setText(TextUtils.isEmpty(bean.getCardNo())?"":bean.getCardNo());
		holder.tvCarType.setText(TextUtils.isEmpty(bean.getCarTypeValue()+"")?"":bean.getCarTypeValue());
		
		
		 // The device position is read from preferences as two strings, under the keys exactly as
		 // written here.
		 String lat = PreManager.getString(mContext.getApplicationContext(),
				 			"latitude");
		 String lng = PreManager.getString(mContext.getApplicationContext(),
		 					"longtitude");
		 // The empty checks run first so Double.valueOf never parses an empty string; a coordinate
		 // equal to exactly 0 counts as having no position, and then no distance is computed.
		 if(!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lng)&&
				 Double.valueOf(lat)!=0&&
				 Double.valueOf(lng)!=0){
		  		LatLng start_pt = new LatLng(Double.valueOf(lat),
		  							Double.valueOf(lng));
		  		LatLng end_pt = new LatLng(Double.valueOf(bean.getLat()),
						  				Double.valueOf(bean.getLng()));
		  		// DistanceUtil measures the straight-line distance between the device point and
		  		// the driver's point, and CommonUtil.dealDistance turns that double into display
		  		// text.
		  		double distance = DistanceUtil.getDistance(start_pt,
	  											end_pt);
		  		holder.tvDistance.setText(CommonUtil.dealDistance(distance));
		 }
		
		
		// The real-name badge shows only when the status equals the TONGGUO status; calling equals
		// on the constant sends a null status to the hidden branch.
		if(AuthStatus.TONGGUO.getStatus().equals(bean.getNameAuthStatus())){
			holder.ivSM.setVisibility(View.VISIBLE);
		}else{
			holder.ivSM.setVisibility(View.GONE);
		}
		
		
		// The car badge follows the same rule, using the car-auth status.
		if(AuthStatus.TONGGUO.getStatus().equals(bean.getCarAuthStatus())){
			holder.ivChe.setVisibility(View.VISIBLE);
		}else{
			holder.ivChe.setVisibility(View.GONE);
		}
		
		// With no car URL the image is cleared, so a reused row shows no earlier driver's picture.
		if(!TextUtils.isEmpty(bean.getCarUrl())){
			ImageLoaderUtil.display(bean.getCarUrl(), holder.ivHead);
		}else{
			holder.ivHead.setImageDrawable(null);
		}
		// A new listener is attached on every bind, so a recycled row's push area reports the bean
		// at its current position, not the one it was first built for.
		holder.rlTuisong.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.update(bean);
					}
				}
		});
		return convertView;
	}

	/**
	 * Caches one row's child views so that rebinding skips findViewById.
	 */
	private class ViewHolder {
		private TextView tvMoney;
		private TextView tvName;
		private TextView tvCarNo;
		private TextView tvCarType;
		private TextView tvAddress;
		private TextView tvDistance;
		private ImageView ivHead;
		private ImageView ivChe;
		private ImageView ivSM;
		private RelativeLayout rlTuisong;
	}
}
