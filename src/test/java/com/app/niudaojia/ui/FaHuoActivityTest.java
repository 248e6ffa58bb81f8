/*
 * Tests the goods-publishing screen end to end against the stub server from ServerTest, driving
 * the form the way a user would and then reading what the server stored. Each test logs in as a
 * shipper in the @Before step and then calls open(), which sets the shared activity field that
 * every helper reads, so open() must come before any other helper. fill() chains the helpers in
 * form order: pop-up lists for cities, goods type and truck type, the address search screen, the
 * date and time dialogs. takePhoto() replays the camera and crop results. The last test drives the
 * search screen alone.
 */
package com.app.niudaojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.R;
import com.app.niudaojia.ServerTest;
import com.app.niudaojia.bean.CarGoodsBean;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.MyOpiInfo;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.map.OPISearchActivity;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.utils.PictureUtils;
import com.app.niudaojia.utils.PreManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class FaHuoActivityTest extends ServerTest {

	private FaHuoActivity activity;

	@Before
	public void logIn() throws Exception {
		// These static lists are replaced with fresh empty ones before each test, so entries left
		// by an earlier test do not carry over into this one.
		AppContext.cityList = new ArrayList<DictionaryBean>();
		AppContext.goodsTypeList = new ArrayList<DictionaryBean>();
		AppContext.carTypeList = new ArrayList<DictionaryBean>();
		// Logs in on the stub server in the shipper role. saveLogin below only marks the login in
		// preferences, which the screen reads separately.
		assertTrue(push(EventCode.HTTP_LOGIN, "13800000000", "123456", RoleName.HUOZHU.getRole()).isSuccess());
		PreManager.saveLogin(RuntimeEnvironment.getApplication(), true);
	}

	private void open(String driverId) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FaHuoActivity.class);
		// With a null id, no extra is set and the screen does a plain publish. With an id, the
		// screen is opened for that driver, as the second test checks.
		if (driverId != null) {
			intent.putExtra("fahuo_dirverid", driverId);
		}
		activity = Robolectric.buildActivity(FaHuoActivity.class, intent).setup().get();
	}

	private void tap(int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Linear search of the adapter; returns -1 when no row matches. Because && binds tighter than
	 * ||, each instanceof check is paired with its own comparison: dictionary rows match on lookup
	 * value and search rows match on the POI name.
	 */
	private static int row(ListView lv, String text) {
		Adapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			Object item = a.getItem(i);
			if (item instanceof DictionaryBean && text.equals(((DictionaryBean) item).getLookupValue())
					|| item instanceof MyOpiInfo && text.equals(((MyOpiInfo) item).getData().name)) {
				return i;
			}
		}
		return -1;
	}

	/** Waits for the row to show (lists fill from the network), then taps it. */
	private static void tapRow(final ListView lv, final String text) throws Exception {
		// The row is looked up again after the wait because the adapter's contents may have
		// changed while it was polling.
		waitFor(() -> row(lv, text) >= 0);
		int p = row(lv, text);
		// Passes a freshly built row view, with the position used as both position and id, as a
		// real tap on the list would.
		lv.performItemClick(lv.getAdapter().getView(p, null, lv), p, p);
	}

	private static View popup() {
		// Returns the content of the most recent pop-up window, so it must be called right after
		// the tap that opens the pop-up.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Taps the form row, picks the rows in its pop-up list, confirms. */
	private void pick(int rowId, int listId, String... rows) throws Exception {
		tap(rowId);
		View content = popup();
		// Rows are tapped in order, for example the province and then the city, and each one waits
		// for its list to load from the network.
		for (String r : rows) {
			tapRow((ListView) content.findViewById(listId), r);
		}
		content.findViewById(R.id.rl_right).performClick();
	}

	/** Taps the address row and opens the search screen it starts. */
	private OPISearchActivity openSearch(int rowId, int requestCode) {
		tap(rowId);
		// Checks that the row started the search screen for a result with the expected request
		// code, then builds that screen from the very intent it was started with.
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, started.requestCode);
		return Robolectric.buildActivity(OPISearchActivity.class, started.intent).setup().get();
	}

	private void searchAndChoose(int rowId, int requestCode, String keyword, String place) throws Exception {
		OPISearchActivity search = openSearch(rowId, requestCode);
		((EditText) search.findViewById(R.id.edt_search)).setText(keyword);
		tapRow((ListView) search.findViewById(R.id.lv_poi), place);
		assertTrue(search.isFinishing());
		// Hands the search screen's result code and intent back to the publishing screen, which is
		// what the platform would do when the search finishes.
		shadowOf(activity).receiveResult(search.getIntent(), shadowOf(search).getResultCode(),
				shadowOf(search).getResultIntent());
	}

	private void pickTruckDate(Calendar c) {
		tap(R.id.rl_truck_date);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work, so that the latest dialog read next is the time picker
		// opened after the date was confirmed, not the date picker.
		shadowOf(Looper.getMainLooper()).idle();
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Photo: the picture dialog, the camera (the test writes its file), then the crop's bitmap. */
	private void takePhoto() throws Exception {
		// External storage is reported as mounted so that the picture path used below can be
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(R.id.rl_goods_pic);
		ShadowDialog.getLatestDialog().findViewById(R.id.mrl_camera).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap shot = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		// No camera runs under Robolectric, so the test writes a 40×40 JPEG to the path
		// PictureUtils gives for the capture.
		try (FileOutputStream out = new FileOutputStream(PictureUtils.instance().getUriPath())) {
			shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The camera result carries no data; the screen is expected to find the file written above
		// and then start the crop.
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries the cropped picture as a Bitmap under the "data" extra.
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888)));
	}

	/**
	 * Three days ahead at 08:30:00.000. Seconds and milliseconds are zeroed because the pickers
	 * only set the day, hour and minute; otherwise the millisecond string asserted later would not
	 * match.
	 */
	private static final Calendar TRUCK_DATE = Calendar.getInstance();

	static {
		TRUCK_DATE.add(Calendar.DAY_OF_MONTH, 3);
		TRUCK_DATE.set(Calendar.HOUR_OF_DAY, 8);
		TRUCK_DATE.set(Calendar.MINUTE, 30);
		TRUCK_DATE.set(Calendar.SECOND, 0);
		TRUCK_DATE.set(Calendar.MILLISECOND, 0);
	}

	/** Fills every field the way a user does; the weight is left empty when null. */
	private void fill(String weight) throws Exception {
		pick(R.id.rl_start_city, R.id.lv_city, "河北省", "石家庄市");
		searchAndChoose(R.id.rl_start_address, OPISearchActivity.KEY_REQUEST_START, "陆港", "石家庄国际陆港");
		pick(R.id.rl_end_city, R.id.lv_city, "江苏省", "南京市");
		searchAndChoose(R.id.rl_end_address, OPISearchActivity.KEY_REQUEST_END, "长江货运站", "长江货运站(浦口)");
		pick(R.id.rl_huowu_type, R.id.lv_huowutype, "建材");
		pick(R.id.rl_car_type, R.id.lv_cartype, "高栏车");
		// A null weight leaves the field empty, which the missing-field test relies on.
		if (weight != null) {
			((EditText) activity.findViewById(R.id.edt_weight)).setText(weight);
		}
		pickTruckDate(TRUCK_DATE);
	}

	@Test
	public void aFilledFormIsPublishedWithEveryFieldAndTheDistance() throws Exception {
		open(null);
		fill("12吨");
		((EditText) activity.findViewById(R.id.edt_remark)).setText("轻拿轻放");
		tap(R.id.cb_follower);
		takePhoto();
		assertEquals("河北省 石家庄市", ((TextView) activity.findViewById(R.id.tv_start_city)).getText().toString());
		assertEquals("长江货运站(浦口)", ((TextView) activity.findViewById(R.id.tv_end_address)).getText().toString());

		tap(R.id.btn_fahuo);
		// Publishing goes through the server, so the test waits until the screen finishes itself.
		waitFor(() -> activity.isFinishing());

		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		List<CarGoodsBean> goods = server.state().goods;
		assertEquals(1, goods.size());
		CarGoodsBean g = goods.get(0);
		assertEquals(String.valueOf(TRUCK_DATE.getTimeInMillis()), g.getTruckDate());
		// Each side is joined into one string in this order: province id and name, city id and
		// name, the chosen place, then longitude and latitude.
		assertEquals("130000 河北省 130100 石家庄市 石家庄国际陆港 114.6472 37.9356",
				g.getFromProvinceId() + " " + g.getFromProvinceValue() + " " + g.getFromCityId() + " "
						+ g.getFromCityValue() + " " + g.getFromAddressValue() + " " + g.getFromLng() + " " + g.getFromLat());
		assertEquals("320000 江苏省 320100 南京市 长江货运站(浦口) 118.6985 32.0842",
				g.getToProvinceId() + " " + g.getToProvinceValue() + " " + g.getToCityId() + " "
						+ g.getToCityValue() + " " + g.getToAddressValue() + " " + g.getToLng() + " " + g.getToLat());
		// The final "1" is the follower flag, set by tapping cb_follower above.
		assertEquals("304 建材 12吨 402 高栏车 轻拿轻放 1",
				g.getGoodsTypeId() + " " + g.getGoodsTypeValue() + " " + g.getWeight() + " " + g.getCarTypeId() + " "
						+ g.getCarTypeValue() + " " + g.getDescription() + " " + g.getFollower());
		// LatLng takes latitude first, so the pairs are the reverse of the longitude-latitude
		// order in the strings above. The app's figure is compared with the same DistanceUtil
		// call; the 700 to 800 km range then ties that figure to the actual span between the two
		// points.
		double metres = DistanceUtil.getDistance(new LatLng(37.9356, 114.6472), new LatLng(32.0842, 118.6985));
		assertEquals(metres, Double.parseDouble(g.getFromToDistance()), 0.001);
		assertTrue(metres > 700000 && metres < 800000);
		// The stored file is keyed by the last path segment of the goods URL.
		String photo = g.getGoodsUrl().substring(g.getGoodsUrl().lastIndexOf('/') + 1);
		assertTrue(server.state().files.get(photo).bytes.length > 0);
	}

	@Test
	public void openedFromADriverTheNewGoodsIsSentToThatDriver() throws Exception {
		// Uses the first driver in the stub server's data. The server records, for each goods id,
		// the drivers it was pushed to.
		String driverId = server.state().drivers.get(0).userId;
		open(driverId);
		fill("5吨");

		tap(R.id.btn_fahuo);
		waitFor(() -> activity.isFinishing());

		CarGoodsBean g = server.state().goods.get(0);
		assertEquals(Arrays.asList(driverId), server.state().notifiedDrivers.get(g.getId()));
		assertEquals("发布成功，已推送给司机", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMissingFieldIsRefusedWithAToast() throws Exception {
		open(null);
		// Tapping the address row before a city is chosen only shows a toast; the null check
		// proves that no search screen was started.
		tap(R.id.rl_start_address);
		assertEquals("请先选择城市", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		fill(null);
		tap(R.id.btn_fahuo);

		assertEquals("请输入货物重量", ShadowToast.getTextOfLatestToast());
		// With the weight empty, the publish is refused: the screen stays open and nothing reaches
		// the server.
		assertFalse(activity.isFinishing());
		assertTrue(server.state().goods.isEmpty());
	}

	@Test
	public void theAddressSearchAnswersForTheChosenCityOnly() throws Exception {
		open(null);
		pick(R.id.rl_end_city, R.id.lv_city, "江苏省", "南京市");
		OPISearchActivity search = openSearch(R.id.rl_end_address, OPISearchActivity.KEY_REQUEST_END);
		SwipeRefreshLayout spinner = (SwipeRefreshLayout) search.findViewById(R.id.srl_poi);
		EditText keyword = (EditText) search.findViewById(R.id.edt_search);
		final ListView lv = (ListView) search.findViewById(R.id.lv_poi);

		// A port of Shanghai is not found in Nanjing, and the pulled spinner stops.
		spinner.setRefreshing(true);
		keyword.setText("洋山港");
		waitFor(() -> "未找到结果".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(spinner.isRefreshing());

		// Both cities have a 长江货运站; only Nanjing's is listed, and not the bus line that has no location.
		keyword.setText("长江货运站");
		waitFor(() -> row(lv, "长江货运站(浦口)") >= 0);
		assertEquals(-1, row(lv, "长江货运站(宝山)"));
		assertEquals(-1, row(lv, "长江货运站专线"));

		// A keyword found nowhere clears the last results.
		keyword.setText("洋山港");
		waitFor(() -> row(lv, "长江货运站(浦口)") < 0);

		// Typed on while the search for 港 is still out: the list is the one for 空港.
		keyword.setText("港");
		keyword.setText("空港");
		waitFor(() -> row(lv, "江宁空港物流中心") >= 0);
		// 龙潭港物流园 matches 港 but not 空港. Its absence shows that the answer to the earlier keyword
		// did not overwrite the list for the newer one.
		assertEquals(-1, row(lv, "龙潭港物流园"));
	}
}
