/*
 * Tests the account area of the app against the stub server from ServerTest. These cover profile
 * display and edits (nickname, QQ, avatar through camera and crop), log out, the version check, a
 * driver's bid shown as a message, a push notification click routing to the bids list, upload of
 * the push channel id after login, and the share board. setUp() keeps the server's record of the
 * test account in the shared user field, so tests can check server-side changes directly. logIn()
 * reproduces what LoginDialog stores locally after a login.
 */
package com.app.niudaojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.ServerTest;
import com.app.niudaojia.bean.MyMessageBean;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.utils.UmengSdkShareUtil;
import com.app.niudaojia.widgt.LoginDialog;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.State;

public class MineTest extends ServerTest {

	private static final String MOBILE = "13800000000";

	private Application app;
	/**
	 * The stub server's own record for the account; the avatar test reads it after the screen's
	 * edits without fetching it again.
	 */
	private State.User user;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		user = server.state().userByMobile(MOBILE);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Logs in as LoginDialog does. */
	private void logIn() throws Exception {
		// The logged-in user is the first value returned by the login request.
		UserBean u = (UserBean) push(EventCode.HTTP_LOGIN, MOBILE, "123456", RoleName.HUOZHU.getRole())
				.getReturnParamAtIndex(0);
		PreManager.saveLogin(app, true);
		// Only the username, password and mobile are kept locally, mirroring what LoginDialog
		// saves.
		UserBean saved = new UserBean();
		saved.setUsername(u.getUsername());
		saved.setPassword("123456");
		saved.setMobile(u.getMobile());
		PreManager.put(app, "user", saved);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** A goods of the shipper's with a bid of driver 3001 on it; returns its id. */
	private String goodsWithABid() throws Exception {
		assertTrue(push(EventCode.HTTP_SAVEGOODS, null, "1467000000000", "1", "北京市", "2", "北京市", "朝阳区建国路1号",
				"116.46", "39.91", "3", "天津市", "4", "天津市", "滨海新区港口路2号", "117.69", "39.03", "301", "建材",
				"10", "402", "高栏车", "", "120000", "0").isSuccess());
		// The goods just saved is the last one in the server's list.
		String goodsId = server.state().goods.get(server.state().goods.size() - 1).getId();
		// Driver 3001 bids 800 on that goods.
		server.bid(goodsId, "3001", "800");
		return goodsId;
	}

	/** Taps the row, types into the dialog it opens and confirms, then waits for the server's answer. */
	private static void change(View mine, int row, int edit, String value) throws Exception {
		mine.findViewById(row).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(edit)).setText(value);
		// Clearing earlier toasts makes the wait below end only on the toast caused by this
		// confirm.
		ShadowToast.reset();
		d.findViewById(R.id.mrl_dialog_confirm).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theProfileIsShownAndTheNicknameQQAndAvatarChange() throws Exception {
		logIn();
		// A plain FragmentActivity hosts the fragment. commitNow adds it at once, so its view
		// exists on the next line.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		MineFragment mine = new MineFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
		View v = mine.getView();
		// The middle four digits of the mobile are masked: 13800000000 is shown as 138****0000.
		waitFor(() -> "138****0000".equals(text(v, R.id.tv_mobile)));
		assertEquals("测试货主", text(v, R.id.tv_nickname));
		assertEquals("未设置", text(v, R.id.tv_qq));

		change(v, R.id.rl_nickname, R.id.edt_dialog_name, "老王");
		change(v, R.id.rl_qq, R.id.edt_dialog_qq, "123456789");
		// The QQ change updates the screen after the server answers, so the test waits for it
		// before reading the nickname.
		waitFor(() -> "123456789".equals(text(v, R.id.tv_qq)));
		assertEquals("老王", text(v, R.id.tv_nickname));
		assertEquals("老王", user.nickName);

		// the avatar: a photo from the camera, cropped, uploaded
		ShadowActivity sa = shadowOf(host);
		v.findViewById(R.id.rl_head).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mrl_camera).performClick();
		Intent camera = sa.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera is given an output URI; the test writes a 640×480 JPEG there in place of the
		// camera.
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream fos = new FileOutputStream(new File(out.getPath()))) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
		}
		sa.receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = sa.getNextStartedActivityForResult().intent;
		// The crop must be started on the same picture the camera wrote.
		assertEquals(out, crop.getData());
		sa.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
		waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(user.portraitUrl);
		// The uploaded avatar is stored under the last path segment of the new portrait URL.
		assertTrue(server.state().files.containsKey(user.portraitUrl.substring(user.portraitUrl.lastIndexOf('/') + 1)));
	}

	@Test
	public void logOutClearsTheLoginAndKeepsTheUsername() throws Exception {
		logIn();
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.btn_exit).performClick();
		// Log out needs a second tap on the confirm dialog.
		ShadowDialog.getLatestDialog().findViewById(R.id.mrl_dialog_confirm).performClick();

		assertFalse(PreManager.getIsLogin(app));
		UserBean saved = PreManager.get(app, "user", UserBean.class);
		assertEquals(MOBILE, saved.getUsername());
		// The username survives log out but the password is cleared.
		assertNull(saved.getPassword());
		Intent main = shadowOf(set).getNextStartedActivity();
		assertEquals("com.app.niudaojia.ui.MainActivity", main.getComponent().getClassName());
		// The main screen is started with CLEAR_TOP set.
		assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
	}

	@Test
	public void aNewerVersionIsReported() throws Exception {
		SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
		set.findViewById(R.id.rl_about).performClick();
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(set).getNextStartedActivity())
				.setup().get();
		// The local version is V1.0, and the check against the server reports V1.1.
		assertEquals("V1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
		about.findViewById(R.id.rl_check).performClick();
		waitFor(() -> "发现新版本 V1.1".equals(text(about.getWindow().getDecorView(), R.id.tv_check)));
	}

	@Test
	public void aDriversBidIsAMessageThatOpens() throws Exception {
		logIn();
		goodsWithABid();
		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class).setup().get();
		ListView lv = (ListView) list.findViewById(R.id.lv_message);
		// one row and the footer
		waitFor(() -> lv.getAdapter().getCount() == 2);
		// The first row is the bid message, and tapping it starts the detail screen with the
		// message attached.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);

		Intent next = shadowOf(list).getNextStartedActivity();
		MyMessageBean message = (MyMessageBean) next.getSerializableExtra(MessageDetailActivity.KEY_MESSAGE_DATA);
		MessageDetailActivity detail = Robolectric.buildActivity(MessageDetailActivity.class, next).setup().get();
		String content = text(detail.getWindow().getDecorView(), R.id.tv_content);
		assertTrue(content, content.startsWith("司机张师傅抢单了您的货物"));
		// The message opened is the first one the server stored for this user.
		assertEquals(server.state().messages.get(user.id).get(0).getCreateDate(), message.getCreateDate());
	}

	@Test
	public void aNotificationOfAGoodsWithBidsOpensTheBids() throws Exception {
		logIn();
		String goodsId = goodsWithABid();
		// The broadcast is limited to the app's own package. Its custom content is JSON holding
		// the goods id.
		app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).setPackage(app.getPackageName())
				.putExtra(PushMessageReceiver.EXTRA_TITLE, "新的抢单")
				.putExtra(PushMessageReceiver.EXTRA_CUSTOM_CONTENT, "{\"goodsId\":\"" + goodsId + "\"}"));
		Intent[] next = new Intent[1];
		// The bids list is started from the application context, so it is looked for on the
		// application's shadow.
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals(QiangDanListActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(goodsId, next[0].getStringExtra(QiangDanListActivity.KEY_QIANGDANLIST_ID));
	}

	@Test
	public void theChannelIdReachesTheServerAfterLogin() throws Exception {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		LoginDialog dialog = new LoginDialog(host);
		dialog.show();
		((EditText) dialog.findViewById(R.id.edt_number)).setText(MOBILE);
		((EditText) dialog.findViewById(R.id.edt_pwd)).setText("123456");
		dialog.findViewById(R.id.btn_login).performClick();
		waitFor(() -> server.channelId(MOBILE) != null);
		// The id that reaches the server must be the channel id held in the push service's
		// preferences.
		assertEquals(app.getSharedPreferences("com.baidu.android.pushservice", Context.MODE_PRIVATE).getString("channel_id", null),
				server.channelId(MOBILE));
	}

	@Test
	public void theShareBoardAttachesTheSharedImage() {
		UmengSdkShareUtil share = new UmengSdkShareUtil(Robolectric.buildActivity(Activity.class).setup().get());
		share.setShareMedia("https://example.com/logo.png");
		share.setShareTargetUrl("https://example.com/app");

		// Sharing must attach the image URL given to setShareMedia.
		share.shareAction(null);

		assertEquals("https://example.com/logo.png", ShareAction.getLastShare().getMedia().toUrl());
	}
}
