/*
 * Binds each order in the list to a row showing its state badge, driver, plate, route, distance,
 * goods and vehicle type, remark and offer. getView reuses recycled rows through a ViewHolder
 * stored in the view tag and fills the text fields from the OrderBean at that position. checkState
 * then picks the badge and decides whether the pickup row shows. Each bind attaches three click
 * handlers: the detail button opens the detail screen with the bean, the pickup row opens the QR
 * scanner, and the contact row opens a call dialog or a login dialog depending on the stored login
 * flag.
 */
package com.app.niudaojia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.DriverStatus;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.ui.CaptureActivity;
import com.app.niudaojia.ui.WorkingOrderDetailActivity;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.LoginDialog;
import com.app.niudaojia.widgt.dialog.CallDialog;

import java.util.List;

public class WorkingOrderAdapter extends SetBaseAdapter<OrderBean>{


	public WorkingOrderAdapter(Context mContext, List<OrderBean> mList) {
		super(mContext, mList);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		
		// A null view means there is no row to recycle, so the layout is inflated and its child
		// views are looked up once; otherwise the holder saved in the tag is reused.
		ViewHolder holder = null;
		if (view == null) {
			view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.adapter_workingorder, null);
			holder = new ViewHolder();
			holder.tvOrderState = (TextView) view.findViewById(R.id.tv_order_state);
			holder.tvDriverName = (TextView) view.findViewById(R.id.tv_driver_name);
			holder.tvCarno = (TextView) view.findViewById(R.id.tv_carno);
			holder.tvStart = (TextView) view.findViewById(R.id.tv_start);
			holder.tvEnd = (TextView) view.findViewById(R.id.tv_end);
			holder.tvDistance = (TextView) view.findViewById(R.id.tv_distance_content);
			holder.tvType = (TextView) view.findViewById(R.id.tv_type_content);
			holder.tvRemark = (TextView) view.findViewById(R.id.tv_remark_content);
			holder.tvBaoJia = (TextView) view.findViewById(R.id.tv_baojia_content);
			holder.rlContact = (RelativeLayout) view.findViewById(R.id.rl_contact);
			holder.rlQuHuo = (RelativeLayout) view.findViewById(R.id.rl_quhuo);
			holder.btnDetail = (Button) view.findViewById(R.id.btn_detail);
			// Storing the holder in the tag is what lets the else branch skip findViewById on
			// recycled rows.
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// Declared final so the anonymous click handlers below can capture the order for this
		// position.
		final OrderBean bean = mList.get(position);
		// Sets both the badge and the pickup row on every bind, because a recycled row may still
		// show the previous order's state.
		checkState(bean.getDriverStatus(),holder);
		holder.tvDriverName.setText(bean.getNickName());
		holder.tvCarno.setText(bean.getCardNo());
		// Province, city and address are joined with no separator; the end address below is built
		// the same way.
		holder.tvStart.setText(bean.getFromProvinceValue()+bean.getFromCityValue()+bean.getFromAddressValue());
		holder.tvEnd.setText(bean.getToProvinceValue()+bean.getToCityValue()+bean.getToAddressValue());
		holder.tvDistance.setText(CommonUtil.dealDistance(bean.getFromToDistance()));
		// Goods type and needed car type share one field, separated by a single space.
		holder.tvType.setText(bean.getGoodsTypeValue()+" "+bean.getNeedCarTypeValue());
		holder.tvRemark.setText(bean.getDescription());
		holder.tvBaoJia.setText(bean.getOffer());
		
		// Listeners are set again on every bind, replacing those from the row's previous order, so
		// clicks act on the current bean.
		holder.btnDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WorkingOrderDetailActivity.class);
				// The detail screen must read the order back under this same extra key.
				intent.putExtra("key_workingorderdetail_bean", bean);
				mContext.startActivity(intent);
			}
		});
		holder.rlQuHuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 取货二维码扫描
		    	Intent intent = new Intent(mContext, CaptureActivity.class);
				mContext.startActivity(intent);
			}
		});
		
		holder.rlContact.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//判断是否登录
				if(!PreManager.getIsLogin(mContext.getApplicationContext())){
					new LoginDialog(mContext).show();
				}else{
					new CallDialog(mContext, bean.getDriverUsername()).show();
				}
				
			}
		});
		return view;
	}
	
	private class ViewHolder {
        private TextView tvOrderState;
        private TextView tvDriverName;
        private TextView tvCarno;
        private TextView tvStart;
        private TextView tvEnd;
        private TextView tvDistance;
        private TextView tvType;
        private TextView tvRemark;
        private TextView tvBaoJia;
        private RelativeLayout rlContact;
        private RelativeLayout rlQuHuo;
        private Button btnDetail;
    }
	/**
	 * Any status other than the pickup code, null included, falls to the else branch, which shows
	 * the delivery badge and hides the pickup row.
	 */
	private void checkState(String driverStatus,ViewHolder holder){
		// Called on the constant so a null status compares false instead of throwing.
		if(DriverStatus.QUHUO.getStatus().equals(driverStatus)){
			holder.rlQuHuo.setVisibility(View.VISIBLE);
			holder.tvOrderState.setText(mContext.getResources().getString(R.string.no6_state_quhuo));
			holder.tvOrderState.setBackgroundResource(R.drawable.shape_text_state_bg);
		}else{
			holder.rlQuHuo.setVisibility(View.GONE);
			holder.tvOrderState.setText(mContext.getResources().getString(R.string.no6_state_songhuo));
			holder.tvOrderState.setBackgroundResource(R.drawable.shape_green_state_bg);
		}
	}
	

}
