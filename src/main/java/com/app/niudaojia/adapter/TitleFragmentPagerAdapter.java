/*
 * Pages over the given list of TextFragments. Page count, page content and tab titles all come
 * from that list, so the fragment at a position also supplies that position's title.
 */
package com.app.niudaojia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.niudaojia.widgt.TextFragment;

import java.util.List;

/**
 * 带标题的分页：标题取各 fragment 的 getTitle，SlidingTabLayout 用它做标签
 */
public class TitleFragmentPagerAdapter extends FragmentPagerAdapter {

	private List<TextFragment> fragments;

	/**
	 * The list is kept, not copied; changing it changes what the pager reports.
	 */
	public TitleFragmentPagerAdapter(FragmentManager fm, List<TextFragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return fragments.get(position).getTitle();
	}
}
