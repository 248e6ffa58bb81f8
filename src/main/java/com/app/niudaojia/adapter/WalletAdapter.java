/*
 * Binds wallet ledger beans to rows of the shared wallet layout. It maps the bean's category code
 * to one of five fixed labels, formats the creation time, and signs the amount by its type: "0"
 * gets a plus and "1" a minus. The status icon is set to the success drawable on every row. Row
 * views are cached in a tagged ViewHolder.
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
import com.app.niudaojia.bean.Category;
import com.app.niudaojia.bean.WalletBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WalletAdapter extends SetBaseAdapter<WalletBean> {
	/**
	 * Formats the creation time from epoch milliseconds as year-month-day hour:minute:second.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public WalletAdapter(Context context, List<WalletBean> list) {
		super(context, list);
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
		WalletBean bean = mList.get(position);

		// Categories are compared from the constant side, so a null or unmatched category falls
		// through every branch and no label is set.
		if (Category.CHONGZHI.getType().equals(bean.getCategory())) {
			holder.tvInfo.setText("充值");
		} else if (Category.GUANLITIAOKONG.getType()
				.equals(bean.getCategory())) {
			holder.tvInfo.setText("管理调控");
		} else if (Category.JIANGLI.getType().equals(bean.getCategory())) {
			holder.tvInfo.setText("奖励");
		} else if (Category.SHOURU.getType().equals(bean.getCategory())) {
			holder.tvInfo.setText("收入");
		} else if (Category.ZHICHU.getType().equals(bean.getCategory())) {
			holder.tvInfo.setText("支出");
		}
		// The creation date is a millisecond count held as a string and parsed with Long.valueOf.
		holder.tvTime.setText(sdf.format(new Date(Long.valueOf(bean
				.getCreateDate()))));

		// Money 50 with type "1" shows as -50; any type other than "0" or "1" leaves the amount
		// view's text unchanged.
		if ("0".equals(bean.getType())) {
			holder.tvCount.setText("+" + bean.getMoney());
		} else if ("1".equals(bean.getType())) {
			holder.tvCount.setText("-" + bean.getMoney());
		}

		// Set unconditionally, whatever the category or type, so every row shows the success icon.
		holder.ivStatus.setImageResource(R.drawable.icon_success);
		return convertView;
	}

	private class ViewHolder {
		private TextView tvInfo;
		private TextView tvTime;
		private TextView tvCount;
		private ImageView ivStatus;

	}
}
