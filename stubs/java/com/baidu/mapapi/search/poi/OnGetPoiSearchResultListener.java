// Stand-in for Baidu search SDK's OnGetPoiSearchResultListener: receives the answers of a PoiSearch on the main thread.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);
}
