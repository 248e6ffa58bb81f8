package com.app.niudaojia.widgt;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页广告轮播：调用者清空并重新填充 viewList 后 notifyDataSetChanged
 */
public class GuangGaoPagerAdapter extends PagerAdapter {

	/**
	 * The caller's list itself, not a copy; refilling it changes the pages after
	 * notifyDataSetChanged.
	 */
	private List<View> viewList;

	public GuangGaoPagerAdapter(List<View> viewList) {
		this.viewList = viewList;
	}

	@Override
	public int getCount() {
		return viewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Pages are the views themselves, as instantiateItem returns them.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = viewList.get(position);
		// addView throws if the view still has a parent, so it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	/**
	 * Removes the page's own view: after a refill the list no longer holds it.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Every page counts as changed, so the views of a refilled list replace the old ones.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
