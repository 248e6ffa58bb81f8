/*
 * Drives EventBus against the stub server through ServerTest.push, which waits for onEventRunEnd.
 * The tests cover four cases: a login opens a session that later calls reuse, a call without a
 * session ends in the expired-login branch, a wrong password fails with a message, and an upload
 * and a recharge order come through with their values intact. ServerTest resets the server before
 * each test, so every test that needs a session logs in itself.
 */
package com.app.niudaojia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.app.niudaojia.ServerTest;
import com.app.niudaojia.bean.AuthNameBean;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.MobilePlat;
import com.app.niudaojia.bean.RechargeOrderBean;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.utils.PreManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import stubserver.State;

public class EventBusTest extends ServerTest {

	/**
	 * Logs in the seeded account with role RoleName.HUOZHU; calls pushed afterwards rely on the
	 * session this leaves.
	 */
	private Event login() throws Exception {
		return push(EventCode.HTTP_LOGIN, "13800000000", "123456", RoleName.HUOZHU.getRole());
	}

	@Test
	public void loginOpensTheSessionThatALoginOnlyCallNeeds() throws Exception {
		Event e = login();
		assertTrue(e.isSuccess());
		assertEquals("13800000000", ((UserBean) e.getReturnParamAtIndex(0)).getMobile());

		Event info = push(EventCode.HTTP_GETUSERINFO);
		assertTrue(info.isSuccess());
		// The money field arrives as a string with two decimals.
		assertEquals("1000.00", ((UserBean) info.getReturnParamAtIndex(0)).getMoney());
	}

	@Test
	public void withoutASessionTheCallEndsInTheExpiredLoginBranch() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Sets only the stored login flag, not a server session. The server refuses the call, and
		// the app's expired-login handling clears the flag and shows the toast.
		PreManager.saveLogin(ctx, true);
		final Event[] done = new Event[1];
		EventBus bus = new EventBus(ctx);
		bus.setListener(e -> done[0] = e);
		bus.pushEvent(EventCode.HTTP_GETUSERINFO);
		waitFor(() -> !PreManager.getIsLogin(ctx));
		assertEquals("登陆已过期，请重新登陆", ShadowToast.getTextOfLatestToast());
		// In this branch the listener has not been called, which is why the wait above watches the
		// login flag instead of done.
		assertNull(done[0]);
	}

	@Test
	public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
		Event e = push(EventCode.HTTP_LOGIN, "13800000000", "654321", RoleName.HUOZHU.getRole());
		assertFalse(e.isSuccess());
		assertTrue(((String) e.getReturnParamAtIndex(0)).length() > 0);
	}

	@Test
	public void anUploadDeliversItsFieldsAndItsFile() throws Exception {
		login();
		File photo = File.createTempFile("idcard", ".jpg");
		// Mixes a zero byte and a high byte so that any change to the body in transit shows up in
		// the byte comparison below.
		byte[] bytes = {1, 2, 3, 4, 5, 0, (byte) 0xff};
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(bytes);
		}
		Event e = push(EventCode.HTTP_SUBMITAUTHNAME, photo.getAbsolutePath(), "张三", "11010519491231002X");
		assertTrue(e.isSuccess());

		State.User user = server.state().userByMobile("13800000000");
		AuthNameBean auth = server.state().authNames.get(user.id);
		assertEquals("张三", auth.getName());
		assertEquals("11010519491231002X", auth.getIdNo());
		// The server keys stored files by the last path segment of the picture URL.
		String name = auth.getPicUrl().substring(auth.getPicUrl().lastIndexOf('/') + 1);
		assertTrue(Arrays.equals(bytes, server.state().files.get(name).bytes));
		assertEquals(AuthStatus.DAIRENZHENG.getStatus(), user.nameAuthStatus);
	}

	@Test
	public void theRechargeOrderChainDecodesWhatTheServerEncodes() throws Exception {
		login();
		// 88.5 goes in and comes back as 88.50, so the amount passes through the server's encoding
		// and the app's decoding.
		Event e = push(EventCode.HTTP_CREATEORDER, "88.5", "余额充值", MobilePlat.ANDROID.getPlat());
		assertTrue(e.isSuccess());
		RechargeOrderBean order = (RechargeOrderBean) e.getReturnParamAtIndex(0);
		assertEquals("88.50", order.getMoney());
		assertEquals("余额充值", order.getDetails());
		assertEquals(server.state().rechargeOrders.get(0).orderNo, order.getOrderNo());
	}
}
