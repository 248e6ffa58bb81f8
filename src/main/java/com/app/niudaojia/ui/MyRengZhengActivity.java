/*
 * Hosts the real-name and business certification fragments as pages of a ViewPager, bound to a
 * sliding tab strip that shares the screen's highlight colour and spreads its tabs evenly.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.TitleFragmentPagerAdapter;
import com.app.niudaojia.widgt.TextFragment;
import com.app.niudaojia.widgt.slidingtab.SlidingTabLayout;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * Certification screen: real-name and business certification in two tabs.
 */
public class MyRengZhengActivity extends BaseActivity {

	@ViewInject(R.id.vp_renzheng)
	private ViewPager viewPager;
	@ViewInject(R.id.st_renzheng)
	private SlidingTabLayout stRenZheng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		// The order of this list sets the tab order: real-name first, business second.
		List<TextFragment> fragments = new ArrayList<>();
		fragments.add(new ShiMingRenZhengFragment());
		fragments.add(new QiYeRenZhengFragment());
		viewPager.setAdapter(new TitleFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		stRenZheng.setCustomTabView(R.layout.mode_tab_indicator, R.id.text1);
		stRenZheng.setSelectedIndicatorColors(getResources().getColor(R.color.color_1));
		stRenZheng.setDistributeEvenly(true);
		stRenZheng.setViewPager(viewPager);
	}
}
