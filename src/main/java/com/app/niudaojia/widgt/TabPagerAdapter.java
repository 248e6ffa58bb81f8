/*
 * Serves fragments by position from a list the caller owns, and the page count is that list's
 * size. FragmentPagerAdapter calls getItem only when no fragment exists yet for a position.
 */
package com.app.niudaojia.widgt;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.niudaojia.BaseFragment;

import java.util.List;

/**
 * 首页底部各个 tab 的 fragment
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private List<BaseFragment> list;

	public TabPagerAdapter(FragmentManager fm, List<BaseFragment> list) {
		super(fm);
		this.list = list;
	}

	@Override
	public Fragment getItem(int position) {
		return list.get(position);
	}

	@Override
	public int getCount() {
		return list.size();
	}
}
