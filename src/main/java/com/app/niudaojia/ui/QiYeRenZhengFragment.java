/*
 * Lets the user submit a company name and a licence photo for business certification, and shows
 * the submitted details once review has started. initView wires up the rows and the submit button,
 * locks the form and calls initData. initData reads the business status from the user info and
 * either opens the form, or keeps it locked and loads the submitted details with a second request.
 * The photo goes from camera or gallery to the crop screen, and the returned bitmap becomes
 * yyzzFile; comName comes from the name dialog. A submission needs both, and a successful one
 * reruns initData so the new status decides the form state.
 */
package com.app.niudaojia.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.niudaojia.R;
import com.app.niudaojia.bean.AuthBusinissBean;
import com.app.niudaojia.bean.AuthStatus;
import com.app.niudaojia.bean.AuthStatusValue;
import com.app.niudaojia.bean.UserBean;
import com.app.niudaojia.net.Event;
import com.app.niudaojia.net.EventBus;
import com.app.niudaojia.net.EventCode;
import com.app.niudaojia.net.EventListener;
import com.app.niudaojia.utils.CommonUtil;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.ImageUtil;
import com.app.niudaojia.utils.PictureUtils;
import com.app.niudaojia.widgt.TextFragment;
import com.app.niudaojia.widgt.dialog.ComNameDialog;
import com.app.niudaojia.widgt.dialog.DialogUpdateListener;
import com.app.niudaojia.widgt.dialog.GetPicTureDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * Business certification: a company name and a cropped licence photo. Like the real-name tab, the
 * rows stay disabled unless the business status still allows a submission; otherwise the submitted
 * name and photo are shown.
 */
public class QiYeRenZhengFragment extends TextFragment {

    @ViewInject(R.id.btn_shenhe)
    private Button btnShenHe;
    @ViewInject(R.id.rl_add)
    private RelativeLayout rlAdd;
    @ViewInject(R.id.iv_yyzz)
    private ImageView ivYyzz;
    @ViewInject(R.id.tv_name)
    private TextView tvName;
    @ViewInject(R.id.tv_status)
    private TextView tvStatus;
    @ViewInject(R.id.rl_name)
    private RelativeLayout rlName;
    @ViewInject(R.id.rl_yyzz_pic)
    private RelativeLayout rlYyzzPic;

    /**
     * Both dialogs are built once in initView and reused. The isShowing checks stop a second tap
     * from showing a dialog twice, and the listener is set again before each show.
     */
    private ComNameDialog nameDialog;
    private GetPicTureDialog gptDialog;

    /**
     * These codes are kept distinct from each other. onActivityResult passes any other code on to
     * the superclass.
     */
    private static final int CODE_IMAGE_CAPTURE = 17;// 拍照
    private static final int SELECT_PIC = 19;// 选择图片
    private static final int CROP_IMAGE = 20;// 剪切图片

    /**
     * Form state: comName comes from the name dialog and yyzzFile from the last crop. Both are
     * null until set, and the submit button needs both.
     */
    private String comName;
    private File yyzzFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_qiyerenzheng);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        nameDialog = new ComNameDialog(getActivity());
        gptDialog = new GetPicTureDialog(getActivity());
        btnShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing name or photo only shows a toast and sends nothing.
                if (!TextUtils.isEmpty(comName) && yyzzFile != null) {
                    EventBus eventBus = new EventBus(getActivity());
                    eventBus.setListener(new EventListener() {
                        @Override
                        public void onEventRunEnd(Event event) {
                            if (event.isSuccess()) {
                                showToast("提交成功");
                                // Reloads the status, which decides whether the form stays open.
                                initData();
                            } else {
                                CommonUtil.showException(event);
                            }
                        }
                    });
                    // The licence is sent as a file path, followed by the company name.
                    eventBus.pushEvent(EventCode.HTTP_SUBMITAUTHBUSINESS,
                            yyzzFile.getAbsolutePath(), comName);
                } else {
                    showToast("请输入完整");
                }
            }
        });

        rlName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!nameDialog.isShowing()) {
                    nameDialog.setListener(new DialogUpdateListener() {
                        @Override
                        public void update(Object t) {
                            // The dialog hands back the name as the update object. It is kept for
                            // submission and shown in the row.
                            comName = (String) t;
                            tvName.setText(comName);
                        }
                    });
                    nameDialog.show();
                }
            }
        });

        rlYyzzPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!gptDialog.isShowing()) {
                    gptDialog.setListener(new GetPicTureDialog.DialogListener() {
                        @Override
                        public void update(String t) {
                            if ("1".equals(t)) {
                                // The camera writes its photo to the PictureUtils path, which
                                // onActivityResult reads back. A null URI stops here with a toast.
                                Uri uri = CommonUtil.getTempUri(
                                        PictureUtils.instance().getUriPath(), getActivity());
                                if (uri != null) {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    startActivityForResult(intent, CODE_IMAGE_CAPTURE);
                                } else {
                                    showToast("调取相机失败");
                                }
                            } else if ("2".equals(t)) {
                                Intent intent = new Intent(Intent.ACTION_PICK,
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                startActivityForResult(intent, SELECT_PIC);
                            }
                        }
                    });
                    gptDialog.show();
                }
            }
        });
        // The form is read-only until initData learns the status, so nothing can be edited or
        // submitted before that answer arrives.
        setEditable(false);
        initData();
    }

    /**
     * When editable, the submit button is shown and both rows are enabled, and the licence area
     * shows either the add placeholder or the image. When read-only, the button is hidden, the
     * rows are disabled and the image view is always shown.
     */
    private void setEditable(boolean editable) {
        btnShenHe.setVisibility(editable ? View.VISIBLE : View.GONE);
        rlName.setEnabled(editable);
        rlYyzzPic.setEnabled(editable);
        if (editable) {
            // Example: editable with yyzzFile null shows rlAdd and hides ivYyzz. After a crop sets
            // yyzzFile, the next call shows ivYyzz and hides rlAdd.
            rlAdd.setVisibility(yyzzFile == null ? View.VISIBLE : View.GONE);
            ivYyzz.setVisibility(yyzzFile == null ? View.GONE : View.VISIBLE);
        } else {
            rlAdd.setVisibility(View.GONE);
            ivYyzz.setVisibility(View.VISIBLE);
        }
    }

    private void initData() {
        EventBus eventBus = new EventBus(getActivity());
        eventBus.setListener(new EventListener() {
            @Override
            public void onEventRunEnd(Event event) {
                if (!event.isSuccess()) {
                    // As on the real-name tab, a failed status load leaves the form usable.
                    setEditable(true);
                    CommonUtil.showException(event);
                    return;
                }
                UserBean user = (UserBean) event.getReturnParamAtIndex(0);
                // A successful reply with no user leaves the form read-only, as initView set it.
                if (user == null) {
                    return;
                }
                String status = user.getBusinessAuthStatus();
                // Not certified or rejected opens the form for a submission. Pending or passed
                // locks it. A status matching none of the four also locks the form and loads the
                // details, but leaves tvStatus unchanged.
                if (AuthStatus.WEIRENZHENG.getStatus().equals(status)) {
                    tvStatus.setText(AuthStatusValue.WEIRENZHENG.getStatus());
                    setEditable(true);
                } else if (AuthStatus.WEITONGGUO.getStatus().equals(status)) {
                    tvStatus.setText(AuthStatusValue.WEITONGGUO.getStatus());
                    setEditable(true);
                } else {
                    if (AuthStatus.DAIRENZHENG.getStatus().equals(status)) {
                        tvStatus.setText(AuthStatusValue.DAIRENZHENG.getStatus());
                    } else if (AuthStatus.TONGGUO.getStatus().equals(status)) {
                        tvStatus.setText(AuthStatusValue.TONGGUO.getStatus());
                    }
                    setEditable(false);
                    // Pending or passed: the submitted name and licence are shown instead.
                    EventBus authEB = new EventBus(getActivity());
                    // If this second request fails, the error is shown and the form stays locked.
                    authEB.setListener(new EventListener() {
                        @Override
                        public void onEventRunEnd(Event event) {
                            if (event.isSuccess()) {
                                AuthBusinissBean bean = (AuthBusinissBean) event.getReturnParamAtIndex(0);
                                if (bean != null) {
                                    tvName.setText(bean.getName());
                                    ImageLoaderUtil.display(bean.getPicUrl(), ivYyzz);
                                }
                            } else {
                                CommonUtil.showException(event);
                            }
                        }
                    });
                    authEB.pushEvent(EventCode.HTTP_GETAUTHBUSINESS);
                }
            }
        });
        eventBus.pushEvent(EventCode.HTTP_GETUSERINFO);
    }

    @Override
    public String getTitle() {
        return "企业认证";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled step ends the chain silently and keeps the previous photo and form state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case CODE_IMAGE_CAPTURE:
                // The camera wrote the photo to the path handed out with EXTRA_OUTPUT.
                String path = PictureUtils.instance().compressFileToFile(
                        PictureUtils.instance().getUriPath());
                // The camera photo is first compressed into a new file, and the crop screen gets a
                // URI built from that new path.
                startPhotoZoom(Uri.parse(PictureUtils.instance().getUriPath(path)));
                break;
            case SELECT_PIC:
                if (data == null || data.getData() == null) {
                    showToast("获取图片失败");
                    break;
                }
                // The gallery URI is resolved to a file path through the DATA column, then turned
                // back into a URI for the crop screen. A null cursor stops here with a toast.
                String[] columns = {MediaStore.Images.Media.DATA};
                Cursor c = getActivity().getContentResolver().query(data.getData(), columns, null, null, null);
                if (c == null) {
                    showToast("获取图片失败");
                    break;
                }
                c.moveToFirst();
                String picturePath = c.getString(c.getColumnIndex(columns[0]));
                c.close();
                startPhotoZoom(Uri.parse(PictureUtils.instance().getUriPath(picturePath)));
                break;
            case CROP_IMAGE:
                // The crop was asked for with return-data, so the picture comes back as a bitmap.
                Bitmap photo = data == null || data.getExtras() == null
                        ? null : (Bitmap) data.getExtras().getParcelable("data");
                // If the crop returns no bitmap, the previous photo and form state stay as they
                // were.
                if (photo != null) {
                    ivYyzz.setImageBitmap(photo);
                    yyzzFile = ImageUtil.inputStreamToFile(ImageUtil.bitmap2InputStream(photo, 90));
                    // Called again so that, with yyzzFile now set, the placeholder gives way to
                    // the cropped image.
                    setEditable(true);
                }
                break;
            default:
                // Other request codes reach the superclass, but only with RESULT_OK, since every
                // other result returned above.
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks the system crop activity for a 320x320 square, returned as a bitmap.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        // These two extras are the only difference from the profile screen's crop request.
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, CROP_IMAGE);
    }
}
