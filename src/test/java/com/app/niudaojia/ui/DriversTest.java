/*
 * Exercises the driver screens against the stub server: the nearby list with its filter and
 * paging, the map with its markers, the driver detail screen with follow and push, appraisal
 * paging, the follows list and the tools grid. networkDown sends HTTP through a closed local port
 * as a proxy, and the @After hook removes that proxy. open() drains the main looper before
 * building a screen, and rows() and names() read the list items behind header or footer views.
 * Some tests add far-away drivers or appraisals straight into the server state.
 */
package com.app.niudaojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.R;
import com.app.niudaojia.ServerTest;
import com.app.niudaojia.bean.AttentionBean;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.DriverBean;
import com.app.niudaojia.bean.PingJiaBean;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.utils.PreManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.State;

public class DriversTest extends ServerTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@After
	public void networkBack() {
		// Removing the proxy properties restores direct connections; a test also calls this midway
		// to bring the network back.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		System.clearProperty("http.nonProxyHosts");
	}

	/** Requests go through a proxy that is not there, as when the phone loses its network. */
	private static void networkDown() throws IOException {
		int port;
		// Binding port 0 finds a free port, and closing the socket leaves nothing listening there,
		// so every proxied connection is refused.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		// An empty list overrides Java's default non-proxy hosts, which include localhost and
		// would let requests to the local server skip the proxy.
		System.setProperty("http.nonProxyHosts", "");
	}

	/** Opens the screen once the app has stored its first position fix. */
	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		shadowOf(Looper.getMainLooper()).idle();
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static <T> List<T> rows(ListView lv) {
		// The lists carry header or footer views, so only the wrapped adapter's items are counted,
		// not those extra rows.
		HeaderViewListAdapter a = (HeaderViewListAdapter) lv.getAdapter();
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < a.getWrappedAdapter().getCount(); i++) {
			list.add((T) a.getWrappedAdapter().getItem(i));
		}
		return list;
	}

	private static List<String> names(ListView lv) {
		List<String> names = new ArrayList<String>();
		for (Object o : rows(lv)) {
			// Rows from the driver list are DriverBean and rows from the follows list are
			// AttentionBean; any other type fails the cast.
			names.add(o instanceof DriverBean ? ((DriverBean) o).getNickName() : ((AttentionBean) o).getNickName());
		}
		return names;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Opens the filter of the list and picks the value in the car type or weight list (row id). */
	private static View filterBy(Activity list, int row, String value) throws Exception {
		list.findViewById(R.id.rl_guolv).performClick();
		// The filter is a PopupWindow, and the application's shadow returns the one shown last.
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView lv = (ListView) filter.findViewById(R.id.lv_cartype);
		// the car types are fetched when none are kept yet
		waitFor(() -> lv.getAdapter().getCount() > 0 || !AppContext.carTypeList.isEmpty());
		filter.findViewById(row).performClick();
		// Clicks every row whose lookup value matches, rendering each through getView so the click
		// has a view to pass.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (((DictionaryBean) lv.getAdapter().getItem(i)).getLookupValue().equals(value)) {
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
			}
		}
		filter.findViewById(R.id.rl_right).performClick();
		filter.findViewById(R.id.rl_right).performClick();
		return filter;
	}

	@Test
	public void nearbyDriversComeNearestFirstAndFilterByCarType() throws Exception {
		// Starts with no car types kept, so the filter takes its fetch path.
		AppContext.carTypeList = new ArrayList<DictionaryBean>();
		DriverListActivity list = open(DriverListActivity.class, null);
		ListView lv = (ListView) list.findViewById(R.id.lv_driverlist);
		// The first load is expected to bring eight rows.
		waitFor(() -> rows(lv).size() == 8);

		// The longitude key is spelled longtitude, as the app stores it.
		LatLng here = new LatLng(Double.valueOf(PreManager.getString(app, "latitude")),
				Double.valueOf(PreManager.getString(app, "longtitude")));
		// Distances must not decrease down the list: each driver is at least as far away as the
		// one above it, starting from 0.
		double last = 0;
		for (DriverBean d : DriversTest.<DriverBean>rows(lv)) {
			double m = DistanceUtil.getDistance(here, new LatLng(Double.valueOf(d.getLat()), Double.valueOf(d.getLng())));
			assertTrue(m >= last);
			last = m;
		}
		assertEquals("张师傅", names(lv).get(0));

		filterBy(list, R.id.rl_cartype, "厢式车");
		// The filter reloads the list from the server, and two drivers have the chosen car type.
		waitFor(() -> rows(lv).size() == 2);
		assertEquals(Arrays.asList("王师傅", "黄师傅"), names(lv));
	}

	/** Adds twelve drivers far away in Guangzhou, 15 t each, with user ids "390" to "3911". */
	private static void addFarDrivers() {
		for (int i = 0; i < 12; i++) {
			State.Driver d = new State.Driver();
			// Ids are built by string concatenation, so i = 10 gives the user id 3910 rather than
			// a sum.
			d.id = "29" + i;
			d.userId = "39" + i;
			d.mobile = "1370000000" + i;
			d.nickName = "远方司机" + i;
			d.carTypeValue = "高栏车";
			d.carWeight = 15;
			d.cardNo = "粤A0000" + i;
			// Latitudes step by 0.01 from 23.13, so i = 11 gives 23.24, while the longitude stays
			// the same.
			d.lat = 23.13 + i / 100.0;
			d.lng = 113.26;
			server.state().drivers.add(d);
		}
	}

	@Test
	@Config(qualifiers = "w360dp-h3000dp")
	public void aFailedLoadLeavesTheListAbleToLoadAgain() throws Exception {
		addFarDrivers();
		DriverListActivity list = open(DriverListActivity.class, null);
		ListView lv = (ListView) list.findViewById(R.id.lv_driverlist);
		// The first page holds ten rows even though more drivers exist.
		waitFor(() -> rows(lv).size() == 10);

		// 10 ~ 20 t: three seeded drivers and the twelve far away, 15 in all
		filterBy(list, R.id.rl_carweight, "10 ~ 20吨");
		// A known driver in second place shows that the filtered page has replaced the unfiltered
		// one.
		waitFor(() -> names(lv).get(1).equals("刘师傅"));
		assertEquals(10, rows(lv).size());

		// The list's own scroll listener is called directly; with the last row visible, an idle
		// scroll state asks it for the next page.
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		networkDown();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(lv.getCount() - 1, lv.getLastVisiblePosition());
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> "亲，你的网络不稳定，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// The failed load keeps the ten rows already shown.
		assertEquals(10, rows(lv).size());

		networkBack();
		// The same idle event loads again once the network is back, which shows the failure left
		// the list able to ask for more; 15 rows are all the matches.
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(lv).size() == 15);
	}

	@Test
	public void theMapShowsTheDriversInsideItsBoundsAndOpensOne() throws Exception {
		DriverMapActivity map = open(DriverMapActivity.class, null);
		MapView mapView = (MapView) map.findViewById(R.id.mapview);
		BaiduMap baiduMap = mapView.getMap();
		List<Marker> cars = new ArrayList<Marker>();
		waitFor(() -> {
			cars.clear();
			for (Overlay o : baiduMap.getOverlays()) {
				// Markers tagged "1" are left out; every other marker's value is a driver's user
				// id, compared with the server's drivers below.
				if (!"1".equals(o.getExtraInfo().getString("marker"))) {
					cars.add((Marker) o);
				}
			}
			return !cars.isEmpty();
		});
		// These are the bounds the map shows once it has settled; only drivers inside them should
		// have markers.
		LatLngBounds bounds = baiduMap.getMapStatus().bound;
		Set<String> inside = new HashSet<String>();
		for (State.Driver d : server.state().drivers) {
			if (bounds.contains(new LatLng(d.lat, d.lng))) {
				inside.add(d.userId);
			}
		}
		Set<String> shown = new HashSet<String>();
		for (Marker m : cars) {
			shown.add(m.getExtraInfo().getString("marker"));
		}
		assertEquals(inside, shown);
		// At least one driver lies outside the bounds, so the markers come from a query limited to
		// the view.
		assertTrue(shown.size() < server.state().drivers.size());

		// tap the car, then its info window
		Marker car = cars.get(0);
		Point p = baiduMap.getProjection().toScreenLocation(car.getPosition());
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same moment, 2 px above the marker's position.
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 2, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x, p.y - 2, 0));
		// After the tap the info window is the map view's only child; clicking it opens the detail
		// screen with the marker's user id.
		assertEquals(1, mapView.getChildCount());
		mapView.getChildAt(0).performClick();
		Intent detail = shadowOf(map).getNextStartedActivity();
		assertEquals(DriverDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(car.getExtraInfo().getString("marker"), detail.getStringExtra(DriverDetailActivity.KEY_ID));
	}

	@Test
	public void followADriverThenPushAGoodsToThem() throws Exception {
		assertTrue(push(EventCode.HTTP_LOGIN, "13800000000", "123456", RoleName.HUOZHU.getRole()).isSuccess());
		// Saves goods in the session just opened; the id is then read back as the last goods in
		// the server state.
		assertTrue(push(EventCode.HTTP_SAVEGOODS, null, "1467000000000", "1", "北京市", "2", "北京市", "朝阳区建国路1号",
				"116.46", "39.91", "3", "天津市", "4", "天津市", "滨海新区港口路2号", "117.69", "39.03", "301", "建材",
				"10", "402", "高栏车", "", "120000", "0").isSuccess());
		String goodsId = server.state().goods.get(server.state().goods.size() - 1).getId();

		// 3001 is the user id of a seeded driver, and the goods id lets the detail screen push
		// those goods.
		Intent intent = new Intent(app, DriverDetailActivity.class)
				.putExtra(DriverDetailActivity.KEY_ID, "3001")
				.putExtra(DriverDetailActivity.KEY_GOODSID, goodsId);
		DriverDetailActivity detail = open(DriverDetailActivity.class, intent);
		waitFor(() -> text(detail, R.id.tv_name).equals("张师傅"));

		// not logged in on this phone yet: following asks to log in first
		detail.findViewById(R.id.rl_mark).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edt_number)).setText("13800000000");
		((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		// Logging in through the dialog sets the stored flag, and the wait also needs the dialog
		// to have closed.
		waitFor(() -> PreManager.getIsLogin(app) && !login.isShowing());

		// The second tap, now logged in, follows the driver.
		detail.findViewById(R.id.rl_mark).performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已关注", text(detail, R.id.tv_mark));
		// Once the driver is followed, the row is disabled so the follow cannot be sent twice.
		assertFalse(detail.findViewById(R.id.rl_mark).isEnabled());
		State.User me = server.state().userByMobile("13800000000");
		assertEquals(Arrays.asList("3001"), server.state().attentions.get(me.id));

		detail.findViewById(R.id.btn_push).performClick();
		waitFor(() -> "成功推送".equals(ShadowToast.getTextOfLatestToast()));
		// A successful push closes the detail screen, and the server records the driver as
		// notified for these goods.
		assertTrue(detail.isFinishing());
		assertEquals(Arrays.asList("3001"), server.state().notifiedDrivers.get(goodsId));
	}

	@Test
	@Config(qualifiers = "w360dp-h4000dp")
	public void theAppraisalsPageOnWithoutRepeats() throws Exception {
		State.Driver wang = server.state().driverByUserId("3003");
		// Adds twelve appraisals with distinct contents and creation times one millisecond apart,
		// so a repeated row would leave fewer distinct contents.
		for (int i = 0; i < 12; i++) {
			State.Appraisal a = new State.Appraisal();
			a.star = 5;
			a.content = "第" + i + "单";
			a.createDate = String.valueOf(1467000000000L + i);
			wang.appraisals.add(a);
		}
		// Sets only the stored login flag, without a server login.
		PreManager.saveLogin(app, true);
		DriverDetailActivity detail = open(DriverDetailActivity.class,
				new Intent(app, DriverDetailActivity.class).putExtra(DriverDetailActivity.KEY_ID, "3003"));
		ListView lv = (ListView) detail.findViewById(R.id.lv_mark);
		// The first page brings ten appraisals.
		waitFor(() -> rows(lv).size() == 10);

		shadowOf(Looper.getMainLooper()).idle();
		// On the tall screen the last row is visible, so an idle scroll state asks for the next
		// page.
		assertEquals(lv.getCount() - 1, lv.getLastVisiblePosition());
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(lv).size() >= 12);
		Set<String> contents = new HashSet<String>();
		for (PingJiaBean p : DriversTest.<PingJiaBean>rows(lv)) {
			contents.add(p.getContent());
		}
		// Twelve distinct contents means every added appraisal appears.
		assertEquals(12, contents.size());
	}

	@Test
	public void unfollowFromTheFollowsList() throws Exception {
		assertTrue(push(EventCode.HTTP_LOGIN, "13800000000", "123456", RoleName.HUOZHU.getRole()).isSuccess());
		PreManager.saveLogin(app, true);
		// Follows two drivers through EventBus before the screen opens.
		assertTrue(push(EventCode.HTTP_ATTENTIONUSER, "3001").isSuccess());
		assertTrue(push(EventCode.HTTP_ATTENTIONUSER, "3002").isSuccess());

		GuanZhuActivity follows = open(GuanZhuActivity.class, null);
		ListView lv = (ListView) follows.findViewById(R.id.lv_guanzhu);
		waitFor(() -> rows(lv).size() == 2);
		// Row order is not assumed; the row is found by its name.
		int row = names(lv).indexOf("张师傅");
		// The row view comes from the wrapped adapter, so its cancel control carries the adapter's
		// click handler.
		View view = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(row, null, lv);
		view.findViewById(R.id.tv_cancel).performClick();

		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("张师傅", ((TextView) confirm.findViewById(R.id.tv_name)).getText().toString());
		confirm.findViewById(R.id.mrl_dialog_confirm).performClick();
		// Confirming removes the follow on the server and reloads the list.
		waitFor(() -> rows(lv).size() == 1);
		assertEquals(Arrays.asList("李师傅"), names(lv));
		State.User me = server.state().userByMobile("13800000000");
		assertEquals(Arrays.asList("3002"), server.state().attentions.get(me.id));
	}

	@Test
	@Config(qualifiers = "w360dp-h4000dp")
	public void unfollowingAfterTheLastPageStillPagesOn() throws Exception {
		addFarDrivers();
		assertTrue(push(EventCode.HTTP_LOGIN, "13800000000", "123456", RoleName.HUOZHU.getRole()).isSuccess());
		PreManager.saveLogin(app, true);
		List<String> follows = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			follows.add("39" + i);
		}
		// Replaces the follow list directly with the user ids of the twelve far drivers.
		server.state().attentions.put(server.state().userByMobile("13800000000").id, follows);

		GuanZhuActivity list = open(GuanZhuActivity.class, null);
		ListView lv = (ListView) list.findViewById(R.id.lv_guanzhu);
		waitFor(() -> rows(lv).size() == 10);
		AbsListView.OnScrollListener scroll = shadowOf(lv).getOnScrollListener();
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The second page brings the last two.
		waitFor(() -> rows(lv).size() == 12);

		// the unfollow reloads a full first page, and the one after it still follows on scrolling
		View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		row.findViewById(R.id.tv_cancel).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mrl_dialog_confirm).performClick();
		// The unfollow reloads the first page, ten of the eleven follows left.
		waitFor(() -> rows(lv).size() == 10);
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The next scroll loads the eleventh, so the paging state was reset along with the reload.
		waitFor(() -> rows(lv).size() == 11);
	}

	@Test
	public void theToolsGridOpensTheWeatherPageAndTheTrafficMap() {
		YunActivity yun = open(YunActivity.class, null);
		GridView grid = (GridView) yun.findViewById(R.id.gv_yun);

		// Item 0 opens the web page screen with a url extra, which its WebView loads.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent weather = shadowOf(yun).getNextStartedActivity();
		UrlWebClientActivity web = open(UrlWebClientActivity.class, weather);
		assertEquals("天气", text(web, R.id.tv_title));
		assertEquals(weather.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		// Item 1 opens the traffic map with the traffic layer on, centred on the stored latitude.
		LuKuangActivity traffic = open(LuKuangActivity.class, shadowOf(yun).getNextStartedActivity());
		BaiduMap map = ((MapView) traffic.findViewById(R.id.mapview)).getMap();
		assertTrue(map.isTrafficEnabled());
		assertEquals(Double.valueOf(PreManager.getString(app, "latitude")), map.getMapStatus().target.latitude, 1e-9);

		grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
		// Item 2 only shows a toast.
		assertEquals("星河软件正在努力开发中，敬请期待!", ShadowToast.getTextOfLatestToast());
	}
}
