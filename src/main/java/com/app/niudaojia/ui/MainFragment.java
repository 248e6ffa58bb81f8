/*
 * Home tab. An advert banner is fetched through EventBus on every resume, with one indicator dot
 * per advert, and advances itself every 2 seconds. A shown online count is redrawn as a random
 * number every 5 minutes. A city picker saves the chosen city and province in PreManager, and
 * tiles open other screens, two of them only after login. One Handler runs both the banner loop
 * and the online count. Touching the banner pauses and resumes the loop, and onDestroy removes
 * both callbacks.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.BaseFragment;
import com.app.niudaojia.MyApplication;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.DictionaryListener;
import com.app.niudaojia.bean.GuangGaoBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.GuangGaoPagerAdapter;
import com.app.niudaojia.widgt.LoginDialog;
import com.app.niudaojia.widgt.dialog.CityPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {

    /**
     * The list handed to the banner adapter. It is cleared and refilled in place, then the adapter
     * is notified.
     */
    private List<View> viewList = new ArrayList<>();
    private GuangGaoPagerAdapter adapter;

    private TextView tvOnline;
    private RelativeLayout rlTitleLeft, rlTitle, rlZiliao, rlTongcheng, rlFaHuo, rlYun;
    private ViewPager mViewPager;
    private LinearLayout dotLayout;
    /**
     * One dot per advert, built by initDots; its index matches the banner page.
     */
    private ImageView[] dotViews;
    private CityPopupWindow cityPopupWindow;
    private LoginDialog loginDialog;
    private TextView tvCity;

    private String onLine;
    /**
     * autoIndex is the banner page the loop advances from, kept in step with swipes by
     * onPageSelected. imgsize is the advert count used as the wrap-around modulus.
     */
    private int autoIndex = 0;
    private int imgsize = 0;
    /**
     * True while the loop runnable is posted. It makes repeated start or stop calls no-ops, so the
     * runnable is never queued twice through these methods.
     */
    private boolean isLoop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loginDialog = new LoginDialog(getActivity());
        rlTitle = (RelativeLayout) contentView.findViewById(R.id.rl_title);
        dotLayout = (LinearLayout) contentView.findViewById(R.id.ly_dot);
        rlTitleLeft = (RelativeLayout) contentView.findViewById(R.id.rl_titile_left);
        tvCity = (TextView) contentView.findViewById(R.id.tv_city);
        mViewPager = (ViewPager) contentView.findViewById(R.id.viewpager_guanggao);
        rlZiliao = (RelativeLayout) contentView.findViewById(R.id.rl_ziliao);
        rlTongcheng = (RelativeLayout) contentView.findViewById(R.id.rl_tongcheng);
        rlFaHuo = (RelativeLayout) contentView.findViewById(R.id.rl_fahuo);
        rlYun = (RelativeLayout) contentView.findViewById(R.id.rl_yun);
        tvOnline = (TextView) contentView.findViewById(R.id.tv_onlinecount);
        // The adapter starts with an empty list; pages appear only after the advert reply arrives.
        adapter = new GuangGaoPagerAdapter(viewList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Syncing autoIndex makes the next automatic step continue from the page the user
                // swiped to, not from an older count.
                autoIndex = position;
                for (int i = 0; i < dotViews.length; i++) {
                    if (i == position) {
                        dotViews[i].setSelected(true);
                    } else {
                        dotViews[i].setSelected(false);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The loop starts before any adverts exist; the runnable skips its step until the pager
        // has child views.
        startLoopViewPager();
        startOnline();

        // Returning false leaves the touch to the pager, so swiping still works while the loop is
        // paused from down or move until up or cancel.
        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        stopLoopViewPager();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        startLoopViewPager();
                        break;
                }
                return false;
            }
        });
        mViewPager.setCurrentItem(0);

        rlTitleLeft.setOnClickListener(this);
        rlTongcheng.setOnClickListener(this);
        rlZiliao.setOnClickListener(this);
        rlFaHuo.setOnClickListener(this);
        rlYun.setOnClickListener(this);
        contentView.findViewById(R.id.rl_right).setOnClickListener(this);

        cityPopupWindow = new CityPopupWindow(getActivity());
        // A picked city is shown and stored under set_city and set_province. initCity prefers
        // these keys over the plain city and province keys.
        cityPopupWindow.setListener(new DictionaryListener() {
            @Override
            public void updateCity(DictionaryBean provinceBean, DictionaryBean cityBean) {
                tvCity.setText(cityBean.getLookupValue());
                PreManager.putString(MyApplication.instance.getApplicationContext(), "set_city", cityBean.getLookupValue());
                PreManager.putString(MyApplication.instance.getApplicationContext(), "set_province", provinceBean.getLookupValue());
            }

            @Override
            public void update(DictionaryBean bean) {

            }
        });
    }

    private Runnable onlineRunnable = new Runnable() {
        @Override
        public void run() {
            startOnline();
        }
    };

    private void startOnline() {
        // Math.random() is in [0, 1), so the value is in [800, 1200) and the int cast truncates it
        // to 800..1199. For example 0.5 gives 1000.
        onLine = (int) (Math.random() * 400 + 800) + "";
        tvOnline.setText(onLine);
        // handler is a field initialised after onlineRunnable, so this check covers a call made
        // before it is set.
        if (handler != null) {
            // 5 * 60 * 1000 = 300 000 ms. onlineRunnable calls back into this method, so the count
            // keeps refreshing every 5 minutes until onDestroy removes it.
            handler.postDelayed(onlineRunnable, 5 * 60 * 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both run on every resume, so a city saved elsewhere and fresh adverts show up each time
        // the fragment comes back.
        initCity();
        initViewPager();
    }

    private void initCity() {
        String set_city = PreManager.getString(MyApplication.instance.getApplicationContext(), "set_city");
        String set_province = PreManager.getString(MyApplication.instance.getApplicationContext(), "set_province");
        String city = PreManager.getString(MyApplication.instance.getApplicationContext(), "city");
        String province = PreManager.getString(MyApplication.instance.getApplicationContext(), "province");

        // A user-chosen pair wins over the stored city/province pair. Each pair is used only when
        // both halves are non-empty. If neither pair is complete, the label and the popup keep
        // their previous state.
        if (!TextUtils.isEmpty(set_city) && !TextUtils.isEmpty(set_province)) {
            cityPopupWindow.init(set_city, set_province);
            tvCity.setText(set_city);
        } else {
            if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(province)) {
                cityPopupWindow.init(city, province);
                tvCity.setText(city);
            }
        }
    }

    /**
     * 广告图片
     */
    private void initViewPager() {

        // Fetches the adverts once per call; the reply rebuilds both the dots and the banner
        // views, unless the fragment has left its activity by then.
        EventBus eventBus = new EventBus(getActivity());
        eventBus.setListener(new EventListener() {

            @Override
            public void onEventRunEnd(final Event event) {
                // The reply can arrive after the fragment has left its activity. getActivity() is
                // needed below to build views and intents, so a null activity drops the reply.
                if (event.isSuccess() && getActivity() != null) {
                    // Expects the advert list as return parameter 0 of the event.
                    final List<GuangGaoBean> list = (List<GuangGaoBean>) event.getReturnParamAtIndex(0);
                    if (list != null) {
                        imgsize = list.size();
                        // For an empty list initDots does nothing, so the old dots and dotViews
                        // stay as they were while the banner views below are cleared.
                        initDots(dotLayout, list);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        viewList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            final GuangGaoBean bean = list.get(i);
                            ImageView iv = new ImageView(getActivity());
                            iv.setLayoutParams(params);
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoaderUtil.displayWithCache(bean.getPicUrl(), iv);
                            viewList.add(iv);
                            // bean is a final per-iteration local, so each image opens the web
                            // page with its own advert's title and outUrl.
                            iv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), UrlWebClientActivity.class);
                                    intent.putExtra(UrlWebClientActivity.KEY_TITLE, bean.getTitle());
                                    intent.putExtra(UrlWebClientActivity.KEY_URL, bean.getOutUrl());
                                    getActivity().startActivity(intent);
                                }
                            });
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        eventBus.pushEvent(EventCode.HTTP_GETADVERTS);
    }

    private void initDots(LinearLayout layout, List<GuangGaoBean> list) {
        if (list.size() > 0) {
            // Dots are 7 dp squares converted to pixels, but the 10 margins are raw pixels. The
            // first dot starts selected to match page 0.
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(CommonUtil.dip2px(getActivity(), 7),
                    CommonUtil.dip2px(getActivity(), 7));
            mParams.setMargins(10, 0, 10, 10);
            dotViews = new ImageView[list.size()];
            layout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setLayoutParams(mParams);
                imageView.setImageResource(R.drawable.selector_dot);
                if (i == 0) {
                    imageView.setSelected(true);
                } else {
                    imageView.setSelected(false);
                }
                dotViews[i] = imageView;
                layout.addView(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_titile_left:
                // Drops the city picker below the title bar with offsets of -1 px on both axes.
                cityPopupWindow.showAsDropDown(rlTitle, -1, -1);
                break;
            case R.id.rl_right://在线司机
                Intent rightIntent = new Intent(getActivity(), OnlineDriverActivity.class);
                getActivity().startActivity(rightIntent);
                break;
            case R.id.rl_ziliao:// 资料认证
                // Data certification and shipping are the tiles gated by login; the online
                // drivers, same-city and waybill tiles open without it.
                if (!PreManager.getIsLogin(getActivity().getApplicationContext())) {
                    if (loginDialog != null && !loginDialog.isShowing()) {
                        loginDialog.show();
                    }
                } else {
                    Intent renZhengIntent = new Intent(getActivity(), MyRengZhengActivity.class);
                    startActivity(renZhengIntent);
                }
                break;
            case R.id.rl_tongcheng:// 同程
                Intent intent = new Intent(getActivity(), DriverListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_fahuo:// 发货
                if (!PreManager.getIsLogin(getActivity().getApplicationContext())) {
                    if (loginDialog != null && !loginDialog.isShowing()) {
                        loginDialog.show();
                    }
                } else {
                    Intent fahuoIntent = new Intent(getActivity(), FaHuoActivity.class);
                    startActivity(fahuoIntent);
                }
                break;
            case R.id.rl_yun: //物流运单
                Intent yunIntent = new Intent(getActivity(), YunActivity.class);
                startActivity(yunIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Created with the looper of the thread that builds the fragment and shared by the banner loop
     * and onlineRunnable. It must be non-null before startOnline posts to it.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        public void run() {
            // Re-posts itself every 2000 ms until removed by stopLoopViewPager or onDestroy, also
            // while the pager is empty, so banners that arrive later still rotate.
            handler.postDelayed(this, 2000);
            // Example with imgsize 3: autoIndex 2 becomes 3, and 3 % 3 = 0 wraps the banner back
            // to the first advert with a smooth scroll.
            if (mViewPager.getChildCount() > 0) {
                autoIndex++;
                mViewPager.setCurrentItem(autoIndex % imgsize, true);
            }
        }
    };

    /**
     * The first step comes 2 000 ms after this call. Before onActivityCreated sets mViewPager, the
     * call does nothing and isLoop stays false.
     */
    public void startLoopViewPager() {
        if (!isLoop) {
            if (mViewPager != null) {
                handler.postDelayed(runnable, 2000);
                isLoop = true;
            }
        }
    }

    /**
     * Removes only the banner runnable; the online-count refresh keeps running.
     */
    public void stopLoopViewPager() {
        if (isLoop) {
            if (mViewPager != null) {
                handler.removeCallbacks(runnable);
                isLoop = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both callbacks stops the banner loop and the 5-minute refresh from touching
        // views after the fragment is destroyed.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (handler != null && onlineRunnable != null) {
            handler.removeCallbacks(onlineRunnable);
        }
    }

}
