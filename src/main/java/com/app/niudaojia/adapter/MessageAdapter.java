/*
 * Binds stored messages to rows: each message's detail field is parsed as JSON into a
 * NotifyMessageBean for its content, and createDate is shown as a date and time.
 */
package com.app.niudaojia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.MyMessageBean;
import com.app.niudaojia.bean.NotifyMessageBean;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 消息列表：每行是消息内容和时间
 */
public class MessageAdapter extends SetBaseAdapter<MyMessageBean> {
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private Gson gson = new Gson();

	public MessageAdapter(Context context, List<MyMessageBean> list) {
		super(context, list);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent drops the layout parameters of the row's root view.
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message, null);
			holder = new ViewHolder();
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MyMessageBean bean = mList.get(position);
		// Parsed on every bind; a null detail gives a null bean and an empty content line.
		NotifyMessageBean detail = gson.fromJson(bean.getDetail(), NotifyMessageBean.class);
		holder.tvContent.setText(detail == null ? "" : detail.getContent());
		// createDate must be milliseconds since the epoch as numeric text, and it is formatted in
		// the device's default time zone.
		holder.tvTime.setText(sdf.format(new Date(Long.valueOf(bean.getCreateDate()))));
		return convertView;
	}

	private class ViewHolder {
		private TextView tvContent;
		private TextView tvTime;
	}
}
