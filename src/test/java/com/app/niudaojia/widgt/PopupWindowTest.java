/*
 * Robolectric tests that drive the app's popup windows and confirm dialog through their real
 * views. Each popup test fills a static list on AppContext, opens the popup on a fresh activity's
 * decor view, and fetches the shown PopupWindow from the application's shadow. It then clicks rows
 * and buttons by id and checks selection flags, listener callbacks or the latest toast. The
 * AppContext lists are static and shared, so each test sets the one it reads before building its
 * popup.
 */
package com.app.niudaojia.widgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.DictionaryBean;
import com.app.niudaojia.bean.DictionaryListener;
import com.app.niudaojia.widgt.dialog.CityPopupWindow;
import com.app.niudaojia.widgt.dialog.ConfirmDialog;
import com.app.niudaojia.widgt.dialog.FilterPopupWindow;
import com.app.niudaojia.widgt.dialog.HuoWuTypePopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PopupWindowTest {

	private Activity activity;

	/**
	 * Sets only id and lookup value; every other field keeps the bean's default.
	 */
	private static DictionaryBean bean(String id, String value) {
		DictionaryBean b = new DictionaryBean();
		b.setId(id);
		b.setLookupValue(value);
		return b;
	}

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so its decor view can
		// anchor a popup.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void tapRow(ListView lv, int position) {
		// Builds the row view straight from the adapter and passes position as both position and
		// id, so the list's item-click listener fires without any layout pass.
		lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
	}

	@Test
	public void closingThePopupClearsTheSelectionOnTheSharedList() {
		List<DictionaryBean> goods = new ArrayList<DictionaryBean>();
		goods.add(bean("1", "蔬菜"));
		goods.add(bean("2", "建材"));
		// The popup takes these same objects, so their selected flags can be read back after the
		// clicks.
		AppContext.goodsTypeList = goods;

		new HuoWuTypePopupWindow(activity).show(activity.getWindow().getDecorView(), Gravity.RIGHT, -1, -1);
		// Gives the popup most recently shown in the application, which is the one just opened.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		tapRow((ListView) popup.getContentView().findViewById(R.id.lv_huowutype), 1);
		assertTrue(goods.get(1).isSelected());

		// Closing through rl_back must both dismiss the popup and reset the selected flag on every
		// item of the shared list.
		popup.getContentView().findViewById(R.id.rl_back).performClick();

		assertFalse(popup.isShowing());
		assertFalse(goods.get(0).isSelected());
		assertFalse(goods.get(1).isSelected());
	}

	@Test
	public void aCarTypePickedFromTheFilterListReachesTheListener() {
		List<DictionaryBean> carTypes = new ArrayList<DictionaryBean>();
		carTypes.add(bean("11", "平板车"));
		carTypes.add(bean("12", "厢式车"));
		AppContext.carTypeList = carTypes;
		final DictionaryBean[] picked = new DictionaryBean[1];

		FilterPopupWindow filter = new FilterPopupWindow(activity);
		filter.setListener(new FilterPopupWindow.FilterListener() {
			@Override
			public void update(DictionaryBean carTypeBean, DictionaryBean carWeightBean) {
				picked[0] = carTypeBean;
			}
		});
		filter.showAsDropDown(activity.getWindow().getDecorView(), -1, -1);
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

		// Row 1 is the bean with id "12"; the first rl_right click must put its name into
		// tv_cartype, and only after the second does the listener hold the pick.
		content.findViewById(R.id.rl_cartype).performClick();
		tapRow((ListView) content.findViewById(R.id.lv_cartype), 1);
		content.findViewById(R.id.rl_right).performClick();
		assertEquals("厢式车", ((TextView) content.findViewById(R.id.tv_cartype)).getText().toString());
		content.findViewById(R.id.rl_right).performClick();

		assertNotNull(picked[0]);
		assertEquals("12", picked[0].getId());
	}

	@Test
	public void tappingAnotherProvinceDropsThePresetCity() {
		List<DictionaryBean> area = new ArrayList<DictionaryBean>();
		area.add(bean("130000", "河北省"));
		area.add(bean("130100", "石家庄市"));
		area.add(bean("320000", "江苏省"));
		// Top-level entries carry the string "null" as parent id; the city row carries its
		// province's id, "130000".
		area.get(0).setParentId("null");
		area.get(1).setParentId("130000");
		area.get(2).setParentId("null");
		AppContext.cityList = area;
		final DictionaryBean[] picked = new DictionaryBean[2];

		CityPopupWindow city = new CityPopupWindow(activity);
		city.setListener(new DictionaryListener() {
			@Override
			public void updateCity(DictionaryBean pBean, DictionaryBean bean) {
				picked[0] = pBean;
				picked[1] = bean;
			}

			@Override
			public void update(DictionaryBean bean) {
			}
		});
		city.init("石家庄市", "河北省");
		city.showAsDropDown(activity.getWindow().getDecorView(), -1, -1);
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();

		// After this tap the preset city is expected to be gone, so confirming leaves the city
		// slot unset and shows the asserted toast instead.
		tapRow((ListView) content.findViewById(R.id.lv_city), 1);
		content.findViewById(R.id.rl_right).performClick();

		assertNull(picked[1]);
		assertEquals("请选择城市", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aConfirmDialogWithItsOwnViewAndAnInputAnswersItsButton() {
		// An array lets the anonymous listener write back; it stays 0 unless onClick runs, and
		// BUTTON_POSITIVE is -1, so a missed call fails the assertion.
		final int[] clicked = {0};
		ConfirmDialog dialog = new ConfirmDialog.Builder(activity)
				.setTitle("推荐")
				.setContentView(new TextView(activity))
				.showEditText(true, "请输入好友的手机号")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						clicked[0] = which;
					}
				}).create();
		dialog.show();

		dialog.findViewById(R.id.positiveButton).performClick();

		assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
	}
}
