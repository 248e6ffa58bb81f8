/*
 * Binds unpaid orders to rows showing driver, plate, full start and end addresses, distance, goods
 * and car type, remark, offer and arrival time, and attaches three actions. The detail button
 * passes the whole bean to HistoryOrderDetailActivity, and the payment area opens a
 * MoneyConfirmDialog of type FUKUAN for the order id. The contact area checks the saved login
 * flag: if it is not set it shows a LoginDialog, otherwise a CallDialog for the driver's username.
 * Row views are cached in a tagged ViewHolder.
 */
package com.app.niudaojia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.MoneyConFirmType;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.ui.HistoryOrderDetailActivity;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.LoginDialog;
import com.app.niudaojia.widgt.dialog.CallDialog;
import com.app.niudaojia.widgt.dialog.MoneyConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UnPayOrderAdapter extends SetBaseAdapter<OrderBean> {
	/**
	 * Formats the arrival time from epoch milliseconds as year-month-day hour:minute:second.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public UnPayOrderAdapter(Context context, List<OrderBean> list) {
		super(context, list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_unpayorder, null);
			holder = new ViewHolder();
			holder.tvOrderState = (TextView) convertView
					.findViewById(R.id.tv_order_state);
			holder.tvDriverName = (TextView) convertView
					.findViewById(R.id.tv_driver_name);
			holder.tvCarno = (TextView) convertView.findViewById(R.id.tv_carno);
			holder.tvStart = (TextView) convertView.findViewById(R.id.tv_start);
			holder.tvEnd = (TextView) convertView.findViewById(R.id.tv_end);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tv_distance_content);
			holder.tvType = (TextView) convertView
					.findViewById(R.id.tv_type_content);
			holder.tvRemark = (TextView) convertView
					.findViewById(R.id.tv_remark_content);
			holder.tvBaoJia = (TextView) convertView
					.findViewById(R.id.tv_baojia_content);
			holder.tvFinishTime = (TextView) convertView
					.findViewById(R.id.tv_time_content);
			holder.rlContact = (RelativeLayout) convertView
					.findViewById(R.id.rl_contact);
			holder.rlFuKuan = (RelativeLayout) convertView
					.findViewById(R.id.rl_fukuan);
			holder.btnDetail = (Button) convertView.findViewById(R.id.btn_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderBean bean = mList.get(position);
		holder.tvDriverName.setText(bean.getNickName());
		holder.tvCarno.setText(bean.getCardNo());
		// Province, city and address are joined with no separator, so the parts A, B and C show as
		// ABC; the end address below is built the same way.
		holder.tvStart.setText(bean.getFromProvinceValue()+bean.getFromCityValue()+bean.getFromAddressValue());
		holder.tvEnd.setText(bean.getToProvinceValue()+bean.getToCityValue()+bean.getToAddressValue());
		holder.tvDistance.setText(CommonUtil.dealDistance(bean.getFromToDistance()));
		holder.tvType.setText(bean.getGoodsTypeValue()+" "+bean.getNeedCarTypeValue());
		holder.tvRemark.setText(bean.getDescription());
		// The offer is shown with the currency suffix appended and no formatting of the number.
		holder.tvBaoJia.setText(bean.getOffer()+"元");
		// The arrival date is a millisecond count held as a string; Long.valueOf throws
		// NumberFormatException if it is not numeric.
		holder.tvFinishTime.setText(sdf.format(new Date(Long.valueOf(bean.getArriveDate()))));
		
		
		holder.btnDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole bean travels as an intent extra, which the putExtra overloads accept
				// only for Serializable or Parcelable values, so OrderBean must be one of them.
				Intent intent = new Intent(mContext,
						HistoryOrderDetailActivity.class);
				intent.putExtra("key_HistoryOrderDetailActivity_data",
						bean);
				mContext.startActivity(intent);
				
			}
		});

		holder.rlFuKuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new dialog is built on each tap, tied to this order's id and to the FUKUAN
				// confirmation type.
				new MoneyConfirmDialog(MoneyConFirmType.FUKUAN, mContext,bean.getId()).show();

			}
		});
		
		holder.rlContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The login flag is read at tap time, so a login completed after the list was
				// drawn takes effect without rebinding.
				if(!PreManager.getIsLogin(mContext.getApplicationContext())){
					new LoginDialog(mContext).show();
				}else{
					new CallDialog(mContext, bean.getDriverUsername()).show();
				}
			}
		});
		
		return convertView;
	}

	private class ViewHolder {
		private TextView tvOrderState;// 订单正在进行
		private TextView tvDriverName;// 司机姓名
		private TextView tvCarno;// 车牌号
		private TextView tvStart;// 起始地
		private TextView tvEnd;// 目的地
		private TextView tvDistance;// 约
		private TextView tvType;// 货物种类
		private TextView tvRemark;// 货物要求
		private TextView tvBaoJia;// 报价
		private TextView tvFinishTime;// 完成时间
		private Button btnDetail;// 查看详情
		private RelativeLayout rlContact;// 联系司机
		private RelativeLayout rlFuKuan;// 付款并确认完成
	}

}
