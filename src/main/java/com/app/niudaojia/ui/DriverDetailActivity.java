/*
 * Shows one driver's profile with a paged list of that driver's reviews, and lets the user follow
 * the driver or act on them. onCreate reads the intent extras and requests the driver record,
 * builds the list with the profile as its header, and then wires the buttons. Reviews come through
 * EventBus with HTTP_GETUSERAPPRAISE. refreshData restarts at page 0 and replaces the list, while
 * loadData appends the next page. The isLoading, isRefreshing and isOver flags keep the two from
 * overlapping. The push button does one of three things, depending on which extras were passed.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.adapter.PingJiaAdapter;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.MoneyConFirmType;
import com.app.niudaojia.bean.PingJiaBean;
import com.app.niudaojia.bean.QiangDanDriverBean;
import com.app.niudaojia.bean.SingleDriverBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.net.message.DataBeseMsg;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.LoginDialog;
import com.app.niudaojia.widgt.dialog.CheckDriverOrderDialog;
import com.app.niudaojia.widgt.dialog.MoneyConfirmDialog;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DriverDetailActivity extends BaseActivity {
	/**
	 * Intent extra keys read in getData. The driver id is needed by every action. The goods id and
	 * the serialized QiangDanDriverBean are optional, and whether they are present decides what
	 * btnPush does.
	 */
	public static final String KEY_ID = "driver_id";
	public static final String KEY_GOODSID = "key_DriverDetailActivity_goodsid";
	public static final String KEY_QDB = "driverdetail_qdb";
	
	@ViewInject(R.id.lv_mark)
	private ListView mListView;
	
	@ViewInject(R.id.srl_mark)
	private SwipeRefreshLayout swipeRefreshLayout;
	
	@ViewInject(R.id.btn_push)
	private Button btnPush;
	
	@ViewInject(R.id.tv_mark)
	private TextView tvMark;
	
	@ViewInject(R.id.rl_mark)
	private RelativeLayout rlMark;
	
	/**
	 * Both come from the intent and may be null. An empty goodsId makes btnPush open FaHuoActivity
	 * instead of pushing goods to the driver.
	 */
	private String driverId, goodsId;
	private SingleDriverBean bean;
	private QiangDanDriverBean qdrBean;
	
	private ImageView ivHead, ivSM, ivChe, ivCar;
	private TextView tvName, tvCarno, tvWeiZhi, tvLuCheng, tvCarType, tvCarWeight;
	
	private View detailView, listViewFooterView, emptyViewView;
	
	private TextView noMoreText, loadingText;
	// 底部加载更多
	private PingJiaAdapter adapter;
	/**
	 * The adapter is built on this same list object, so it is changed in place with clear and
	 * addAll, then notifyDataSetChanged is called. Assigning a new list would leave the adapter
	 * showing the old one.
	 */
	private List<PingJiaBean> pingJiaList = new ArrayList<PingJiaBean>();
	private int pageSize = 10;
	/**
	 * Zero-based number of the page to request next, raised by one after each successful response
	 * that leaves the list non-empty. For example, a refresh that returns 10 reviews sets page to
	 * 1, so the next load asks for page 1.
	 */
	private int page = 0; // 下一页码
	private boolean isLoading = false;
	/**
	 * Set once a page shorter than pageSize arrives, for example 7 of 10. It stops load until a
	 * refresh clears it.
	 */
	private boolean isOver = false;
	
	private boolean isRefreshing = false;
	
	private boolean isFirst = true;
	/**
	 * Measured height of the empty-state view, taken once on the first setNoData call. It is used
	 * as negative top padding to collapse that view.
	 */
	private int headHeight;
	
	private MoneyConfirmDialog mTuoGuanDialog;
	private CheckDriverOrderDialog checkDriverOrderDialog;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		// getData must run before initView, because initView branches on qdrBean and its click
		// handlers read driverId and goodsId. The driver request's callback fills header views
		// that initDetailView creates.
		getData();
		initDetailView();
		initView();
	}
	
	private void initDetailView() {
		detailView = LayoutInflater.from(this).inflate(R.layout.view_driverdetail, null);
		ivHead = (ImageView) detailView.findViewById(R.id.iv_head);
		tvName = (TextView) detailView.findViewById(R.id.tv_name);
		ivSM = (ImageView) detailView.findViewById(R.id.iv_status_shiming);
		ivChe = (ImageView) detailView.findViewById(R.id.iv_status_che);
		tvCarno = (TextView) detailView.findViewById(R.id.tv_carno);
		tvWeiZhi = (TextView) detailView.findViewById(R.id.tv_weizhi);
		tvLuCheng = (TextView) detailView.findViewById(R.id.tv_lucheng);
		tvCarType = (TextView) detailView.findViewById(R.id.tv_car_type_content);
		tvCarWeight = (TextView) detailView.findViewById(R.id.tv_weight_content);
		ivCar = (ImageView) detailView.findViewById(R.id.iv_car);
		
		//评价
		emptyViewView = detailView.findViewById(R.id.view_empty);
		emptyViewView.setVisibility(View.GONE);
		swipeRefreshLayout.setColorSchemeResources(R.color.color_1, R.color.color_1, R.color.color_1, R.color.color_1);
		adapter = new PingJiaAdapter(DriverDetailActivity.this, pingJiaList);
		listViewFooterView = LayoutInflater.from(this).inflate(
				R.layout.mode_more, null);
		noMoreText = (TextView) listViewFooterView.findViewById(R.id.no_more);
		loadingText = (TextView) listViewFooterView.findViewById(R.id.load_more);
		
		// Header and footer are added before setAdapter, which older platform versions require.
		// The footer stays in the list even while GONE.
		mListView.addHeaderView(detailView);
		mListView.addFooterView(listViewFooterView);
		listViewFooterView.setVisibility(View.GONE);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// 判断是否滚到最后一行
					if (mListView.getLastVisiblePosition() == (mListView.getCount() - 1) && pingJiaList.size() != 0) {
						load();
					}
				}

			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		mListView.setAdapter(adapter);
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				refresh();
			}
		});
		
		// First page load. It calls refreshData directly, skipping refresh's guard, and does not
		// set isRefreshing.
		refreshData();
	}
	
	/**
	 * 向服务器请求下一页数据，并显示在listView上
	 */
	private void load() {
		// Only one request at a time, and none once the last page has been seen.
		if (isRefreshing || isLoading || isOver) {
			return;
		}
		isLoading = true;
		listViewFooterView.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		noMoreText.setVisibility(View.GONE);
		isOver = false;
		loadData();
	}
	
	/**
	 * 向服务器请求最新数据，并显示在listView上
	 */
	private void refresh() {
		// 如果正在加载或刷新，直接返回
		if (isLoading || isRefreshing) {
			return;
		}
		// Hides the "loading more" footer while the pull-to-refresh spinner is showing.
		listViewFooterView.setVisibility(View.GONE);
		isRefreshing = true;
		isOver = false;
		refreshData();
	}
	
	private void refreshData() {
		// When logged out, no request is sent, and the spinner and flag are cleared so a later
		// refresh is not blocked.
		if (PreManager.getIsLogin(getApplicationContext())) {
			// Reset before the request, so a refresh always sends page 0.
			page = 0;
			EventBus eventBus = new EventBus(this);
			eventBus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						// 获取数据集
						@SuppressWarnings("unchecked")
						List<PingJiaBean> lists = (List<PingJiaBean>) event.getReturnParamAtIndex(0);
						// A successful response with a null list keeps the reviews already shown
						// and only updates the empty state.
						if (lists != null) {
							pingJiaList.clear();
							pingJiaList.addAll(lists);
							if (pingJiaList.size() <= 0) {
								setNoData(true);
							} else {
								page++;
								setNoData(false);
								// A short page means there is nothing after it. The footer then
								// switches to the "no more" text, and further loads are blocked.
								if (lists.size() < pageSize) {
									isOver = true;
									listViewFooterView.setVisibility(View.VISIBLE);
									noMoreText.setVisibility(View.VISIBLE);
									loadingText.setVisibility(View.GONE);
								} 
								
							}
						} else {
							if (pingJiaList.size() <= 0) {
								setNoData(true);
							} else {
								setNoData(false);
							}
						}

						// Both branches clear the spinner and isRefreshing, or every later refresh
						// and load would return early.
						swipeRefreshLayout.setRefreshing(false);
						adapter.notifyDataSetChanged();
						isRefreshing = false;
						
					} else {
						CommonUtil.showException(event);
						swipeRefreshLayout.setRefreshing(false);
						isRefreshing = false;
					}
				}
			});
			// Sends the driver id, page number and page size as strings.
			eventBus.pushEvent(EventCode.HTTP_GETUSERAPPRAISE, driverId, String.valueOf(page), String.valueOf(pageSize));
		} else {
			swipeRefreshLayout.setRefreshing(false);
			isRefreshing = false;
		}
	}
	
	private void loadData() {
		if (PreManager.getIsLogin(getApplicationContext())) {
			EventBus eventBus = new EventBus(this);
			eventBus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						// 获取数据集
						@SuppressWarnings("unchecked")
						List<PingJiaBean> lists = (List<PingJiaBean>) event.getReturnParamAtIndex(0);
						// Cleared first on success, so the next scroll to the bottom can load
						// again.
						isLoading = false;
						if (lists != null) {
							// Appends the new page. When it is empty but earlier reviews exist,
							// page still advances and isOver is set, because 0 is less than
							// pageSize.
							pingJiaList.addAll(lists);
							if (pingJiaList.size() <= 0) {
								setNoData(true);
							} else {
								page++;
								setNoData(false);
								if (lists.size() < pageSize) {
									isOver = true;
									listViewFooterView.setVisibility(View.VISIBLE);
									noMoreText.setVisibility(View.VISIBLE);
									loadingText.setVisibility(View.GONE);
								} else {
									// After a full page the footer is hidden again until the next
									// scroll reaches the bottom.
									listViewFooterView.setVisibility(View.GONE);
								}
							}
						} else {
							if (pingJiaList.size() <= 0) {
								setNoData(true);
							} else {
								setNoData(false);
							}
						}
						
						adapter.notifyDataSetChanged();
						
					} else {
						CommonUtil.showException(event);
						isLoading = false;
					}
				}
			});
			eventBus.pushEvent(EventCode.HTTP_GETUSERAPPRAISE, driverId, String.valueOf(page), String.valueOf(pageSize));
		}
	}
	
	// 如果数据为空,显示缺省提示图
	public void setNoData(boolean show) {
		// The empty view is measured only once, so headHeight keeps its first measured value.
		if (isFirst) {
			CommonUtil.measureView(emptyViewView);
			headHeight = emptyViewView.getMeasuredHeight();
			isFirst = false;
		}

		showEmpty(show);
	}
	
	// 显示缺省提示图
	private void showEmpty(boolean show) {
		if (show) {
			emptyViewView.setVisibility(View.VISIBLE);
			// Showing restores zero padding. Hiding sets the top padding to minus the measured
			// height, for example -200 for a 200-pixel view, so no blank space is left above the
			// list.
			emptyViewView.setPadding(0, 0, 0, 0);
			listViewFooterView.setVisibility(View.GONE);
			emptyViewView.setClickable(false);
			
		} else {
			emptyViewView.setVisibility(View.GONE);
			emptyViewView.setPadding(0, -headHeight, 0, 0);
			emptyViewView.setClickable(false);
		}
	}

	
	private void initView() {
		// A QiangDanDriverBean means the screen is used to pick this driver. The button then first
		// asks the server whether the driver already has an order.
		if (qdrBean != null) {
			btnPush.setText("选他");
			btnPush.setOnClickListener(new View.OnClickListener() {
		  		   @Override
				public void onClick(View v) {
		  			if (qdrBean != null) {
		  				EventBus eventBus = new EventBus(DriverDetailActivity.this);
			  			EventListener listener = new EventListener() {
							
							@Override
							public void onEventRunEnd(Event event) {
								if (event.isSuccess()) {
									DataBeseMsg msg = (DataBeseMsg) event
											.getReturnParamAtIndex(0);
									// No data in the HTTP_CHECKDRIVERORDER reply opens the TUOGUAN
									// money dialog at once. Otherwise a CheckDriverOrderDialog is
									// shown first, and the same money dialog opens from its update
									// callback.
									if (msg.getData() == null) {
										// The goods id, bean id, user id and offer all come from
										// the bean passed in the intent, not from the loaded
										// driver record.
										mTuoGuanDialog = new MoneyConfirmDialog(MoneyConFirmType.TUOGUAN, DriverDetailActivity.this, qdrBean.getGoodsId(), qdrBean.getId(), qdrBean.getUserId(), qdrBean.getOffer());
										if (!mTuoGuanDialog.isShowing()) {
											mTuoGuanDialog.show();
										}
									} else {
										checkDriverOrderDialog = new CheckDriverOrderDialog(DriverDetailActivity.this);
										checkDriverOrderDialog.setListener(new CheckDriverOrderDialog.UpdateListener() {
											
											@Override
											public void update() {
												mTuoGuanDialog = new MoneyConfirmDialog(MoneyConFirmType.TUOGUAN, DriverDetailActivity.this, qdrBean.getGoodsId(), qdrBean.getId(), qdrBean.getUserId(), qdrBean.getOffer());
												if (!mTuoGuanDialog.isShowing()) {
													mTuoGuanDialog.show();
												}
											}
										});
										checkDriverOrderDialog.show();
									}
							
								} else {
									CommonUtil.showException(event);
								}

							
							}
						};
						eventBus.setListener(listener);
						eventBus.pushEvent(EventCode.HTTP_CHECKDRIVERORDER, qdrBean.getUserId());	
		  			}		  			
				}
		  	});	
		} else {	
			btnPush.setOnClickListener(new View.OnClickListener() {
		  		   @Override
				public void onClick(View v) {
		  			// The checks run in order: a valid driver, then login, then the choice between
		  			// pushing goods and starting a new shipment.
		  			if (TextUtils.isEmpty(driverId)) {
		  				showToast("无效司机");
		  				return;
		  			}
		  			if (!PreManager.getIsLogin(getApplicationContext())) {
						LoginDialog loginDialog = new LoginDialog(DriverDetailActivity.this);
						loginDialog.show();
						return;
					}
		  			
		  			if (!TextUtils.isEmpty(goodsId)) {
		  				EventBus eventBus = new EventBus(DriverDetailActivity.this);
			  			EventListener listener = new EventListener() {
							
							@Override
							public void onEventRunEnd(Event event) {
								if (event.isSuccess()) {
									showToast("成功推送");
									// The screen closes only after a successful push. On failure
									// it stays open, so the user can try again.
									finish();
								} else {
									CommonUtil.showException(event);
								}

							
							}
						};
						eventBus.setListener(listener);
						eventBus.pushEvent(EventCode.HTTP_NOTIFICATIONGOODS, goodsId, driverId);	
		  			} else {
		  				Intent intent = new Intent(DriverDetailActivity.this,
			  					FaHuoActivity.class);
			  			// Starts FaHuoActivity with this driver preselected under the extra key
			  			// "fahuo_dirverid", then closes this screen.
			  			intent.putExtra("fahuo_dirverid", driverId);
			  			startActivity(intent);
			  			DriverDetailActivity.this.finish();
		  			}
		  			
				}
		  	});
			
		}
		
		// Follow button. It has the same driver and login checks, and is disabled after a
		// successful HTTP_ATTENTIONUSER so the request cannot be sent twice.
		rlMark.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(driverId)){
					showToast("无效司机");
					return;
				}
				if (!PreManager.getIsLogin(getApplicationContext())) {
					LoginDialog loginDialog = new LoginDialog(DriverDetailActivity.this);
					loginDialog.show();
					return;
				}
				EventBus eventBus = new EventBus(DriverDetailActivity.this);
				eventBus.setListener(new EventListener() {
					@Override
					public void onEventRunEnd(Event event) {
						if (event.isSuccess()) {
							showToast("关注成功");
							tvMark.setText("已关注");
							rlMark.setEnabled(false);
						} else {
							CommonUtil.showException(event);
						}
					}
				});
				eventBus.pushEvent(EventCode.HTTP_ATTENTIONUSER, driverId);
			}
		});
	}

	private void getData() {
		driverId = getIntent().getStringExtra(KEY_ID);
		goodsId = getIntent().getStringExtra(KEY_GOODSID);
		// Each extra may be missing, and then the field stays null.
		qdrBean = (QiangDanDriverBean) getIntent().getSerializableExtra(KEY_QDB);
		
		// The "longtitude" key is read as spelled. refreshView reads the same key.
		String lng = PreManager.getString(getApplicationContext(), "longtitude");
		String lat = PreManager.getString(getApplicationContext(), "latitude");
		// Without a driver id, no profile is requested and the header keeps its layout defaults.
		if (!TextUtils.isEmpty(driverId)) {
			EventBus eventBus = new EventBus(this);
			eventBus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						bean = (SingleDriverBean) event.getReturnParamAtIndex(0);
						refreshView(bean);
					} else {
						CommonUtil.showException(event);
					}

				}
			});
			// The saved coordinates are sent with the request, even when they are empty.
			eventBus.pushEvent(EventCode.HTTP_GETDRIVER, driverId, lng, lat);
		}
	}

	private void refreshView(SingleDriverBean bean) {
		if(bean != null){
			tvName.setText(TextUtils.isEmpty(bean.getNickName()) ? "" : bean
					.getNickName());
			// Each badge shows only when its status equals the TONGGUO status. equals is called on
			// the constant's status, so a null status from the bean just hides the badge.
			if (AuthStatus.TONGGUO
					.getStatus()
					.equals(bean.getNameAuthStatus())) {
				ivSM.setVisibility(View.VISIBLE);
			} else {
				ivSM.setVisibility(View.GONE);
			}
			if (AuthStatus.TONGGUO
					.getStatus()
					.equals(bean.getCarAuthStatus())) {
				ivChe.setVisibility(View.VISIBLE);
			} else {
				ivChe.setVisibility(View.GONE);
			}
			tvCarno.setText(TextUtils.isEmpty(bean.getCardNo()) ? "" : bean
					.getCardNo());
			tvCarType.setText(TextUtils.isEmpty(bean.getCarTypeValue()) ? ""
					: bean.getCarTypeValue());
			// The weight is shown with the 吨 suffix, or left blank when missing.
			tvCarWeight.setText(TextUtils.isEmpty(bean.getCarWeight())? "" : bean.getCarWeight() +"吨");
			
			String latitude = PreManager.getString(getApplicationContext(), "latitude");
			String longitude = PreManager.getString(getApplicationContext(), "longtitude");
			
			// The distance is computed locally from the saved and the driver's coordinates when all
			// exist. Otherwise the server-supplied distance is shown, and the field is left unchanged
			// if that is empty too.
			if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)
					&& !TextUtils.isEmpty(bean.getLat()) && !TextUtils.isEmpty(bean.getLng())) {
				// LatLng takes latitude first, so both points are built as latitude, longitude
				// from the saved strings and the bean's strings.
				double distance = DistanceUtil.getDistance(new LatLng(Double.valueOf(latitude), Double.valueOf(longitude)), new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng())));
				tvLuCheng.setText(CommonUtil.dealDistance(distance));
			} else {
				if (!TextUtils.isEmpty(bean.getDistance())) {
					tvLuCheng.setText(CommonUtil.dealDistance(bean.getDistance()));
				}
			}
			// Province and city are joined with a single space.
			tvWeiZhi.setText(bean.getProvinceValue() + " " + bean.getCityValue());
			// The attention flag is compared to the string "true". Any other value, including
			// null, shows the follow button enabled.
			if ("true".equals(bean.getAttention())) {
				tvMark.setText("已关注");
				rlMark.setEnabled(false);
			} else {
				tvMark.setText("关注");
				rlMark.setEnabled(true);
			}
			// Portrait and car photos load into their image views through ImageLoaderUtil.
			ImageLoaderUtil.display(bean.getPortraitUrl(), ivHead);
			ImageLoaderUtil.display(bean.getCarUrl(), ivCar);
		}
		
	}
	

}
