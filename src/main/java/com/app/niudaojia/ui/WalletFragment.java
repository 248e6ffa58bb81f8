/*
 * Shows a paged list of wallet records that grows as the user scrolls to its end and restarts from
 * page 1 on pull-to-refresh and on every resume. refreshData replaces tradeList with page 1 and
 * loadData appends the current page. Both advance page only after a non-empty reply, and a reply
 * shorter than pageSize sets isOver, which stops further loads until a refresh. Requests go out
 * only while PreManager reports a login. Subclasses change only the adapter and the request,
 * through createAdapter and pushPage.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.adapter.TradeAdapter;
import com.app.niudaojia.bean.ChongStatus;
import com.app.niudaojia.bean.QuXianStatus;
import com.app.niudaojia.bean.TradeBean;
import com.app.niudaojia.bean.WalletType;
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
 * Wallet tab with the recharge (IN) or withdrawal (OUT) records, paged like the order lists. The
 * type is kept in the arguments, so the fragment survives re-creation through the no-argument
 * constructor. WalletAllFragment pages the money movements the same way through createAdapter
 * and pushPage.
 */
public class WalletFragment extends TextFragment {

	private static final String KEY_TYPE = "type";

	/**
	 * Built over tradeList itself, so filling that list in place and calling notifyDataSetChanged
	 * is all a reply needs.
	 */
	private BaseAdapter adapter;
	@ViewInject(R.id.srl_fragment)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.lv_wallet)
	private ListView mListView;

	/**
	 * The one list both reply handlers write to; it is cleared and refilled in place, never
	 * replaced, because the adapter holds this same instance.
	 */
	private List<Object> tradeList = new ArrayList<Object>();

	private View listViewFooterView;
	private TextView noMoreText, loadingText;
	private View emptyViewView;
	/**
	 * Measured once by setNoData; a top padding of minus this value slides the empty header out of
	 * sight.
	 */
	private int headHeight;

	private int pageSize = 10;
	/**
	 * The next page to request, starting at 1. For example, a refresh that returns 10 records
	 * moves it to 2, so the next scroll load asks for page 2.
	 */
	private int page = 1;

	private boolean isLoading = false;
	/**
	 * Set once a page returns fewer than pageSize records, for example 7 of 10; load then does
	 * nothing until refresh clears it.
	 */
	private boolean isOver = false;
	private boolean isRefreshing = false;
	/**
	 * Lets setNoData measure the empty view only on its first call.
	 */
	private boolean isFirst = true;

	public WalletFragment() {
	}

	public WalletFragment(WalletType type) {
		Bundle args = new Bundle();
		args.putSerializable(KEY_TYPE, type);
		setArguments(args);
	}

	private WalletType getType() {
		return (WalletType) getArguments().getSerializable(KEY_TYPE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_wallet);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		swipeRefreshLayout.setColorSchemeResources(R.color.color_1, R.color.color_1, R.color.color_1, R.color.color_1);

		adapter = createAdapter(tradeList);
		listViewFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.mode_more, null);
		noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
		loadingText = (TextView) listViewFooterView.findViewById(R.id.load_more);

		emptyViewView = LayoutInflater.from(getActivity()).inflate(R.layout.mode_empty, null);
		// Header and footer are added before setAdapter, which older Android versions require for
		// header views.
		mListView.addHeaderView(emptyViewView);
		mListView.addFooterView(listViewFooterView);
		// Both views start hidden; the reply handlers and setNoData decide when they show.
		emptyViewView.setVisibility(View.GONE);
		listViewFooterView.setVisibility(View.GONE);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
					// getCount includes the header and footer, so with 10 records the count is 12
					// and position 11 is the footer; seeing it means the end is reached. The size
					// check keeps an empty list from loading page after page.
					if (mListView.getLastVisiblePosition() == mListView.getCount() - 1 &&
							tradeList.size() != 0) {
						load();
					}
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
				refresh();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume reloads page 1, so a record made in another screen shows up.
		refreshData();
	}

	private void load(){
		// A scroll load is skipped while a pull refresh runs, while another load runs, or after
		// the last page.
		if (!isRefreshing && !isLoading && !isOver){
			isLoading = true;
			// The footer shows its loading text while the request runs; loadData's reply swaps it
			// for the no-more text or hides it.
			listViewFooterView.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
			noMoreText.setVisibility(View.GONE);
			loadData();
		}
	}

	private void refresh(){
		// Clearing isOver lets scroll loading start again after a refresh, since page 1 may now be
		// followed by more.
		if(!isLoading && !isRefreshing){
			listViewFooterView.setVisibility(View.GONE);
			isRefreshing = true;
			isOver = false;
			refreshData();
		}
	}

	private void refreshData(){
		if(PreManager.getIsLogin(getActivity().getApplicationContext())){
			// page is reset before the request, so pushPage asks for page 1.
			page = 1;
			EventBus bus = new EventBus(getActivity());
			bus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						@SuppressWarnings("unchecked")
						List<Object> li = (List<Object>) event.getReturnParamAtIndex(0);
						// A null list keeps the rows already shown and shows the empty view only
						// if there are none.
						if (li != null) {
							tradeList.clear();
							tradeList.addAll(li);
							if(tradeList.size() <= 0){
								setNoData(true);
							}else {
								page++;
								setNoData(false);
								if (li.size() < pageSize) {
									isOver = true;
									listViewFooterView.setVisibility(View.VISIBLE);
									noMoreText.setVisibility(View.VISIBLE);
									loadingText.setVisibility(View.GONE);
								}
							}
						}else {
							setNoData(tradeList.size() <= 0);
						}
						// The spinner and isRefreshing are cleared on both success and failure, so
						// another refresh can start.
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyDataSetChanged();
						isRefreshing = false;
					}else{
						swipeRefreshLayout.setRefreshing(false);
						isRefreshing = false;
						CommonUtil.showException(event);
					}
				}
			});
			pushPage(bus, page, pageSize);
		}
	}

	private void loadData(){
		if (PreManager.getIsLogin(getActivity().getApplicationContext())) {
			EventBus bus = new EventBus(getActivity());
			bus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						@SuppressWarnings("unchecked")
						List<Object> li = (List<Object>) event.getReturnParamAtIndex(0);
						// isLoading is cleared before the list is touched, on success and failure
						// alike, so the next scroll can load again.
						isLoading = false;
						if (li != null) {
							tradeList.addAll(li);
							if(tradeList.size() <= 0){
								setNoData(true);
							}else {
								page++;
								setNoData(false);
								// A short page is the last one; a full page hides the footer until
								// the next scroll reaches the end.
								if (li.size() < pageSize) {
									isOver = true;
									listViewFooterView.setVisibility(View.VISIBLE);
									noMoreText.setVisibility(View.VISIBLE);
									loadingText.setVisibility(View.GONE);
								}else {
									listViewFooterView.setVisibility(View.GONE);
								}
							}
						}else {
							setNoData(tradeList.size() <= 0);
						}
						adapter.notifyDataSetChanged();
					} else {
						isLoading = false;
						CommonUtil.showException(event);
					}
				}
			});
			pushPage(bus, page, pageSize);
		}
	}

	/**
	 * The default adapter renders recharge or withdrawal records for the fragment's type.
	 */
	@SuppressWarnings("unchecked")
	protected BaseAdapter createAdapter(List<?> records) {
		return new TradeAdapter(getActivity(), (List<TradeBean>) records, getType());
	}

	/**
	 * Page and size go out as strings with the ALL status filter; IN requests recharges and any
	 * other type requests withdrawals.
	 */
	protected void pushPage(EventBus bus, int page, int pageSize){
		if (getType() == WalletType.IN) {
			bus.pushEvent(EventCode.HTTP_GETRECHARGE, page + "", pageSize + "", ChongStatus.ALL.getStatus());
		} else {
			bus.pushEvent(EventCode.HTTP_GETWITHDRAWMONEY, page + "", pageSize + "", QuXianStatus.ALL.getStatus());
		}
	}

	public void setNoData(boolean b) {
		if (isFirst) {
			// The empty view has not been laid out when this first runs, so it is measured by hand
			// to learn its height.
			CommonUtil.measureView(emptyViewView);
			headHeight = emptyViewView.getMeasuredHeight();
			isFirst = false;
		}
		if (b) {
			emptyViewView.setVisibility(View.VISIBLE);
			emptyViewView.setPadding(0, 0, 0, 0);
			// The footer is hidden so "no more" text does not appear under the empty view.
			listViewFooterView.setVisibility(View.GONE);
		}else {
			emptyViewView.setVisibility(View.GONE);
			emptyViewView.setPadding(0, -headHeight, 0, 0);
		}
	}

	@Override
	public String getTitle() {
		return getType() == WalletType.IN ? "充值" : "提现";
	}
}
