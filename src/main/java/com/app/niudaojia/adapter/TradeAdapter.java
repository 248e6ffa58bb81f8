/*
 * Binds wallet transaction beans to rows of the wallet layout, each showing a text line, a
 * formatted timestamp, the amount and a status icon. The WalletType passed to the constructor
 * picks the text source: OUT rows show the Zhifubao field and any other type shows the details. It
 * also picks which status set is checked: only IN and OUT ever set an icon. Row views are inflated
 * once and cached in a tagged ViewHolder.
 */
package com.app.niudaojia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.TradeBean;
import com.app.niudaojia.bean.WalletChongStatus;
import com.app.niudaojia.bean.WalletQuXianStatus;
import com.app.niudaojia.bean.WalletType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TradeAdapter extends SetBaseAdapter<TradeBean> {
	/**
	 * Formats epoch milliseconds as year-month-day hour:minute:second in the device's default time
	 * zone.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Fixed for the life of the adapter, so one adapter shows only one kind of record.
	 */
	private WalletType type;

	public TradeAdapter(Context context, List<TradeBean> list, WalletType type) {
		super(context, list);
		this.type = type;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_wallet, null);
			holder = new ViewHolder();
			holder.tvInfo = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.ivStatus = (ImageView) convertView
					.findViewById(R.id.iv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TradeBean bean = mList.get(position);
		if(type == WalletType.OUT){
			holder.tvInfo.setText(bean.getZhifubao());
		}else{
			holder.tvInfo.setText(bean.getDetails());
		}
		// The last-update date is a millisecond count held as a string; Long.valueOf throws
		// NumberFormatException if it is null or not numeric.
		holder.tvTime.setText(sdf.format(new Date(Long.valueOf(bean
				.getLastUpdateDate()))));
		
		// The amount is shown as it comes, with the currency suffix appended and no rounding or
		// sign added.
		holder.tvCount.setText(bean.getMoney()+"元");
		// Only the listed statuses show an icon; any other status shows none.
		holder.ivStatus.setImageDrawable(null);
		// For recharge rows, SUCCESS and FAILURE each map to an icon; comparing from the constant
		// side keeps a null status iconless.
		if(WalletType.IN == type){
			if(WalletChongStatus.SUCCESS.getStatus().equals(bean.getStatus())){
				holder.ivStatus.setImageResource(R.drawable.icon_success);
			}else if(WalletChongStatus.FAILURE.getStatus().equals(bean.getStatus())){
				holder.ivStatus.setImageResource(R.drawable.icon_failure);
			}
		}
		// Withdrawal rows add a third, in-progress state with its own icon, checked before success
		// and failure.
		if(WalletType.OUT == type){
			if(WalletQuXianStatus.ING.getStatus().equals(bean.getStatus())){
				holder.ivStatus.setImageResource(R.drawable.icon_ing);
			}else if(WalletQuXianStatus.SUCCESS.getStatus().equals(bean.getStatus())){
				holder.ivStatus.setImageResource(R.drawable.icon_success);
			}else if(WalletQuXianStatus.FAILURE.getStatus().equals(bean.getStatus())){
				holder.ivStatus.setImageResource(R.drawable.icon_failure);
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView tvInfo;
		private TextView tvTime;
		private TextView tvCount;
		private ImageView ivStatus;
	}
}
