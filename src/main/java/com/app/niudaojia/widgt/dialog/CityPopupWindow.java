/*
 * Shows a two-level picker in a popup: first a list of provinces, then the cities of the chosen
 * province. The dictionary data comes from AppContext.cityList, or is fetched once through
 * EventBus. show or showAsDropDown resets the level to provinces, builds the views and popup in
 * initView, then calls getData. getData passes the list to dealData, which splits it into
 * provinceList and cityList and preselects entries whose lookup value matches the names given to
 * init. The back button steps from cities to provinces or closes, and the right button hands the
 * chosen pair to the listener. The update callback registered on MyPopupWindow clears both
 * selections and every selected flag in the cached list.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.DictionaryAdapter;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.DictionaryListener;
import com.app.niudaojia.bean.DictionaryType;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.widgt.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class CityPopupWindow {

    private MyPopupWindow mPopupWindow;
    private DictionaryAdapter adapter;
    private int width;
    private int height;
    /**
     * provinceList and cityList hold the very objects of cacheList, not copies. Every setSelected
     * call therefore also marks the shared AppContext list, which is why the update callback
     * clears those flags.
     */
    private List<DictionaryBean> provinceList = new ArrayList<>();
    private List<DictionaryBean> cityList = new ArrayList<>();
    /**
     * Cities of the selected province, rebuilt on each province tap. Item positions on the city
     * level index into this list.
     */
    private List<DictionaryBean> useList = new ArrayList<>();
    /**
     * Empty list the adapter starts with, so the view is blank until getData supplies provinces.
     */
    private List<DictionaryBean> infoList = new ArrayList<>();
    private Context mContext;
    private View contentView;

    private ListView lvCity;
    private RelativeLayout rlBack;
    private RelativeLayout rlRight;

    private String city;
    private String province;
    private DictionaryBean selectProvinceBean;
    private DictionaryBean selectCityBean;
    private DictionaryListener mListener;
    /**
     * Shared with AppContext. When it is null or empty, getData fetches the data and stores the
     * result back there, so later windows reuse it without a request.
     */
    private List<DictionaryBean> cacheList = AppContext.cityList;

    public CityPopupWindow(Context context) {

        mContext = context;
    }

    /**
     * Must be called before show, because dealData reads these names while show runs. Each name is
     * compared with getLookupValue to preselect a province and a city.
     */
    public void init(String city, String province) {
        this.city = city;
        this.province = province;
    }

    public void setListener(DictionaryListener listener) {
        this.mListener = listener;
    }

    /**
     * Runs on every show, so each opening gets a fresh adapter and popup. It must precede getData,
     * which writes into the adapter created here.
     */
    private void initView() {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_city, null);
        // Clicking this view, when the layout has one, closes the popup.
        View v = contentView.findViewById(R.id.dialog_content);
        if (v != null) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            });
        }

        lvCity = (ListView) contentView.findViewById(R.id.lv_city);

        rlBack = (RelativeLayout) contentView.findViewById(R.id.rl_back);
        rlRight = (RelativeLayout) contentView.findViewById(R.id.rl_right);

        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the city level, back drops only the city choice and returns to the province
                // list, keeping selectProvinceBean. On the province level it clears the province
                // choice and closes.
                if (type == 1) {
                    selectCityBean = null;
                    adapter.updateData(provinceList);
                    type = 0;
                } else {
                    selectProvinceBean = null;
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }

            }
        });

        rlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新数据
                if (mListener != null) {
                    // The listener receives only a complete province and city pair. Missing parts
                    // show a toast and keep the popup open. With no listener, the button just
                    // closes the popup.
                    if (selectProvinceBean == null) {
                        Toast.makeText(mContext, "请选择省", Toast.LENGTH_LONG).show();
                    } else if (selectCityBean == null) {
                        Toast.makeText(mContext, "请选择城市", Toast.LENGTH_LONG).show();
                    } else {
                        mListener.updateCity(selectProvinceBean, selectCityBean);
                        if (mPopupWindow != null && mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                } else {
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });

        adapter = new DictionaryAdapter(mContext, infoList);
        lvCity.setAdapter(adapter);

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // On the province level the adapter shows provinceList, so position indexes it.
                // The tapped entry is copied into a new bean, and any earlier city choice is
                // dropped.
                if (type == 0) {
                    selectProvinceBean = new DictionaryBean();
                    selectProvinceBean.copy(provinceList.get(position));
                    selectCityBean = null;

                    // Marks only the tapped province by id, so it shows highlighted if the user
                    // comes back with the back button.
                    for (DictionaryBean bean : provinceList) {
                        if (bean.getId().equals(selectProvinceBean.getId())) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    }

                    type = 1;
                    // Keeps only cities whose parentId equals the province id. For example, a
                    // province id of "11" keeps just the cities with parentId "11".
                    useList.clear();
                    for (DictionaryBean bean : cityList) {
                        if (selectProvinceBean.getId().equals(bean.getParentId()))
                            useList.add(bean);
                    }

                    adapter.updateData(useList);
                } else if (type == 1) {
                    // On the city level the adapter shows useList, so position indexes useList.
                    selectCityBean = new DictionaryBean();
                    selectCityBean.copy(useList.get(position));

                    for (DictionaryBean bean : useList) {
                        if (bean.getId().equals(selectCityBean.getId())) {
                            bean.setSelected(true);
                        } else {
                            bean.setSelected(false);
                        }
                    }
                    // Redraws to show the new highlight. The view stays on the city level until
                    // the right button confirms.
                    adapter.updateData(useList);
                }
            }
        });

        mPopupWindow = new MyPopupWindow(contentView, width, height, true);
        mPopupWindow.setListener(new MyPopupWindow.UpdateListener() {
            @Override
            public void update() {
                // Also blanks city and province, so a later show without init preselects nothing.
                selectProvinceBean = null;
                selectCityBean = null;
                city = "";
                province = "";

                if (cacheList != null && cacheList.size() > 0) {
                    for (DictionaryBean dto : cacheList) {
                        if (dto.isSelected()) {
                            dto.setSelected(false);
                        }
                    }
                }
            }
        });
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.rightPopupwindow);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean ret = false;
                // Touches outside the window close it and are consumed; any other touch returns
                // false so normal dispatch goes on.
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    mPopupWindow.dismiss();
                    ret = true;
                }
                return ret;
            }

        });
    }

    /**
     * 显示popupWindow
     *
     * @param v
     * @param width  宽度
     * @param height 高度
     */
    public void show(View v, int gravity, int width, int height) {
        // Does nothing while already showing. Otherwise it rebuilds everything, and setting type
        // to 0 makes each opening start on the province list.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            this.width = width;
            this.height = height;
            type = 0;

            initView();
            getData();

            if (mPopupWindow != null) {
                mPopupWindow.showAtLocation(v, gravity, 0, 0);
            }
        }
    }

    /**
     * 默认在空间的下面的PopupWindow
     *
     * @param v
     * @param width
     * @param height
     */
    public void showAsDropDown(View v, int width, int height) {
        // Same flow as show, but the popup is anchored just below v with no offset.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            this.width = width;
            this.height = height;
            type = 0;

            initView();
            getData();

            if (mPopupWindow != null) {
                mPopupWindow.showAsDropDown(v, 0, 0);
            }
        }
    }

    /**
     * Cached data is handled at once. Otherwise the list stays empty until the event ends. On
     * failure the cache stays unset, so the next show tries again.
     */
    private void getData() {
        if (cacheList != null && cacheList.size() > 0) {
            dealData(cacheList);
            adapter.updateData(provinceList);
        } else {
            EventBus eventBus = new EventBus(mContext);
            eventBus.setListener(new EventListener() {
                @Override
                public void onEventRunEnd(Event event) {
                    if (event.isSuccess()) {
                        // Unchecked cast: the first return value is taken to be a DictionaryBean
                        // list.
                        cacheList = (List<DictionaryBean>) event.getReturnParamAtIndex(0);
                        if (cacheList != null) {
                            AppContext.cityList = cacheList;
                            dealData(cacheList);
                            adapter.updateData(provinceList);
                        }
                    } else {
                        CommonUtil.showException(event);
                    }
                }
            });
            eventBus.pushEvent(EventCode.HTTP_GETDICTIONARY, DictionaryType.AREA.getType());
        }
    }

    /**
     * Read by the back button and the item clicks to know which list is on screen; show and
     * showAsDropDown reset it to 0.
     */
    private int type = 0;// 0 表示省   1 表示市

    /**
     * Entries with an empty or literal "null" parentId become provinces. Every other entry becomes
     * a city only if its parent is one of those provinces; the rest are dropped. If several
     * entries match a name, the last one becomes the selection.
     */
    private void dealData(List<DictionaryBean> list) {
        provinceList.clear();
        cityList.clear();

        for (DictionaryBean entry : list) {
            if (TextUtils.isEmpty(entry.getParentId()) || "null".equals(entry.getParentId())) {
                if (!TextUtils.isEmpty(province)) {
                    if (province.equals(entry.getLookupValue())) {
                        entry.setSelected(true);

                        selectProvinceBean = new DictionaryBean();
                        selectProvinceBean.copy(entry);
                    } else {
                        entry.setSelected(false);
                    }
                } else {
                    entry.setSelected(false);
                }
                provinceList.add(entry);
            }
        }

        Log.i("data", "provinceList:" + provinceList.size());

        // The nested scan groups the cities in province order and costs provinces times entries.
        // For example, 34 provinces and 400 entries give 13600 comparisons.
        for (DictionaryBean provinceBean : provinceList) {
            for (DictionaryBean cityBean : list) {
                if (provinceBean.getId().equals(cityBean.getParentId())) {
                    if (!TextUtils.isEmpty(city)) {
                        if (city.equals(cityBean.getLookupValue())) {
                            cityBean.setSelected(true);

                            selectCityBean = new DictionaryBean();
                            selectCityBean.copy(cityBean);
                        } else {
                            cityBean.setSelected(false);
                        }
                    } else {
                        cityBean.setSelected(false);
                    }
                    cityList.add(cityBean);
                }
            }
        }
        Log.i("data", "cityList:" + cityList.size());
    }

}
