/*
 * Shows a paged list of AttentionBean entries fetched with HTTP_GETATTENTIONS, with
 * pull-to-refresh and loading on scroll to the end. refreshData asks for page 1 and replaces the
 * list. loadData appends the next page. After a successful non-empty response, page is advanced. A
 * page shorter than pageSize sets isOver and shows the "no more" footer. The flags isLoading,
 * isRefreshing and isOver keep both fetch paths from overlapping or running past the end. Tapping
 * a row opens DriverDetailActivity with that row's id, plus the goodsid from the starting intent
 * when one was given.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.AttentionAdapter;
import com.app.niudaojia.bean.AttentionBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class GuanZhuActivity extends BaseActivity{
	@ViewInject(R.id.lv_guanzhu)
	private ListView mListView;												//ListView
	@ViewInject(R.id.srl_guanzhu)
	private SwipeRefreshLayout swipeRefreshLayout;							//下拉刷新
	private TextView noMoreText;
	private TextView loadingText;
	private AttentionAdapter adapter;										//适配器
	/**
	 * This list instance is handed to the adapter and is only cleared or appended, never
	 * reassigned, before notifyDataSetChanged is called.
	 */
	private List<AttentionBean> guanZhuList = new ArrayList<AttentionBean>();				//页面显示数据
	private int pageSize = 10;												//每页条数
	/**
	 * Next page to request: refreshData sets it to 1, and each successful non-empty response
	 * increments it.
	 */
	private int page = 1;													//当前页
	private boolean isLoading = false;										//是否正在加载
	private boolean isOver = false;											//是否已经是全部
	private boolean isRefreshing = false;									//是否正在刷新
	private View listViewFooterView;										//footview
	private View emptyViewView;												//空数据页面
	private String goodsid;													//货源ID
	private boolean isFirst = true;											//是否第一次加载数据
	/**
	 * Measured height of the empty header, used as negative top padding to collapse it.
	 */
	private int headHeight;
	public final static  String KEY_GOODSID = "key_GuanZhuActivity_id";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		getData();
		initView();
	}
	private void getData() {
		goodsid = getIntent().getStringExtra(KEY_GOODSID);
	}
	private void initView() {
		swipeRefreshLayout.setColorSchemeResources(R.color.color_1, R.color.color_1, R.color.color_1, R.color.color_1);
		adapter = new AttentionAdapter(this, guanZhuList);
		// The adapter's update callback calls refreshData directly, without setting isRefreshing
		// or the swipe indicator.
		adapter.setListener(new AttentionAdapter.UpdateListener() {
			@Override
			public void update() {
				refreshData();
			}
		});
		LayoutInflater inflater = LayoutInflater.from(this);
		listViewFooterView = inflater.inflate(R.layout.mode_more, null);
		noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
		loadingText = (TextView) listViewFooterView.findViewById(R.id.load_more);
		emptyViewView = LayoutInflater.from(this).inflate(R.layout.mode_empty, null);
		// The empty view becomes header position 0 and the footer comes after the last row; both
		// start hidden.
		mListView.addHeaderView(emptyViewView);
		mListView.addFooterView(listViewFooterView);
		emptyViewView.setVisibility(View.GONE);
		listViewFooterView.setVisibility(View.GONE);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last position visible; getCount includes the
				// header and footer. An empty list returns early, so the empty state never
				// triggers paging.
				if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE&&(mListView.getLastVisiblePosition()==mListView.getCount()-1)){
					if(guanZhuList.size()==0){
						return;
					}
					load();
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mListView.setAdapter(adapter);
		//条目点击事件
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Skips header 0 and the footer at size()+1; row n maps to guanZhuList index n-1.
				if((position != 0)&&(guanZhuList == null || position != guanZhuList.size()+1)){
					AttentionBean bean = guanZhuList.get(position-1);
					if(bean != null){
						//跳转到司机详情
						Intent intent = new Intent(GuanZhuActivity.this,DriverDetailActivity.class);
						intent.putExtra(DriverDetailActivity.KEY_ID, bean.getId());
						if(!TextUtils.isEmpty(goodsid)){
							intent.putExtra(DriverDetailActivity.KEY_GOODSID, goodsid);
						}
						startActivity(intent);
					}
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		// Initial fetch; it goes straight to refreshData, so isRefreshing stays false.
		refreshData();
	}
	/**
	 * 加载
	 */
	private void load() {
		// Only one fetch runs at a time and nothing is requested past the end; isLoading is
		// cleared in both outcomes of the loadData callback.
		if(!isRefreshing&&!isLoading&&!isOver){
			isLoading = true;
			listViewFooterView.setVisibility(View.VISIBLE);
			loadingText.setVisibility(View.VISIBLE);
			noMoreText.setVisibility(View.GONE);
			isOver = false;
			loadData();
		}
	}
	/**
	 * 刷新
	 */
	private void refresh() {
		// A pull is ignored while a page load or refresh is in flight.
		if(!isLoading&&!isRefreshing){
			listViewFooterView.setVisibility(View.GONE);
			isRefreshing = true;
			isOver = false;
			refreshData();
		}
	}
	/**
	* @Title: refreshData
	* @Description: 刷新数据
	* @return void 返回类型
	 */
	private void refreshData(){
		// Reset before the request, so the event is sent with "1" and the page size "10".
		page = 1;
		EventBus eventBus = new EventBus(this);
		eventBus.setListener(new EventListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onEventRunEnd(Event event) {
				if(event.isSuccess()){
					List<AttentionBean> mList = (List<AttentionBean>) event.getReturnParamAtIndex(0);
					if(mList != null){
						guanZhuList.clear();
				 		guanZhuList.addAll(mList);
				 		// A new first page reopens paging, also when refreshData is called
				 		// directly after the end had been reached.
				 		isOver = false;
				 		listViewFooterView.setVisibility(View.GONE);
				 		if(guanZhuList.size()<=0){
				 			setNoData(true);
				 		}else{
				 			// Example: with pageSize 10, a first page of 10 rows sets page to 2
				 			// and keeps paging open, while a page of 4 rows sets page to 2, sets
				 			// isOver and shows noMoreText.
				 			page++;
				 			setNoData(false);
				 			if(mList.size()<pageSize){
				 				isOver = true;
				 				listViewFooterView.setVisibility(View.VISIBLE);
				 				noMoreText.setVisibility(View.VISIBLE);
				 				loadingText.setVisibility(View.GONE);
				 			}
				 		}
					}else{
						// A null list leaves the current rows in place and only updates the empty
						// state.
						if(guanZhuList.size()<=0){
				 			setNoData(true);
				 		}else{
				 			setNoData(false);
				 		}
					}
					// The indicator and isRefreshing are reset on both success and failure, so
					// later pulls and loads are not blocked.
					swipeRefreshLayout.setRefreshing(false);
					adapter.notifyDataSetChanged(); 
					isRefreshing = false;
				}else{
					CommonUtil.showException(event);
					swipeRefreshLayout.setRefreshing(false);
					isRefreshing = false;
				}
			}
		});
		eventBus.pushEvent(EventCode.HTTP_GETATTENTIONS,page+"",pageSize+"");
	}
	/**
	 * 
	* @Title: loadData
	* @Description: 加载数据
	* @return void 返回类型
	 */
	private void loadData(){
		EventBus eventBus = new EventBus(this);
		eventBus.setListener(new EventListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onEventRunEnd(Event event) {
				if(event.isSuccess()){
					List<AttentionBean> mList = (List<AttentionBean>) event.getReturnParamAtIndex(0);
					// Cleared before the list is processed so the next scroll-end can start
					// another load.
					isLoading = false;
					if(mList != null){
						// Example: after 10 rows with page 2, a 3-row response makes the list 13
						// rows long, sets page to 3 and sets isOver.
						guanZhuList.addAll(mList);
						if(guanZhuList.size()<=0){
							setNoData(true);
					 	}else{
							page++;
							setNoData(false);
					 		if(mList.size()<pageSize){
					 			isOver = true;
								listViewFooterView.setVisibility(View.VISIBLE);
								noMoreText.setVisibility(View.VISIBLE);
								loadingText.setVisibility(View.GONE);
					 		}else{
									// A full page hides the footer that load() showed with the
									// loading text.
									listViewFooterView.setVisibility(View.GONE);
					 		}
					 	}
					}else{
						//设置为无数据
						if(guanZhuList.size() <= 0){
							setNoData(true);
						}else{
							setNoData(false);
						}
					}
					adapter.notifyDataSetChanged(); 
				}else{
					CommonUtil.showException(event);
					isLoading = false;
				}
			}
		});
		eventBus.pushEvent(EventCode.HTTP_GETATTENTIONS, page+"",pageSize+"");
	}
	/**
	 * Callers pass true only when guanZhuList is empty.
	 */
	public void setNoData(boolean isNodata) {
		//计算控件高度
		if(isFirst){
		 	 // Measured only on the first call; later calls reuse headHeight.
		 	 CommonUtil.measureView(emptyViewView);
		 	 headHeight = emptyViewView.getMeasuredHeight();
		 	 isFirst = false;
		}
		//显示效果
		showEmpty(isNodata);
	}
	/**
	 * The caller's flag decides only the header's state, since visibility and padding are set from
	 * it alone.
	 */
	private void showEmpty(boolean isNodata) {
		if (isNodata) {
			emptyViewView.setVisibility(android.view.View.VISIBLE);
			emptyViewView.setPadding(0, 0, 0, 0);
			listViewFooterView.setVisibility(View.GONE);
			emptyViewView.setClickable(false);
		} else {
			emptyViewView.setVisibility(android.view.View.GONE);
			// Negative top padding equal to the measured height pulls the header fully out of view
			// as well as hiding it.
			emptyViewView.setPadding(0, -headHeight, 0, 0);
			emptyViewView.setClickable(false);
		}
	}
}
