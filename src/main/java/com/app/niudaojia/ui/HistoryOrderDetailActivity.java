/*
 * Shows one finished cargo order: the OrderBean passed in the intent fills the screen at once, and
 * if an order id is also passed, a fetch by id replaces the bean and runs initView again. initView
 * sets the status panel, auth badges, addresses and timestamps, which arrive as epoch-millisecond
 * strings. It also copies the driver id and route coordinates into static fields, so they hold the
 * last loaded order's values. Tapping the track row asks the trace client for the driver's
 * processed track over the order's time window, in seconds. The reply is parsed and turned into
 * LatLng points; the progress dialog and empty-track toast go through mHandler, and TrackActivity
 * opens when there are at least two points.
 */
package com.app.niudaojia.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.DriverStatus;
import com.app.niudaojia.bean.MoneyConFirmType;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.bean.TrackPointsBean;
import com.app.niudaojia.bean.TrackPositionBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.widgt.dialog.CallDialog;
import com.app.niudaojia.widgt.dialog.MoneyConfirmDialog;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.OnTrackListener;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/***
 * 
 * @description 历史订单详情界面
 * 
 *
 */
public class HistoryOrderDetailActivity extends BaseActivity {
	/** 订单详情页面传值key */
	public static final String KEY_ORDERBEAN = "key_HistoryOrderDetailActivity_data";
	/**
	 * Intent key for an order id string; a non-empty id starts a fetch of the full order.
	 */
	public static final String KEY_ORDERBEAN_ID = "key_HistoryOrderDetailActivity_id";
	/** 司机ID */
	public static String DRIVER_ID = "";
	/**
	 * Route coordinates as strings, empty until initView loads a bean, then read by drawLine for
	 * the TrackActivity extras.
	 */
	public static String STARTLONG = "";
	public static String STARTLAT = "";

	public static String ENDLONG = "";
	public static String ENDLAT = "";

	@ViewInject(R.id.iv_remark)
	private ImageView ivRemark;

	@ViewInject(R.id.tv_state)
	private TextView tvState;

	@ViewInject(R.id.tv_time_content)
	private TextView tvSongDaDate;
	@ViewInject(R.id.tv_shouhuo_content)
	private TextView tvSongDaTime;

	@ViewInject(R.id.tv_time_finish_content)
	private TextView tvZhuangCheTime;

	@ViewInject(R.id.tv_start)
	private TextView tvStart;
	@ViewInject(R.id.tv_end)
	private TextView tvEnd;

	@ViewInject(R.id.tv_distance_content)
	private TextView tvDistance;

	@ViewInject(R.id.tv_huowu_type_content)
	private TextView tvHuoWuType;

	@ViewInject(R.id.tv_weight_volume_content)
	private TextView tvWeight;

	@ViewInject(R.id.tv_remark_content)
	private TextView tvRemark;

	@ViewInject(R.id.tv_yunfei_content)
	private TextView tvYunFei;

	@ViewInject(R.id.tv_yundanno_content)
	private TextView tvYunDanNo;

	@ViewInject(R.id.tv_qiangdan_content)
	private TextView tvQiangDanTime;
	@ViewInject(R.id.tv_quhuo_content)
	private TextView tvQuHuoTime;
	@ViewInject(R.id.tv_pay_content)
	private TextView tvPayTime;

	@ViewInject(R.id.ll_pay)
	private LinearLayout llPay;
	@ViewInject(R.id.ll_finish)
	private LinearLayout llFinish;

	@ViewInject(R.id.tv_driver_name)
	private TextView tvDriverName;
	@ViewInject(R.id.tv_carno)
	private TextView tvCarNo;

	@ViewInject(R.id.iv_status_shiming)
	private ImageView ivSM;
	@ViewInject(R.id.iv_status_che)
	private ImageView ivChe;

	@ViewInject(R.id.rl_driver)
	private RelativeLayout rlDriver;
	@ViewInject(R.id.rl_wuliugenzong)
	private RelativeLayout rlGuiJi;

	@ViewInject(R.id.btn_pay_contact)
	private Button btnPayContact;
	@ViewInject(R.id.btn_finish_contact)
	private Button btnFinishContact;
	@ViewInject(R.id.btn_pay_confirm)
	private Button btnPayConfirm;
	@ViewInject(R.id.btn_finish_pingjia)
	private Button btnPingJia;

	private OrderBean bean;
	private String id;
	
	private ProgressDialog pg;
	/**
	 * Both formats use the same pattern; sdf serves the truck and arrive dates, sdfNew the order
	 * timeline fields.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sdfNew = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	/**
	 * Codes for messages posted to mHandler; both are sent from the track code path.
	 */
	private static final int MSG_NO_TRACK = 123;
	private static final int MSG_DISMISS_PROGRESS=124;
	/**
	 * MSG_NO_TRACK reports an empty track. MSG_DISMISS_PROGRESS closes the progress dialog. Both
	 * arrive from track callbacks and are handled on the handler's thread.
	 */
	private Handler mHandler = new Handler() {
		// dispatchMessage is overridden rather than handleMessage, so every message is switched on
		// here directly; the Handler binds to the thread that builds the activity.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case MSG_NO_TRACK:
				CommonUtil.showToast("无有效路径");
				break;
			case MSG_DISMISS_PROGRESS:
				if (pg != null){
					pg.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		// getData must run before initView so the intent bean is in place; a fetched bean later
		// calls initView a second time.
		getData();
		initView();
		initListener();
	}

	private void getData() {
		bean = (OrderBean) getIntent().getSerializableExtra(KEY_ORDERBEAN);
		// 获取订单ID
		id = getIntent().getStringExtra(KEY_ORDERBEAN_ID);
		// With no id, only the intent bean is shown; if that is also absent, bean stays null and
		// initView fills nothing.
		if (!TextUtils.isEmpty(id)) {
			EventBus eventBus = new EventBus(this);
			eventBus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					// On success the order is return value 0; a null result keeps the bean already
					// shown.
					if (event.isSuccess()) {
						OrderBean tmpBean = (OrderBean) event
								.getReturnParamAtIndex(0);
						if (tmpBean != null) {
							bean = tmpBean;
							initView();
						}
					} else {
						CommonUtil.showException(event);
					}
				}
			});
			eventBus.pushEvent(EventCode.HTTP_GETCARGOORDERBYID, id);
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		// The dialog is made once, so the reload after the fetch keeps a showing dialog reachable.
		if (pg == null) {
			pg = new ProgressDialog(this);
		}
		if (bean != null) {
			
			// Copied to static fields because drawLine runs later from the track callback and
			// reads them there.
			DRIVER_ID = bean.getDriverId();
			STARTLONG = bean.getFromLng();
			STARTLAT = bean.getFromLat();
			ENDLONG =bean.getToLng();
			ENDLAT = bean.getToLat();
			// Only UNPAY and DONE switch the pay and finish panels; any other status leaves both
			// panels and the state label as the layout sets them.
			if (DriverStatus.UNPAY.getStatus().equals(bean.getDriverStatus())) {
				llPay.setVisibility(View.VISIBLE);
				llFinish.setVisibility(View.GONE);
				tvState.setText(getResources().getString(
						R.string.no6_state_fukuan));
				tvState.setBackgroundResource(R.drawable.shape_text_state_bg);
			} else if (DriverStatus.DONE.getStatus().equals(
					bean.getDriverStatus())) {
				llPay.setVisibility(View.GONE);
				llFinish.setVisibility(View.VISIBLE);
				tvState.setText(getResources().getString(
						R.string.no6_state_done));
				tvState.setBackgroundResource(R.drawable.shape_green_state_bg);
			}

			tvDriverName.setText(bean.getNickName());
			tvCarNo.setText(bean.getCardNo());

			// The name and car badges each show only when that auth status equals TONGGUO, and are
			// hidden otherwise.
			if (AuthStatus.TONGGUO.getStatus().equals(
					bean.getDriverNameAuthStatus())) {
				ivSM.setVisibility(View.VISIBLE);
			} else {
				ivSM.setVisibility(View.GONE);
			}
			if (AuthStatus.TONGGUO.getStatus().equals(
					bean.getCarAuthStatus())) {
				ivChe.setVisibility(View.VISIBLE);
			} else {
				ivChe.setVisibility(View.GONE);
			}
			// Like the other dates, an empty or "null" truck date leaves the field as it is.
			if (!TextUtils.isEmpty(bean.getTruckDate())&&!"null".equals(bean.getTruckDate())) {
				// The date string must be decimal epoch milliseconds for Long.valueOf to parse it.
				tvZhuangCheTime.setText(sdf.format(new Date(Long.valueOf(bean
						.getTruckDate()))));
			}
			// 送达时间
			if (!TextUtils.isEmpty(bean.getArriveDate())&&!"null".equals(bean.getArriveDate())) {
				// The arrive date fills two fields: this one with sdf and tvSongDaTime further
				// down with sdfNew.
				tvSongDaDate.setText(sdf.format(new Date(Long.valueOf(bean
						.getArriveDate()))));
			}

			// Province, city and address are joined with no separator.
			tvStart.setText(new StringBuilder().append(
					bean.getFromProvinceValue()).append(
					bean.getFromCityValue()).append(bean.getFromAddressValue())
					.toString());
			tvEnd.setText(new StringBuilder().append(
					bean.getToProvinceValue()).append(bean.getToCityValue())
					.append(bean.getToAddressValue()).toString());
			// 距离
			tvDistance.setText(CommonUtil.dealDistance(bean.getFromToDistance()));
			tvHuoWuType.setText(bean.getGoodsTypeValue());
			tvWeight.setText(bean.getWeight());
			tvRemark.setText(bean.getDescription());
			// The goods image loads from its URL; tapping it opens the pager only when the URL is
			// non-empty.
			ImageLoaderUtil.display(bean.getGoodsUrl(), ivRemark);
			tvYunFei.setText(bean.getOffer());
			tvYunDanNo.setText(bean.getOrderNo());
			if (!TextUtils.isEmpty(bean.getCreateDate())&&!"null".equals(bean.getCreateDate())) {
				tvQiangDanTime.setText(sdfNew.format(new Date(Long.valueOf(bean
						.getCreateDate()))));
			}
			if (!TextUtils.isEmpty(bean.getTakeDate())&&!"null".equals(bean.getTakeDate())) {
				tvQuHuoTime.setText(sdfNew.format(new Date(Long.valueOf(bean
						.getTakeDate()))));
			}
			if (!TextUtils.isEmpty(bean.getArriveDate())&&!"null".equals(bean.getArriveDate())) {
				tvSongDaTime.setText(sdfNew.format(new Date(Long.valueOf(bean
						.getArriveDate()))));
			}
			if (!TextUtils.isEmpty(bean.getSignDate())&&!"null".equals(bean.getSignDate())) {
				tvPayTime.setText(sdfNew.format(new Date(Long.valueOf(bean
						.getSignDate()))));
			}
			// Set again on each initView run; the click reads the bean field at click time, so it
			// uses the latest order.
			ivRemark.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!TextUtils.isEmpty(bean.getGoodsUrl())) {
						Intent intent = new Intent(HistoryOrderDetailActivity.this,
								ImagePagerActivity.class);
						intent.putExtra("image_url", bean.getGoodsUrl());
						startActivity(intent);
					} else {
						CommonUtil.showToast("无效图片");
					}
				}
			});
		}
	}

	/**
	 * 初始化Listener
	 */
	private void initListener() {
		// Opens the driver's page by driver id; without a bean the tap does nothing.
		rlDriver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean != null) {
					Intent intent = new Intent(HistoryOrderDetailActivity.this,
							DriverDetailActivity.class);
					intent.putExtra(DriverDetailActivity.KEY_ID, bean.getDriverId());
					startActivity(intent);
				}
			}
		});

		// Builds a window in seconds for the track query. For example, a take date of
		// 1700000000000 ms gives 1700000000.
		rlGuiJi.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (bean!=null) {
					int starttime;
					int endtime;
					if(bean.getTakeDate()!=null&&!TextUtils.isEmpty(bean.getTakeDate())&&!"null".equals(bean.getTakeDate())){//提取状态
						starttime=(int) (Long.valueOf(bean.getTakeDate()) / 1000);
					}else{
						// With no take date, the window starts 43200 seconds (12 × 3600), that is
						// 12 hours, before now.
						starttime=(int) (System.currentTimeMillis() / 1000-12*3600);
					}
					// The arrive date wins over the sign date, and now is the last fallback.
					// As in initView, a literal "null" string counts as no date.
					if(bean.getArriveDate()!=null&&!TextUtils.isEmpty(bean.getArriveDate())&&!"null".equals(bean.getArriveDate())){//已到达
						endtime=(int) (Long.valueOf(bean.getArriveDate()) / 1000);
					}else if(bean.getSignDate()!=null&&!TextUtils.isEmpty(bean.getSignDate())&&!"null".equals(bean.getSignDate())){//已签收
						endtime=(int) (Long.valueOf(bean.getSignDate()) / 1000);
					}else{
						endtime=(int) (System.currentTimeMillis() / 1000);
					}
					// The dialog is shown only if it is not already up, so repeated taps do not
					// stack shows.
					if (pg != null &&!pg.isShowing()) {
						pg.setTitle("轨迹获取中...");
						pg.show();
					}
					// The driver's username is sent as the track entity name.
					getTrack(bean.getDriverUsername(), starttime, endtime);
				}

			}
		});

		btnPayContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both contact buttons open the same call dialog for the driver's username.
				new CallDialog(HistoryOrderDetailActivity.this, bean
						.getDriverUsername()).show();
			}
		});
		btnFinishContact.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new CallDialog(HistoryOrderDetailActivity.this, bean
						.getDriverUsername()).show();
			}
		});

		btnPayConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens payment confirmation for this order's id.
				new MoneyConfirmDialog(MoneyConFirmType.FUKUAN,
						HistoryOrderDetailActivity.this, bean.getId()).show();
			}
		});

		btnPingJia.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HistoryOrderDetailActivity.this,
						PingJiaActivity.class);
				// Hands the whole order to the rating screen under that screen's key.
				intent.putExtra(PingJiaActivity.KEY_ORDERBEAN, bean);
				startActivity(intent);
			}
		});

	}
	/**
	 * With an empty driver name no query runs and the dialog is just closed; otherwise one query
	 * is made for page 1.
	 */
	private void getTrack(String driverNumber, int starttime, int endtime) {
		// 查询开始时间到结束时间内的已处理轨迹（processed = 1）
		if (TextUtils.isEmpty(driverNumber)) {
			if (pg != null && pg.isShowing()) {
				pg.dismiss();
			}
		} else {
			LBSTraceClient client = new LBSTraceClient(getApplicationContext());
			// 轨迹服务ID
			long serviceId = 110738;
			// 设备标识
			String entityName = driverNumber;
			int simpleReturn = 0;
			// 分页大小
			int pageSize = 5000;
			// 分页索引
			int pageIndex = 1;
			// Every path through these callbacks ends by posting MSG_DISMISS_PROGRESS, directly
			// here or through drawLine.
			OnTrackListener trackListener = new OnTrackListener() {
				// 历史轨迹回调
				@Override
				public void onQueryHistoryTrackCallback(String json) {
					// json 是一个json字符串 转成bean处理
					System.out.println("查询历史轨迹回调接口消息 : " + json);
					Gson gson = new Gson();
					TrackPositionBean tpbean = gson.fromJson(json,
							TrackPositionBean.class);
					// An empty reply parses to null and is drawn as no points.
					drawLine(tpbean == null ? null : tpbean.getPoints());
					System.out.println(bean.getFromAddressValue());
				}

				@Override
				public void onRequestFailedCallback(String message) {
					System.out.println("track请求失败回调接口消息 : " + message);
					// A failed request only closes the dialog; no toast is shown.
					Message msg = new Message();
					msg.what = MSG_DISMISS_PROGRESS;
					mHandler.sendMessage(msg);
				}
			};
			int processOption = 1;
			client.queryProcessedHistoryTrack(serviceId, entityName, simpleReturn, processOption,
					starttime, endtime, pageSize, pageIndex, trackListener);
		}
	}
	/**
	 * 跳转轨迹详情界面
	 * 
	 */
	private  void drawLine(List<TrackPointsBean> list) {

		// The dismiss message is posted first, so the dialog closes whether or not a track is
		// found.
		Message dismissMsg = new Message();
		dismissMsg.what = MSG_DISMISS_PROGRESS;
		mHandler.sendMessage(dismissMsg);

		
		// A null or empty point list shows the no-track toast through the handler.
		if (list == null || list.size() == 0) {
			if (mHandler != null) {
				Message noTrackMsg = new Message();
				noTrackMsg.what = MSG_NO_TRACK;
				mHandler.sendMessage(noTrackMsg);
			}
		} else {
			// A point whose location is not numeric or has fewer than two entries ends in the
			// catch block, and no screen opens.
			try {
				ArrayList<LatLng> points = new ArrayList<LatLng>();
				// The loop variable shadows the order field. location[0] is longitude and
				// location[1] latitude, so ["120.5", "30.2"] becomes LatLng(30.2, 120.5).
				for (TrackPointsBean bean : list) {
					points.add(new LatLng(Double.valueOf(bean.getLocation()[1]), Double.valueOf(bean
							.getLocation()[0])));
				}
				// A single point opens nothing and shows no toast.
				if (points.size() > 1) {//添加 司机ID，起始终止点
					// Sends the points plus the driver id and start and end coordinates from the
					// static fields, with the finished flag set.
					Intent intent = new Intent(this, TrackActivity.class);
					intent.putExtra("key_TrackActivity_data", points);
					intent.putExtra("driver_id", DRIVER_ID);
					intent.putExtra("key_TrackActivity_isfinish", true);
					intent.putExtra("key_TrackActivity_startlong", STARTLONG);
					intent.putExtra("key_TrackActivity_startlat", STARTLAT);
					intent.putExtra("key_TrackActivity_endlong", ENDLONG);
					intent.putExtra("key_TrackActivity_endlat", ENDLAT);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.toString());
				System.out.println("调试轨迹：异常");
			}
		}

		
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Closes the dialog when the screen pauses; a track reply that comes later can still open
		// TrackActivity.
		if (pg != null) {
			pg.dismiss();
		}
	}
}
