package com.app.niudaojia.ui;

import android.widget.BaseAdapter;

import com.app.niudaojia.adapter.WalletAdapter;
import com.app.niudaojia.bean.WalletBean;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;

import java.util.List;

/**
 * Wallet tab with every money movement, paged like the other wallet tabs: pull to refresh, load
 * more at the end.
 */
public class WalletAllFragment extends WalletFragment {

	@SuppressWarnings("unchecked")
	@Override
	protected BaseAdapter createAdapter(List<?> records) {
		// Unchecked cast: the list is filled from the HTTP_GETMONEYS replies that pushPage asks
		// for, and WalletAdapter reads them as WalletBean.
		return new WalletAdapter(getActivity(), (List<WalletBean>) records);
	}

	@Override
	protected void pushPage(EventBus bus, int page, int pageSize) {
		// Page and page size go as strings; unlike the recharge and withdrawal requests, no status
		// filter is sent.
		bus.pushEvent(EventCode.HTTP_GETMONEYS, page + "", pageSize + "");
	}

	@Override
	public String getTitle() {
		return "全部";
	}
}
