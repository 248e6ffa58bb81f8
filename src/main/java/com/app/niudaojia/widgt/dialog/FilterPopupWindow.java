/*
 * A side filter panel with two pages: a top page showing the chosen car type and car weight, and a
 * list page for picking one of them. The field type records which page is active: 0 for the top
 * page, 1 for car types, 2 for weights. initData seeds the choices, and each show call rebuilds
 * the views. It then loads car types if the shared cache is empty. On the list page the right
 * button confirms a pick back to the top page. On the top page it reports both picks through
 * FilterListener and closes, while back returns to the top page or closes.
 */
package com.app.niudaojia.widgt.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.DictionaryAdapter;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.DictionaryType;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.widgt.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class FilterPopupWindow {

	private Context mContext;
	private View contentView;
	private int width;
	private int height;
	private MyPopupWindow mPopupWindow;
	private ListView lvFilter;
	private LinearLayout llTop;
	private RelativeLayout rlCarType, rlCarWeight, rlBack, rlRight;
	/**
	 * Starts as the shared AppContext list, so car types fetched by any instance are reused here.
	 */
	private List<DictionaryBean> carTypeList = AppContext.carTypeList;
	private List<DictionaryBean> carWeightList = CommonUtil.getCarWeight();
	/**
	 * The list the adapter was built with; row taps index into it and the selection loops mark its
	 * entries.
	 */
	private List<DictionaryBean> selectList = new ArrayList<DictionaryBean>();
	private int type = 0;// 类型 1 车型 2 载重
	private TextView tvCarType, tvCarWeight;
	/**
	 * Kept across shows within one instance and cleared only by the clear button or initData.
	 */
	private DictionaryBean selectCarTypeBean, selectCarWeightBean;
	private DictionaryAdapter adapter;
	private FilterListener mListener;
	private Button btnClear;

	public FilterPopupWindow(Context context) {
		this.mContext = context;

	}

	/**
	 * Call before show, because initView reads these to fill the two labels.
	 */
	public void initData(DictionaryBean selectCarTypeBean, DictionaryBean selectCarWeightBean) {
		this.selectCarTypeBean = selectCarTypeBean;
		this.selectCarWeightBean = selectCarWeightBean;
	}

	public void setListener(FilterListener listener) {
		this.mListener = listener;
	}

	/**
	 * width and height size the MyPopupWindow, which is placed at offset 0,0 for the given
	 * gravity.
	 */
	public void show(View parent, int gravity, int width, int height) {
		this.width = width;
		this.height = height;
		initView();
		getCarTypeData();

		if (mPopupWindow != null) {

			mPopupWindow.showAtLocation(parent, gravity, 0, 0);

		}
	}

	public void showAsDropDown(View anchor, int width, int height) {
		this.width = width;
		this.height = height;
		initView();
		getCarTypeData();

		if (mPopupWindow != null) {

			mPopupWindow.showAsDropDown(anchor, 0, 0);

		}
	}

	/**
	 * Must run after initView, because the request callback writes into the adapter that initView
	 * creates.
	 */
	private void getCarTypeData() {
		
		// Fetches car types only when the shared list is empty; the result fills the adapter and
		// is kept in carTypeList and the shared cache.
		if(carTypeList.size() <= 0){
			EventBus eventBus = new EventBus(mContext);
			eventBus.setListener(new EventListener() {
				
				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						@SuppressWarnings("unchecked")
						List<DictionaryBean> tempList = (List<DictionaryBean>) event.getReturnParamAtIndex(0);
						if (tempList != null) {
							adapter.updateData(tempList);
							// The chained assignment updates both this instance and the static
							// cache, so later popups skip the request.
							carTypeList = AppContext.carTypeList = tempList;
						}
					}else{
						CommonUtil.showException(event);
					}
				}
			});
			eventBus.pushEvent(EventCode.HTTP_GETDICTIONARY,DictionaryType.CARTYPE.getType());
		}
	}

	private void initView() {
		contentView = LayoutInflater.from(mContext).inflate(R.layout.popupwindow_filter, null);

		lvFilter = (ListView) contentView.findViewById(R.id.lv_cartype);
		llTop = (LinearLayout) contentView.findViewById(R.id.ll_top);
		rlCarType = (RelativeLayout) contentView.findViewById(R.id.rl_cartype);
		rlCarWeight = (RelativeLayout) contentView.findViewById(R.id.rl_carweight);
		tvCarType = (TextView) contentView.findViewById(R.id.tv_cartype);
		tvCarWeight = (TextView) contentView.findViewById(R.id.tv_carweight);
		rlBack = (RelativeLayout) contentView.findViewById(R.id.rl_back);
		rlRight = (RelativeLayout) contentView.findViewById(R.id.rl_right);
		btnClear = (Button) contentView.findViewById(R.id.btn_clear);
		// Clearing resets only the selections and labels. The listener hears of it only when the
		// right button is pressed on the top page.
		btnClear.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				selectCarTypeBean = null;
				selectCarWeightBean = null;
				
				tvCarType.setText("全部");
				tvCarWeight.setText("全部");
				
			}
		});

		// Without a preset choice, the labels keep whatever text the layout gives them.
		if (selectCarTypeBean != null) {

			tvCarType.setText(selectCarTypeBean.getLookupValue());
		}
		if (selectCarWeightBean != null) {

			tvCarWeight.setText(selectCarWeightBean.getLookupValue());
		}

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

		rlBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A hidden top bar means the list page is showing. Back then returns to the top
				// page and resets type to 0 instead of closing.
				if (llTop.getVisibility() == View.INVISIBLE || llTop.getVisibility() == View.GONE) {

					llTop.setVisibility(View.VISIBLE);
					type = 0;

				} else {

					if (mPopupWindow != null && mPopupWindow.isShowing()) {

						mPopupWindow.dismiss();
					}
				}
			}
		});

		rlRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (llTop.getVisibility() == View.INVISIBLE || llTop.getVisibility() == View.GONE) {// 在车型、载重页面

					// With type 0 on the list page, neither branch matches and the press does
					// nothing.
					if (type == 1) {// 车型

						// A car type must be chosen before returning; otherwise a toast asks for
						// one and the list stays open.
						if (selectCarTypeBean == null) {

							CommonUtil.showToast("请选择车型");

						} else {

							llTop.setVisibility(View.VISIBLE);
							tvCarType.setText(selectCarTypeBean.getLookupValue());
						}
					} else if (type == 2) {// 载重

						if (selectCarWeightBean == null) {

							CommonUtil.showToast("请选择载重");

						} else {

							llTop.setVisibility(View.VISIBLE);
							tvCarWeight.setText(selectCarWeightBean.getLookupValue());
						}
					}
				} else {

					if (mListener != null) {

						// When nothing is chosen, the listener receives two nulls; otherwise it
						// gets the current pair, either of which may still be null.
						if (selectCarTypeBean == null && selectCarWeightBean == null) {
							mListener.update(null, null);
							if (mPopupWindow != null && mPopupWindow.isShowing()) {

								mPopupWindow.dismiss();
							}
						} else {

							mListener.update(selectCarTypeBean, selectCarWeightBean);
							// 消失
							if (mPopupWindow != null && mPopupWindow.isShowing()) {

								mPopupWindow.dismiss();
							}
						}
					} else {

						if (mPopupWindow != null && mPopupWindow.isShowing()) {

							mPopupWindow.dismiss();
						}
					}

				}
			}
		});

		rlCarType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shows the car types, switches to type 1, re-marks the previous pick among
				// selectList's entries by id, then hides the top bar to reveal the list.
				adapter.updateData(carTypeList);
				type = 1;

				if (selectCarTypeBean != null) {

					// Matching is by id, so only entries whose id equals the stored pick get
					// marked. All others are cleared.
					for (DictionaryBean dto : selectList) {

						if (dto.getId().equals(selectCarTypeBean.getId())) {

							dto.setSelected(true);
						} else {
							dto.setSelected(false);
						}
					}
				}
				adapter.notifyDataSetChanged();

				llTop.setVisibility(View.INVISIBLE);
			}
		});

		rlCarWeight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same steps as the car type page, but it uses the weight list and type 2.
				adapter.updateData(carWeightList);
				type = 2;

				if (selectCarWeightBean != null) {

					for (DictionaryBean dto : selectList) {

						if (dto.getId().equals(selectCarWeightBean.getId())) {

							dto.setSelected(true);
						} else {
							dto.setSelected(false);
						}
					}
				}
				adapter.notifyDataSetChanged();

				llTop.setVisibility(View.INVISIBLE);
			}
		});

		// The adapter is created after the click listeners are attached. Those listeners only read
		// it when clicked, by which point it exists.
		adapter = new DictionaryAdapter(mContext, selectList);
		lvFilter.setAdapter(adapter);

		lvFilter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Guards against taps while the list is empty, since position would index into an
				// empty list.
				if (selectList != null && selectList.size() > 0) {

					if (type == 1) {// 车型

						// The tapped bean becomes the pending choice for the current page. It
						// reaches the top page label only after the right button is pressed.
						selectCarTypeBean = selectList.get(position);
					} else if (type == 2) {// 载重

						selectCarWeightBean = selectList.get(position);
					}

					for (DictionaryBean dto : selectList) {

						if (dto.getId().equals(selectList.get(position).getId())) {

							dto.setSelected(true);
						} else {
							dto.setSelected(false);
						}
					}

					adapter.notifyDataSetChanged();

				}
			}
		});

		// MyPopupWindow's update callback clears the selected flag in all three lists, so stale
		// marks do not appear the next time a list is shown.
		mPopupWindow = new MyPopupWindow(contentView, width, height, true);
		mPopupWindow.setListener(new MyPopupWindow.UpdateListener() {

			@Override
			public void update() {

				if (carTypeList != null) {

					for (DictionaryBean dto : carTypeList) {

						if (dto.isSelected()) {

							dto.setSelected(false);
						}
					}
				}

				if (carWeightList != null) {

					for (DictionaryBean dto : carWeightList) {

						if (dto.isSelected()) {

							dto.setSelected(false);
						}
					}
				}
				if (selectList != null) {

					for (DictionaryBean dto : selectList) {

						if (dto.isSelected()) {

							dto.setSelected(false);
						}
					}
				}

			}
		});

		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setFocusable(true);
		mPopupWindow.setOutsideTouchable(true);
		// Applies the rightPopupwindow animation style to the panel's show and hide.
		mPopupWindow.setAnimationStyle(R.style.rightPopupwindow);
		// As in the drop-down popup, outside touches close the panel and are consumed; all other
		// events pass through.
		mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					mPopupWindow.dismiss();
					return true;
				}
				return false;
			}
		});
	}

	public interface FilterListener {

		public void update(DictionaryBean carTypeBean, DictionaryBean carWeightBean);
	}
}
