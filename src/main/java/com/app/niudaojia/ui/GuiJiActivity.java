/*
 * Shows an order's recorded route on a Baidu map. It reads an order id from the launching intent
 * and requests the order's positions through the app's event bus. On success it centers the map on
 * the start point, adds start and end markers, draws the route line and places thinned-out vehicle
 * markers. Each vehicle marker carries its PositionBean in its extra-info bundle, which the marker
 * click handler reads back to show an address and time info window; tapping empty map hides that
 * window.
 */
package com.app.niudaojia.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.app.niudaojia.MapBaseActivity;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.GuiJiBean;
import com.app.niudaojia.bean.PositionBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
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
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GuiJiActivity extends MapBaseActivity {
	/**
	 * Intent extra under which the caller must put the order id; getData shows an error toast when
	 * it is missing or empty.
	 */
	public static final String KEY_ORDERID = "key_GuiJiActivity_orderId";
	private BaiduMap mBaiduMap;
	boolean isFirstLoc = true;
	private List<PositionBean> posList = new ArrayList<PositionBean>();
	/**
	 * Formats the millisecond timestamps of positions for the info window.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addBack(R.id.rl_back);
		addMapView(R.id.mapview);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(this);
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			/**
			 * 地图单击事件回调函数
			 * 
			 * @param point
			 *            点击的地理坐标
			 */
			public void onMapClick(LatLng point) {
				mBaiduMap.hideInfoWindow();
			}

			/**
			 * 地图内 Poi 单击事件回调函数
			 * 
			 * @param poi
			 *            点击的 poi 信息
			 */
			public boolean onMapPoiClick(MapPoi poi) {
				return false;
			}
		});
		// Runs after mBaiduMap is assigned, since the success callback draws on it.
		getData();
	}

	private void getData() {
		String orderId = getIntent().getStringExtra(KEY_ORDERID);
		if(TextUtils.isEmpty(orderId)){
			CommonUtil.showToast("数据错误");
		}else{
			EventBus eventBus = new EventBus(this);
			eventBus.setListener(new EventListener() {

				@Override
				public void onEventRunEnd(Event event) {
					if (event.isSuccess()) {
						GuiJiBean bean = (GuiJiBean) event.getReturnParamAtIndex(0);
						// Coordinates arrive as strings; Double.valueOf throws on a value that is
						// not a number, which would abort all drawing below.
						LatLng startLatLng = new LatLng(Double.valueOf(bean.getFromLat()), Double.valueOf(bean.getFromLng()));
						LatLng endLatLng = new LatLng(Double.valueOf(bean.getToLat()), Double.valueOf(bean.getToLng()));
						// Centers on the start point at zoom level 14 before any overlay is added.
						MapStatus mMapStatus = new MapStatus.Builder().target(startLatLng).zoom(14).build();
						MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
						mBaiduMap.setMapStatus(mMapStatusUpdate);
						initStartMarkPoint(startLatLng);
						initEndMarkPoint(endLatLng);
						// The line and the vehicle markers both come from the same getOrderPos
						// list. Start and end markers carry no extra info, so clicks on them fall
						// through to the base handler.
						drawLine(bean.getOrderPos());
						initGuiJiMarkPoint(bean.getOrderPos());
					} else {
						CommonUtil.showException(event);
					}
				}
			});
			eventBus.pushEvent(EventCode.HTTP_GETORDERPOS, orderId);
		}
	}
	/**
	 * 绘制多颜色分段绘制分段颜色的分段线
	 */
	private void drawColorLine() {
		List<LatLng> points = new ArrayList<LatLng>();
		points.add(new LatLng(39.965, 116.404));
		points.add(new LatLng(39.925, 116.454));
		points.add(new LatLng(39.955, 116.494));
		points.add(new LatLng(39.905, 116.554));
		points.add(new LatLng(39.965, 116.604));
		List<Integer> colors = new ArrayList<Integer>();
		colors.add(Integer.valueOf(0xFF0000FF));
		colors.add(Integer.valueOf(0xFFFF0000));
		colors.add(Integer.valueOf(0xFFFFFF00));
		colors.add(Integer.valueOf(0xFF00FF00));

		OverlayOptions ooPolyline = new PolylineOptions().width(10).colorsValues(colors).points(points);
		Polyline polyline = (Polyline) mBaiduMap.addOverlay(ooPolyline);
	}

	/**
	 * 绘制所有点的轨迹
	 * @param list
	 */
	private void drawLine(List<PositionBean> list) {
		List<LatLng> points = new ArrayList<LatLng>();
		for(PositionBean bean : list){
			points.add(new LatLng(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLng())));
		}
		// A polyline needs at least two points, so a route with zero or one position draws no
		// line.
		if(points.size()>1){
			OverlayOptions ooPolyline = new PolylineOptions().width(15).color(0xAAFF0000).points(points);
			mBaiduMap.addOverlay(ooPolyline);
		}
	}

	/**
	 * 初始化车轨迹的标注
	 */
	private void initGuiJiMarkPoint(List<PositionBean> list) {
		// Keys are list indexes as strings, so each surviving marker can be mapped back to its
		// PositionBean.
		HashMap<String,LatLng> map = new HashMap<String,LatLng>();
		
		if(list.size()==1){
			LatLng point = new LatLng(Double.valueOf(list.get(0).getLat()), Double.valueOf(list.get(0).getLng()));
			map.put("0", point);
		}else{
			LatLng previousPosition = null;
			// Each point drops its predecessor's marker when the two are under 500 m apart, so in
			// a run of close points only the last keeps a marker. Example: 300 m from point 0 to 1
			// and 800 m from 1 to 2 removes key "0" and leaves "1" and "2". Distance is measured
			// to the previous point, not the last kept marker. An empty list skips the loop and
			// adds no markers.
			for(int i=0;i<list.size();i++){
				LatLng position = new LatLng(Double.valueOf(list.get(i).getLat()), Double.valueOf(list.get(i).getLng()));
				if(i!=0){
					double distance = DistanceUtil.getDistance(previousPosition, position);
					// 与上一个点距离过近时去掉上一个点的标注
					if(distance<500){
						map.remove(""+(i-1));
					}
				}
				map.put(""+i, position);
				previousPosition = position;
			}
		}
		
		// HashMap iteration order is unspecified, so markers are added in no particular sequence.
		Iterator iterator = map.keySet().iterator();
		while(iterator.hasNext()) {
			String key = (String)iterator.next();
			BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_carmap);
			OverlayOptions option = new MarkerOptions().position(map.get(key)).icon(bitmap);
			Marker marker = (Marker) mBaiduMap.addOverlay(option);
			Bundle mBundle = new Bundle();
			// Stored under "marker", the key onMarkerClick reads back.
			mBundle.putSerializable("marker", list.get(Integer.valueOf(key)));
			marker.setExtraInfo(mBundle);
		}
	}
	
	/**
	 * 初始化发车站点的标注
	 */
	private void initStartMarkPoint(LatLng point) {
		// 构建Marker图标
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_startmap);
		// 构建MarkerOption，用于在地图上添加Marker
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		mBaiduMap.addOverlay(option);
	}

	/**
	 * 初始化到站点的标注
	 */
	private void initEndMarkPoint(LatLng point) {
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_endmap);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		mBaiduMap.addOverlay(option);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Bundle mBundle = marker.getExtraInfo();
		if (mBundle != null) {
			PositionBean bean = (PositionBean) mBundle.getSerializable("marker");
			if(bean!=null){
				View viewCache = LayoutInflater.from(this).inflate(R.layout.popupwindow_markpoint_guiji_infowindow, null);
				TextView tvAddress = (TextView) viewCache.findViewById(R.id.tv_address);
				TextView tvTime = (TextView) viewCache.findViewById(R.id.tv_time);
				tvAddress.setText(bean.getProvinceValue()+bean.getCityValue());
				if(!TextUtils.isEmpty(bean.getCreateDate())){
					// createDate holds epoch milliseconds as a string; when it is empty the time
					// view keeps its inflated text.
					tvTime.setText(sdf.format(new Date(Long.valueOf(bean.getCreateDate()))));
				}
				// 定义用于显示该InfoWindow的坐标点
				LatLng pt = marker.getPosition();
				// A negative offset raises the window above the marker icon.
				int yOffset = -60;
				// 创建InfoWindow
				InfoWindow mInfoWindow = new InfoWindow(viewCache, pt, yOffset);
				// 显示InfoWindow
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true consumes the click; markers without a PositionBean are passed to
				// the base handler.
				return true;
			}
		}
		return super.onMarkerClick(marker);
	}

	@Override
	protected void onDestroy() {
		// 退出时销毁定位
		// 关闭定位图层
		mMapView.removeAllViews();
		// Turns off the location layer before the base class tears the map down.
		mBaiduMap.setMyLocationEnabled(false);
		super.onDestroy();
		mMapView = null;
	}
}
