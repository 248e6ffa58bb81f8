/*
 * Shows a paged list of drivers fetched with HTTP_GETDRIVERS, with pull-to-refresh, loading on
 * scroll to the bottom, and a filter popup for car type and weight. refresh() and the first
 * refreshData() call replace driverList with the first page. load() appends the next page through
 * loadData(). Both are guarded by the isRefreshing, isLoading and isOver flags. Both responses
 * share page, driverList and the footer view, and a page shorter than pageSize marks the end.
 * setNoData swaps an empty-view header in for the rows, a tapped row opens DriverDetailActivity,
 * and the map button opens DriverMapActivity.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.DriverListAdapter;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.DriverBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.dialog.FilterPopupWindow;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DriverListActivity extends BaseActivity {
	@ViewInject(R.id.rl_map)
	private RelativeLayout rlMap;
	@ViewInject(R.id.lv_driverlist)
	private ListView mListView;
	@ViewInject(R.id.srl_driverlist)
	private SwipeRefreshLayout swipeRefreshLayout;
	private DriverListAdapter adapter;
	private List<DriverBean> driverList = new ArrayList<DriverBean>();
	/**
	 * Rows asked for per request; a response with fewer rows than this sets isOver.
	 */
	private int pageSize = 10;
	/**
	 * Next page for loadData(); refreshData resets it to 1 and each non-null response adds one, so
	 * after the first page it is 2.
	 */
	private int page = 1;
	/**
	 * True from load() until loadData's response arrives; while set, both refresh() and load() do
	 * nothing.
	 */
	private boolean isLoading = false;
	/**
	 * Set when a page returns fewer than pageSize rows; blocks load() until refresh() clears it.
	 */
	private boolean isOver = false;
	/**
	 * True from refresh() until refreshData's response; while set, load() does nothing.
	 */
	private boolean isRefreshing = false;
	private TextView loadingText;
	private TextView noMoreText;
	private View listViewFooterView;
	private View emptyViewView;
	private boolean isFirst = true;
	/**
	 * Measured height of the empty view, taken once in setNoData and used as its negative top
	 * padding when there is data.
	 */
	private int headHeight;

	@ViewInject(R.id.rl_guolv)
	private RelativeLayout rlFilter;
	@ViewInject(R.id.rl_title)
	private RelativeLayout rlTitle;
	private FilterPopupWindow mFilterPopupWindow;
	/**
	 * Current filter choices from the popup; null sends empty strings, meaning no filter.
	 */
	private DictionaryBean cartypeBean;
	private DictionaryBean carweightBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		initView();
	}

	private void initView() {

		mFilterPopupWindow = new FilterPopupWindow(this);
		mFilterPopupWindow.setListener(new FilterPopupWindow.FilterListener() {

			@Override
			public void update(DictionaryBean cartype, DictionaryBean weight) {
				cartypeBean = cartype;
				carweightBean = weight;
				// refresh() ignores the call while a load or refresh is running, so a filter
				// picked then is used by the next request.
				refresh();
			}
		});

		rlMap.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DriverListActivity.this,
						DriverMapActivity.class);
				startActivity(intent);
			}
		});
		rlFilter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup is seeded with the current selection each time it is shown under the
				// title bar.
				mFilterPopupWindow.initData(cartypeBean, carweightBean);
				mFilterPopupWindow.showAsDropDown(rlTitle, -1, -1);
			}
		});

		swipeRefreshLayout.setColorSchemeResources(R.color.color_1,
				R.color.color_1, R.color.color_1, R.color.color_1);
		adapter = new DriverListAdapter(this, driverList);

		listViewFooterView = LayoutInflater.from(this).inflate(
				R.layout.mode_more, null);
		noMoreText = (TextView) listViewFooterView
				.findViewById(R.id.no_more);
		loadingText = (TextView) listViewFooterView
				.findViewById(R.id.load_more);

		emptyViewView = LayoutInflater.from(this).inflate(
				R.layout.mode_empty, null);

		// The empty view is added as header 0, so adapter rows start at list position 1 and the
		// footer sits at driverList.size() + 1.
		mListView.addHeaderView(emptyViewView);
		mListView.addFooterView(listViewFooterView);

		// Both views stay hidden until the first response decides which one to show.
		emptyViewView.setVisibility(View.GONE);
		listViewFooterView.setVisibility(View.GONE);

		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Pages when scrolling stops with the last position, the footer, visible; the
				// non-empty check keeps an empty list from paging before the first refresh fills
				// it.
				if (scrollState == SCROLL_STATE_IDLE
						&& mListView.getLastVisiblePosition() == mListView
								.getCount() - 1) {
					if (driverList.size() != 0) {
						load();
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		mListView.setAdapter(adapter);
		mListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// skip the empty-view header and the footer
						if (position == 0
								|| (driverList != null && position == driverList
										.size() + 1))
							return;
						// Subtracting the header maps list position to list index, e.g. position 3
						// is driverList.get(2).
						DriverBean bean = driverList.get(position - 1);
						if (bean != null) {
							Intent intent = new Intent(DriverListActivity.this,
									DriverDetailActivity.class);
							intent.putExtra(DriverDetailActivity.KEY_ID, bean.getId());
							startActivity(intent);
						}
					}
				});
		swipeRefreshLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						refresh();
					}
				});
		// The first fetch calls refreshData directly, so isRefreshing stays false while it runs.
		refreshData();
	}

	/**
	 * Runs only when no refresh or load is in flight and the last page has not been reached;
	 * isLoading stays true until the response arrives.
	 */
	private void load() {
		if (!isRefreshing && !isLoading && !isOver) {
			isLoading = true;
			// The footer shows the loading text while the next page is fetched.
			listViewFooterView.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
			noMoreText.setVisibility(View.GONE);
			isOver = false;
			loadData();
		}
	}

	private void refresh() {
		if (!isLoading && !isRefreshing) {
			// The footer stays hidden during a refresh; a short first page shows it again with the
			// no-more text.
			this.listViewFooterView.setVisibility(View.GONE);
			this.isRefreshing = true;
			this.isOver = false;
			refreshData();
		}
	}

	private void refreshData() {
		page = 1;
		EventBus eventBus = new EventBus(this);
		eventBus.setListener(new EventListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onEventRunEnd(Event event) {
				if (event.isSuccess()) {
					List<DriverBean> tmpList = (List<DriverBean>) event
							.getReturnParamAtIndex(0);
					if (tmpList != null) {
						// Page advances only on a non-null result.
						page++;
						// Clearing before addAll makes a refresh replace the rows instead of
						// appending them.
						driverList.clear();
						driverList.addAll(tmpList);
						if (driverList.size() <= 0) {
							setNoData(true);
						} else {
							setNoData(false);
							// E.g. with pageSize 10, a first page of 7 rows sets isOver and shows
							// the no-more text.
							if (tmpList.size() < pageSize) {
								isOver = true;
								listViewFooterView.setVisibility(View.VISIBLE);
								noMoreText.setVisibility(View.VISIBLE);
								loadingText.setVisibility(View.GONE);
							}
						}
					} else {
						// A null list keeps the current rows and only updates the empty state.
						if (driverList.size() <= 0) {
							setNoData(true);
						} else {
							setNoData(false);
						}
					}
					// Both branches stop the spinner and clear isRefreshing so later refreshes and
					// loads can start.
					swipeRefreshLayout.setRefreshing(false);
					adapter.notifyDataSetChanged();
					isRefreshing = false;
				} else {
					CommonUtil.showException(event);
					swipeRefreshLayout.setRefreshing(false);
					isRefreshing = false;
				}
			}
		});
		// Sends page "1", page size, the longitude and latitude stored in PreManager, the car type
		// lookup value, and min and max weights derived from the weight lookup value.
		eventBus.pushEvent(
				EventCode.HTTP_GETDRIVERS,
				"1",
				pageSize + "",
				PreManager.getString(getApplicationContext(), "longtitude"),
				PreManager.getString(getApplicationContext(), "latitude"),
				cartypeBean == null ? "" : cartypeBean.getLookupValue(),
				carweightBean == null ? "" : CommonUtil.getCarMinWeight(carweightBean.getLookupValue())
						+ "",
				carweightBean == null ? "" : CommonUtil.getCarMaxWeight(carweightBean.getLookupValue())
						+ "");

	}

	private void loadData() {
		EventBus eventBus = new EventBus(this);
		eventBus.setListener(new EventListener() {

			@SuppressWarnings("unchecked")
			@Override
			public void onEventRunEnd(Event event) {
				if (event.isSuccess()) {
					List<DriverBean> tmpList = (List<DriverBean>) event
							.getReturnParamAtIndex(0);
					// Cleared first, so any outcome of a successful call allows the next scroll to
					// load again.
					isLoading = false;
					if (tmpList != null) {
						page++;
						// Appends, unlike refreshData, so earlier pages stay in the list.
						driverList.addAll(tmpList);
						if (driverList.size() <= 0) {
							setNoData(true);
						} else {
							setNoData(false);
							if (tmpList.size() < pageSize) {
								isOver = true;
								listViewFooterView.setVisibility(View.VISIBLE);
								noMoreText.setVisibility(View.VISIBLE);
								loadingText.setVisibility(View.GONE);
							} else {
								// A full page hides the footer until the next load() shows it
								// again.
								listViewFooterView.setVisibility(View.GONE);
							}
						}
					} else {
						if (driverList.size() <= 0) {
							setNoData(true);
						} else {
							setNoData(false);
						}
					}
					adapter.notifyDataSetChanged();
				} else {
					CommonUtil.showException(event);
					// page is unchanged on failure, so the next load asks for the same page again.
					isLoading = false;
				}
			}
		});
		eventBus.pushEvent(
				EventCode.HTTP_GETDRIVERS,
				page + "",
				pageSize + "",
				PreManager.getString(getApplicationContext(), "longtitude"),
				PreManager.getString(getApplicationContext(), "latitude"),
				cartypeBean == null ? "" : cartypeBean.getLookupValue(),
				carweightBean == null ? "" : CommonUtil.getCarMinWeight(carweightBean.getLookupValue()) + "",
				carweightBean == null ? "" : CommonUtil.getCarMaxWeight(carweightBean.getLookupValue()) + "");
	}

	/**
	 * The empty view is measured on the first call only, so headHeight is known even while the
	 * header is hidden.
	 */
	public void setNoData(boolean isNoData) {
		if (isFirst) {
			CommonUtil.measureView(emptyViewView);
			headHeight = emptyViewView.getMeasuredHeight();
			isFirst = false;
		}
		showEmpty(isNoData);
	}

	private void showEmpty(boolean isNoData) {
		if (isNoData) {
			emptyViewView.setVisibility(View.VISIBLE);
			// Zero padding restores the header at full height.
			emptyViewView.setPadding(0, 0, 0, 0);
			listViewFooterView.setVisibility(View.GONE);
			emptyViewView.setClickable(false);
		} else {
			emptyViewView.setVisibility(View.GONE);
			// A top padding of minus its measured height shifts the header up by its whole height.
			emptyViewView.setPadding(0, -headHeight, 0, 0);
			emptyViewView.setClickable(false);
		}
	}

	@SuppressWarnings("unused")
	private ArrayList<DriverBean> getTestData() {
		ArrayList<DriverBean> arrayList = new ArrayList<DriverBean>();
		for (int i = 0; i < 10; i++) {
			DriverBean bean = new DriverBean();
			arrayList.add(bean);
		}
		return arrayList;
	}

}
