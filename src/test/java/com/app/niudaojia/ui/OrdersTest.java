/*
 * Drives the shipper's order screens under Robolectric against the stub server from ServerTest,
 * then checks both what the screens show and what the server holds. Before each test, logIn signs
 * the shipper in. Helpers then build server state step by step: publish, then workingOrder (a bid
 * paid into trusteeship with an SMS code), then pickedUp, plus copies. Screen helpers open the
 * orders tab, wait for a tab page's list to reach a row count, follow started activities, and
 * drive dialogs, QR scans and track maps. Some tests hold the server's lock around taps or a
 * resume, so those steps happen before the pending reply is handled.
 */
package com.app.niudaojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.ServerTest;
import com.app.niudaojia.adapter.TitleFragmentPagerAdapter;
import com.app.niudaojia.bean.CargoStatus;
import com.app.niudaojia.bean.CodeType;
import com.app.niudaojia.bean.DriverStatus;
import com.app.niudaojia.bean.OrderBean;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.PreManager;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

public class OrdersTest extends ServerTest {

	/**
	 * The shipper's login mobile, also the key for finding the shipper's user record on the
	 * server.
	 */
	private static final String SHIPPER = "13800000000";
	/** 张师傅's account; his phone 13900000001 is his trace entity. */
	private static final String DRIVER = "3001";
	private static final String DRIVER_PHONE = "13900000001";
	/**
	 * Service id sent with every position reported to LBSTraceClient.
	 */
	private static final long TRACE_SERVICE = 110738;

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The name the server returned at login. SMS code requests and lastCode lookups use it, not
	 * the mobile.
	 */
	private String username;

	/**
	 * Marks the app as logged in and stores a UserBean in preferences so screens see a signed-in
	 * shipper. It also clears LBSTraceClient's reported positions so no test's track points carry
	 * into another.
	 */
	@Before
	public void logIn() throws Exception {
		Event login = push(EventCode.HTTP_LOGIN, SHIPPER, "123456", RoleName.HUOZHU.getRole());
		assertTrue(login.isSuccess());
		PreManager.saveLogin(app, true);
		UserBean user = new UserBean();
		username = ((UserBean) login.getReturnParamAtIndex(0)).getUsername();
		user.setUsername(username);
		user.setPassword("123456");
		user.setMobile(SHIPPER);
		PreManager.put(app, "user", user);
		LBSTraceClient.clearPositions();
	}

	// ---- what the shipper did before, and what the drivers' app does ----

	/** The shipper publishes goods from Beijing to Shanghai; returns their id. */
	private String publish() throws Exception {
		return publish(null);
	}

	/** Goods bid on for 800 yuan and paid into trusteeship: the working order, as the app reads it. */
	private OrderBean workingOrder() throws Exception {
		String goodsId = publish();
		String grabId = server.bid(goodsId, DRIVER, "800");
		// The code request must come first: lastCode only returns a code once this request has
		// produced one for the user and code type.
		assertTrue(push(EventCode.HTTP_GETCODE, username, CodeType.TRUSTEESHIP.getCode(), "800").isSuccess());
		assertTrue(push(EventCode.HTTP_TRUSTEESHIP, goodsId, grabId, DRIVER,
				server.lastCode(username, CodeType.TRUSTEESHIP.getCode()), "800").isSuccess());
		// Re-reads the order through the app's own request so later calls get the order number and
		// dates as the app sees them.
		return order();
	}

	/**
	 * Takes the last order added on the server and fetches it by id. It throws if the server holds
	 * no orders.
	 */
	private OrderBean order() throws Exception {
		List<OrderBean> orders = server.state().orders;
		return (OrderBean) push(EventCode.HTTP_GETCARGOORDERBYID, orders.get(orders.size() - 1).getId())
				.getReturnParamAtIndex(0);
	}

	private OrderBean pickedUp() throws Exception {
		OrderBean o = workingOrder();
		// TAKESURE moves the order from QUHUO to SONGHUO, as the pickup test checks on the server.
		assertTrue(push(EventCode.HTTP_TAKESURE, o.getOrderNo(), o.getCreateDate()).isSuccess());
		return order();
	}

	/** n more orders on the server like order o. */
	private static void copies(OrderBean o, int n) {
		for (int i = 0; i < n; i++) {
			// The JSON round trip yields an independent copy of the server's order. The fresh id
			// keeps ids unique, so orderById still finds the original.
			OrderBean copy = StubServer.GSON.fromJson(StubServer.GSON.toJson(server.state().orderById(o.getId())), OrderBean.class);
			copy.setId(server.state().newId());
			server.state().orders.add(copy);
		}
	}

	// ---- screens ----

	/** The orders tab in a host activity, opened on tab type. */
	private static ActivityController<FragmentActivity> tabs(int type) {
		// setup() brings the host to resumed. commitNow adds the fragment synchronously, so its
		// views exist when this returns.
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		OrderFragment f = new OrderFragment();
		f.setType(type);
		c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		return c;
	}

	/** The list of tab page, once it has rows rows (besides its empty-list header and footer). */
	private static ListView page(Activity host, int page, int listId, int rows) throws Exception {
		// The fragment for the page may not have a view yet, so the first wait is for that view
		// before the list is looked up.
		ViewPager pager = (ViewPager) host.findViewById(R.id.vp_order);
		waitFor(() -> ((TitleFragmentPagerAdapter) pager.getAdapter()).getItem(page).getView() != null);
		ListView lv = (ListView) ((TitleFragmentPagerAdapter) pager.getAdapter()).getItem(page).getView()
				.findViewById(listId);
		// The adapter counts header and footer as items. For example, rows 10 waits for a count of
		// 12, and rows 0 waits for 2.
		waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == rows + 2);
		return lv;
	}

	/** Scrolls to the list's footer and stops there. */
	private static void scrollToEnd(ListView lv) {
		lv.setSelection(lv.getCount() - 1);
		// Idling the main looper lets the selection lay out, so the footer really is the last
		// visible position before the assert.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(lv.getCount() - 1, lv.getLastVisiblePosition());
		// Delivers the idle scroll state to the list's own listener directly, standing in for a
		// finger lifting at the end. The tests then expect the next page to load.
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Pulls the list down as a finger does: the spinner turns and the screen's refresh runs. */
	private static void pull(SwipeRefreshLayout spinner) throws Exception {
		// SwipeRefreshLayout keeps its listener private, so reflection is the way to call the same
		// refresh a gesture would.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		// The spinner is turned on first so a test can check that the screen's refresh turns it
		// off again.
		spinner.setRefreshing(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(spinner)).onRefresh();
	}

	private static View row(ListView lv, int i) {
		// Position i + 1 skips the header, so i is the zero-based record index.
		return lv.getAdapter().getView(i + 1, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// Takes and removes the next started intent, so successive calls see successive starts.
		// The new activity is built from that same intent, extras included.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Taps the bid's 托管 and waits for the dialog it opens. */
	private static Dialog choose(View bid) throws Exception {
		// Remembers the current latest dialog so the wait notices a new one rather than one left
		// from an earlier tap.
		Dialog before = ShadowDialog.getLatestDialog();
		bid.findViewById(R.id.rl_tuisong).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		return ShadowDialog.getLatestDialog();
	}

	/** Asks for the SMS code in the open MoneyConfirmDialog, types it and confirms. */
	private void confirmWithCode(CodeType type) throws Exception {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_code).performClick();
		// The code only exists on the server once the request has been answered, so the success
		// toast is awaited before lastCode is read.
		waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		((EditText) d.findViewById(R.id.edt_dialog_tuiguan)).setText(server.lastCode(username, type.getCode()));
		d.findViewById(R.id.mrl_dialog_confirm).performClick();
		waitFor(() -> !d.isShowing());
	}

	/** Confirms pickup from the working order's screen, the camera seeing a QR code of text. */
	private static void scanPickupCode(WorkingOrderDetailActivity detail, String text) throws Exception {
		// The detail screen starts CaptureActivity for a result, and that starts a camera capture.
		// The test answers the capture with a QR bitmap of text in the "data" extra, waits for
		// CaptureActivity to finish, then hands its result code and intent back to the detail
		// screen.
		detail.findViewById(R.id.btn_quhuo_confirm).performClick();
		ShadowActivity.IntentForResult toCapture = shadowOf(detail).getNextStartedActivityForResult();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, toCapture.intent).setup().get();
		ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", CommonUtil.generateQRCode(text)));
		waitFor(capture::isFinishing);
		shadowOf(detail).receiveResult(toCapture.intent, shadowOf(capture).getResultCode(),
				shadowOf(capture).getResultIntent());
	}

	/** Opens the order, as the server has it, on the detail screen, taps its track row and opens the track. */
	private <T extends Activity> TrackActivity track(Class<T> detailScreen, String key) throws Exception {
		// Uses order(), the server's current copy, so changes made on the server, such as cleared
		// dates, reach the screen.
		T detail = Robolectric.buildActivity(detailScreen, new Intent(app, detailScreen).putExtra(key, order())).setup().get();
		detail.findViewById(R.id.rl_wuliugenzong).performClick();
		waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		return follow(detail, TrackActivity.class);
	}

	private static List<Overlay> overlays(Activity map) {
		return ((MapView) map.findViewById(R.id.mapview)).getMap().getOverlays();
	}

	private static List<LatLng> markers(List<Overlay> overlays) {
		List<LatLng> at = new ArrayList<LatLng>();
		for (Overlay o : overlays) {
			if (o instanceof Marker) {
				at.add(((Marker) o).getPosition());
			}
		}
		return at;
	}

	/**
	 * Returns the first Polyline, or null when the map has none.
	 */
	private static Polyline line(List<Overlay> overlays) {
		for (Overlay o : overlays) {
			if (o instanceof Polyline) {
				return (Polyline) o;
			}
		}
		return null;
	}

	private static void assertAt(double lat, double lng, LatLng p) {
		// The 1e-6 tolerance is in degrees.
		assertEquals(lat, p.latitude, 1e-6);
		assertEquals(lng, p.longitude, 1e-6);
	}

	// ---- tests ----

	@Test
	public void goodsBidOnAndPaidIntoTrusteeshipBecomeAWorkingOrder() throws Exception {
		// One bid: the goods row shows a count of 1, and the bid list has 3 items, that bid plus
		// header and footer.
		String goodsId = publish();
		server.bid(goodsId, DRIVER, "800");
		ActivityController<FragmentActivity> c = tabs(0);
		View goods = row(page(c.get(), 0, R.id.lv_uncom_order, 1), 0);
		assertEquals("1", text(goods, R.id.tv_qiangdan_count));

		goods.findViewById(R.id.ll_chakan_order).performClick();
		QiangDanListActivity bids = follow(c.get(), QiangDanListActivity.class);
		ListView lv = (ListView) bids.findViewById(R.id.lv_qaingdanlist);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		View bid = row(lv, 0);
		assertEquals("张师傅", text(bid, R.id.tv_name));
		choose(bid);
		confirmWithCode(CodeType.TRUSTEESHIP);
		assertEquals("托管成功", ShadowToast.getTextOfLatestToast());
		// The shipper starts with 1000.00, so paying 800 into trusteeship leaves 1000.00 - 800 =
		// 200.00.
		assertEquals("200.00", server.state().userByMobile(SHIPPER).money);

		// Resuming reloads the tabs: the goods leave page 0 and appear as one row on page 1.
		c.pause().resume();
		page(c.get(), 0, R.id.lv_uncom_order, 0);
		View working = row(page(c.get(), 1, R.id.lv_working_order, 1), 0);
		assertEquals("张师傅", text(working, R.id.tv_driver_name));
		assertEquals("800", text(working, R.id.tv_baojia_content));
		assertEquals("待取货", text(working, R.id.tv_order_state));
	}

	@Test
	public void aDriverWithAnOrderUnderWayIsChosenOnlyAfterAWarning() throws Exception {
		// The first working order leaves the driver busy, so choosing his bid on the second goods
		// shows a warning dialog with no code button first. Confirming it opens the code dialog,
		// and the second order is created.
		workingOrder();
		String goodsId = publish();
		server.bid(goodsId, DRIVER, "100");
		QiangDanListActivity bids = Robolectric.buildActivity(QiangDanListActivity.class,
				new Intent(app, QiangDanListActivity.class).putExtra(QiangDanListActivity.KEY_QIANGDANLIST_ID, goodsId))
				.setup().get();
		ListView lv = (ListView) bids.findViewById(R.id.lv_qaingdanlist);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		Dialog warning = choose(row(lv, 0));
		assertNull(warning.findViewById(R.id.btn_code));
		warning.findViewById(R.id.mrl_dialog_confirm).performClick();
		confirmWithCode(CodeType.TRUSTEESHIP);
		assertEquals("托管成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.state().orders.size());
	}

	@Test
	public void trusteeshipIsRefusedOnAShortBalanceOrAChangedPrice() throws Exception {
		String goodsId = publish();
		server.bid(goodsId, DRIVER, "800");
		// 100.00 is short of the 800 bid, so trusteeship is refused and the wallet screen is
		// started.
		server.state().userByMobile(SHIPPER).money = "100.00";
		QiangDanListActivity bids = Robolectric.buildActivity(QiangDanListActivity.class,
				new Intent(app, QiangDanListActivity.class).putExtra(QiangDanListActivity.KEY_QIANGDANLIST_ID, goodsId))
				.setup().get();
		ListView lv = (ListView) bids.findViewById(R.id.lv_qaingdanlist);
		waitFor(() -> lv.getAdapter().getCount() == 3);
		View bid = row(lv, 0);

		// The same row view, built before the balance changed, is reused, so the shipper still
		// offers 800.
		choose(bid);
		confirmWithCode(CodeType.TRUSTEESHIP);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("余额不足"));
		follow(bids, MyWalletActivity.class);

		// the driver raises the offer while the shipper still sees 800
		server.state().userByMobile(SHIPPER).money = "1000.00";
		server.bid(goodsId, DRIVER, "900");
		choose(bid);
		confirmWithCode(CodeType.TRUSTEESHIP);
		assertEquals("司机修改了价格，请刷新重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(bids).getNextStartedActivity());
		// The refused price change creates no order and leaves the raised balance of 1000.00
		// untouched.
		assertTrue(server.state().orders.isEmpty());
		assertEquals("1000.00", server.state().userByMobile(SHIPPER).money);
	}

	@Test
	public void pickupIsConfirmedByScanningTheDriversCodeAndNotByAnotherCode() throws Exception {
		OrderBean o = workingOrder();
		Intent open = new Intent(app, WorkingOrderDetailActivity.class).putExtra(WorkingOrderDetailActivity.KEY_ORDERBEAN, o);
		WorkingOrderDetailActivity detail = Robolectric.buildActivity(WorkingOrderDetailActivity.class, open).setup().get();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_quhuo).getVisibility());

		// A string built from the order number is still rejected, so it shows the invalid-code
		// toast and then the failure toast, and the screen stays open.
		scanPickupCode(detail, o.getOrderNo() + ",1");
		assertTrue(ShadowToast.showedToast("取货码无效"));
		assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		scanPickupCode(detail, "not a pickup code");
		assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
		// After two failed scans the driver status is still QUHUO on the server.
		assertEquals(DriverStatus.QUHUO.getStatus(), server.state().orderById(o.getId()).getDriverStatus());

		// Only the server's own pickup code passes; it finishes the screen and moves the order to
		// SONGHUO.
		scanPickupCode(detail, server.pickupCode(o.getId()));
		assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		assertEquals(DriverStatus.SONGHUO.getStatus(), server.state().orderById(o.getId()).getDriverStatus());

		// on the way: the arrival QR code for the end of the route
		WorkingOrderDetailActivity delivering = Robolectric.buildActivity(WorkingOrderDetailActivity.class,
				new Intent(app, WorkingOrderDetailActivity.class).putExtra(WorkingOrderDetailActivity.KEY_ORDERBEAN, order()))
				.setup().get();
		// A fresh detail screen for the order under way hides the pickup section, while its code
		// row opens MyScanActivity, which draws an image.
		assertEquals(View.GONE, delivering.findViewById(R.id.ll_quhuo).getVisibility());
		delivering.findViewById(R.id.rl_erweicode).performClick();
		ImageView code = (ImageView) follow(delivering, MyScanActivity.class).findViewById(R.id.iv_code);
		waitFor(() -> code.getDrawable() != null);
	}

	@Test
	public void anArrivedOrderIsPaidWithItsCodeAndRatedFromHistory() throws Exception {
		OrderBean o = pickedUp();
		server.arrive(o.getId());
		// Records the driver's balance first, so the payment can be checked as a difference.
		BigDecimal driverMoney = new BigDecimal(server.state().userById(DRIVER).money);
		ActivityController<FragmentActivity> c = tabs(2);
		View unpaid = row(page(c.get(), 2, R.id.lv_unpay_order, 1), 0);
		assertEquals("待付款", text(unpaid, R.id.tv_order_state));
		assertEquals(View.VISIBLE, unpaid.findViewById(R.id.rl_fukuan).getVisibility());

		unpaid.findViewById(R.id.btn_detail).performClick();
		HistoryOrderDetailActivity detail = follow(c.get(), HistoryOrderDetailActivity.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_pay).getVisibility());
		detail.findViewById(R.id.btn_pay_confirm).performClick();
		confirmWithCode(CodeType.CARGOPAY);
		assertEquals("付款成功", ShadowToast.getTextOfLatestToast());
		assertEquals(CargoStatus.DONE.getStatus(), server.state().orderById(o.getId()).getCargoStatus());
		// compareTo ignores scale, so a gain of 800.00 still matches 800.
		assertEquals(0, new BigDecimal(server.state().userById(DRIVER).money).subtract(driverMoney)
				.compareTo(new BigDecimal("800")));

		c.pause().resume();
		// The resumed list may still show the old state, so the wait repeats until the row reads
		// the finished state.
		waitFor(() -> "已完成".equals(text(row(page(c.get(), 2, R.id.lv_unpay_order, 1), 0), R.id.tv_order_state)));
		View done = row(page(c.get(), 2, R.id.lv_unpay_order, 1), 0);
		assertEquals(View.GONE, done.findViewById(R.id.rl_fukuan).getVisibility());
		done.findViewById(R.id.btn_detail).performClick();
		HistoryOrderDetailActivity finished = follow(c.get(), HistoryOrderDetailActivity.class);
		assertEquals(View.VISIBLE, finished.findViewById(R.id.ll_finish).getVisibility());
		finished.findViewById(R.id.btn_finish_pingjia).performClick();
		PingJiaActivity rate = follow(finished, PingJiaActivity.class);
		rate.findViewById(R.id.rl_manyi).performClick();
		assertTrue(rate.findViewById(R.id.iv_manyi).isSelected());
		((EditText) rate.findViewById(R.id.edt_pingjia)).setText("准时送到");
		rate.findViewById(R.id.btn_pingjia).performClick();
		waitFor(rate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		// Choosing rl_manyi and submitting stores a star value of "4" on the server's order.
		assertEquals("4", server.state().orderById(o.getId()).getStar());
	}

	@Test
	public void theTrackIsDrawnFromTheReportedPositions() throws Exception {
		OrderBean o = pickedUp();
		// takeDate is in milliseconds. The trace client takes seconds, so positions are stamped at
		// the pickup time.
		long sec = Long.parseLong(o.getTakeDate()) / 1000;
		double[][] route = {{39.9946, 116.4808}, {38.0428, 117.2016}, {36.6512, 117.1201}};
		for (double[] p : route) {
			LBSTraceClient.reportPosition(TRACE_SERVICE, DRIVER_PHONE, p[0], p[1], sec);
			// Each point goes to both sources: the trace client feeds TrackActivity, and the
			// server's positions feed GuiJiActivity.
			server.reportPosition(o.getId(), p[0], p[1]);
		}

		WorkingOrderDetailActivity working = Robolectric.buildActivity(WorkingOrderDetailActivity.class,
				new Intent(app, WorkingOrderDetailActivity.class).putExtra(WorkingOrderDetailActivity.KEY_ORDERBEAN, o))
				.setup().get();
		working.findViewById(R.id.rl_wuliugenzong).performClick();
		waitFor(() -> shadowOf(working).peekNextStartedActivity() != null);
		List<Overlay> track = overlays(follow(working, TrackActivity.class));
		// The line runs through the three reported points.
		assertEquals(3, line(track).getPoints().size());
		List<LatLng> marks = markers(track);
		assertEquals(3, marks.size());
		assertAt(39.9946, 116.4808, marks.get(0));
		// The second marker is not a reported point, so it comes from the order itself, not the
		// trace.
		assertAt(31.2222, 121.5443, marks.get(1));
		assertAt(36.6512, 117.1201, marks.get(2));

		// delivered: the same track from history, without the car
		server.arrive(o.getId());
		HistoryOrderDetailActivity history = Robolectric.buildActivity(HistoryOrderDetailActivity.class,
				new Intent(app, HistoryOrderDetailActivity.class).putExtra(HistoryOrderDetailActivity.KEY_ORDERBEAN, order()))
				.setup().get();
		history.findViewById(R.id.rl_wuliugenzong).performClick();
		waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
		List<Overlay> finished = overlays(follow(history, TrackActivity.class));
		assertEquals(3, line(finished).getPoints().size());
		// The finished track draws the same three-point line with one marker fewer.
		assertEquals(2, markers(finished).size());

		// the positions the server holds, with the car at each place more than 500 m from the next
		GuiJiActivity guiJi = Robolectric.buildActivity(GuiJiActivity.class,
				new Intent(app, GuiJiActivity.class).putExtra(GuiJiActivity.KEY_ORDERID, o.getId())).setup().get();
		waitFor(() -> !overlays(guiJi).isEmpty());
		List<Overlay> positions = overlays(guiJi);
		assertEquals(3, line(positions).getPoints().size());
		assertEquals(5, markers(positions).size());
	}

	@Test
	public void unconfirmedGoodsShowTheirPhotoAndAreDeletedFromTheirDetail() throws Exception {
		// A real PNG file is written so the goods carry a photo that ImagePagerActivity can load.
		File photo = File.createTempFile("goods", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			CommonUtil.generateQRCode("goods").compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String goodsId = publish(photo);
		UnConFirmOrderDetailActivity detail = Robolectric.buildActivity(UnConFirmOrderDetailActivity.class,
				new Intent(app, UnConFirmOrderDetailActivity.class).putExtra(UnConFirmOrderDetailActivity.KEY_GOODS_ID, goodsId))
				.setup().get();
		// The start address appearing shows that the goods have loaded before the photo is tapped.
		waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_start).equals("北京市朝阳区望京"));
		detail.findViewById(R.id.iv_remark).performClick();
		ImagePagerActivity big = follow(detail, ImagePagerActivity.class);
		ImageView picture = (ImageView) big.findViewById(R.id.iv_image);
		waitFor(() -> picture.getDrawable() != null);
		picture.performClick();
		// Tapping the full-size picture closes its screen.
		assertTrue(big.isFinishing());

		detail.findViewById(R.id.rl_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mrl_dialog_confirm).performClick();
		waitFor(detail::isFinishing);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.state().goods.isEmpty());
	}

	@Test
	public void ordersWithoutDatesOpenAndShowTheirTrack() throws Exception {
		OrderBean o = pickedUp();
		// The dates hold the literal text "null", not Java null, and the screens must still open.
		server.state().orderById(o.getId()).setTruckDate("null");
		server.state().orderById(o.getId()).setTakeDate("null");
		// With no take date to anchor the query, the positions are placed within the last minute.
		long sec = System.currentTimeMillis() / 1000 - 60;
		LBSTraceClient.reportPosition(TRACE_SERVICE, DRIVER_PHONE, 39.9946, 116.4808, sec);
		LBSTraceClient.reportPosition(TRACE_SERVICE, DRIVER_PHONE, 38.0428, 117.2016, sec + 30);

		track(WorkingOrderDetailActivity.class, WorkingOrderDetailActivity.KEY_ORDERBEAN);
		server.arrive(o.getId());
		track(HistoryOrderDetailActivity.class, HistoryOrderDetailActivity.KEY_ORDERBEAN);
	}

	@Test
	public void anOrderOpenedByItsIdIgnoresCallAndCodeTapsUntilItComes() throws Exception {
		OrderBean o = workingOrder();
		ActivityController<WorkingOrderDetailActivity> c = Robolectric.buildActivity(WorkingOrderDetailActivity.class,
				new Intent(app, WorkingOrderDetailActivity.class).putExtra(WorkingOrderDetailActivity.KEY_ORDERBEAN_ID, o.getId()));
		WorkingOrderDetailActivity detail = c.get();
		// While the lock is held the order has not arrived, so both contact taps and the code tap
		// start nothing.
		synchronized (server) {
			c.setup();
			detail.findViewById(R.id.btn_quhuo_contact).performClick();
			detail.findViewById(R.id.btn_songhuo_contact).performClick();
			detail.findViewById(R.id.rl_erweicode).performClick();
			assertNull(shadowOf(detail).getNextStartedActivity());
		}
		// Once the driver's name shows, the order has loaded and the code row works.
		waitFor(() -> "张师傅".equals(text(detail.getWindow().getDecorView(), R.id.tv_driver_name)));
		detail.findViewById(R.id.rl_erweicode).performClick();
		follow(detail, MyScanActivity.class);
	}

	@Test
	public void aPullWhileLoggedOutStopsItsSpinner() throws Exception {
		PreManager.saveLogin(app, false);
		ActivityController<FragmentActivity> c = tabs(0);
		// Each pair is a page index and its list id. The spinner is the list's parent.
		for (int[] list : new int[][] {{0, R.id.lv_uncom_order}, {1, R.id.lv_working_order}}) {
			SwipeRefreshLayout spinner = (SwipeRefreshLayout) page(c.get(), list[0], list[1], 0).getParent();
			pull(spinner);
			assertFalse(spinner.isRefreshing());
		}
	}

	@Test
	public void goodsScrolledToTheirEndWhileAResumeReloadsAreListedOnce() throws Exception {
		// 21 goods: a first page of 10, a second that makes 20, and a last single row that makes
		// 21.
		for (int i = 0; i < 21; i++) {
			publish();
		}
		ActivityController<FragmentActivity> c = tabs(0);
		ListView lv = page(c.get(), 0, R.id.lv_uncom_order, 10);
		scrollToEnd(lv);
		page(c.get(), 0, R.id.lv_uncom_order, 20);
		// The resume's reload and the scroll's page request are both sent before either reply is
		// handled.
		synchronized (server) {
			c.pause().resume();
			scrollToEnd(lv);
		}
		// replies come in the order asked, so this one comes after those of the list
		push(EventCode.HTTP_GETCONFIGS);
		// After the reload the list holds just the first page, 12 items = 10 rows + header +
		// footer, so the scroll's page was not added on top.
		assertEquals(10 + 2, lv.getCount());
		scrollToEnd(lv);
		page(c.get(), 0, R.id.lv_uncom_order, 20);
		scrollToEnd(lv);
		page(c.get(), 0, R.id.lv_uncom_order, 21);
	}

	@Test
	public void theWorkingListResumedDuringALoadOrAfterItsEndLoadsOn() throws Exception {
		OrderBean o = workingOrder();
		copies(o, 10);
		ActivityController<FragmentActivity> c = tabs(1);
		ListView lv = page(c.get(), 1, R.id.lv_working_order, 10);
		// Here the scroll comes before the resume, both inside the lock, unlike the goods test.
		synchronized (server) {
			scrollToEnd(lv);
			c.pause().resume();
		}
		push(EventCode.HTTP_GETCONFIGS);
		// All 11 orders (the first plus ten copies) are listed, 11 + 2 = 13 items, so the load
		// went on despite the resume.
		assertEquals(11 + 2, lv.getCount());

		// the end was reached; ten more orders open and the resumed list pages on past its first page
		copies(o, 10);
		// Twenty-one orders now: the resume starts again at 10 rows and scrolling pages on to 20.
		c.pause().resume();
		page(c.get(), 1, R.id.lv_working_order, 10);
		scrollToEnd(lv);
		page(c.get(), 1, R.id.lv_working_order, 20);
	}
}
