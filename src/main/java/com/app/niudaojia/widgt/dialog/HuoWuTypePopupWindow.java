/*
 * Shows a popup list of goods types backed by the shared AppContext.goodsTypeList, lets the user
 * mark one entry and hands it to a DictionaryListener on confirm. Each call to show or
 * showAsDropDown stores the size, rebuilds the whole view and popup through initView, then calls
 * getData. getData fetches the list through an EventBus request only when the shared list is
 * empty. The chosen entry is kept both in selectBean and in each bean's selected flag, and the
 * UpdateListener given to MyPopupWindow clears those flags.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.DictionaryAdapter;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.DictionaryListener;
import com.app.niudaojia.bean.DictionaryType;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.widgt.MyPopupWindow;

import java.util.List;

/**
 * <p>
 * 描述: 选择货物类型的COntroller
 * </p>
 */
public class HuoWuTypePopupWindow {
	private MyPopupWindow mPopupWindow;
	private Context mContext;
	private int width,height;
	//货物类型布局
	private View contentView;
	private DictionaryListener mListener;
	private ListView lvHuoWu;
	private RelativeLayout rlBack,rlRight;
	/**
	 * Read once when the instance is created; a later reassignment of AppContext.goodsTypeList, as
	 * done in getData, does not change this field.
	 */
	private List<DictionaryBean> list = AppContext.goodsTypeList;
	/**
	 * Null until an item is tapped; it is not reset between shows of the same instance, and
	 * confirm refuses to proceed while it is null.
	 */
	private DictionaryBean selectBean;
	private DictionaryAdapter adapter;
	public HuoWuTypePopupWindow(Context context){
		this.mContext = context;
	}
	
	public void setListener(DictionaryListener listener){
		this.mListener = listener;
	}
	
	/**
	 * Builds a fresh content view and a new MyPopupWindow on every call, replacing the previous
	 * mPopupWindow reference; width and height must already be set because they size the popup.
	 */
	private void initView() {
		contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_huowutype, null);
		View dialogContent = contentView.findViewById(R.id.dialog_content);
		// findViewById returns null when the layout has no such id, so the dismiss-on-tap handler
		// is attached only if the view exists.
		if (dialogContent != null) {
			dialogContent.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			});
		}
		lvHuoWu = (ListView)contentView.findViewById(R.id.lv_huowutype);
		rlBack = (RelativeLayout)contentView.findViewById(R.id.rl_back);
		rlRight =  (RelativeLayout)contentView.findViewById(R.id.rl_right);
		rlBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
		// With a listener, confirm needs a selection, passes it on and dismisses; without a
		// listener it only dismisses.
		rlRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(mListener!=null){
					if(selectBean == null){
						Toast.makeText(mContext, "请选择货物类型", Toast.LENGTH_LONG).show();
					}else{
						mListener.update(selectBean);
						if (mPopupWindow != null && mPopupWindow.isShowing()) {
							mPopupWindow.dismiss();
						}
					}
				}else{
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
			}
		});
		adapter=new DictionaryAdapter(mContext, list);
		lvHuoWu.setAdapter(adapter);
		lvHuoWu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				// An empty list makes the tap a no-op, so selectBean stays unchanged.
				if(list !=null && list.size()>0){
					selectBean = list.get(position);
					// Flags every entry whose id equals the tapped one and clears the rest; with
					// unique ids one row ends up marked, while duplicate ids would mark all
					// matching rows.
					for (DictionaryBean d : list) {
						if(d.getId().equals(selectBean.getId())){
							d.setSelected(true);
						}else{
							d.setSelected(false);
						}
					}
					adapter.notifyDataSetChanged();
				}
			}
		});
		mPopupWindow = new MyPopupWindow(contentView, width, height, true);
		// Clears every selected flag in the shared list so the next show starts unmarked;
		// selectBean itself keeps its value.
		mPopupWindow.setListener(new MyPopupWindow.UpdateListener() {
			public void update() {
				// 关闭的时候 更新 列表
				if (list != null) {
					for (DictionaryBean mBean : list) {
						if (mBean.isSelected()) {
							mBean.setSelected(false);
						}
					}
				}
			}
		});
		// A background is set alongside setOutsideTouchable because on older platform versions
		// PopupWindow handles outside touches only when it has a background.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true); //点击外部自动消失
		mPopupWindow.setAnimationStyle(R.style.rightPopupwindow);
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// ACTION_OUTSIDE is consumed after dismissing; returning false for other events
				// lets them reach the content view.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}
	
	public void show(View parent,int gravity,int width,int height){
		this.width = width;
		this.height = height;
		initView();
		getData();
		if(mPopupWindow !=null){
			// Offsets of 0,0 place the popup exactly at the given gravity inside the parent's
			// window.
			mPopupWindow.showAtLocation(parent, gravity, 0, 0);
		}
	}
	
	public void showAsDropDown(View anchor,int width,int height){
		this.width = width;
		this.height = height;
		initView();
		getData();
		if(mPopupWindow !=null){
			mPopupWindow.showAsDropDown(anchor, 0, 0);
		}
	}
	
	/**
	 * 获取货物类型
	 */
	private void getData() {
		// A non-empty cached list is never refreshed; only an empty one triggers the dictionary
		// request for the goods type.
		if(list.size()<=0){
			EventBus mEventBus = new EventBus(mContext);
			mEventBus.setListener(new EventListener() {
				public void onEventRunEnd(Event event) {
					if(event.isSuccess()){
						@SuppressWarnings("unchecked")
						List<DictionaryBean> tempList = (List<DictionaryBean>) event.getReturnParamAtIndex(0);
						if(tempList!=null){
							// The adapter gets the new list and the global cache is replaced, but
							// the list field keeps its old reference.
							adapter.updateData(tempList);
							AppContext.goodsTypeList=tempList;
						}
					}else{
						CommonUtil.showException(event);
					}
				}
			});
			mEventBus.pushEvent(EventCode.HTTP_GETDICTIONARY,DictionaryType.GOODTYPE.getType());
		}
	}
}
