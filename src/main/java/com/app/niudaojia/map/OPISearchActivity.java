/*
 * Typing in the box and pull-to-refresh both start a fresh keyword search, and scrolling to the
 * footer asks for the next page. Every reply passes through dealPoiList, which drops places
 * without coordinates and adds distances from the saved location, and then the list is sorted. One
 * header row shows the empty state and one footer row shows either "loading" or "no more". Tapping
 * a row between them fills the AddressBean from that place and closes the screen.
 */
package com.app.niudaojia.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.PoiAdapter;
import com.app.niudaojia.bean.AddressBean;
import com.app.niudaojia.bean.MyOpiInfo;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Searches places by keyword within one city and returns the chosen place as an AddressBean under
 * KEY_VALUE with RESULT_OK. A fresh search and a paged load share one PoiSearch: the isRefreshing
 * and isLoading flags keep a load from starting beside either, and a fresh search replaces the
 * PoiSearch to give up whatever is still in flight.
 */
public class OPISearchActivity extends BaseActivity {

    /**
     * Extra keys: KEY_DATA prefills the search box and KEY_CITY names the city every search is
     * limited to.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_CITY = "city";
    public static final String KEY_VALUE = "value";
    public static final int KEY_RESULT = 0;
    public static final int KEY_REQUEST_START = 1;
    public static final int KEY_REQUEST_END = 2;

    /**
     * Made in initView, swapped for a new instance by refresh while a request is pending, and
     * destroyed in onDestroy. Each search sets its own result listener on it just before
     * searchInCity, so the newer listener handles whatever reply comes next.
     */
    private PoiSearch mPoiSearch;
    /**
     * The pageCapacity given to each search. When a reply has fewer results than this,
     * it is taken as the last page.
     */
    private int pageSize = 10;
    /**
     * Zero-based page number sent with the next search. refreshData resets it to 0, and each reply
     * that leaves results in the list adds one.
     */
    private int page = 0;
    /**
     * True from load until its reply arrives, or until refresh gives it up.
     */
    private boolean isLoading;
    /**
     * Set when a page is short or nothing is found. It blocks load until refresh clears it.
     */
    private boolean isOver;
    /**
     * True from refresh until its reply arrives, or until an empty keyword ends it early.
     */
    private boolean isRefreshing;
    private String city;
    /**
     * Lets setNoData measure the empty header only on its first call.
     */
    private boolean isFirst=true;
    private View listViewFooterView;
    private View emptyViewView;
    private TextView loadingText, noMoreText;
    private List<MyOpiInfo> list = new ArrayList<MyOpiInfo>();//数据
    private PoiAdapter adapter;
    private AddressBean addressBean = new AddressBean();
    /**
     * Measured height of the empty header, used as negative top padding to collapse it.
     */
    private int headHeight;

    @ViewInject(R.id.srl_poi)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.lv_poi)
    private ListView mListView;
    @ViewInject(R.id.tv_cancel)
    private TextView tvCancel;
    @ViewInject(R.id.edt_search)
    private EditText edtSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getData runs before initView registers the text watcher, so text prefilled from the
        // intent does not start a search by itself.
        super.onCreate(savedInstanceState);
        addBack(R.id.tv_cancel);
        getData();
        initView();
    }

    private void getData() {
        String data = getIntent().getStringExtra(KEY_DATA);
        if (!TextUtils.isEmpty(data))
            edtSearch.setText(data);
        city = getIntent().getStringExtra(KEY_CITY);
    }

    /**
     * 输入框搜索
     */
    private void initEditSearch() {
        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Blank or whitespace-only input starts no search and leaves the previous results
                // on screen.
                String search = s.toString().trim();
                if (!"".equals(search))
                    refresh(search);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView() {
        swipeRefreshLayout.setColorSchemeResources(R.color.color_1,
                R.color.color_1, R.color.color_1, R.color.color_1);
        adapter = new PoiAdapter(this, list);
        mPoiSearch = PoiSearch.newInstance();
        initEditSearch();
        listViewFooterView = LayoutInflater.from(this).inflate(
                R.layout.mode_more, null);
        noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
        loadingText = (TextView) listViewFooterView
                .findViewById(R.id.load_more);

        emptyViewView = LayoutInflater.from(this).inflate(R.layout.mode_empty,
                null);
        mListView.addHeaderView(emptyViewView);
        mListView.addFooterView(listViewFooterView);
        emptyViewView.setVisibility(View.GONE);
        listViewFooterView.setVisibility(View.GONE);
        // getCount includes the header and the footer, so the last visible position equals
        // getCount() - 1 only when the footer row is in view. A call made while a request is
        // running or after the last page is dropped by load.
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE
                        && mListView.getLastVisiblePosition() == mListView
                        .getCount() - 1 && list.size() != 0) {
                    load(edtSearch.getText().toString());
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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the empty header and list.size() + 1 is the footer, so only the
                // rows between them map to index position - 1. With 3 results, positions 1 to 3
                // give indexes 0 to 2 and position 4 is the footer.
                if (position != 0 && (list == null || position != list.size() + 1)) {
                    PoiInfo info = list.get(position - 1).getData();
                    addressBean.setAddress(info.address);
                    addressBean.setName(info.name);
                    // dealPoiList lists only places with a location.
                    addressBean.setLat(info.location.latitude);
                    addressBean.setLng(info.location.longitude);
                    edtSearch.setText(info.name);
                    Intent data = new Intent();
                    data.putExtra(KEY_VALUE, addressBean);
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh(edtSearch.getText().toString());
            }
        });
    }

    /**
     * 加载更多
     */
    private void load(String keyword) {
        // A next page is requested only when no fresh search or load is running and more pages may
        // remain.
        if (isRefreshing || isLoading || isOver)
            return;
        isLoading = true;
        // The footer now shows "loading" until the reply decides between hiding it and showing "no
        // more".
        listViewFooterView.setVisibility(View.VISIBLE);
        loadingText.setVisibility(View.VISIBLE);
        noMoreText.setVisibility(View.GONE);
        isOver = false;
        loadData(keyword);
    }

    /**
     * 刷新
     */
    private void refresh(String keyword) {
        // A search or load still in flight is given up: its PoiSearch is released, so its reply
        // never arrives, and the new keyword is searched at once.
        if (isLoading || isRefreshing) {
            mPoiSearch.destroy();
            mPoiSearch = PoiSearch.newInstance();
            isLoading = false;
        }

        // The footer is hidden and isOver is cleared, so the new keyword can page again from its
        // first page.
        listViewFooterView.setVisibility(View.GONE);
        isRefreshing = true;
        isOver = false;
        refreshData(keyword);
    }

    /**
     * POI兴趣点检索
     */
    private void refreshData(final String keyWord) {
        // The page count restarts for every refresh, even the empty-keyword case, which returns at
        // once and leaves the current list in place.
        page = 0;
        if ("".equals(keyWord)) {
            isRefreshing = false;
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // This listener replaces any that loadData installed, so the next reply is treated as a
        // fresh first page that clears the list.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Nothing found: the results of the previous keyword are cleared.
                if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    showToast("未找到结果");
                    list.clear();
                    setNoData(true);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                    isRefreshing = false;
                    return;
                }
                List<PoiInfo> data = poiResult.getAllPoi();
                if (data != null) {
                    list.clear();
                    // The list is cleared first because a fresh search replaces, rather than
                    // extends, the results of the previous keyword.
                    list.addAll(dealPoiList(data));
                    // The order comes from MyOpiInfo's own natural ordering, since
                    // Collections.sort needs Comparable elements.
                    Collections.sort(list);
                    // When every result lacked coordinates, the list is empty and the empty state
                    // is shown without advancing page.
                    if (list.size() <= 0) {
                        setNoData(true);
                    } else {
                        page++;
                        setNoData(false);
                        // The test uses the raw reply size, before places without coordinates are
                        // dropped. A full page of 10 with 2 such places still counts as full, so
                        // loading continues.
                        if (data.size() < pageSize) {
                            isOver = true;
                            listViewFooterView.setVisibility(View.VISIBLE);
                            noMoreText.setVisibility(View.VISIBLE);
                            loadingText.setVisibility(View.GONE);
                        }
                    }
                } else if (list.size() <= 0) {
                    setNoData(true);
                } else setNoData(false);
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                // isRefreshing is cleared only after the list is updated, so load stays blocked
                // until this reply is shown.
                isRefreshing = false;
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                if (poiDetailResult == null
                        || poiDetailResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    showToast("未找到详细结果");
                }
            }
        });
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.city(city);
        citySearchOption.keyword(keyWord);
        citySearchOption.pageCapacity(pageSize);
        citySearchOption.pageNum(page);
        mPoiSearch.searchInCity(citySearchOption);
    }

    /**
     * POI兴趣点检索
     */
    private void loadData(String keywords) {
        // This replaces the refresh listener, so the next reply is appended to the list instead of
        // replacing it.
        mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                if (poiResult == null
                        || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    showToast("未找到结果");
                    // The list is left as it is, and isOver blocks further loads until the next
                    // refresh.
                    isLoading = false;
                    // No further page: the end of the list is shown.
                    isOver = true;
                    noMoreText.setVisibility(View.VISIBLE);
                    loadingText.setVisibility(View.GONE);
                    return;
                }
                List<PoiInfo> data = poiResult.getAllPoi();
                // Cleared before the reply is handled, so the next scroll to the footer can ask
                // for another page.
                isLoading = false;
                if (data != null) {
                    // New rows are appended and then the whole list is sorted again, so they may
                    // land among the earlier rows instead of at the end.
                    list.addAll(dealPoiList(data));
                    Collections.sort(list);
                    if (list.size() <= 0) {
                        setNoData(true);
                    } else {
                        page++;
                        setNoData(false);
                        // A short page ends paging and shows "no more". A full page hides the
                        // footer until the next load shows it again.
                        if (data.size() < pageSize) {
                            isOver = true;
                            listViewFooterView.setVisibility(View.VISIBLE);
                            noMoreText.setVisibility(View.VISIBLE);
                            loadingText.setVisibility(View.GONE);
                        } else listViewFooterView.setVisibility(View.GONE);
                    }
                } else if (list.size() <= 0) {
                    setNoData(true);
                } else setNoData(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
                if (poiDetailResult == null
                        || poiDetailResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    showToast("未找到详细结果");
                }
            }
        });
        PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
        citySearchOption.city(city);
        citySearchOption.keyword(keywords);
        citySearchOption.pageCapacity(pageSize);
        // page equals the number of pages already received. After the first page it is 1, so this
        // asks for the second.
        citySearchOption.pageNum(page);
        mPoiSearch.searchInCity(citySearchOption);
    }

    /**
     * 显示无数据
     */
    public void setNoData(boolean show) {
        // The header is measured only once, so headHeight is known before the first collapse.
        if (isFirst) {
            CommonUtil.measureView(emptyViewView);
            headHeight = emptyViewView.getMeasuredHeight();
            isFirst = false;
        }
        showEmpty(show);
    }

    private void showEmpty(boolean show) {
        if (show) {
            emptyViewView.setVisibility(View.VISIBLE);
            emptyViewView.setPadding(0, 0, 0, 0);
            // In the empty state the footer is hidden too, so it shows neither "loading" nor "no
            // more".
            listViewFooterView.setVisibility(View.GONE);
            emptyViewView.setClickable(false);
        } else {
            emptyViewView.setVisibility(View.GONE);
            // Top padding of minus its measured height pulls the header's content out of view.
            emptyViewView.setPadding(0, -headHeight, 0, 0);
            emptyViewView.setClickable(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the search instance in use at the time, which may be one made by refresh.
        if (mPoiSearch != null)
            mPoiSearch.destroy();
    }

    public List<MyOpiInfo> dealPoiList(List<PoiInfo> data) {
        List<MyOpiInfo> infoList = new ArrayList<MyOpiInfo>();
        // Reads the saved location under the keys "latitude" and "longtitude", spelled as stored.
        // A stored value that is not a number makes Double.valueOf throw.
        String latitude = PreManager.getString(context, "latitude");
        String longtitude = PreManager.getString(context, "longtitude");
        LatLng myLocation = null;
        // Distance is only computed when a stored location exists
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longtitude)) {
            myLocation = new LatLng(Double.valueOf(latitude),
                    Double.valueOf(longtitude));
        }
        // Output keeps the input order, and sorting is left to the callers.
        for (PoiInfo pi : data) {
            // A place with no location (a bus line, say) can't be a goods address.
            if (pi.location == null)
                continue;
            MyOpiInfo moi = new MyOpiInfo();
            moi.setData(pi);
            // Searches made without a saved location keep the default distance in MyOpiInfo.
            if (pi.location != null && myLocation != null) {
                double distance = DistanceUtil.getDistance(myLocation,
                        pi.location);
                moi.setDistance(distance);
            }
            infoList.add(moi);
        }
        // A new list is returned on each call, and the input list is not modified here.
        return infoList;
    }
}
