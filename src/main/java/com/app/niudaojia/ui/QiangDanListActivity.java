/*
 * Shows the list of drivers who grabbed one item, identified by the id passed in the starting
 * intent, and loads it page by page from HTTP_GETGRABDRIVERS. Pull-to-refresh fetches page 1 and
 * replaces driverList in place, and scrolling to the bottom fetches the next page and appends to
 * it. The flags isRefreshing, isLoading and isOver keep the two kinds of request apart and stop
 * loading once a short page arrives. A header view stands for the empty state and a footer view
 * for the loading or no-more text. Tapping a row opens DriverDetailActivity. The adapter's update
 * callback first checks the driver with HTTP_CHECKDRIVERORDER and then opens a MoneyConfirmDialog.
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
import com.app.niudaojia.adapter.QiangDanDriverListAdapter;
import com.app.niudaojia.bean.MoneyConFirmType;
import com.app.niudaojia.bean.QiangDanDriverBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.net.message.DataBeseMsg;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.widgt.dialog.CheckDriverOrderDialog;
import com.app.niudaojia.widgt.dialog.MoneyConfirmDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机抢单列表
 */
public class QiangDanListActivity extends BaseActivity {

    @ViewInject(R.id.srl_qaingdanlist)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.lv_qaingdanlist)
    private ListView mListView;
    // 抢单列表
    private List<QiangDanDriverBean> driverList = new ArrayList<QiangDanDriverBean>();
    /**
     * The adapter wraps driverList directly. The list is changed in place and then
     * notifyDataSetChanged is called; it is never replaced with a new object.
     */
    private QiangDanDriverListAdapter adapter;
    //每页条数
    private int pageSize = 10;
    /**
     * Next page number to ask for when loading more. It starts at 1 and is set to 2 after a
     * refresh that returns at least one row.
     */
    private int page = 1;
    /**
     * Footer that holds loadingText and noMoreText. Its visibility is switched by load,
     * refreshData, loadData and showEmpty.
     */
    private View listViewFooterView;
    private TextView noMoreText;
    private TextView loadingText;
    private View emptyViewView;
    //加载更多
    private boolean isLoading = false;
    /**
     * Set once a response holds fewer than pageSize rows, which stops load from asking again. It
     * is cleared only by refresh.
     */
    private boolean isOver = false;
    //刷新
    private boolean isRefreshing = false;
    /**
     * Makes setNoData measure the empty header only on its first call.
     */
    private boolean isFirst = true;
    private MoneyConfirmDialog mTuoGuanDialog;
    private CheckDriverOrderDialog checkDriverOrderDialog;
    /**
     * Id from the starting intent. While it is empty, refreshData and loadData send nothing.
     */
    private String id;
    /**
     * Measured height of emptyViewView. showEmpty applies it as a negative top padding when the
     * list has rows.
     */
    private int headHeight;// 初始paddingTop的高

    /**
     * Intent extra key that callers must set. getData reads it into id.
     */
    public static final String KEY_QIANGDANLIST_ID = "QiangDanListActivity_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addBack(R.id.rl_back);
        // This must come before initView, because initView ends with refreshData, which needs id.
        getData();
        initView();
    }

    private void getData() {
        id = getIntent().getStringExtra(KEY_QIANGDANLIST_ID);

    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_1, R.color.color_1, R.color.color_1, R.color.color_1);
        adapter = new QiangDanDriverListAdapter(this, driverList);
        adapter.setListener(new QiangDanDriverListAdapter.UpdateListener() {

            @Override
            public void update(Object t) {
                // The adapter passes the tapped row's bean as a plain Object.
                final QiangDanDriverBean bean = (QiangDanDriverBean) t;
                if (bean != null) {
                    EventBus eventBus = new EventBus(QiangDanListActivity.this);
                    eventBus.setListener(new EventListener() {

                        @Override
                        public void onEventRunEnd(Event event) {
                            if (event.isSuccess()) {
                                // If the check returns null data, the confirm dialog opens at
                                // once. Otherwise CheckDriverOrderDialog is shown first, and the
                                // confirm dialog opens only when that dialog calls update.
                                DataBeseMsg msg = (DataBeseMsg) event.getReturnParamAtIndex(0);
                                if (msg.getData() == null) {
                                    // The dialog is built from the row's goods id, row id, user id
                                    // and offer, and is replaced on each tap.
                                    mTuoGuanDialog = new MoneyConfirmDialog(MoneyConFirmType.TUOGUAN, QiangDanListActivity.this, bean.getGoodsId(), bean.getId(),
                                            bean.getUserId(), bean.getOffer());
                                    if (!mTuoGuanDialog.isShowing()) {
                                        mTuoGuanDialog.show();
                                    }
                                } else {
                                    checkDriverOrderDialog = new CheckDriverOrderDialog(QiangDanListActivity.this);
                                    checkDriverOrderDialog.setListener(new CheckDriverOrderDialog.UpdateListener() {

                                        @Override
                                        public void update() {
                                            mTuoGuanDialog = new MoneyConfirmDialog(MoneyConFirmType.TUOGUAN, QiangDanListActivity.this, bean.getGoodsId(), bean.getId(),
                                                    bean.getUserId(), bean.getOffer());
                                            if (!mTuoGuanDialog.isShowing()) {
                                                mTuoGuanDialog.show();
                                            }
                                        }
                                    });
                                    checkDriverOrderDialog.show();
                                }
                            } else {
                                CommonUtil.showException(event);
                            }
                        }
                    });
                    // The check is keyed by the driver's user id, not by the row id.
                    eventBus.pushEvent(EventCode.HTTP_CHECKDRIVERORDER, bean.getUserId());
                }
            }
        });

        listViewFooterView = LayoutInflater.from(this).inflate(R.layout.mode_more, null);
        noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
        loadingText = (TextView) listViewFooterView.findViewById(R.id.load_more);

        // The empty view is added as a header and the "more" view as a footer. Item positions
        // therefore run from 1 to driverList.size(); position 0 is the header and driverList.size()
        // + 1 is the footer.
        emptyViewView = LayoutInflater.from(this).inflate(R.layout.mode_empty, null);

        // Both views are added before setAdapter, which older Android versions require for header
        // and footer views.
        mListView.addHeaderView(emptyViewView);
        mListView.addFooterView(listViewFooterView);

        // Both stay hidden until the first response decides between the empty view and the list.
        emptyViewView.setVisibility(View.GONE);
        listViewFooterView.setVisibility(View.GONE);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the header and footer, so the last position is the footer.
                // With 10 rows the count is 12, and loading starts when position 11 is visible and
                // scrolling stops.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && mListView.getLastVisiblePosition() == (mListView
                        .getCount() - 1)) {
                    // This skips paging while the list is empty, so an empty result does not
                    // trigger repeated page requests.
                    if (driverList.size() == 0) {
                        return;
                    }
                    // 加载更多功能的代码
                    load();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Taps on the header (0) or the footer (size + 1) are ignored. For example, with 3
                // items, positions 1 to 3 map to driverList indices 0 to 2.
                if (position == 0 || (null != driverList && position == driverList.size() + 1)) {
                    return;
                }
                // The header offset is removed here.
                final QiangDanDriverBean bean = driverList.get(position - 1);
                if (bean != null) {
                    Intent intent = new Intent(QiangDanListActivity.this, DriverDetailActivity.class);
                    // Both the user id and the whole bean are handed to the detail screen.
                    intent.putExtra(DriverDetailActivity.KEY_ID, bean.getUserId());
                    intent.putExtra(DriverDetailActivity.KEY_QDB, bean);
                    startActivity(intent);
                }

            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // First load, shown without the refresh spinner.
        refreshData();
    }

    /**
     * Starts the next-page request unless a refresh or load is running or the last page has been
     * reached.
     */
    private void load() {
        if (isRefreshing) {
            return;
        }
        // 加载时点击无效
        if (isLoading || isOver) {
            return;
        }
        isLoading = true;
        // The footer shows the loading text while the request runs.
        listViewFooterView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        noMoreText.setVisibility(View.GONE);
        isOver = false;
        loadData();
    }

    /**
     * This handles pull-to-refresh. It is ignored while a page load is in flight, so two responses
     * cannot write to driverList at the same time.
     */
    private void refresh() {
        // 刷新时点击不起作用
        if (isLoading || isRefreshing) {
            return;
        }
        // 初始化footer
        listViewFooterView.setVisibility(View.GONE);
        // Setting this blocks load until the response arrives.
        isRefreshing = true;
        isOver = false;
        refreshData();
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // A refresh always asks for the first page again. page moves on only once that page has
        // replaced the list, so a failed refresh leaves the next load's page as it was.
        if (!TextUtils.isEmpty(id)) {
            // A new EventBus is made for each request, and its listener handles only that
            // response.
            EventBus eventBus = new EventBus(this);
            eventBus.setListener(new EventListener() {

                @Override
                public void onEventRunEnd(Event event) {
                    if (event.isSuccess()) {
                        @SuppressWarnings("unchecked")
                        List<QiangDanDriverBean> data = (List<QiangDanDriverBean>) event.getReturnParamAtIndex(0);
                        if (null != data) {
                            // This clears and refills the same list object the adapter holds.
                            driverList.clear();
                            driverList.addAll(data);
                            // An empty non-null result clears the list and shows the empty view,
                            // and page stays as it was.
                            if (driverList.size() <= 0) {
                                setNoData(true);
                            } else {
                                // Page 1 is now on screen, so the next load asks for page 2.
                                page = 2;
                                setNoData(false);

                                int size = data.size();
                                // For example, 7 rows with a pageSize of 10 marks the end, and the
                                // footer switches to the no-more text.
                                if (size < pageSize) {
                                    isOver = true;
                                    listViewFooterView.setVisibility(View.VISIBLE);
                                    noMoreText.setVisibility(View.VISIBLE);
                                    loadingText.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            // A null result keeps the old rows and only updates the empty view.
                            if (driverList.size() <= 0) {
                                setNoData(true);
                            } else {
                                setNoData(false);
                            }

                        }
                        swipeRefreshLayout.setRefreshing(false);

                        adapter.notifyDataSetChanged();
                        isRefreshing = false;
                    } else {
                        // On failure the rows, page and isOver are left as they were. Only the
                        // spinner and the flag are reset.
                        CommonUtil.showException(event);
                        swipeRefreshLayout.setRefreshing(false);
                        isRefreshing = false;
                    }
                }

            });
            // The page number and size are sent as strings.
            eventBus.pushEvent(EventCode.HTTP_GETGRABDRIVERS, id, "1", pageSize + "");
        }
    }

    private void loadData() {
        if (!TextUtils.isEmpty(id)) {
            EventBus eventBus = new EventBus(this);
            eventBus.setListener(new EventListener() {

                @SuppressWarnings("unchecked")
                @Override
                public void onEventRunEnd(Event event) {
                    if (event.isSuccess()) {
                        List<QiangDanDriverBean> data = (List<QiangDanDriverBean>) event.getReturnParamAtIndex(0);
                        // Cleared before the rows are handled so a later scroll can load again.
                        isLoading = false;
                        if (null != data) {
                            // Rows are appended after those already shown.
                            driverList.addAll(data);
                            if (driverList.size() <= 0) {
                                setNoData(true);
                            } else {
                                // For example, after page 2 is appended, the next load asks for
                                // page 3.
                                page++;
                                setNoData(false);

                                int size = data.size();
                                if (size < pageSize) {
                                    isOver = true;
                                    listViewFooterView.setVisibility(View.VISIBLE);
                                    noMoreText.setVisibility(View.VISIBLE);
                                    loadingText.setVisibility(View.GONE);
                                } else {
                                    // A full page hides the footer until the next load shows it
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
                        // On failure page stays the same, so scrolling to the bottom again retries
                        // the same page. The footer is left showing the loading text.
                        CommonUtil.showException(event);
                        isLoading = false;
                    }
                }

            });
            eventBus.pushEvent(EventCode.HTTP_GETGRABDRIVERS, id, page
                    + "", pageSize + "");
        }
    }

    /**
     * 显示无数据
     *
     * @param isNoData
     */
    public void setNoData(boolean isNoData) {
        // Measures the header once so that headHeight is known before showEmpty collapses it.
        if (isFirst) {
            CommonUtil.measureView(emptyViewView);
            headHeight = emptyViewView.getMeasuredHeight();
            isFirst = false;
        }
        showEmpty(isNoData);
    }

    /**
     * Shows or hides the empty header. When rows exist, it is hidden and also pulled up by its own
     * height through a negative top padding.
     */
    private void showEmpty(boolean isEmpty) {
        if (isEmpty) {
            emptyViewView.setVisibility(View.VISIBLE);
            emptyViewView.setPadding(0, 0, 0, 0);
            // The footer is hidden so the loading or no-more text does not show under the empty
            // view.
            listViewFooterView.setVisibility(View.GONE);
            emptyViewView.setClickable(false);
        } else {
            emptyViewView.setVisibility(View.GONE);
            emptyViewView.setPadding(0, -headHeight, 0, 0);
            emptyViewView.setClickable(false);
        }
    }
}
