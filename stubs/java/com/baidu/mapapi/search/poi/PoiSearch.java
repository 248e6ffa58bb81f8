// Stand-in for Baidu search SDK's PoiSearch (the search server): matches city and keyword over stubs/resources/poi.json.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    /** The places the "server" knows, read once from poi.json on the classpath. */
    private static List<PoiInfo> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    /** The listener current when an answer arrives is the one that gets it. */
    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Places of the city ("北京" or "北京市") whose name or address holds the keyword, page pageNum of
     * pageCapacity each, answered on the main thread. A page with no places answers RESULT_NOT_FOUND.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null || option.city == null || option.keyword == null) {
            throw new IllegalArgumentException("option or city or keyword can not be null");
        }
        String city = cityName(option.city);
        String keyword = option.keyword.trim();
        List<PoiInfo> found = new ArrayList<PoiInfo>();
        for (PoiInfo info : places()) {
            if (cityName(info.city).equals(city)
                    && (info.name.contains(keyword) || info.address.contains(keyword))) {
                found.add(info);
            }
        }
        int from = option.pageNum * option.pageCapacity;
        int to = Math.min(found.size(), from + option.pageCapacity);
        int totalPages = (found.size() + option.pageCapacity - 1) / option.pageCapacity;
        final PoiResult result;
        if (keyword.length() == 0 || from >= to) {
            result = new PoiResult(null, option.pageNum, totalPages, found.size());
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result = new PoiResult(new ArrayList<PoiInfo>(found.subList(from, to)), option.pageNum,
                    totalPages, found.size());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /** No answer is delivered after this. */
    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static String cityName(String city) {
        city = city.trim();
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static synchronized List<PoiInfo> places() {
        if (places == null) {
            List<PoiInfo> list = new ArrayList<PoiInfo>();
            try {
                InputStream in = PoiSearch.class.getResourceAsStream("/poi.json");
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                JSONArray array = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.getJSONObject(i);
                    PoiInfo info = new PoiInfo();
                    info.name = o.getString("name");
                    info.address = o.getString("address");
                    info.city = o.getString("city");
                    // a place without lat/lng (a bus line, say) has no location
                    info.location = o.has("lat") ? new LatLng(o.getDouble("lat"), o.getDouble("lng")) : null;
                    list.add(info);
                }
            } catch (IOException e) {
                throw new IllegalStateException("poi.json unreadable", e);
            } catch (JSONException e) {
                throw new IllegalStateException("poi.json malformed", e);
            }
            places = list;
        }
        return places;
    }
}
