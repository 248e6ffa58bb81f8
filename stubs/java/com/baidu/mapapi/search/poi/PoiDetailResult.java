// Stand-in for Baidu search SDK's PoiDetailResult: the answer to a place-detail search (which no caller makes).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
