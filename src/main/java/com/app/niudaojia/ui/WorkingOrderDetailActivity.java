/*
 * Shows one in-progress cargo order. It takes an OrderBean from the launching Intent, and when an
 * id extra is present it also fetches the order over the network and refills the same views once
 * the reply arrives. initView copies the order into the injected views and stores the driver id
 * and the start and end coordinates in static fields, which drawLine later forwards to the track
 * screen. Taps open the driver page, call dialogs, a scanner whose success ends this activity, a
 * QR page, or a history-track query whose points open TrackActivity. One ProgressDialog is shared
 * by the track query, its callbacks and onPause.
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

import com.app.niudaojia.AppContext;
import com.app.niudaojia.BaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.DriverStatus;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.bean.TrackPointsBean;
import com.app.niudaojia.bean.TrackPositionBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.LoginDialog;
import com.app.niudaojia.widgt.dialog.CallDialog;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.OnTrackListener;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WorkingOrderDetailActivity extends BaseActivity {

	/**
	 * Intent extra keys. The serialized bean is read first, then the id, which triggers a network
	 * reload.
	 */
	public static final String KEY_ORDERBEAN = "key_workingorderdetail_bean";
	public static final String KEY_ORDERBEAN_ID = "key_workingorderdetail_id";
	@ViewInject(R.id.iv_remark)
	private ImageView ivRemark;
	@ViewInject(R.id.tv_state)
	private TextView tvState;
	@ViewInject(R.id.tv_driver_name)
	private TextView tvDriverName;
	@ViewInject(R.id.tv_carno)
	private TextView tvCarNo;
	@ViewInject(R.id.iv_status_shiming)
	private ImageView ivSM;
	@ViewInject(R.id.iv_status_che)
	private ImageView ivChe;
	@ViewInject(R.id.tv_time_content)
	private TextView tvTime;
	@ViewInject(R.id.tv_start)
	private TextView tvStart;
	@ViewInject(R.id.tv_end)
	private TextView tvEnd;
	@ViewInject(R.id.tv_distance_content)
	private TextView tvDistance;
	@ViewInject(R.id.tv_huowu_type_content)
	private TextView tvType;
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
	@ViewInject(R.id.tv_shouhuo_content)
	private TextView tvSongDaTime;
	@ViewInject(R.id.tv_pay_content)
	private TextView tvPayTime;
	@ViewInject(R.id.btn_quhuo_contact)
	private Button btnQuHuoContact;
	@ViewInject(R.id.ll_songhuo)
	private LinearLayout llSongHuo;
	@ViewInject(R.id.ll_songhuo_special)
	private LinearLayout llSongHuoSpecial;
	@ViewInject(R.id.ll_quhuo)
	private LinearLayout llQuHuo;
	@ViewInject(R.id.btn_songhuo_contact)
	private Button btnSongHuoContact;
	@ViewInject(R.id.btn_quhuo_confirm)
	private Button btnQuHuo;
	@ViewInject(R.id.rl_wuliugenzong)
	private RelativeLayout rlWL;
	@ViewInject(R.id.rl_erweicode)
	private RelativeLayout rlEC;
	@ViewInject(R.id.rl_driver)
	private RelativeLayout rlDriver;
	private ProgressDialog pg;
	/**
	 * Replaced by the fetched order when the network reply is non-null. Click handlers read this
	 * field at tap time, so they see the latest order.
	 */
	private OrderBean bean;//传入的对象
	private String id;
	/**
	 * Both formats use the same pattern. sdf formats the loading time, and sdfNew formats the four
	 * timeline dates.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	/**
	 * Matched in onActivityResult to recognise the scanner's reply.
	 */
	private static int REQUESTCODE = 1;//二维码请求码
	/**
	 * These are static, so they hold whatever order the latest initView call filled. drawLine
	 * sends these values, not the orderbean it is given.
	 */
	public static String DRIVER_ID = "";// 拿来判断轨迹
	public static String STARTLONG = "";// 拿来判断轨迹
	public static String STARTLAT = "";// 拿来判断轨迹
	public static String ENDLONG = "";// 拿来判断轨迹
	public static String ENDLAT = "";// 拿来判断轨迹
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		
		// getData runs before initView so the Intent bean shows at once. Any network reply arrives
		// later and calls initView again.
		getData();
		initView();
		initListener();
	}

	/** 获取数据 */
	private void getData() {
		bean = (OrderBean) getIntent().getSerializableExtra(KEY_ORDERBEAN);//传入的对象
		id = getIntent().getStringExtra(KEY_ORDERBEAN_ID);
		//对id进行访问接口获取bean
		if (!TextUtils.isEmpty(id)) {
			EventBus eventBus = new EventBus(this);
			eventBus.setListener(new EventListener() {
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						OrderBean tmpBean = (OrderBean) event.getReturnParamAtIndex(0);// 获取网络数据
						// A null result or a failed event keeps the Intent bean on screen.
						if (tmpBean != null) {
							bean = tmpBean;
							initView();//重新填充数据
						}
					} else {
						CommonUtil.showException(event);
					}
				}
			});
			eventBus.pushEvent(EventCode.HTTP_GETCARGOORDERBYID, id);//访问网络获取数据
		}
	}

	private void initView() {
		// initView runs once from onCreate and again after the network reload; the dialog is made
		// once, so one shown before the reload is still dismissed by later calls.
		if (pg == null) {
			pg = new ProgressDialog(WorkingOrderDetailActivity.this);
		}
		if (bean != null) {
			DRIVER_ID = bean.getDriverId();
			STARTLONG = bean.getFromLng();
			STARTLAT = bean.getFromLat();
			ENDLONG = bean.getToLng();
			ENDLAT = bean.getToLat();

			// equals is called on the constant's status, so a null driver status takes the else
			// branch and shows the delivery blocks.
			if(DriverStatus.QUHUO.getStatus().equals(bean.getDriverStatus())){
				llSongHuoSpecial.setVisibility(View.GONE);
				llSongHuo.setVisibility(View.GONE);
				llQuHuo.setVisibility(View.VISIBLE);
				tvState.setText(getResources().getString(R.string.no6_state_quhuo));
			}else{
				llSongHuoSpecial.setVisibility(View.VISIBLE);
				llSongHuo.setVisibility(View.VISIBLE);
				llQuHuo.setVisibility(View.GONE);
				tvState.setText(getResources().getString(R.string.no6_state_songhuo));
			}			
			tvDriverName.setText(bean.getNickName());
			tvCarNo.setText(bean.getCardNo());
			// Any status other than the passed one, including null, hides the badge.
			if (AuthStatus.TONGGUO.getStatus().equals(bean.getDriverNameAuthStatus())) {
				ivSM.setVisibility(View.VISIBLE);
			} else {
				ivSM.setVisibility(View.GONE);
			}
			if (AuthStatus.TONGGUO.getStatus().equals(bean.getCarAuthStatus())) {
				ivChe.setVisibility(View.VISIBLE);
			} else {
				ivChe.setVisibility(View.GONE);
			}
			// 装车时间
			if (!TextUtils.isEmpty(bean.getTruckDate())&&!"null".equals(bean.getTruckDate())) {
				tvTime.setText(sdf.format(new Date(Long.valueOf(bean.getTruckDate()))));
			}
			tvStart.setText(bean.getFromProvinceValue()+bean.getFromCityValue()+bean.getFromAddressValue());
			tvEnd.setText(bean.getToProvinceValue()+bean.getToCityValue()+bean.getToAddressValue());
			// The raw distance is formatted by CommonUtil.dealDistance before display.
			tvDistance.setText(CommonUtil.dealDistance(bean.getFromToDistance()));
			tvType.setText(bean.getGoodsTypeValue());
			tvWeight.setText(bean.getWeight());
			tvRemark.setText(bean.getDescription());
			ImageLoaderUtil.display(bean.getGoodsUrl(),ivRemark);
			tvYunFei.setText(bean.getOffer());
			tvYunDanNo.setText(bean.getOrderNo());
			// 抢单时间、取货时间、送达时间、签收时间
			if (!TextUtils.isEmpty(bean.getCreateDate())&&!"null".equals(bean.getCreateDate())) {
				tvQiangDanTime.setText(sdfNew.format(new Date(Long.valueOf(bean.getCreateDate()))));
			}
			if (!TextUtils.isEmpty(bean.getTakeDate())&&!"null".equals(bean.getTakeDate())) {
				tvQuHuoTime.setText(sdfNew.format(new Date(Long.valueOf(bean.getTakeDate()))));
			}
			if (!TextUtils.isEmpty(bean.getArriveDate())&&!"null".equals(bean.getArriveDate())) {
				tvSongDaTime.setText(sdfNew.format(new Date(Long.valueOf(bean.getArriveDate()))));
			}
			if (!TextUtils.isEmpty(bean.getSignDate())&&!"null".equals(bean.getSignDate())) {
				tvPayTime.setText(sdfNew.format(new Date(Long.valueOf(bean.getSignDate()))));
			}
			// The listener is set again on each initView call, replacing the earlier one. It reads
			// the bean field when tapped.
			ivRemark.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					if(!TextUtils.isEmpty(bean.getGoodsUrl())){
						Intent intent = new Intent(WorkingOrderDetailActivity.this, ImagePagerActivity.class);
						intent.putExtra("image_url",bean.getGoodsUrl());
						startActivity(intent);
					}else{
						CommonUtil.showToast("无效图片");
					}
				}
			});
			
		}
	}

	/**
	 * Listeners are attached once. Each one that needs the order checks bean at tap time, because
	 * the network reload may replace it.
	 */
	private void initListener() {
		rlDriver.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bean != null) {
					Intent intent = new Intent(
							WorkingOrderDetailActivity.this,
							DriverDetailActivity.class);
					intent.putExtra(DriverDetailActivity.KEY_ID,
							bean.getDriverId());
					startActivity(intent);
				}
			}
		});
		btnSongHuoContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLogin = PreManager.getIsLogin(getApplicationContext());
				if (!isLogin) {
					new LoginDialog(WorkingOrderDetailActivity.this).show();
				} else if (bean != null) {
					// Before an order is loaded the tap does nothing. The delivery block calls the
					// driver's username.
					new CallDialog(WorkingOrderDetailActivity.this, bean.getDriverUsername()).show();
				}
			}
		});
		// Behaves the same as the delivery contact button: login check first, then a call dialog
		// for the driver's username.
		btnQuHuoContact.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isLogin = PreManager.getIsLogin(getApplicationContext());
				if (!isLogin) {
					new LoginDialog(WorkingOrderDetailActivity.this).show();
				} else if (bean != null) {
					new CallDialog(WorkingOrderDetailActivity.this, bean.getDriverUsername()).show();
				}
			}
		});
		// The scanner opens with no login or bean check. Its outcome is handled in
		// onActivityResult.
		btnQuHuo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Intent intent=new Intent(WorkingOrderDetailActivity.this, CaptureActivity.class);
				startActivityForResult(intent, REQUESTCODE);
			}
		});
		//跳转物流跟踪页面
		rlWL.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if (bean != null) {
					int starttime;
					if(bean.getTakeDate()!=null&&!TextUtils.isEmpty(bean.getTakeDate())&&!"null".equals(bean.getTakeDate())){
						// Converts milliseconds to the seconds the track query expects. For
						// example, 1600000000000 ms becomes 1600000000 s, which still fits in an
						// int.
						starttime = (int)(Long.valueOf(bean.getTakeDate())/1000);
					}else{
						// With no take date (or the text "null"), the window falls back to the
						// last 12 hours: now in seconds minus 43200.
						starttime = (int) (System.currentTimeMillis() / 1000-12*3600);
					}
					int endtime = (int)(System.currentTimeMillis() / 1000);
					// The dialog is shown only if it is not already showing. It is closed by
					// getTrack for an empty username, by either track callback, or by onPause.
					if (pg != null && !pg.isShowing()) {
						pg.setTitle("轨迹获取中...");
						pg.show();
					}
					// The driver's username is used as the entity name in the track service.
					getTrack(bean.getDriverUsername(), starttime, endtime, bean);
				}
			}
		});
		//跳转二维码页面
		rlEC.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if (bean != null) {
					Intent intent=new Intent(WorkingOrderDetailActivity.this, MyScanActivity.class);
					intent.putExtra("key_MyScanActivity_url",bean.getArriveQrUrl());
					intent.putExtra("key_MyScanActivity_number",bean.getFollower());
					startActivity(intent);
				}
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == REQUESTCODE){
			if(data!=null){
				// A missing extra defaults to failure, so only an explicit success code shows the
				// success toast and closes this screen.
				int status = data.getIntExtra(CaptureActivity.KEY_DATA, AppContext.CODE_QUHUO_FAILURE);
				if(status==AppContext.CODE_QUHUO_SUCCESS){
					CommonUtil.showToast("验证成功");
					finish();
				}else{
					CommonUtil.showToast("验证失败");
				}
			}else{
				CommonUtil.showToast("验证失败");
			}
		}
	}
	/**
	 * Message code for the no-track toast, handled by mHandler.
	 */
	private static final int MSG_NO_TRACK = 123;

	/**
	 * The handler is created as the activity is constructed, so it runs on the main thread and the
	 * toast works whichever thread calls drawLine. It overrides dispatchMessage, so messages are
	 * handled there directly.
	 */
	private Handler mHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_NO_TRACK:
				CommonUtil.showToast("无有效路径");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 获取运单运行轨迹
	 */
	private void getTrack(final String driverNumber, int starttime, int endtime,final OrderBean orderbean) {
		// An empty username closes the dialog and sends no query, with no toast.
		if(TextUtils.isEmpty(driverNumber)){
			if (pg != null) {
				pg.dismiss();
			}
		}else{
			// service ID
			long serviceId = 110738;
			int isProcessed = 1;
			int simpleReturn = 0;
			// entity标识
			String entityName = driverNumber;
			// 开始时间
			int startTime = starttime;
			// 结束时间
			int endTime = endtime;
			// 分页大小
			int pageSize = 5000;
			// 分页索引
			int pageIndex = 1;
			// A failure only closes the dialog and logs the message. A reply is parsed with Gson
			// and passed to drawLine.
			OnTrackListener trackListener = new OnTrackListener() {
				// 请求失败回调接口
				public void onRequestFailedCallback(String message) {
					System.out.println("track请求失败回调接口消息 : " + message);
					if (pg != null) {
						pg.dismiss();
					}
				}
				public void onQueryHistoryTrackCallback(String json) {
					System.out.println("查询历史轨迹回调接口消息 : " + json);
					Gson gson = new Gson();
					// This callback's bean shadows the order field. An empty reply parses to null
					// and is drawn as no points, which closes the dialog.
					TrackPositionBean bean = gson.fromJson(json,TrackPositionBean.class);
					drawLine(bean == null ? null : bean.getPoints(),orderbean);
				}
			};
			LBSTraceClient client = new LBSTraceClient(getApplicationContext());
			// Queries the window from starttime to endtime in seconds, as page 1 of up to 5000
			// points. Results arrive asynchronously on trackListener.
			client.queryProcessedHistoryTrack(serviceId, entityName, simpleReturn, isProcessed, startTime, endTime, pageSize, pageIndex, trackListener);
		}
	}

	private void drawLine(List<TrackPointsBean> list,OrderBean orderbean) {
		// Dismissing first means every track reply closes the progress dialog, whatever the
		// outcome.
		if (pg != null) {
			pg.dismiss();
		}
		// An empty list posts the no-track toast. Execution does not return here and continues
		// into the try block.
		if (list == null || list.size() == 0) {
			if (mHandler != null) {
				Message msg = new Message();
				msg.what = MSG_NO_TRACK;
				mHandler.sendMessage(msg);
			}
		}
		try {
			List<LatLng> points = new ArrayList<LatLng>();
			for (TrackPointsBean bean : list) {
				// Each location array is stored as longitude then latitude, while LatLng takes
				// latitude first. For example, {"120.5","30.2"} becomes LatLng(30.2, 120.5).
				points.add(new LatLng(Double.valueOf(bean.getLocation()[1]),
						Double.valueOf(bean.getLocation()[0])));
			}
			// A single point cannot form a line, so nothing opens and no toast is shown.
			if (points.size() > 1) {
				Intent intent = new Intent(WorkingOrderDetailActivity.this,
						TrackActivity.class);
				intent.putExtra("key_TrackActivity_data",
						(ArrayList<LatLng>) points);
				intent.putExtra("driver_id", DRIVER_ID);
				intent.putExtra("key_TrackActivity_startlong", STARTLONG);
				intent.putExtra("key_TrackActivity_startlat", STARTLAT);
				intent.putExtra("key_TrackActivity_endlong", ENDLONG);
				intent.putExtra("key_TrackActivity_endlat", ENDLAT);
				startActivity(intent);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println(e.toString());
			System.out.println("调试轨迹：异常");
		}
	}

	/**
	 * The dialog is closed whenever the activity pauses, for example when TrackActivity starts, so
	 * it is not left over a hidden window.
	 */
	protected void onPause() {
		super.onPause();
		if (pg != null) {
			pg.dismiss();
		}
	}

}
