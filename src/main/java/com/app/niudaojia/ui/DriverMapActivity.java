/*
 * Shows the user's location and drivers on a Baidu map. A LocationClient reports fixes through
 * myListener, and the first fix adds a location marker and centres the map. When myChangeListener
 * reports a map status, HTTP_GETMAPDRIVERS is sent with the visible bounds. The reply is merged
 * into driverList and markerList: new drivers get a car marker, and drivers missing from the reply
 * lose theirs. Tapping a car marker finds its driver by id and shows an info window that opens
 * DriverDetailActivity, while tapping the map hides it.
 */
package com.app.niudaojia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niudaojia.MapBaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.DriverBean;
import com.app.niudaojia.map.MyLocationListener;
import com.app.niudaojia.map.MyLocationUpdateListener;
import com.app.niudaojia.map.MyMapStatusChangeListener;
import com.app.niudaojia.map.MyMapStatusUpdateListener;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.widgt.RoundImageView;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

public class DriverMapActivity extends MapBaseActivity {
	private LocationClient mLocClient;
	/**
	 * Forwards location fixes to the update callback set in initMap.
	 */
	public MyLocationListener myListener = new MyLocationListener();
	/**
	 * Forwards map status changes to the callback set in initMap, which fetches drivers for the
	 * new bounds.
	 */
	public MyMapStatusChangeListener myChangeListener = new MyMapStatusChangeListener();
	private BaiduMap mBaiduMap;
	/**
	 * Latest fix, used for the distance in onMarkerClick; null until the first fix arrives.
	 */
	private BDLocation myLocation;
	/**
	 * markerList and driverList are kept in step; a driver and its marker are matched by their lat
	 * and lng.
	 */
	private List<Marker> markerList = new ArrayList<Marker>();
	private List<DriverBean> driverList = new ArrayList<DriverBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		addMapView(R.id.mapview);
		initView();
	}

	private void initView() {
		// mMapView comes from addMapView in onCreate, so initView must run after that call.
		mBaiduMap = mMapView.getMap();
		initMap(mBaiduMap);
		// The activity handles marker taps through its onMarkerClick override.
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}

			public void onMapClick(LatLng point) {
				mBaiduMap.hideInfoWindow();
			}
		});
	}

	private void initMap(BaiduMap map) {
		// 定义地图状态
		mBaiduMap.setMapStatus(MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().zoom(14).build()));
		mBaiduMap.setMyLocationEnabled(true);
		mLocClient = new LocationClient(this);
		myListener.setListener(new MyLocationUpdateListener() {

			@Override
			public void update(BDLocation location) {
				// Fixes arriving after onDestroy has nulled mMapView are ignored.
				if (location != null && mMapView != null) {
					myLocation = location;
					// Only the first fix places the location marker and moves the map; later fixes
					// just update myLocation.
					if (isFirstLoc) {
						isFirstLoc = false;
						LatLng ll = new LatLng(location.getLatitude(), location
								.getLongitude());
						initMarkPoint(ll);
						MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
						mBaiduMap.animateMapStatus(u);
					}
				}
			}
		});
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(100);
		mLocClient.setLocOption(option);
		mLocClient.start();
		myChangeListener.setListener(new MyMapStatusUpdateListener() {

			@Override
			public void update(MapStatus mapStatus) {
				// The southwest and northeast corners give the minimum and maximum longitude and
				// latitude sent with the request.
				LatLngBounds bounds = mapStatus.bound;
				final LatLng minLatLng = bounds.southwest;
				final LatLng maxLatLng = bounds.northeast;
				EventBus eventBus = new EventBus(DriverMapActivity.this);
				eventBus.setListener(new EventListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onEventRunEnd(Event event) {
						if (event.isSuccess()) {
							List<DriverBean> tmpList = (List<DriverBean>) event
									.getReturnParamAtIndex(0);
							if (tmpList != null) {
								// Add phase: a driver is known when its lat and lng strings equal
								// those of a listed driver; new ones get a marker at the parsed
								// coordinates. E.g. listed [A, B] and reply [B, C] adds C.
								for (DriverBean bean : tmpList) {
									boolean exists = false;
									for (DriverBean db : driverList) {
										if (bean.getLat()
												.equals(db.getLat())
												&& bean.getLng()
														.equals(db.getLng())) {
											exists = true;
											break;
										}
									}
									if (!exists) {
										driverList.add(bean);
										markerList
												.add(initCarMarkPoint(new LatLng(
														Double.valueOf(
																bean.getLat())
																.doubleValue(),
														Double.valueOf(
																bean.getLng())
																.doubleValue()),
														bean));
									}
								}
								// Removal phase: drivers absent from the reply, like A in [A, B]
								// against [B, C], are gathered into these lists first, since
								// removing from a list while iterating it throws
								// ConcurrentModificationException.
								List<DriverBean> tmpDriverList = new ArrayList<DriverBean>();
								List<Marker> tmpMarkerList = new ArrayList<Marker>();
								for (DriverBean bean : driverList) {
									boolean cunzai = false;
									for (DriverBean db : tmpList) {
										if (bean.getLat()
												.equals(db.getLat())
												&& bean.getLng()
														.equals(db.getLng())) {
											cunzai = true;
											break;
										}
									}
									if (!cunzai) {
										tmpDriverList.add(bean);
										for (Marker mk : markerList) {
											// The driver's lat and lng are parsed and compared with the
											// marker position as numbers, the values the marker was
											// placed at.
											if (Double.valueOf(bean.getLat())
													.doubleValue() == mk.getPosition().latitude
													&& Double.valueOf(bean.getLng())
															.doubleValue() == mk.getPosition().longitude) {
												// Takes the marker off the map; it leaves markerList
												// in the loop below.
												mk.remove();
												tmpMarkerList.add(mk);
											}
										}
									}
								}

								// After both phases the lists hold exactly the drivers of the
								// reply and their markers, e.g. [B, C].
								for (DriverBean bean : tmpDriverList) {
									if (driverList.contains(bean)) {
										driverList.remove(bean);
									}
								}
								for (Marker mk : tmpMarkerList) {
									if (markerList.contains(mk)) {
										markerList.remove(mk);
									}
								}
							}
						} else {
							CommonUtil.showException(event);
						}
					}
				});
				// Arguments are min and max longitude, then min and max latitude.
				eventBus.pushEvent(EventCode.HTTP_GETMAPDRIVERS,
						minLatLng.longitude + "", maxLatLng.longitude + "",
						minLatLng.latitude + "", maxLatLng.latitude + "");
			}
		});
		mBaiduMap.setOnMapStatusChangeListener(myChangeListener);
	}

	/**
	 * Starts true; the first location fix clears it.
	 */
	boolean isFirstLoc = true;

	/**
	 * Adds a car icon marker and stores the driver's id under the "marker" key so onMarkerClick
	 * can find the driver.
	 */
	private Marker initCarMarkPoint(LatLng point, DriverBean bean) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_carmap);
		OverlayOptions option = new MarkerOptions().position(point).icon(
				bitmap);
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		Bundle mBundle = new Bundle();
		mBundle.putString("marker", bean.getId());
		marker.setExtraInfo(mBundle);
		return marker;
	}

	/**
	 * The location marker is tagged "1"; onMarkerClick looks that id up in driverList like any
	 * other.
	 */
	private void initMarkPoint(LatLng point) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_location);
		OverlayOptions option = new MarkerOptions().position(point).icon(
				bitmap);
		Marker marker = (Marker) mBaiduMap.addOverlay(option);
		Bundle mBundle = new Bundle();
		mBundle.putString("marker", "1");
		marker.setExtraInfo(mBundle);
	}

	@Override
	public boolean onMarkerClick(final Marker marker) {
		Bundle mBundle = marker.getExtraInfo();
		final String id = mBundle.getString("marker");
		// A null or empty id falls to the else branch, which shows a toast and the default
		// handling.
		if (id != null && !TextUtils.isEmpty(id)) {
			DriverBean bean = null;
			for (DriverBean db : driverList) {
				if (id.equals(db.getId())) {
					bean = db;
					break;
				}
			}
			// A marker whose id matches no listed driver gets the default handling.
			if (bean == null)
				return super.onMarkerClick(marker);

			View view = LayoutInflater.from(this).inflate(
					R.layout.popupwindow_markpoint_infowindow, null); // 找到布局中的控件
			RoundImageView ivHead = (RoundImageView) view
					.findViewById(R.id.iv_head);
			TextView tvName = (TextView) view
					.findViewById(R.id.tv_adapter_name);
			TextView tvCarNo = (TextView) view
					.findViewById(R.id.tv_adapter_carno);
			ImageView ivSM = (ImageView) view.findViewById(R.id.iv_cert1);
			ImageView ivChe = (ImageView) view.findViewById(R.id.iv_cert2);
			TextView tvCarType = (TextView) view
					.findViewById(R.id.tv_adapter_type);
			TextView tvDistance = (TextView) view
					.findViewById(R.id.tv_adapter_distance);
			// The nickname is shown, falling back to the username when the nickname is empty.
			if(TextUtils.isEmpty(bean.getNickName())){
				tvName.setText(TextUtils.isEmpty(bean.getUsername()) ? "" : bean.getUsername());
			}else{
				tvName.setText(TextUtils.isEmpty(bean.getNickName()) ? "" : bean.getNickName());
			}
			tvCarNo.setText(TextUtils.isEmpty(bean.getCardNo()) ? "" : bean
					.getCardNo());
			tvCarType.setText(TextUtils.isEmpty(bean.getCarTypeValue() + "") ? ""
					: bean.getCarTypeValue());

			// Distance is shown only once a fix exists: the straight-line distance from the fix to
			// the driver's parsed position, formatted by dealDistance.
			if (myLocation != null)
				tvDistance
						.setText(CommonUtil.dealDistance(DistanceUtil
								.getDistance(new LatLng(
										myLocation.getLatitude(), myLocation
												.getLongitude()), new LatLng(
										Double.valueOf(bean.getLat())
												.doubleValue(), Double
												.valueOf(bean.getLng())
												.doubleValue()))));
			// Each badge shows only when its status equals the TONGGUO status.
			if (AuthStatus.TONGGUO.getStatus().equals(
					bean.getNameAuthStatus())) {
				ivSM.setVisibility(View.VISIBLE);
			} else {
				ivSM.setVisibility(View.GONE);
			}
			if (AuthStatus.TONGGUO.getStatus().equals(bean.getCarAuthStatus())) {
				ivChe.setVisibility(View.VISIBLE);
			} else {
				ivChe.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(bean.getCarUrl())) {
				ImageLoaderUtil.display(bean.getCarUrl(), ivHead);
			}

			// Tapping the window opens the detail screen for the captured id.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(DriverMapActivity.this,
							DriverDetailActivity.class);
					intent.putExtra(DriverDetailActivity.KEY_ID, id);
					startActivity(intent);
				}
			});

			// The window is anchored at the marker's position with a -60 y offset.
			InfoWindow mInfoWindow = new InfoWindow(view, marker.getPosition(),
					-60);
			mBaiduMap.showInfoWindow(mInfoWindow);
			// Returning true marks the tap as handled.
			return true;

		} else {
			showToast("未认证车辆");
			return super.onMarkerClick(marker);
		}

	}

	/**
	 * 该地图的生命周期也必须要与Activity同步，必须要实现。
	 */
	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		mLocClient.stop();
		mMapView.removeAllViews();
		// 关闭定位图层
		mBaiduMap.setMyLocationEnabled(false);
		super.onDestroy();
		// Nulled after super.onDestroy; the location callback checks this and skips late fixes.
		mMapView = null;
	}
}
