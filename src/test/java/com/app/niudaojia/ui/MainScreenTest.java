/*
 * Tests the app's entry path and main screen against the stub server from ServerTest. These cover
 * the splash screen routing a saved user or a guest to the main screen, the orders tab asking
 * guests to log in, a login through that dialog, and a start type extra that selects a nested
 * order tab. The last two cover the advert banner: loading late, auto-rotating, and surviving a
 * screen that is destroyed before its reply arrives. splashEnds() advances the main looper clock
 * in 200 ms steps until the splash screen starts its next activity.
 */
package com.app.niudaojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.ServerTest;
import com.app.niudaojia.bean.MainActivityStartType;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.LoginDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class MainScreenTest extends ServerTest {

	private final Context ctx = RuntimeEnvironment.getApplication();

	private Intent splashEnds(StartActivity splash) throws Exception {
		final Intent[] next = new Intent[1];
		// Each poll moves the main looper clock forward 200 ms so the splash screen's delayed work
		// can run. The one-element array carries the started intent out of the lambda.
		waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			next[0] = shadowOf(splash).getNextStartedActivity();
			return next[0] != null;
		});
		return next[0];
	}

	@Test
	public void aSavedUserIsLoggedInAndLandsOnTheMainScreen() throws Exception {
		UserBean user = new UserBean();
		user.setUsername("13800000000");
		user.setPassword("123456");
		// Only a username and password are saved; the splash screen logs in with them.
		PreManager.put(ctx, "user", user);
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = splashEnds(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(PreManager.getIsLogin(ctx));
		// The mobile was never saved locally, so finding it here shows the login reply from the
		// server was stored.
		assertEquals("13800000000", PreManager.get(ctx, "user", UserBean.class).getMobile());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aGuestLandsThereTooAndTheOrdersTabAsksForALogin() throws Exception {
		// No user is saved, so this run goes through as a guest.
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		Intent next = splashEnds(splash);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		main.findViewById(R.id.order_icon).performClick();
		Dialog shown = ShadowDialog.getLatestDialog();
		assertTrue(shown instanceof LoginDialog);
		assertTrue(shown.isShowing());
		// After the login prompt the pager stays on page 0, and only the main tab keeps the accent
		// colour.
		assertEquals(0, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		int accent = ctx.getResources().getColor(R.color.color_1);
		assertEquals(accent, ((TextView) main.findViewById(R.id.main_icon)).getCurrentTextColor());
		assertNotEquals(accent, ((TextView) main.findViewById(R.id.order_icon)).getCurrentTextColor());
	}

	@Test
	public void aGuestWhoLogsInThroughTheDialogSeesTheAccountsGoods() throws Exception {
		// goods the account published on another phone
		assertTrue(push(EventCode.HTTP_LOGIN, "13800000000", "123456", RoleName.HUOZHU.getRole()).isSuccess());
		publish(null);

		// The controller is kept so that, after the dialog logs in, the same main screen is tapped
		// and read again.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().findViewById(R.id.order_icon).performClick();
		Dialog login = ShadowDialog.getLatestDialog();
		((EditText) login.findViewById(R.id.edt_number)).setText("13800000000");
		((EditText) login.findViewById(R.id.edt_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		waitFor(() -> !login.isShowing());

		MainActivity main = controller.get();
		main.findViewById(R.id.order_icon).performClick();
		ListView goods = (ListView) main.findViewById(R.id.lv_uncom_order);
		waitFor(() -> goods.getAdapter().getCount() == 3); // the goods between the empty-list header and footer
	}

	@Test
	public void aStartTypeOpensTheMatchingOrderSubTab() throws Exception {
		// Marked as logged in, unlike the guest tests above.
		PreManager.saveLogin(ctx, true);
		Intent intent = new Intent(ctx, MainActivity.class)
				.putExtra(MainActivity.KEY_STARTTYPE, MainActivityStartType.ARRIVESURECARGO.getType());
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitFor(() -> true);
		// The start type selects page 1 of the main pager and page 2 of the order pager nested
		// inside it.
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager)).getCurrentItem());
		View orderTab = main.findViewById(R.id.vp_order);
		assertNotNull(orderTab);
		assertEquals(2, ((ViewPager) orderTab).getCurrentItem());
	}

	@Test
	public void theBannerShowsTheServersAdvertsAndRotatesThemWhenTheyArriveLate() throws Exception {
		server.state().adverts.clear();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		ViewPager banner = (ViewPager) controller.get().findViewById(R.id.viewpager_guanggao);
		// The real-time sleep lets the advert request get its reply. The looper is then advanced
		// 2.1 s and the banner must still be empty.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertEquals(0, banner.getAdapter().getCount());

		// Resetting the server restores its adverts. Pausing and resuming the screen lets it
		// request them again, and three arrive.
		server.reset();
		controller.pause().resume();
		waitFor(() -> banner.getAdapter().getCount() == 3);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// After 2.1 s of looper time the banner has moved from item 0 to item 1.
		assertEquals(1, banner.getCurrentItem());
	}

	@Test
	public void leavingTheMainScreenBeforeTheAdvertsArriveIsNoCrash() throws Exception {
		synchronized (server) { // the server answers only once the screen is gone
			Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
		}
		// requests run one after another, so the screen's advert reply has been handled by the end of this one
		assertTrue(push(EventCode.HTTP_GETADVERTS).isSuccess());
	}
}
