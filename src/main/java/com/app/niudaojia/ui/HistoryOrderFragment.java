/*
 * Reuses UnPayOrderFragment's order list and loading, and replaces the row adapter and the status
 * step. Each row is marked either unpaid, with its pay row shown, or done.
 */
package com.app.niudaojia.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.adapter.UnPayOrderAdapter;
import com.app.niudaojia.bean.CargoStatus;

/**
 * 历史货单：先列已送达待付款的订单（CargoStatus.UNPAY），再列已付款完成的（CargoStatus.DONE）；
 * 付款和评价都从这里进入，到货推送打开的也是这一页
 */
public class HistoryOrderFragment extends UnPayOrderFragment {

	@Override
	protected UnPayOrderAdapter createAdapter() {
		return new UnPayOrderAdapter(getActivity(), orderList) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				// Rows may be recycled views, so the pay row, the label and the background are set
				// on both branches every time rather than only for unpaid rows.
				boolean unpaid = CargoStatus.UNPAY.getStatus().equals(orderList.get(position).getCargoStatus());
				view.findViewById(R.id.rl_fukuan).setVisibility(unpaid ? View.VISIBLE : View.GONE);
				TextView tvState = (TextView) view.findViewById(R.id.tv_order_state);
				tvState.setText(unpaid ? R.string.no6_state_fukuan : R.string.no6_state_done);
				tvState.setBackgroundResource(unpaid ? R.drawable.shape_text_state_bg : R.drawable.shape_green_state_bg);
				return view;
			}
		};
	}

	@Override
	protected String nextStatus(String status) {
		// Only an UNPAY order has a next status, DONE. Every other status, DONE included, maps to
		// null.
		return CargoStatus.UNPAY.getStatus().equals(status) ? CargoStatus.DONE.getStatus() : null;
	}

	@Override
	public String getTitle() {
		return "历史货单";
	}
}
