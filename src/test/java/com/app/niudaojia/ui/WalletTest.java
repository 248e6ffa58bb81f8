/*
 * Drives the shipper's wallet screens against the stub server: the balance, a withdrawal on
 * TiXianActivity, a recharge on ChongActivity, and the three record tabs. Each test logs in as the
 * shipper, who starts with 1000.00, and marks them certified on the server. Assertions cover both
 * screen text and server state: balance, the withdrawals list and recharge orders.
 */
package com.app.niudaojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.ServerTest;
import com.app.niudaojia.adapter.TitleFragmentPagerAdapter;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.utils.PreManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends ServerTest {

	@Before
	public void logIn() throws Exception {
		assertTrue(push(EventCode.HTTP_LOGIN, "13800000000", "123456", RoleName.HUOZHU.getRole()).isSuccess());
		PreManager.saveLogin(RuntimeEnvironment.getApplication(), true);
		// the platform has passed the shipper's real-name certification, which withdrawals need
		server.state().userByMobile("13800000000").nameAuthStatus = AuthStatus.TONGGUO.getStatus();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Fills in the withdrawal form for the amount. */
	private static void fillIn(TiXianActivity tiXian, String amount) {
		type(tiXian, R.id.edt_xingming, "张三");
		type(tiXian, R.id.edt_zhanghu, "zs@example.com");
		type(tiXian, R.id.edt_queren, "zs@example.com");
		type(tiXian, R.id.edt_jine, amount);
	}

	/** Taps the view as a finger does: a disabled view takes no click. */
	private static void tap(View v) {
		// Down and up at the same time and point make a click. Idling the main looper runs
		// whatever the click posted before the next tap.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static TextView text(View v, int id) {
		return (TextView) v.findViewById(id);
	}

	/** Opens the activity the wallet started, as Android would. */
	private static <T extends Activity> T follow(Activity from, Class<T> cls) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	/** Taps the tab and returns the first record row of its page (row 0 is the empty-list header). */
	private static View firstRecordOfTab(MyWalletActivity wallet, int tab) throws Exception {
		// Child 0 of the strip view holds the tab views, so child tab is the tab with that index.
		ViewGroup strip = (ViewGroup) ((ViewGroup) wallet.findViewById(R.id.st_wallet)).getChildAt(0);
		strip.getChildAt(tab).performClick();
		ViewPager pager = (ViewPager) wallet.findViewById(R.id.vp_wallet);
		assertEquals(tab, pager.getCurrentItem());
		View page = ((TitleFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
		ListView lv = (ListView) page.findViewById(R.id.lv_wallet);
		// A count of 3 is one record plus header and footer. Position 1 is that record.
		waitFor(() -> lv.getAdapter().getCount() == 3);
		return lv.getAdapter().getView(1, null, lv);
	}

	@Test
	public void theBalanceAndEachRecordsTabShowAWithdrawalAndARechargeOrder() throws Exception {
		ActivityController<MyWalletActivity> c = Robolectric.buildActivity(MyWalletActivity.class).setup();
		MyWalletActivity wallet = c.get();
		waitFor(() -> "1000.00".equals(text(wallet.getWindow().getDecorView(), R.id.tv_yue).getText().toString()));

		wallet.findViewById(R.id.mrl_wallet_tixian).performClick();
		TiXianActivity tiXian = follow(wallet, TiXianActivity.class);
		fillIn(tiXian, "300");
		tiXian.findViewById(R.id.btn_tijiao).performClick();
		waitFor(tiXian::isFinishing);
		assertEquals("提现申请成功", ShadowToast.getTextOfLatestToast());

		wallet.findViewById(R.id.mrl_wallet_chong).performClick();
		ChongActivity chong = follow(wallet, ChongActivity.class);
		type(chong, R.id.edt_jine, "50");
		chong.findViewById(R.id.btn_tijiao).performClick();
		View order = chong.findViewById(R.id.ll_order);
		waitFor(() -> order.getVisibility() == View.VISIBLE);
		assertEquals(server.state().rechargeOrders.get(0).orderNo, text(order, R.id.tv_order_no).getText().toString());
		assertEquals("50.00元", text(order, R.id.tv_order_money).getText().toString());
		assertEquals("未支付", text(order, R.id.tv_order_status).getText().toString());

		c.pause().resume();
		// 1000.00 - 300 = 700.00. The 50 recharge is unpaid, so it is not added to the balance.
		waitFor(() -> "700.00".equals(text(wallet.getWindow().getDecorView(), R.id.tv_yue).getText().toString()));
		View all = firstRecordOfTab(wallet, 0);
		assertEquals("支出", text(all, R.id.tv_info).getText().toString());
		// The all-records tab lists the withdrawal first, as a negative amount.
		assertEquals("-300.00", text(all, R.id.tv_count).getText().toString());
		View out = firstRecordOfTab(wallet, 1);
		assertEquals("zs@example.com", text(out, R.id.tv_info).getText().toString());
		assertEquals("300.00元", text(out, R.id.tv_count).getText().toString());
		View in = firstRecordOfTab(wallet, 2);
		assertEquals("充值", text(in, R.id.tv_info).getText().toString());
		assertEquals("50.00元", text(in, R.id.tv_count).getText().toString());
	}

	@Test
	public void aWithdrawalOverTheBalanceIsRefused() throws Exception {
		TiXianActivity tiXian = Robolectric.buildActivity(TiXianActivity.class).setup().get();
		// 1000.01 is one cent over the 1000.00 balance.
		fillIn(tiXian, "1000.01");
		tiXian.findViewById(R.id.btn_tijiao).performClick();
		waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(tiXian.isFinishing());
		// After the refusal the button is enabled again, and the server records no withdrawal and
		// keeps the balance.
		assertTrue(tiXian.findViewById(R.id.btn_tijiao).isEnabled());
		assertEquals("1000.00", server.state().userByMobile("13800000000").money);
		assertTrue(server.state().withdrawals.isEmpty());
	}

	@Test
	public void aSecondTapBeforeTheReplySendsNoSecondWithdrawal() throws Exception {
		TiXianActivity tiXian = Robolectric.buildActivity(TiXianActivity.class).setup().get();
		fillIn(tiXian, "300");
		tap(tiXian.findViewById(R.id.btn_tijiao));
		// The second tap lands before the first reply, so if the button is disabled it takes no
		// click.
		tap(tiXian.findViewById(R.id.btn_tijiao));
		waitFor(tiXian::isFinishing);
		// requests run one after another, so any second withdrawal has been sent by the end of this one
		push(EventCode.HTTP_GETUSERINFO);
		// One withdrawal, and 1000.00 - 300 = 700.00 left.
		assertEquals(1, server.state().withdrawals.size());
		assertEquals("700.00", server.state().userByMobile("13800000000").money);
	}
}
