/*
 * Binds unconfirmed goods orders to rows showing browse and grab counts, start and end, distance,
 * remark, goods and car type, and a remaining-time label, and wires three actions on each row. The
 * detail button and the two action areas each start a different activity from the adapter's
 * context. Each passes the order id under a key specific to that activity, and only when the id is
 * non-empty. The remaining-time pair of views shows only when the truck date exists and
 * CommonUtil.getHour returns non-empty text for it.
 */
package com.app.niudaojia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.CarGoodsBean;
import com.app.niudaojia.ui.GuanZhuActivity;
import com.app.niudaojia.ui.QiangDanListActivity;
import com.app.niudaojia.ui.UnConFirmOrderDetailActivity;
import com.app.niudaojia.utils.CommonUtil;

import java.util.List;

public class UnConfrimOrderAdapter extends SetBaseAdapter<CarGoodsBean> {

	public UnConfrimOrderAdapter(Context context, List<CarGoodsBean> list) {
		super(context, list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_uncomfirorder, null);
			holder = new ViewHolder();
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tv_distance_content);
			holder.tvEnd = (TextView) convertView.findViewById(R.id.tv_end);
			holder.tvLLCount = (TextView) convertView
					.findViewById(R.id.tv_liulan_content);
			holder.tvQiangDanCount = (TextView) convertView
					.findViewById(R.id.tv_qiangdan_count);
			holder.tvRemark = (TextView) convertView
					.findViewById(R.id.tv_remark_content);
			holder.tvStart = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tvSYTime = (TextView) convertView.findViewById(R.id.tv_shengyu_time);
			holder.tvTimeTitle = (TextView) convertView.findViewById(R.id.tv_shengyu);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.tv_type_content);
			holder.rlCKOrder = (RelativeLayout) convertView
					.findViewById(R.id.ll_chakan_order);
			holder.rlNFDriver = (RelativeLayout) convertView
					.findViewById(R.id.ll_notify_driver);
			holder.btnDetail = (Button) convertView.findViewById(R.id.btn_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final CarGoodsBean bean = mList.get(position);
		// Every text view is set on each bind, so a recycled row shows this bean's values rather
		// than those of the row it last held.
		holder.tvLLCount.setText(bean.getGoodsBrowseCount());
		holder.tvQiangDanCount.setText(bean.getGoodsGrabCount());
		holder.tvDistance.setText(CommonUtil.dealDistance(bean.getFromToDistance()));
		holder.tvEnd.setText(bean.getToAddressValue());
		holder.tvRemark.setText(bean.getDescription());
		holder.tvStart.setText(bean.getFromAddressValue());
		// Goods type and car type share one view, joined by a single space.
		holder.tvType.setText(bean.getGoodsTypeValue()+" "+bean.getCarTypeValue());
		
		// Both time views are made visible first, because a recycled row may have hidden them on
		// an earlier bind.
		if(!TextUtils.isEmpty(bean.getTruckDate())){
			holder.tvSYTime.setVisibility(View.VISIBLE);
			holder.tvTimeTitle.setVisibility(View.VISIBLE);
			// The truck date is parsed as a long and passed to getHour. An empty result clears the
			// text and hides both views; otherwise the result is shown, and getHour runs a second
			// time to produce it.
			if(TextUtils.isEmpty(CommonUtil.getHour(Long.valueOf(bean.getTruckDate())))){
				holder.tvSYTime.setText("");
				holder.tvSYTime.setVisibility(View.GONE);
				holder.tvTimeTitle.setVisibility(View.GONE);
			}else{
				holder.tvSYTime.setText(CommonUtil.getHour(Long.valueOf(bean.getTruckDate())));
			}
		}else{
			// With no truck date both views are hidden; their old text is left in place but is not
			// visible.
			holder.tvSYTime.setVisibility(View.GONE);
			holder.tvTimeTitle.setVisibility(View.GONE);
		}
		
		// Captured as final so the three click listeners created below read the id of the bean
		// bound on this pass.
		final String id = bean.getId();
		
		holder.btnDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// With an empty id the detail screen still opens, just without the id extra.
				Intent intent = new Intent(mContext, UnConFirmOrderDetailActivity.class);
				if (!TextUtils.isEmpty(id)) {
					intent.putExtra("uncomfirmorderdetailactivity_id",
							id);
				}
				mContext.startActivity(intent);
			}
		});
		
		holder.rlCKOrder.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Opens the grab list for this order; its extra key differs from the detail
				// screen's, so each receiving activity has to read its own key name.
				Intent intent = new Intent(mContext, QiangDanListActivity.class);
				if (!TextUtils.isEmpty(id)) {
					intent.putExtra("QiangDanListActivity_id",
							id);
				}
				mContext.startActivity(intent);
			}
		});
		
		holder.rlNFDriver.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				// Same pattern again, with a third key for the GuanZhuActivity screen.
				Intent intent = new Intent(mContext, GuanZhuActivity.class);
				if (!TextUtils.isEmpty(id)) {
					intent.putExtra("key_GuanZhuActivity_id",
							id);
				}
				mContext.startActivity(intent);
			}
		});
		
		
		return convertView;
	}

	/**
	 * Caches the row's views; because the listeners are replaced on every bind, none of them keeps
	 * an old row's id.
	 */
	private class ViewHolder {
		private TextView tvDistance;
		private TextView tvEnd;
		private TextView tvLLCount;
		private TextView tvQiangDanCount;
		private TextView tvRemark;
		private TextView tvStart;
		private TextView tvSYTime;
		private TextView tvTimeTitle;
		private TextView tvType;
		private Button btnDetail;
		private RelativeLayout rlCKOrder;
		private RelativeLayout rlNFDriver;
	}
}
