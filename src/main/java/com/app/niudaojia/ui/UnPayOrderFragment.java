/*
 * Lists cargo orders page by page, with pull-to-refresh and load-more on scroll. refreshData goes
 * back to page one of the unpaid status and replaces the rows. A scroll that comes to rest on the
 * last row asks for the next page and appends it. isLoading keeps requests from overlapping, and
 * isOver stops load-more once the last page has arrived. Subclasses can override createAdapter and
 * nextStatus, so one list can run through several statuses in turn.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.adapter.UnPayOrderAdapter;
import com.app.niudaojia.bean.CargoStatus;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.TextFragment;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 待付款货单：送达后等货主付款的订单（CargoStatus.UNPAY），分页，每次回到页面都重新加载第一页
 */
public class UnPayOrderFragment extends TextFragment {
	@ViewInject(R.id.lv_unpay_order)
	private ListView mListView;
	@ViewInject(R.id.srl_fragment)
	private SwipeRefreshLayout swipeRefreshLayout;

	private UnPayOrderAdapter adapter;
	protected List<OrderBean> orderList = new ArrayList<OrderBean>();
	/**
	 * A reply with fewer than pageSize orders counts as the last page of the current status.
	 */
	private int pageSize = 10;
	/**
	 * The next page to request; it is raised after each successful reply and reset to 1 on refresh
	 * or on a change of status.
	 */
	private int page = 1;
	/** The CargoStatus whose pages are asked for now. */
	private String status;
	private boolean isLoading = false;
	private boolean isOver = false;
	private View listViewFooterView;
	private TextView noMoreText;
	private TextView loadingText;
	private View emptyViewView;
	/**
	 * The empty header's height is measured only once, on the first call to setNoData.
	 */
	private boolean isFirst = true;
	private int headHeight;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_unpayorder);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		swipeRefreshLayout.setColorSchemeResources(R.color.color_1, R.color.color_1, R.color.color_1, R.color.color_1);
		adapter = createAdapter();
		listViewFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.mode_more, null);
		noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
		loadingText = (TextView) listViewFooterView.findViewById(R.id.load_more);
		emptyViewView = LayoutInflater.from(getActivity()).inflate(R.layout.mode_empty, null);
		// The empty view is a list header, so it scrolls with the list. setNoData hides it with a
		// negative top padding equal to its own height.
		mListView.addHeaderView(emptyViewView);
		mListView.addFooterView(listViewFooterView);
		emptyViewView.setVisibility(View.GONE);
		listViewFooterView.setVisibility(View.GONE);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Example: 10 orders plus the header and footer give a getCount of 12, so position
				// 11 is the footer, and coming to rest there loads the next page. An empty list, a
				// load in progress or isOver blocks this.
				if (scrollState == SCROLL_STATE_IDLE
						&& mListView.getLastVisiblePosition() == mListView.getCount() - 1
						&& orderList.size() != 0 && !isLoading && !isOver) {
					listViewFooterView.setVisibility(View.VISIBLE);
					loadingText.setVisibility(View.VISIBLE);
					noMoreText.setVisibility(View.GONE);
					requestPage(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mListView.setAdapter(adapter);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// A pull during a load is dropped and only the spinner is stopped.
				if (isLoading) {
					swipeRefreshLayout.setRefreshing(false);
				} else {
					refreshData();
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// An order paid or rated in another screen changes its row, so page one is loaded again.
		if (!isLoading) {
			refreshData();
		}
	}

	/** The rows; HistoryOrderFragment shows the pay row only on unpaid orders. */
	protected UnPayOrderAdapter createAdapter() {
		return new UnPayOrderAdapter(getActivity(), orderList);
	}

	/** The status listed after the last page of status, or null: this list ends with the unpaid orders. */
	protected String nextStatus(String status) {
		return null;
	}

	private void refreshData() {
		// Paging and status are reset before the request, and fresh=true makes the reply clear the
		// old rows before adding the new ones.
		page = 1;
		status = CargoStatus.UNPAY.getStatus();
		isOver = false;
		listViewFooterView.setVisibility(View.GONE);
		requestPage(true);
	}

	@SuppressWarnings("unchecked")
	private void requestPage(final boolean fresh) {
		// When logged out, no request is made and the spinner stops; isLoading is left unchanged.
		if (!PreManager.getIsLogin(getActivity().getApplicationContext())) {
			swipeRefreshLayout.setRefreshing(false);
			return;
		}
		isLoading = true;
		EventBus eventBus = new EventBus(getActivity());
		eventBus.setListener(new EventListener() {

			@Override
			public void onEventRunEnd(Event event) {
				// Cleared before any early return, so a failed request still allows the next one.
				isLoading = false;
				swipeRefreshLayout.setRefreshing(false);
				if (!event.isSuccess()) {
					CommonUtil.showException(event);
					return;
				}
				List<OrderBean> temp = (List<OrderBean>) event.getReturnParamAtIndex(0);
				// A null list counts as an empty page, which ends paging for this status.
				if (temp == null) {
					temp = new ArrayList<OrderBean>();
				}
				if (fresh) {
					orderList.clear();
				}
				orderList.addAll(temp);
				// Example: page 1 returns 10 orders, so page becomes 2 and more can load. If page
				// 2 then returns 4 orders, it is short, so nextStatus is asked. Here it gives
				// null, so isOver is set and the footer shows the no-more text.
				page++;
				if (temp.size() < pageSize) {
					String next = nextStatus(status);
					if (next != null) {
						// The pages of the next status follow on at once, without another scroll.
						status = next;
						page = 1;
						requestPage(false);
					} else {
						isOver = true;
						listViewFooterView.setVisibility(View.VISIBLE);
						noMoreText.setVisibility(View.VISIBLE);
						loadingText.setVisibility(View.GONE);
					}
				} else {
					listViewFooterView.setVisibility(View.GONE);
				}
				setNoData(orderList.size() <= 0);
				adapter.notifyDataSetChanged();
			}
		});
		// Page and page size are sent as strings, followed by the status.
		eventBus.pushEvent(EventCode.HTTP_GETCARGOORDER, page + "", pageSize + "", status);
	}

	private void setNoData(boolean flag) {
		// The header is measured while still at its natural padding, so headHeight is its full
		// height.
		if (isFirst) {
			CommonUtil.measureView(emptyViewView);
			headHeight = emptyViewView.getMeasuredHeight();
			isFirst = false;
		}
		// When empty, the header is shown at full height and the footer is hidden, so the no-more
		// text does not appear under it.
		if (flag) {
			emptyViewView.setVisibility(View.VISIBLE);
			emptyViewView.setPadding(0, 0, 0, 0);
			listViewFooterView.setVisibility(View.GONE);
		} else {
			emptyViewView.setVisibility(View.GONE);
			emptyViewView.setPadding(0, -headHeight, 0, 0);
		}
	}

	@Override
	public String getTitle() {
		return "待付款货单";
	}
}
