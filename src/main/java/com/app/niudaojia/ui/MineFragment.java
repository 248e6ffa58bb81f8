/*
 * Shows the signed-in user's profile and sends taps on its rows to dialogs, other screens or
 * server requests. refreshData fetches the user with an EventBus request and fills the text views.
 * It is called from both onResume and setUserVisibleHint, and each checks the other's condition,
 * so it runs only when the fragment is both resumed and visible. A nickname or QQ edit and a new
 * portrait each go to the server, and on success they call refreshData, so the values shown are
 * the server's. The portrait arrives through a chain of activity results: camera or gallery, then
 * the crop screen, then upload of the returned bitmap.
 */
package com.app.niudaojia.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.niudaojia.AppContext;
import com.app.niudaojia.BaseFragment;
import com.app.niudaojia.R;
import com.app.niudaojia.bean.RoleName;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.ImageUtil;
import com.app.niudaojia.utils.PictureUtils;
import com.app.niudaojia.utils.PreManager;
import com.app.niudaojia.widgt.dialog.ConfirmDialog;
import com.app.niudaojia.widgt.dialog.DialogUpdateListener;
import com.app.niudaojia.widgt.dialog.GetPicTureDialog;
import com.app.niudaojia.widgt.dialog.NameDialog;
import com.app.niudaojia.widgt.dialog.QQDialog;
import com.app.niudaojia.widgt.dialog.ShareDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 我的：头像、昵称、手机号、QQ，以及钱包、关注、认证、消息、分享、推荐、设置的入口。
 * 主界面启动时就建好它（游客也一样），所以只在登录后、显示出来时加载资料
 */
public class MineFragment extends BaseFragment {

	/**
	 * Request codes for onActivityResult. They must differ from each other so the switch can tell
	 * the camera, gallery and crop results apart.
	 */
	private static final int CODE_IMAGE_CAPTURE = 1;
	private static final int SELECT_PIC = 2;
	private static final int CROP_IMAGE = 3;

	@ViewInject(R.id.iv_head)
	private ImageView ivHead;
	@ViewInject(R.id.tv_nickname)
	private TextView tvNickName;
	@ViewInject(R.id.tv_mobile)
	private TextView tvMobile;
	@ViewInject(R.id.tv_qq)
	private TextView tvQQ;
	/**
	 * The last user that refreshData loaded. It is null until the first successful load, which is
	 * why the nickname and QQ dialogs fall back to an empty string.
	 */
	private UserBean user;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_mine);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Each row id in this array is routed to onClick, which dispatches on the view id. A row
		// left out of the array gets no click handling here.
		int[] rows = {R.id.rl_head, R.id.rl_nickname, R.id.rl_qq, R.id.rl_wallet, R.id.rl_guanzhu,
				R.id.rl_renzheng, R.id.rl_message, R.id.rl_share, R.id.rl_recommend, R.id.rl_set};
		for (int id : rows) {
			contentView.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The hint can change before the fragment is resumed. In that case onResume does the load
		// instead, so a load needs both visible and resumed.
		if (isVisibleToUser && isResumed()) {
			refreshData();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getUserVisibleHint()) {
			refreshData();
		}
	}

	private void refreshData() {
		// A guest sends no request, so the rows keep whatever text the layout gives them.
		if (!PreManager.getIsLogin(getActivity().getApplicationContext())) {
			return;
		}
		EventBus eventBus = new EventBus(getActivity());
		eventBus.setListener(new EventListener() {
			@Override
			public void onEventRunEnd(Event event) {
				if (event.isSuccess()) {
					user = (UserBean) event.getReturnParamAtIndex(0);
					// The view updates are skipped when the fragment has no view at the time the
					// result is delivered.
					if (user != null && getView() != null) {
						// An empty nickname or QQ shows 未设置 ("not set"). An empty mobile shows
						// blank, so getPhoneFormat is only called with a non-empty number.
						tvNickName.setText(TextUtils.isEmpty(user.getNickName()) ? "未设置" : user.getNickName());
						tvMobile.setText(TextUtils.isEmpty(user.getMobile()) ? "" : CommonUtil.getPhoneFormat(user.getMobile()));
						tvQQ.setText(TextUtils.isEmpty(user.getQq()) ? "未设置" : user.getQq());
						// With no portrait URL the head image is left as it is.
						if (!TextUtils.isEmpty(user.getPortraitUrl())) {
							ImageLoaderUtil.display(user.getPortraitUrl(), ivHead);
						}
					}
				} else {
					CommonUtil.showException(event);
				}
			}
		});
		eventBus.pushEvent(EventCode.HTTP_GETUSERINFO);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_head:
				GetPicTureDialog gptDialog = new GetPicTureDialog(getActivity());
				gptDialog.setListener(new GetPicTureDialog.DialogListener() {
					@Override
					public void update(String t) {
						choosePicture(t);
					}
				});
				gptDialog.show();
				break;
			case R.id.rl_nickname:
				NameDialog nameDialog = new NameDialog(getActivity());
				// The dialog is prefilled with the current nickname, or with an empty string
				// before the first load.
				nameDialog.initName(user == null ? "" : user.getNickName());
				nameDialog.setListener(new DialogUpdateListener() {
					@Override
					public void update(Object object) {
						// A nickname edit sends an empty QQ, so only the nickname changes.
						updateUser((String) object, "");
					}
				});
				nameDialog.show();
				break;
			case R.id.rl_qq:
				QQDialog qqDialog = new QQDialog(getActivity());
				qqDialog.initQQ(user == null ? "" : user.getQq());
				qqDialog.setListener(new DialogUpdateListener() {
					@Override
					public void update(Object object) {
						// Mirror of the nickname case: the nickname is sent empty and only the QQ
						// is meant to change.
						updateUser("", (String) object);
					}
				});
				qqDialog.show();
				break;
			case R.id.rl_wallet:
				startActivity(new Intent(getActivity(), MyWalletActivity.class));
				break;
			case R.id.rl_guanzhu:
				startActivity(new Intent(getActivity(), GuanZhuActivity.class));
				break;
			case R.id.rl_renzheng:
				startActivity(new Intent(getActivity(), MyRengZhengActivity.class));
				break;
			case R.id.rl_message:
				startActivity(new Intent(getActivity(), MessageListActivity.class));
				break;
			case R.id.rl_share:
				ShareDialog shareDialog = new ShareDialog(getActivity());
				// The share text is built from the app name, and the link is AppContext.WEBSITE.
				shareDialog.setShareData("发货找车，就用" + getString(R.string.app_name) + "！", null,
						getString(R.string.app_name), AppContext.WEBSITE);
				shareDialog.show();
				break;
			case R.id.rl_recommend:
				recommend();
				break;
			case R.id.rl_set:
				startActivity(new Intent(getActivity(), SetActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * "1" takes a photo into the temp file, "2" picks one from the gallery; either is cropped next.
	 */
	private void choosePicture(String t) {
		if ("1".equals(t)) {
			// The camera is told to write its photo to the file at the PictureUtils path, and
			// onActivityResult reads that same path back for CODE_IMAGE_CAPTURE. If getTempUri
			// returns null, the camera is not started and a toast is shown.
			Uri uri = CommonUtil.getTempUri(PictureUtils.instance().getUriPath(), getActivity());
			if (uri != null) {
				startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri),
						CODE_IMAGE_CAPTURE);
			} else {
				showToast("调取相机失败");
			}
		} else if ("2".equals(t)) {
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), SELECT_PIC);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or failed result at any step ends the chain without a message.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case CODE_IMAGE_CAPTURE:
				// The camera result carries no data, so the photo is read from the path handed out
				// as EXTRA_OUTPUT in choosePicture.
				startPhotoZoom(Uri.fromFile(new File(PictureUtils.instance().getUriPath())));
				break;
			case SELECT_PIC:
				if (data != null && data.getData() != null) {
					startPhotoZoom(data.getData());
				} else {
					showToast("获取图片失败");
				}
				break;
			case CROP_IMAGE:
				// Because the crop was requested with return-data, the picture comes back as the
				// "data" extra bitmap. It is written to a file through ImageUtil before upload. A
				// missing bitmap or file shows a toast instead.
				Bitmap photo = data == null ? null : data.getParcelableExtra("data");
				File file = photo == null ? null : ImageUtil.inputStreamToFile(ImageUtil.bitmap2InputStream(photo, 90));
				if (file != null) {
					uploadPortrait(file);
				} else {
					showToast("获取头像失败");
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Asks the system crop screen for a 320x320 square, returned as a bitmap.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		// return-data puts the cropped bitmap into the result Intent, which the CROP_IMAGE case
		// reads. No output file is requested.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, CROP_IMAGE);
	}

	private void uploadPortrait(File file) {
		EventBus eventBus = new EventBus(getActivity());
		eventBus.setListener(new EventListener() {
			@Override
			public void onEventRunEnd(Event event) {
				if (event.isSuccess()) {
					showToast("头像修改成功");
					// Reloads so that the portrait URL now stored on the server is displayed.
					refreshData();
				} else {
					CommonUtil.showException(event);
				}
			}
		});
		eventBus.pushEvent(EventCode.HTTP_PORTRAIT, file);
	}

	/**
	 * Sends the nickname or the QQ number; the other one is left empty and so is not changed.
	 */
	private void updateUser(String nickName, String qq) {
		EventBus eventBus = new EventBus(getActivity());
		eventBus.setListener(new EventListener() {
			@Override
			public void onEventRunEnd(Event event) {
				if (event.isSuccess()) {
					showToast("修改成功");
					refreshData();
				} else {
					CommonUtil.showException(event);
				}
			}
		});
		// Arguments go in the order nickname, then QQ.
		eventBus.pushEvent(EventCode.HTTP_UPDATEUSER, nickName, qq);
	}

	/**
	 * Recommends the app to a mobile number, as a shipper; the dialog stays open until the server
	 * takes it.
	 */
	private void recommend() {
		new ConfirmDialog.Builder(getActivity())
				.setTitle("推荐好友")
				.showEditText(true, "请输入好友的手机号")
				.setPositiveButton("推荐", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, int which) {
						String mobile = ((ConfirmDialog) dialog).getEditMessage();
						// An empty number keeps the dialog open with a toast and sends nothing.
						if (TextUtils.isEmpty(mobile)) {
							showToast("请输入手机号");
							return;
						}
						EventBus eventBus = new EventBus(getActivity());
						eventBus.setListener(new EventListener() {
							@Override
							public void onEventRunEnd(Event event) {
								if (event.isSuccess()) {
									showToast("推荐成功");
									dialog.dismiss();
								} else {
									CommonUtil.showException(event);
								}
							}
						});
						// The friend is recommended under the RoleName.HUOZHU role.
						eventBus.pushEvent(EventCode.HTTP_RECOMMENDUSER, mobile, RoleName.HUOZHU.getRole());
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.create().show();
	}
}
