/*
 * Runs the real-name and business certification tabs against the stub server. Each test first logs
 * in through EventBus, sets the stored login flag and marks external storage as mounted. The
 * helpers open a tab and wait for its status, fill a row's dialog, and answer the camera and crop
 * intents the screen starts. The tests then check what the server stored and how the page shows
 * the pending status.
 */
package com.app.niudaojia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.ServerTest;
import com.app.niudaojia.adapter.TitleFragmentPagerAdapter;
import com.app.niudaojia.bean.AuthBusinissBean;
import com.app.niudaojia.bean.AuthNameBean;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.utils.PreManager;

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

public class CertificationTest extends ServerTest {

	private State.User user;

	@Before
	public void logIn() throws Exception {
		assertTrue(push(EventCode.HTTP_LOGIN, "13800000000", "123456", RoleName.HUOZHU.getRole()).isSuccess());
		// push only opens EventBus's session, so the app's stored login flag is set separately.
		PreManager.saveLogin(RuntimeEnvironment.getApplication(), true);
		user = server.state().userByMobile("13800000000");
		// Marks external storage as mounted for the photo flow, which hands the camera a file
		// location.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Opens the certification screen on the given tab and waits until the tab shows the status. */
	private static View openTab(int tab, String status) throws Exception {
		MyRengZhengActivity a = Robolectric.buildActivity(MyRengZhengActivity.class).setup().get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.vp_renzheng);
		pager.setCurrentItem(tab);
		View page = ((TitleFragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
		// The status text is filled in after a network call, so the helper waits for it instead of
		// reading it at once.
		waitFor(() -> status.equals(text(page, R.id.tv_status)));
		return page;
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Taps the row, types into the dialog it opens and confirms; returns the dialog. */
	private static Dialog fillDialog(View page, int row, int edit, String value) {
		page.findViewById(row).performClick();
		// Each row opens its own dialog, and the newest dialog shown is the one this tap opened.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(edit)).setText(value);
		d.findViewById(R.id.mrl_dialog_confirm).performClick();
		return d;
	}

	/** Picks the camera, answers it as a camera app would (a photo in EXTRA_OUTPUT), then answers the crop. */
	private static void takePhoto(View page, int row) throws Exception {
		Activity a = (Activity) page.getContext();
		ShadowActivity sa = shadowOf(a);
		page.findViewById(row).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.mrl_camera).performClick();

		Intent camera = sa.getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// Writes a real JPEG to the file the camera intent names, as a camera app would.
		try (FileOutputStream fos = new FileOutputStream(new File(out.getPath()))) {
			Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, fos);
		}
		// The result carries no data, so the screen has to take the photo from the EXTRA_OUTPUT
		// file; it then starts the crop.
		sa.receiveResult(camera, Activity.RESULT_OK, null);

		Intent crop = sa.getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop answers with a 320 x 320 bitmap in the data extra.
		sa.receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void realNameCertificationIsSubmittedAndShownPending() throws Exception {
		View page = openTab(0, "未认证");
		fillDialog(page, R.id.rl_name, R.id.edt_dialog_name, "张三");
		fillDialog(page, R.id.rl_sfz, R.id.edt_dialog_sfzno, "11010519491231002X");
		takePhoto(page, R.id.rl_sfz_pic);
		page.findViewById(R.id.btn_shenhe).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		AuthNameBean auth = server.state().authNames.get(user.id);
		assertEquals("11010519491231002X", auth.getIdNo());
		// The uploaded picture is stored under the last path segment of its URL.
		assertTrue(server.state().files.containsKey(auth.getPicUrl().substring(auth.getPicUrl().lastIndexOf('/') + 1)));

		// Reopening the screen shows the pending status with the fields filled in and the submit
		// button hidden.
		View again = openTab(0, "待认证");
		waitFor(() -> "张三".equals(text(again, R.id.tv_name)));
		assertEquals("11010519491231002X", text(again, R.id.tv_sfz));
		assertEquals(View.GONE, again.findViewById(R.id.btn_shenhe).getVisibility());
	}

	@Test
	public void anInvalidIdNumberIsRefused() throws Exception {
		View page = openTab(0, "未认证");
		// the check digit of 11010519491231002X is X
		Dialog d = fillDialog(page, R.id.rl_sfz, R.id.edt_dialog_sfzno, "110105194912310021");
		// The dialog refuses the number on the phone and stays open, and the page's field remains
		// empty.
		assertEquals("格式不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		assertEquals("", text(page, R.id.tv_sfz));
	}

	@Test
	public void businessCertificationIsSubmittedAndShownPending() throws Exception {
		View page = openTab(1, "未认证");
		// An empty company name is refused with a toast, and the same dialog stays open for a
		// second try.
		Dialog d = fillDialog(page, R.id.rl_name, R.id.edt_dialog_name, "");
		assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
		((EditText) d.findViewById(R.id.edt_dialog_name)).setText("某某物流有限公司");
		d.findViewById(R.id.mrl_dialog_confirm).performClick();
		takePhoto(page, R.id.rl_yyzz_pic);
		page.findViewById(R.id.btn_shenhe).performClick();
		// Here the same page updates in place after submitting, so the wait watches its status
		// text.
		waitFor(() -> "待认证".equals(text(page, R.id.tv_status)));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page.findViewById(R.id.btn_shenhe).getVisibility());
		// The server's user record also moves to the pending status, alongside the stored request.
		assertEquals(AuthStatus.DAIRENZHENG.getStatus(), user.businessAuthStatus);
		AuthBusinissBean auth = server.state().authBusinesses.get(user.id);
		assertEquals("某某物流有限公司", auth.getName());
		assertEquals("某某物流有限公司", text(page, R.id.tv_name));
	}
}
