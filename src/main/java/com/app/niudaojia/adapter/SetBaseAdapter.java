package com.app.niudaojia.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：mList 就是调用者传入的那个列表，调用者改它后 notifyDataSetChanged 即可
 */
public abstract class SetBaseAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;

	/**
	 * This constructor creates its own empty list and leaves mContext null.
	 */
	public SetBaseAdapter() {
		mList = new ArrayList<T>();
	}

	public SetBaseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.mList = list;
	}

	/**
	 * Copies the items into mList in place, so a caller that indexes its own list (the one it
	 * gave the constructor) sees what the adapter shows; list may be mList itself.
	 */
	public void updateData(List<T> list) {
		// The copy comes first because list may be mList, which clear() would empty.
		List<T> items = new ArrayList<T>(list);
		mList.clear();
		mList.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list passed to the constructor shows as zero rows.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids aren't stable across data changes.
		return position;
	}
}
