/*
 * Exercises registration, login and password reset through the real screens and LoginDialog
 * against the stub server. A plain Activity hosts the dialog. follow() clicks one of the dialog's
 * links and builds the screen it started, and requestCode() reads the texted code back from the
 * server. The tests wait on toasts, on screens finishing and on the dialog closing, and they check
 * both the server state and the user saved in PreManager.
 */
package com.app.niudaojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.app.niudaojia.R;
import com.app.niudaojia.ServerTest;
import com.app.niudaojia.bean.CodeType;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.LoginDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends ServerTest {

	/**
	 * SEEDED exists in the server's reset state; NEW_MOBILE does not, which aWrongCodeIsRefused
	 * relies on.
	 */
	private static final String SEEDED = "13800000000";
	private static final String NEW_MOBILE = "13911112222";

	private Context app;
	/** Stands for the screens that show the dialog (the main screen and the order screens). */
	private Activity host;
	private LoginDialog dialog;

	@Before
	public void showOverAnActivity() {
		app = RuntimeEnvironment.getApplication();
		// Screens started from the dialog's links are read back from this activity's shadow.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		dialog = new LoginDialog(host);
	}

	private static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	private View dialogView() {
		return dialog.getWindow().getDecorView();
	}

	/** Follows one of the dialog's links and opens the screen it starts. */
	private <T extends Activity> T follow(int linkId, Class<T> screen) {
		dialog.show();
		dialog.findViewById(linkId).performClick();
		// Following a link closes the dialog before the next screen starts.
		assertFalse(dialog.isShowing());
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// In a test, starting an activity only records the intent, so the screen is built here
		// from that intent.
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	/** Types the number, taps get-code and returns the code the SMS stand-in kept. */
	private String requestCode(Activity screen, String mobile, String codeType) throws Exception {
		type(screen.getWindow().getDecorView(), R.id.edt_number, mobile);
		screen.findViewById(R.id.btn_code).performClick();
		// The toast appears once the code request has returned; only then does the server hold a
		// code to read back.
		waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
		return server.lastCode(mobile, codeType);
	}

	@Test
	public void registerWithTheTextedCodeThenLogInThroughTheDialog() throws Exception {
		// an earlier account is saved on this phone
		UserBean old = new UserBean();
		old.setUsername(SEEDED);
		old.setPassword("123456");
		// Saved under the key user so the test can check that registering replaces the old entry
		// instead of keeping its password.
		PreManager.put(app, "user", old);

		RegisterActivity reg = follow(R.id.tv_register, RegisterActivity.class);
		String code = requestCode(reg, NEW_MOBILE, CodeType.REGISTER.getCode());
		Button btnCode = (Button) reg.findViewById(R.id.btn_code);
		// Once the code is sent, the button becomes a disabled countdown that reads 59 at this
		// point.
		assertEquals("59", btnCode.getText().toString());
		assertFalse(btnCode.isEnabled());
		View root = reg.getWindow().getDecorView();
		type(root, R.id.edt_code, code);
		type(root, R.id.edt_pwd, "abc123");
		View tick = reg.findViewById(R.id.iv_xieyi);
		tick.performClick(); // ticked by default: this unticks it
		reg.findViewById(R.id.btn_register).performClick();
		// With the box unticked, the form is refused on the phone with this toast before any
		// request is made.
		assertEquals("请阅读并勾选服务协议", ShadowToast.getTextOfLatestToast());
		tick.performClick();
		reg.findViewById(R.id.btn_register).performClick();
		// Success shows as the screen finishing with RESULT_OK.
		waitFor(reg::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		assertEquals("abc123", server.state().userByMobile(NEW_MOBILE).password);
		// a fresh saved user: the new number, not the old account's password
		UserBean saved = PreManager.get(app, "user", UserBean.class);
		assertEquals(NEW_MOBILE, saved.getUsername());
		// A null password means the dialog shows an empty password field below.
		assertNull(saved.getPassword());

		dialog.show();
		// The dialog fills in the number from the saved user.
		assertEquals(NEW_MOBILE, ((EditText) dialog.findViewById(R.id.edt_number)).getText().toString());
		assertEquals("", ((EditText) dialog.findViewById(R.id.edt_pwd)).getText().toString());
		type(dialogView(), R.id.edt_pwd, "abc123");
		dialog.findViewById(R.id.btn_login).performClick();
		waitFor(() -> !dialog.isShowing());
		assertTrue(PreManager.getIsLogin(app));
		saved = PreManager.get(app, "user", UserBean.class);
		assertEquals(NEW_MOBILE, saved.getUsername());
		// A successful login saves the password that was typed alongside the number.
		assertEquals("abc123", saved.getPassword());
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		String code = requestCode(reg, NEW_MOBILE, CodeType.REGISTER.getCode());
		View root = reg.getWindow().getDecorView();
		// Picks a code that cannot match: 000000, or 111111 if the real code happens to be 000000.
		type(root, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
		type(root, R.id.edt_pwd, "abc123");
		reg.findViewById(R.id.btn_register).performClick();
		waitFor(() -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the screen stays open and the server holds no account for the number.
		assertFalse(reg.isFinishing());
		assertNull(server.state().userByMobile(NEW_MOBILE));
	}

	@Test
	public void theDialogWantsBothFieldsAndStaysOpenOnAWrongPassword() throws Exception {
		dialog.show();
		type(dialogView(), R.id.edt_number, SEEDED);
		dialog.findViewById(R.id.btn_login).performClick();
		// With the password empty, the dialog refuses on the phone before sending anything.
		assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());

		type(dialogView(), R.id.edt_pwd, "654321");
		dialog.findViewById(R.id.btn_login).performClick();
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refusal from the server keeps the dialog open and leaves the login flag false.
		assertTrue(dialog.isShowing());
		assertFalse(PreManager.getIsLogin(app));
	}

	@Test
	public void resetThePasswordThenLogInWithTheNewOne() throws Exception {
		GetBackPwdActivity reset = follow(R.id.tv_getbackpwd, GetBackPwdActivity.class);
		String code = requestCode(reset, SEEDED, CodeType.GETBACKPWD.getCode());
		View root = reset.getWindow().getDecorView();
		type(root, R.id.edt_code, code);
		type(root, R.id.edt_pwd, "654321");
		reset.findViewById(R.id.btn_submit).performClick();
		waitFor(reset::isFinishing);

		dialog.show();
		// After a reset the dialog fills in the new password, so logging in needs no typing.
		assertEquals("654321", ((EditText) dialog.findViewById(R.id.edt_pwd)).getText().toString());
		dialog.findViewById(R.id.btn_login).performClick();
		waitFor(() -> !dialog.isShowing());
		assertTrue(PreManager.getIsLogin(app));
	}
}
