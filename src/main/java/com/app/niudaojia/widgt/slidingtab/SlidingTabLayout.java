package com.app.niudaojia.widgt.slidingtab;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签栏：每页一个标签（文字取 adapter 的 getPageTitle），点标签翻页，选中的标签下画指示条
 */
public class SlidingTabLayout extends HorizontalScrollView {

	private int mTabViewLayoutId;
	private int mTabViewTextViewId;
	private boolean mDistributeEvenly;
	private ViewPager mViewPager;
	private final SlidingTabStrip mTabStrip;

	public SlidingTabLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// Lets the strip stretch to this view's width; without it the weighted tabs of
		// setDistributeEvenly would have no width to share.
		setFillViewport(true);
		mTabStrip = new SlidingTabStrip(context);
		addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	/**
	 * Each tab is inflated from layoutResId and its title goes into the TextView textViewId.
	 */
	public void setCustomTabView(int layoutResId, int textViewId) {
		mTabViewLayoutId = layoutResId;
		mTabViewTextViewId = textViewId;
	}

	public void setSelectedIndicatorColors(int... colors) {
		mTabStrip.setSelectedIndicatorColors(colors);
	}

	/**
	 * True gives every tab the same share of the width.
	 */
	public void setDistributeEvenly(boolean distributeEvenly) {
		mDistributeEvenly = distributeEvenly;
	}

	/**
	 * Builds the tabs from the pager's adapter (set it first) and follows its page changes.
	 */
	public void setViewPager(ViewPager viewPager) {
		// A second call drops the old tabs before building new ones. A null pager just leaves the
		// strip empty.
		mTabStrip.removeAllViews();
		mViewPager = viewPager;
		if (viewPager != null) {
			viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					selectTab(position);
				}
			});
			populateTabStrip();
		}
	}

	private void populateTabStrip() {
		PagerAdapter adapter = mViewPager.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View tabView;
			TextView tabTitleView;
			// 0 means setCustomTabView was never called, so a plain centred TextView is built
			// instead.
			if (mTabViewLayoutId != 0) {
				tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
				tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
			} else {
				tabTitleView = new TextView(getContext());
				tabTitleView.setGravity(Gravity.CENTER);
				// 12dp on every side; at density 2.0 that is 24 px.
				int padding = (int) (12 * getResources().getDisplayMetrics().density);
				tabTitleView.setPadding(padding, padding, padding, padding);
				tabView = tabTitleView;
			}
			if (mDistributeEvenly) {
				// Width 0 with weight 1 splits the strip's width equally, e.g. 720 px over 4 tabs
				// gives 180 px each.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
				tabView.setLayoutParams(lp);
			}
			tabTitleView.setText(adapter.getPageTitle(i));
			final int position = i;
			tabView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mViewPager.setCurrentItem(position);
				}
			});
			mTabStrip.addView(tabView);
		}
		// Marks the pager's current page at once, since onPageSelected only fires on later
		// changes.
		selectTab(mViewPager.getCurrentItem());
	}

	/**
	 * Marks the tab selected (so its layout may use a state selector), moves the indicator under
	 * it and scrolls it into view.
	 */
	private void selectTab(int position) {
		for (int i = 0; i < mTabStrip.getChildCount(); i++) {
			mTabStrip.getChildAt(i).setSelected(i == position);
		}
		mTabStrip.setSelectedPosition(position);
		// Null when position has no tab, e.g. with an empty adapter; then there is nothing to
		// scroll to.
		View tab = mTabStrip.getChildAt(position);
		if (tab != null) {
			// Brings the tab's left edge to the left of the visible area, as far as the scroll
			// range allows.
			smoothScrollTo(tab.getLeft(), 0);
		}
	}
}
