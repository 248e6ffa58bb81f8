/*
 * A drop-down list popup that rebuilds its view, adapter and PopupWindow on each show call from
 * the DownListBean list passed in. The popup height follows the item count, and the width comes
 * from setWidth, which must be called before showing. Tapping a row makes it the only selected
 * entry and reports it through UpdateListener. The popup then closes itself.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.app.niudaojia.R;
import com.app.niudaojia.adapter.GongHuiAdapter;
import com.app.niudaojia.bean.DownListBean;
import com.app.niudaojia.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class DownListPopupWindow {

	private View contentView;
	private Context mContext;
	private PopupWindow mPopupWindow;
	private ListView lvGongHui;
	private GongHuiAdapter adapter;
	/**
	 * Replaced by the caller's own list on each show, so the selection flags set on tap are
	 * written into the caller's objects.
	 */
	private List<DownListBean> dataList = new ArrayList<DownListBean>();
	private int width;
	private int height;
	private UpdateListener mListener;

	public DownListPopupWindow(Context context) {
		this.mContext = context;
	}

	/**
	 * Inflates a fresh layout and creates a new PopupWindow on every call, so no view state
	 * carries over between shows.
	 */
	private void initView() {
		contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_gonghui, null);

		// The optional dialog_content view acts as a tap-to-close area when the layout provides
		// it.
		View v = contentView.findViewById(R.id.dialog_content);
		if (v != null) {

			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mPopupWindow != null && mPopupWindow.isShowing()) {

						mPopupWindow.dismiss();
					}
				}
			});
		}
		lvGongHui = (ListView) contentView.findViewById(R.id.lv_gonghui);
		adapter = new GongHuiAdapter();
		if(dataList!=null){
			
			adapter.updateData(dataList);
		}
		lvGongHui.setAdapter(adapter);

		if (dataList != null) {

			// Height is 30 dp per row. For example, 3 rows give 90 dp, more than five rows are
			// fixed at 120 dp, and an empty list still gets one 30 dp row.
			if (dataList.size() > 5) {// 大于5行

				mPopupWindow = new PopupWindow(contentView, width, CommonUtil.dip2px(mContext, 120), true);
			} else {

				if (dataList.size() == 0) {// 没有数据

					mPopupWindow = new PopupWindow(contentView, width, CommonUtil.dip2px(mContext, 30), true);
				} else {

					mPopupWindow = new PopupWindow(contentView, width, CommonUtil.dip2px(mContext, dataList.size() * 30), true);
				}
			}
		}
		// The PopupWindow needs a non-null background before it will react to outside touches and
		// the back key on older platform versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Outside touches are consumed and close the popup; every other event returns false so the
		// list still gets it.
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();
					return true;
				}
				return false;
			}
		});

		lvGongHui.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				//修改选择状态
				for (DownListBean dlb : dataList) {

					dlb.setIsSelected(false);
				}
				dataList.get(position).setIsSelected(true);
				adapter.updateData(dataList);

				if (mListener != null) {

					// The listener receives the tapped bean itself, already marked selected.
					mListener.update(dataList.get(position));
				}
				// 消失
				if (mPopupWindow != null && mPopupWindow.isShowing()) {

					mPopupWindow.dismiss();
				}
			}
		});
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	/**
	 * gravity, x and y go straight to showAtLocation relative to parent's window.
	 */
	public void show(View parent, int gravity, int x, int y, List<DownListBean> data) {

		dataList = data;

		initView();

		if (mPopupWindow != null) {

			mPopupWindow.showAtLocation(parent, gravity, x, y);
		}
	}

	/**
	 * x and y offset the popup from the anchor's bottom-left corner.
	 */
	public void showAsDropDown(View anchor, int x, int y, List<DownListBean> data) {

		dataList = data;

		initView();
		if (mPopupWindow != null) {

			mPopupWindow.showAsDropDown(anchor, x, y);
		}
	}

	// 回调
	public void setListener(UpdateListener listener) {
		this.mListener = listener;
	}

	public interface UpdateListener {

		public void update(DownListBean downListBean);
	}
}
