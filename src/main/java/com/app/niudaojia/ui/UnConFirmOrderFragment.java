/*
 * Lists the logged-in user's unconfirmed cargo postings ten at a time, with pull-to-refresh and
 * further pages loaded when the list is scrolled to its end. refresh asks for page 1 and replaces
 * orderList, and load asks for the current page and appends to it; both then notify the adapter
 * that shows orderList. The flags isRefreshing, isLoading and isOver keep at most one request in
 * flight and stop paging after a short page. A header view shows the empty state and a footer
 * shows either the loading text or the no-more text. Nothing is requested when the user is not
 * logged in.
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
import com.app.niudaojia.adapter.UnConfrimOrderAdapter;
import com.app.niudaojia.bean.CarGoodsBean;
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

public class UnConFirmOrderFragment extends TextFragment {
	
	private UnConfrimOrderAdapter adapter;
	@ViewInject(R.id.srl_fragment)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.lv_uncom_order)
	private ListView mListView;
	
	/**
	 * The adapter is given this same list, so it is changed in place and never reassigned.
	 */
	private List<CarGoodsBean> orderList = new ArrayList<CarGoodsBean>();
	
	private View listViewFooterView;
	private TextView noMoreText, loadingText;
	private View emptyViewView;
	/**
	 * Measured height of the empty header, taken once in setNoData and used as negative top
	 * padding to collapse it.
	 */
	private int headHeight;
	
	/**
	 * A reply with fewer rows than pageSize marks the last page; for example, 7 rows sets isOver
	 * and shows the no-more text.
	 */
	private int pageSize = 10;
	/**
	 * Next page for load to request: 2 after a non-empty refresh, then one more after each
	 * non-empty append.
	 */
	private int page = 1;
	
	private boolean isLoading = false;
	private boolean isOver = false;
	private boolean isRefreshing = false;
	private boolean isFirst=true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_unconfirmorder);
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		swipeRefreshLayout.setColorSchemeResources(R.color.color_1, R.color.color_1, R.color.color_1, R.color.color_1);
		
		adapter = new UnConfrimOrderAdapter(getActivity(), orderList);
		listViewFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.mode_more, null);
		noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
		loadingText = (TextView) listViewFooterView.findViewById(R.id.load_more);
		
		emptyViewView = LayoutInflater.from(getActivity()).inflate(R.layout.mode_empty, null);
		// Header and footer are added before setAdapter, which older platform versions require;
		// both start hidden.
		mListView.addHeaderView(emptyViewView);
		mListView.addFooterView(listViewFooterView);
		emptyViewView.setVisibility(View.GONE);
		listViewFooterView.setVisibility(View.GONE);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE) {
                    // getCount includes the header and footer, so with 10 rows the count is 12 and
                    // the footer at position 11 must be visible. The non-empty check leaves an
                    // empty list to refresh instead of paging.
                    if (mListView.getLastVisiblePosition() == mListView.getCount() - 1 &&
                    		orderList.size() != 0) {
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
		// Every resume reloads page 1, replacing the list, as a pull does; it is skipped while a
		// page load or refresh is in flight.
		refresh();
	}

	private void load(){
		// Only one request at a time and none after the last page; the footer shows its loading
		// text while the request runs.
		if (!isRefreshing && !isLoading && !isOver){
			isLoading = true;
			listViewFooterView.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
			noMoreText.setVisibility(View.GONE);
			isOver = false;
			loadData();
		}
	}
	
	private void refresh(){
		// isOver is cleared so paging can resume after the new first page, even when earlier loads
		// reached the end.
		if(!isLoading && !isRefreshing){
			listViewFooterView.setVisibility(View.GONE);
			isRefreshing = true;
			isOver = false;
			refreshData();
		}
	}
	
	private void refreshData(){
		if(PreManager.getIsLogin(getActivity().getApplicationContext())){
			// Page 1 is sent; after a non-empty reply page becomes 2. A failed refresh leaves page
			// as it was, for the rows still shown.
			EventBus bus = new EventBus(getActivity());
			bus.setListener(new EventListener() {
				
				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						@SuppressWarnings("unchecked")
						List<CarGoodsBean> li = (List<CarGoodsBean>) event.getReturnParamAtIndex(0);
						if (li != null) {
							orderList.clear();
							orderList.addAll(li);
							// An empty first page shows the empty header and leaves page
							// unchanged.
							if(orderList.size() <= 0){
								setNoData(true);
							}else {
								page = 2;
								setNoData(false);
								if (li.size() < pageSize) {
									isOver = true;
									listViewFooterView.setVisibility(View.VISIBLE);
									noMoreText.setVisibility(View.VISIBLE);
									loadingText.setVisibility(View.GONE);
								}
							}
						}else {
							// A null list counts as no change: existing rows stay and only the
							// empty state is rechecked.
							if (orderList.size() <= 0) {
								setNoData(true);
							}else {
								setNoData(false);
							}
						}
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyDataSetChanged();
						isRefreshing = false;
					}else{
						// let a failed refresh be retried
						swipeRefreshLayout.setRefreshing(false);
						isRefreshing = false;
						CommonUtil.showException(event);
					}
				}
			});
			bus.pushEvent(EventCode.HTTP_GETCARGOGOODSNOTSURE, "1", pageSize + "");
		}else{
			swipeRefreshLayout.setRefreshing(false);
			isRefreshing = false;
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
						List<CarGoodsBean> li = (List<CarGoodsBean>) event.getReturnParamAtIndex(0);
						isLoading = false;
						if (li != null) {
							// Rows are appended as they come, so a row returned on two pages
							// appears twice.
							orderList.addAll(li);
							if(orderList.size() <= 0){
								setNoData(true);
							}else {
								page++;
								setNoData(false);
								// An empty page with rows already shown still counts as short:
								// page advances and isOver stops further loads.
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
							if(orderList.size() <= 0){
								setNoData(true);
							}else {
								setNoData(false);
							}
						}
						adapter.notifyDataSetChanged();
					} else {
						// let a failed page load be retried
						isLoading = false;
						CommonUtil.showException(event);
					}
				}
			});
			bus.pushEvent(EventCode.HTTP_GETCARGOGOODSNOTSURE, page + "", pageSize + "");
		}
	}
	
	public void setNoData(boolean b) {
		// The header is measured once, on the first call, before showEmpty has set any padding on
		// it.
		if (isFirst) {
			CommonUtil.measureView(emptyViewView);
			headHeight = emptyViewView.getMeasuredHeight();
			isFirst = false;
		}
		showEmpty(b);
	}
	
	private void showEmpty(boolean b){
		if (b) {
			emptyViewView.setVisibility(View.VISIBLE);
			emptyViewView.setPadding(0, 0, 0, 0);
			listViewFooterView.setVisibility(View.GONE);
			emptyViewView.setClickable(false);
		}else {
			emptyViewView.setVisibility(View.GONE);
			// Negative top padding of the measured height pulls the header out of view as well as
			// hiding it; a 120 px header gets top padding -120.
			emptyViewView.setPadding(0, -headHeight, 0, 0);
			emptyViewView.setClickable(false);
		}
	}
	
	@Override
	public String getTitle() {
		return "未确认货单";
	}
}
