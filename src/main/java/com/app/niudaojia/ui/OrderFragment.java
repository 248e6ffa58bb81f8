/*
 * Hosts the order screen as three swipeable tabs of order lists, built once the host activity
 * exists. A caller may call setType before onActivityCreated to pick the tab shown first; the
 * default of 0 opens the first tab. The layout is set in onCreate, and the pager and tab strip are
 * wired in onActivityCreated.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;

import com.app.niudaojia.BaseFragment;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.TitleFragmentPagerAdapter;
import com.app.niudaojia.utils.FadeInOutPageTransformer;
import com.app.niudaojia.widgt.TextFragment;
import com.app.niudaojia.widgt.slidingtab.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
	private List<TextFragment> fragments;
	private TitleFragmentPagerAdapter adapter;
	@ViewInject(R.id.vp_order)
	private ViewPager viewPager;
	@ViewInject(R.id.st_order)
	private SlidingTabLayout stOrder;
	/**
	 * Index of the initial tab: 0 is unconfirmed, 1 is in progress, 2 is history, matching the
	 * order in which pages are added.
	 */
	private int type = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_order);
	}

	/**
	 * Takes effect only if called before initViewPager runs; later calls change the field but do
	 * not move the pager.
	 */
	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViewPager();
		initSldtab();
	}

	private void initSldtab() {
	}

	private void initViewPager() {
		fragments = new ArrayList<>();
		UnConFirmOrderFragment unConFirmOrderFragment = new UnConFirmOrderFragment();
		WorkingOrderFragment workingOrderFragment = new WorkingOrderFragment();
		HistoryOrderFragment historyOrderFragment = new HistoryOrderFragment();
		fragments.add(unConFirmOrderFragment);
		fragments.add(workingOrderFragment);
		fragments.add(historyOrderFragment);
		viewPager.setOffscreenPageLimit(3);
		// The child fragment manager is used because the pages are nested inside this fragment, so
		// their lifecycle follows it.
		adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(),
				fragments);
		viewPager.setAdapter(adapter);
		viewPager.setPageTransformer(true, new FadeInOutPageTransformer());
		stOrder.setCustomTabView(R.layout.mode_tab_indicator, R.id.text1);
		stOrder.setSelectedIndicatorColors(getResources().getColor(
				R.color.color_1));
		stOrder.setDistributeEvenly(true);
		stOrder.setViewPager(viewPager);
		// ViewPager clamps out-of-range indexes, so a type above 2 lands on the history tab and a
		// negative one lands on the first.
		viewPager.setCurrentItem(type);

	}

}
