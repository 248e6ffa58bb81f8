/*
 * Binds driver reviews to rows. Each review's star value becomes a label: the adapter finds its
 * position among the PingJiaLevel constants and takes the label at the same index.
 */
package com.app.niudaojia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.PingJiaBean;
import com.app.niudaojia.bean.PingJiaLevel;

import java.util.List;

/**
 * 司机收到的评价：等级（差/一般/不错/满意/推荐）和内容
 */
public class PingJiaAdapter extends SetBaseAdapter<PingJiaBean> {

	/**
	 * Must stay in the same order as the PingJiaLevel constants and have at least as many entries.
	 */
	private static final String[] LEVELS = { "差", "一般", "不错", "满意", "推荐" };

	public PingJiaAdapter(Context context, List<PingJiaBean> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_pingjia, parent, false);
			holder.tvLevel = (TextView) view.findViewById(R.id.tv_level);
			holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		PingJiaBean bean = mList.get(position);
		holder.tvLevel.setText(level(bean.getStar()));
		holder.tvContent.setText(bean.getContent());
		return view;
	}

	/**
	 * If star equals the third constant's level, i is 2 and the label is 不错; an unknown or null
	 * star gives an empty label.
	 */
	private static String level(String star) {
		PingJiaLevel[] levels = PingJiaLevel.values();
		for (int i = 0; i < levels.length; i++) {
			if (levels[i].getLevel().equals(star)) {
				return LEVELS[i];
			}
		}
		return "";
	}

	private class ViewHolder {
		private TextView tvLevel;
		private TextView tvContent;
	}
}
