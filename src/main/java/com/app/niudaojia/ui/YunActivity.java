/*
 * Shows a grid of six service tiles built in code, with no network request. onCreate wires the
 * back button, creates the adapter and the click handling, then hands the tile list to the
 * adapter. initView has to run before getData, because getData uses the adapter that initView
 * creates.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.YunAdapter;
import com.app.niudaojia.bean.YunBean;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 牛道云
 *
 */
public class YunActivity extends BaseActivity {
	
	@ViewInject(R.id.gv_yun)
	private GridView gvYun;
	private YunAdapter adapter;
	/**
	 * Starts empty; the adapter is created over it, and the tiles arrive later through updateData.
	 */
	private List<YunBean> list = new ArrayList<YunBean>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		initView();
		getData();
	}
	
	private void initView() {
		adapter = new YunAdapter(this, list);
		gvYun.setAdapter(adapter);
		
		gvYun.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions follow the order built in getTiles: 0 is weather, 1 is road
				// conditions; any other tile only shows a toast.
				if (position == 0) {
					// The weather tile opens the shared web view activity, passing a title and a
					// page address as extras.
					Intent i = new Intent(YunActivity.this, UrlWebClientActivity.class);
					i.putExtra(UrlWebClientActivity.KEY_TITLE, "天气");
					i.putExtra(UrlWebClientActivity.KEY_URL, "http://weather1.sina.cn/?vt=4");
					startActivity(i);
				} else if (position == 1) {
					Intent i = new Intent(YunActivity.this, LuKuangActivity.class);
					startActivity(i);
				} else {
					showToast("星河软件正在努力开发中，敬请期待!");
				}
			}
		});
	}
	
	private void getData() {
		adapter.updateData(getTiles());
	}
	
	/**
	 * Builds the tiles in display order, each with a name and a drawable; reordering them changes
	 * which position opens which screen in the click handler.
	 */
	private List<YunBean> getTiles(){
		List<YunBean> tmpList = new ArrayList<YunBean>();
		YunBean tqBean = new YunBean();
		tqBean.setName("天气");
		tqBean.setResId(R.drawable.icon_tq);
		tmpList.add(tqBean);

		YunBean lkBean = new YunBean();
		lkBean.setName("路况");
		lkBean.setResId(R.drawable.icon_lk);
		tmpList.add(lkBean);
		
		YunBean jyBean = new YunBean();
		jyBean.setName("加油站");
		jyBean.setResId(R.drawable.icon_jy);
		tmpList.add(jyBean);
		
		YunBean qcBean = new YunBean();
		qcBean.setName("汽车修理");
		qcBean.setResId(R.drawable.icon_qc);
		tmpList.add(qcBean);
		
		YunBean wlBean = new YunBean();
		wlBean.setName("物流园区");
		wlBean.setResId(R.drawable.icon_wl);
		tmpList.add(wlBean);
		
		YunBean tcBean = new YunBean();
		tcBean.setName("停车场");
		tcBean.setResId(R.drawable.icon_park);
		tmpList.add(tcBean);
		
		return tmpList;
	}
}
