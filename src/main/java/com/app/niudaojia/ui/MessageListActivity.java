/*
 * Shows the user's messages page by page. Each HTTP_GETMESSAGES event sends the page number and a
 * page size of 10. The returned list replaces the rows on a refresh and is appended otherwise.
 * isLoading blocks a second request while one is pending, and isOver stops scroll loads once a
 * short page arrives. The footer switches between a loading label and a no-more label. Tapping a
 * row opens MessageDetailActivity with that message.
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
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.MessageAdapter;
import com.app.niudaojia.bean.MyMessageBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：下拉刷新，滑到底加载下一页，点开看详情
 */
public class MessageListActivity extends BaseActivity {
	@ViewInject(R.id.lv_message)
	private ListView mListView;
	@ViewInject(R.id.srl_message)
	private SwipeRefreshLayout swipeRefreshLayout;
	@ViewInject(R.id.tv_empty)
	private TextView tvEmpty;
	private TextView noMoreText;
	private TextView loadingText;
	private View listViewFooterView;
	private MessageAdapter adapter;
	private List<MyMessageBean> messageList = new ArrayList<MyMessageBean>();
	/**
	 * The page size is also the threshold for isOver. A reply with fewer rows than this ends
	 * paging.
	 */
	private int pageSize = 10;
	/**
	 * The next page to request. A refresh resets it to 1, and only a successful, non-null reply
	 * advances it.
	 */
	private int page = 1;
	/**
	 * Set just before each request and cleared in the callback on both success and failure.
	 */
	private boolean isLoading = false;
	private boolean isOver = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		initView();
		loadData(true);
	}

	private void initView() {
		swipeRefreshLayout.setColorSchemeResources(R.color.color_1);
		adapter = new MessageAdapter(this, messageList);
		listViewFooterView = LayoutInflater.from(this).inflate(R.layout.mode_more, null);
		noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
		loadingText = (TextView) listViewFooterView.findViewById(R.id.load_more);
		// The footer is added before setAdapter, which older ListView versions require.
		mListView.addFooterView(listViewFooterView);
		listViewFooterView.setVisibility(View.GONE);
		mListView.setAdapter(adapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// getCount includes the footer, so this fires when scrolling stops with the footer
				// in view. It also needs at least one row and no load that is pending or finished.
				if (scrollState == SCROLL_STATE_IDLE && mListView.getLastVisiblePosition() == mListView.getCount() - 1
						&& messageList.size() > 0 && !isLoading && !isOver) {
					listViewFooterView.setVisibility(View.VISIBLE);
					loadingText.setVisibility(View.VISIBLE);
					noMoreText.setVisibility(View.GONE);
					loadData(false);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the footer comes after the rows
				if (position < messageList.size()) {
					Intent intent = new Intent(MessageListActivity.this, MessageDetailActivity.class);
					intent.putExtra(MessageDetailActivity.KEY_MESSAGE_DATA, messageList.get(position));
					startActivity(intent);
				}
			}
		});
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull during a pending load only stops the spinner; it never starts a second
				// request.
				if (isLoading) {
					swipeRefreshLayout.setRefreshing(false);
				} else {
					loadData(true);
				}
			}
		});
	}

	/**
	 * A refresh asks for page 1 and replaces the rows; otherwise the next page is added. A page
	 * shorter than pageSize is the last one.
	 */
	private void loadData(final boolean refresh) {
		isLoading = true;
		// The reset happens before the request, so a refresh always sends page 1 and may page
		// again.
		if (refresh) {
			page = 1;
			isOver = false;
		}
		EventBus eventBus = new EventBus(this);
		eventBus.setListener(new EventListener() {
			@SuppressWarnings("unchecked")
			@Override
			public void onEventRunEnd(Event event) {
				isLoading = false;
				swipeRefreshLayout.setRefreshing(false);
				if (event.isSuccess()) {
					List<MyMessageBean> mList = (List<MyMessageBean>) event.getReturnParamAtIndex(0);
					if (refresh) {
						// Rows are cleared only after a successful reply, so a failed refresh
						// keeps the old list on screen.
						messageList.clear();
					}
					if (mList != null) {
						messageList.addAll(mList);
						// With a page size of 10, a reply of 10 rows moves page from 1 to 2 and
						// keeps paging. A reply of 7 rows sets isOver, and the footer then shows
						// the no-more label. A null list changes neither page nor isOver.
						page++;
						isOver = mList.size() < pageSize;
					}
					tvEmpty.setVisibility(messageList.isEmpty() ? View.VISIBLE : View.GONE);
					// The footer stays visible only when paging is over and rows exist; in that
					// state it shows the no-more label.
					listViewFooterView.setVisibility(isOver && !messageList.isEmpty() ? View.VISIBLE : View.GONE);
					noMoreText.setVisibility(View.VISIBLE);
					loadingText.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				} else {
					// After a failure, page is unchanged, so the next scroll to the bottom asks
					// for the same page again.
					listViewFooterView.setVisibility(View.GONE);
					CommonUtil.showException(event);
				}
			}
		});
		// Both numbers are sent as strings.
		eventBus.pushEvent(EventCode.HTTP_GETMESSAGES, page + "", pageSize + "");
	}
}
