/*
 * Shows the current user's cargo orders in working status as a paged list, with pull-to-refresh
 * and load-more on scroll. A pull or each resume calls refresh, which requests page one and
 * replaces orderList. Stopping at the bottom of the list calls load, which requests the page in
 * page and appends it. Both send HTTP_GETCARGOORDER through EventBus with the same page size and
 * status. The isLoading and isRefreshing flags keep a refresh and a page load from running at
 * once. A list header stands in for an empty list, and a footer shows loading or no-more text.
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
import com.app.niudaojia.adapter.WorkingOrderAdapter;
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

public class WorkingOrderFragment extends TextFragment {
	@ViewInject(R.id.lv_working_order)
	private ListView mListView;
	@ViewInject(R.id.srl_fragment)
	private SwipeRefreshLayout swipeRefreshLayout;

	private WorkingOrderAdapter adapter;

	/**
	 * Backing list shared with the adapter: refresh replaces its contents, load appends to it, and
	 * each change is followed by notifyDataSetChanged.
	 */
	private List<OrderBean> orderList = new ArrayList<OrderBean>();// 数据
	/**
	 * Rows asked for per request; a reply shorter than this marks the last page.
	 */
	private int pageSize = 10;
	/**
	 * Next page for load to request; set to 2 after a successful non-empty refresh and raised
	 * after each page that leaves the list non-empty.
	 */
	private int page = 1;
	private boolean isLoading = false;// 是否正在加载数据
	/**
	 * Set once a reply has fewer than pageSize rows; while true, load does nothing until the next
	 * refresh clears it.
	 */
	private boolean isOver = false;
	private boolean isRefreshing = false;// 是否在刷新
	private View listViewFooterView;
	private TextView noMoreText;
	private TextView loadingText;

	private View emptyViewView;
	/**
	 * isFirst makes setNoData measure the header only once, and headHeight keeps that height for
	 * collapsing it.
	 */
	private boolean isFirst = true;
	private int headHeight;
	

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_workingorder);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		swipeRefreshLayout.setColorSchemeResources(R.color.color_1,
				R.color.color_1, R.color.color_1, R.color.color_1);
		
		adapter = new WorkingOrderAdapter(getActivity(), orderList);

		listViewFooterView = LayoutInflater.from(getActivity()).inflate(
				R.layout.mode_more, null);
		noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
		loadingText = (TextView) listViewFooterView
				.findViewById(R.id.load_more);
		emptyViewView = LayoutInflater.from(getActivity()).inflate(
				R.layout.mode_empty, null);

		// The empty view is added as a list header, not as the ListView empty view, so it scrolls
		// with the rows; header and footer start hidden and are shown later by setNoData and the
		// load paths.
		mListView.addHeaderView(emptyViewView);
		mListView.addFooterView(listViewFooterView);
		emptyViewView.setVisibility(View.GONE);
		listViewFooterView.setVisibility(View.GONE);
		
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount counts the header and footer too, so this fires when the footer
				// position is visible after scrolling stops; an empty orderList never pages.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& mListView.getLastVisiblePosition() == mListView
								.getCount() - 1 && orderList.size() != 0) {
					load();
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
		mListView.setAdapter(adapter);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// Every resume reloads page one, as a pull does; it is skipped while a page load or
		// refresh is in flight.
		refresh();
	}

	private void load() {
		// Ignored while any request runs or after the last page; otherwise the footer switches to
		// its loading text before the request goes out.
		if (!isRefreshing && !isLoading) {
			if (!isOver) {
				isLoading = true;
				listViewFooterView.setVisibility(View.VISIBLE);
				loadingText.setVisibility(View.VISIBLE);
				noMoreText.setVisibility(View.GONE);
				isOver = false;
				loadData();
			}
		}
	}

	private void refresh() {
		// Hides the footer and clears isOver so paging can resume after the new first page.
		if (!isLoading && !isRefreshing) {
			listViewFooterView.setVisibility(View.GONE);
			isRefreshing = true;
			isOver = false;
			refreshData();
		}
	}

	@SuppressWarnings("unchecked")
	private void refreshData() {
		if (PreManager.getIsLogin(getActivity().getApplicationContext())) {
			// Refresh always restarts from the first page; on success page becomes 2, so the next
			// load asks for page 2. A failed refresh leaves page as it was, for the rows still shown.
			EventBus eventBus = new EventBus(getActivity());
			eventBus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						List<OrderBean> temp = (List<OrderBean>) event
								.getReturnParamAtIndex(0);
						// A null list keeps the rows already shown and only updates the empty
						// header.
						if (temp != null) {
							orderList.clear();
							orderList.addAll(temp);
							if (orderList.size() <= 0) {
								setNoData(true);
							} else {
								page = 2;
								setNoData(false);
								// Example: with pageSize 10, a first page of 6 rows sets isOver
								// and shows the no-more text, while 10 rows leaves paging open.
								if (temp.size() < pageSize) {
									isOver = true;
									listViewFooterView.setVisibility(View.VISIBLE);
									noMoreText.setVisibility(View.VISIBLE);
									loadingText.setVisibility(View.GONE);
								}
							}
						} else {
							if (orderList.size() <= 0) {
								setNoData(true);
							} else {
								setNoData(false);
							}
						}
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyDataSetChanged();
						isRefreshing = false;
					} else {
						swipeRefreshLayout.setRefreshing(false);
						isRefreshing = false;
						CommonUtil.showException(event);
					}
				}
			});
			eventBus.pushEvent(EventCode.HTTP_GETCARGOORDER, "1",
					pageSize + "", CargoStatus.WORKING.getStatus());
		} else {
			// Not logged in: no request is sent, so only the spinner is stopped and the refresh
			// guard released.
			swipeRefreshLayout.setRefreshing(false);
			isRefreshing = false;
		}
	}

	@SuppressWarnings("unchecked")
	private void loadData() {
		if (PreManager.getIsLogin(getActivity().getApplicationContext())) {
			EventBus eventBus = new EventBus(getActivity());
			eventBus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						List<OrderBean> temp = (List<OrderBean>) event
								.getReturnParamAtIndex(0);
						// Cleared before the reply is handled so a further load can start; it is
						// also cleared on failure, so scrolling to the bottom again retries the
						// same page.
						isLoading = false;
						if (temp != null) {
							orderList.addAll(temp);
							if (orderList.size() <= 0) {
								setNoData(true);
							} else {
								// Example: on page 2 a reply of 10 rows moves page to 3 and hides
								// the footer, while a reply of 4 rows ends paging and shows the
								// no-more text.
								page++;
								setNoData(false);
								if (temp.size() < pageSize) {
									isOver = true;
									listViewFooterView.setVisibility(View.VISIBLE);
									noMoreText.setVisibility(View.VISIBLE);
									loadingText.setVisibility(View.GONE);
								} else {
									listViewFooterView.setVisibility(View.GONE);
								}
							}
						} else {
							if (orderList.size() <= 0) {
								setNoData(true);
							} else {
								setNoData(false);
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						isLoading = false;
						CommonUtil.showException(event);
					}
				}
			});
			eventBus.pushEvent(EventCode.HTTP_GETCARGOORDER,
					page + "",
					pageSize + "", CargoStatus.WORKING.getStatus());
		}
	}

	/**
	 * The header is measured on first use because its height is needed to collapse it; after that
	 * this only shows or hides it.
	 */
	public void setNoData(boolean flag) {
		if (isFirst) {
			CommonUtil.measureView(emptyViewView);
			headHeight = emptyViewView.getMeasuredHeight();
			isFirst = false;
		}

		showEmpty(flag);
	}

	private void showEmpty(boolean flag) {
		if (flag) {
			emptyViewView.setVisibility(View.VISIBLE);
			emptyViewView.setPadding(0, 0, 0, 0);
			listViewFooterView.setVisibility(View.GONE);
			emptyViewView.setClickable(false);
		} else {
			emptyViewView.setVisibility(View.GONE);
			// A negative top padding equal to the measured height pulls the hidden header out of
			// the list; for example, a 120 px header gets a padding of -120.
			emptyViewView.setPadding(0, -headHeight, 0, 0);
			emptyViewView.setClickable(false);
		}
	}

	@Override
	public String getTitle() {
		return "进行中货单";
	}
}
