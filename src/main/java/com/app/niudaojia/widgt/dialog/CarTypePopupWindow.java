/*
 * Shows a popup list of car types from the shared AppContext.carTypeList, lets the user mark one,
 * and passes it to a DictionaryListener when the right-hand button is pressed. Each show call
 * stores the size, inflates a new view and builds a new MyPopupWindow through initView. It then
 * calls getData, which requests the CARTYPE dictionary only when the shared list is empty. When
 * the data arrives, it replaces the adapter data, the shared cache and the local list. The
 * selection is kept as a flag on the beans themselves and is cleared through MyPopupWindow's
 * update callback.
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

public class CarTypePopupWindow {
	private Context mContext;
	private MyPopupWindow mPopupWindow;
	private View contentView;
	private ListView lvCarType;
	private RelativeLayout rlBack, rlRight;
	/**
	 * Holds the same list object as AppContext.carTypeList at construction, so setSelected changes
	 * the cached beans that other users of that list see.
	 */
	private List<DictionaryBean> list = AppContext.carTypeList;
	private DictionaryAdapter adapter;
	/**
	 * Neither initView nor the popup callbacks reset this, so on a later show of the same instance
	 * it still holds the earlier pick.
	 */
	private DictionaryBean selectBean;
	private DictionaryListener mListener;
	public CarTypePopupWindow(Context context){
		this.mContext = context;
	}
	
	public void setListener(DictionaryListener listener){
		this.mListener = listener;
	}
	
	
	/**
	 * Written by show or showAsDropDown before initView reads them to size the popup.
	 */
	private int width,height;

	private void initView() {
		contentView = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_cartype, null);
		lvCarType = (ListView) contentView.findViewById(R.id.lv_cartype);
		rlBack = (RelativeLayout) contentView.findViewById(R.id.rl_back);
		rlRight = (RelativeLayout) contentView.findViewById(R.id.rl_right);
		// This content area is optional in the layout; a click on it closes the popup.
		View view = contentView.findViewById(R.id.dialog_content);
		if(view!=null){
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (mPopupWindow != null && mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
					
				}
			});
		}
		rlBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPopupWindow != null && mPopupWindow.isShowing()) {
					mPopupWindow.dismiss();
				}
			}
		});
		rlRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// With no listener the button only closes the popup; with one, a pick is required
				// and the popup closes only after it is delivered.
				if(mListener!=null){
					if(selectBean == null){
						Toast.makeText(mContext, "请选择车型", Toast.LENGTH_LONG).show();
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
		adapter = new DictionaryAdapter(mContext, list);
		lvCarType.setAdapter(adapter);
		lvCarType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if(list==null || list.size()<=0){
					return;
				}
				selectBean = list.get(position);
				// Selection is matched by id, not by position: if two beans share an id, tapping
				// either marks both.
				for(DictionaryBean bean:list){
					if(bean.getId().equals(selectBean.getId())){
						bean.setSelected(true);
					}else{
						bean.setSelected(false);
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		mPopupWindow = new MyPopupWindow(contentView, width, height, true);
		mPopupWindow.setListener(new MyPopupWindow.UpdateListener() {
			
			@Override
			public void update() {
				// The callback clears every selected flag, so the shared beans are not left marked
				// for the next list.
				if(list!=null){
					for(DictionaryBean bean:list){
						if(bean.isSelected()){
							bean.setSelected(false);
						}
					}
				}
				
			}
		});
		// A non-null background lets the popup react to outside touches and the back key on older
		// Android versions.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.rightPopupwindow);
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false;
				// Touches outside the window close it and are consumed here.
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();
					result = true;
				}
				return result;
			}
		});
	}
	
	public void show(View parent,int gravity,int width,int height){
		this.width = width;
		this.height = height;
		initView();
		getData();
		if(mPopupWindow!=null){
			// The position offset is always 0,0.
			mPopupWindow.showAtLocation(parent, gravity, 0, 0);
		}
	}
	public void showAsDropDown(View parent,int width,int height){
		this.width = width;
		this.height = height;
		initView();
		getData();
		if(mPopupWindow!=null){
			// The popup is placed directly below the parent, with no offset.
			mPopupWindow.showAsDropDown(parent, 0, 0);
		}
	}

	private void getData() {
		// The request runs only when the cache is empty; it returns asynchronously, so the list
		// first shows empty and fills when the adapter is updated.
		if(list.size()<=0){
			EventBus eventBus = new EventBus(mContext);
			eventBus.setListener(new EventListener() {


				@SuppressWarnings("unchecked")
				@Override
				public void onEventRunEnd(Event event) {

					if (event.isSuccess()) {

						List<DictionaryBean> tempList = (List<DictionaryBean>) event
								.getReturnParamAtIndex(0);
						// A null result keeps the current list and cache unchanged.
						if (tempList == null)
							return;
						adapter.updateData(tempList);
						// Storing the result in AppContext lets later popups skip the request.
						AppContext.carTypeList = tempList;
						list = tempList;
					} else {
						CommonUtil.showException(event);
					}

				}
			});
			eventBus.pushEvent(EventCode.HTTP_GETDICTIONARY,DictionaryType.CARTYPE.getType());
		}
	}

}
