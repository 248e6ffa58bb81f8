/*
 * Lets the user fill in a name, an ID number and a cropped ID photo, and sends all three to the
 * server in one request; if the account's auth status does not allow editing, it instead shows the
 * record the server already holds. initView builds the dialogs and click handlers in a locked
 * state, then initData asks for the user info and unlocks or keeps the form locked based on the
 * returned auth status. The photo goes from the photo-row dialog to the camera or gallery, through
 * onActivityResult to startPhotoZoom, and comes back as a cropped bitmap that getImageToView turns
 * into sfzFile. The dialog callbacks and the crop result write username, sfzNo and sfzFile, and
 * the submit button reads all three.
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
import com.app.niudaojia.bean.AuthNameBean;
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
import com.app.niudaojia.widgt.dialog.DialogUpdateListener;
import com.app.niudaojia.widgt.dialog.GetPicTureDialog;
import com.app.niudaojia.widgt.dialog.NameDialog;
import com.app.niudaojia.widgt.dialog.SFZDialog;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.InputStream;

public class ShiMingRenZhengFragment extends TextFragment {

    /**
     * Bound from the layout by xUtils ViewInject; initView dereferences every one of these, so
     * binding must be done before onActivityCreated runs.
     */
    @ViewInject(R.id.btn_shenhe)
    private Button btnShenHe;
    @ViewInject(R.id.rl_add)
    private RelativeLayout rlAdd;
    @ViewInject(R.id.iv_sfzz)
    private ImageView ivSfzz;
    @ViewInject(R.id.tv_sfz)
    private TextView tvSFZ;
    @ViewInject(R.id.tv_name)
    private TextView tvName;
    @ViewInject(R.id.tv_status)
    private TextView tvStatus;
    @ViewInject(R.id.rl_name)
    private RelativeLayout rlName;
    @ViewInject(R.id.rl_sfz)
    private RelativeLayout rlSFZ;
    @ViewInject(R.id.rl_sfz_pic)
    private RelativeLayout rlSfzPic;

    /**
     * Each dialog is created once in initView and reused; every row click installs a fresh
     * listener before showing it.
     */
    private NameDialog nameDialog;
    private SFZDialog sfzDialog;
    private GetPicTureDialog gptDialog;

    /**
     * Request codes that onActivityResult uses to tell camera, gallery and crop results apart.
     */
    private static final int CODE_IMAGE_CAPTURE = 17;// 拍照裁剪图片
    private static final int SELECT_PIC = 19;// 选择图片
    private static final int CROP_IMAGE = 20;// 剪切图片

    /**
     * The three submission inputs; the submit handler sends nothing until username and sfzNo are
     * non-empty and sfzFile is non-null.
     */
    private String username;
    private String sfzNo;
    private File sfzFile;

    /**
     * Holds the last user info from a successful lookup; it is only written inside the initData
     * callback.
     */
    private UserBean user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_shimingrenzheng);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // initView runs here because its dialogs and event buses take getActivity() and it touches
        // the bound views.
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * Starts fully locked: button hidden, all three rows disabled, placeholder shown and photo
     * hidden. Only the initData callback changes that, so nothing is editable until the user-info
     * reply arrives.
     */
    private void initView() {
        nameDialog = new NameDialog(getActivity());
        sfzDialog = new SFZDialog(getActivity());
        gptDialog = new GetPicTureDialog(getActivity());
        btnShenHe.setVisibility(View.GONE);
        btnShenHe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three inputs are required. For example, a name and ID number with no cropped
                // photo yet leaves sfzFile null, so only the "incomplete" toast is shown.
                if (!TextUtils.isEmpty(sfzNo) && !TextUtils.isEmpty(username) && sfzFile != null) {
                    EventBus eventBus = new EventBus(getActivity());
                    eventBus.setListener(new EventListener() {
                        @Override
                        public void onEventRunEnd(Event event) {
                            if(event.isSuccess()){
                                    showToast("提交成功");
                            }
                            else{
                                CommonUtil.showException(event);
                            }
                        }
                    });
                    // Arguments go in the order photo file path, name, ID number; each valid tap
                    // pushes a new request.
                    eventBus.pushEvent(EventCode.HTTP_SUBMITAUTHNAME,
                            sfzFile.getAbsolutePath(), username, sfzNo);
                } else {
                    showToast("请输入完整");
                }
            }
        });

        rlName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping the call while the dialog is visible stops a second tap from stacking
                // another show.
                if (!nameDialog.isShowing()) {
                    nameDialog.setListener(new DialogUpdateListener() {
                        @Override
                        public void update(Object t) {
                            // The cast expects the dialog to hand back a String; any other type
                            // throws ClassCastException.
                            username = (String) t;
                            tvName.setText(username);
                        }
                    });
                    nameDialog.show();
                }
            }
        });
        // Stays disabled until initData finds an editable status; the same holds for the other two
        // rows.
        rlName.setEnabled(false);

        rlSFZ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sfzDialog.isShowing()) {
                    sfzDialog.setListener(new DialogUpdateListener() {
                        @Override
                        public void update(Object t) {
                            sfzNo = (String) t;
                            tvSFZ.setText(sfzNo);
                        }
                    });
                    sfzDialog.show();
                }
            }
        });
        rlSFZ.setEnabled(false);

        rlSfzPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!gptDialog.isShowing()) {
                    // The dialog reports "1" for the camera and "2" for the gallery; an empty or
                    // any other value starts nothing.
                    gptDialog.setListener(new GetPicTureDialog.DialogListener() {
                        @Override
                        public void update(String t) {
                            if (!TextUtils.isEmpty(t)) {
                                if (t.equals("1")) {
                                    Intent imageCaptureIntent = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes its full image to this temp URI; when no
                                    // URI can be made, the camera is not launched and a failure
                                    // toast is shown.
                                    Uri uri = CommonUtil.getTempUri(
                                            PictureUtils.instance().getUriPath(),
                                            getActivity());
                                    if (uri != null) {
                                        imageCaptureIntent.putExtra(
                                                MediaStore.EXTRA_OUTPUT, uri);
                                        startActivityForResult(imageCaptureIntent,
                                                CODE_IMAGE_CAPTURE);
                                    } else {
                                        showToast("调取相机失败");
                                    }
                                }
                                if (t.equals("2")) {
                                    Intent intent = new Intent(
                                            Intent.ACTION_PICK,
                                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(intent,
                                            SELECT_PIC);
                                }
                            }
                        }
                    });
                    gptDialog.show();
                }
            }
        });
        rlSfzPic.setEnabled(false);

        rlAdd.setVisibility(View.VISIBLE);
        ivSfzz.setVisibility(View.GONE);
        initData();
    }

    /**
     * Two-stage lookup: the user info decides the mode, and only the locked mode fetches the
     * stored auth record with a second request.
     */
    private void initData() {
        EventBus eventBus = new EventBus(getActivity());
        eventBus.setListener(new EventListener() {
            @Override
            public void onEventRunEnd(Event event) {
                if(event.isSuccess()){
                    UserBean userInfo = (UserBean) event.getReturnParamAtIndex(0);
                    // A successful reply with a null user changes nothing, so the form stays in
                    // the locked state set by initView.
                    if(userInfo!=null){
                        user = userInfo;
                        // The two statuses that allow (re)submission. For example, a
                        // nameAuthStatus equal to AuthStatus.WEIRENZHENG's status sets the
                        // matching status text, shows the button and enables all three rows.
                        if (AuthStatus.WEIRENZHENG.getStatus().equals(user.getNameAuthStatus())
                                || AuthStatus.WEITONGGUO.getStatus().equals(user.getNameAuthStatus())) {
                            if(AuthStatus.WEIRENZHENG.getStatus().equals(user.getNameAuthStatus())){
                                tvStatus.setText(AuthStatusValue.WEIRENZHENG.getStatus());
                            }else if(AuthStatus.WEITONGGUO.getStatus().equals(user.getNameAuthStatus())){
                                tvStatus.setText(AuthStatusValue.WEITONGGUO.getStatus());
                            }
                            btnShenHe.setVisibility(View.VISIBLE);
                            rlAdd.setVisibility(View.VISIBLE);
                            ivSfzz.setVisibility(View.GONE);

                            rlName.setEnabled(true);
                            rlSFZ.setEnabled(true);
                            rlSfzPic.setEnabled(true);
                        } else {
                            if(AuthStatus.DAIRENZHENG.getStatus().equals(user.getNameAuthStatus())){
                                tvStatus.setText(AuthStatusValue.DAIRENZHENG.getStatus());
                            }else if(AuthStatus.TONGGUO.getStatus().equals(user.getNameAuthStatus())){
                                tvStatus.setText(AuthStatusValue.TONGGUO.getStatus());
                            }

                            btnShenHe.setVisibility(View.GONE);
                            rlAdd.setVisibility(View.GONE);
                            ivSfzz.setVisibility(View.VISIBLE);

                            rlName.setEnabled(false);
                            rlSFZ.setEnabled(false);
                            rlSfzPic.setEnabled(false);

                            EventBus shenheEB = new EventBus(getActivity());
                            shenheEB.setListener(new EventListener() {
                                @Override
                                public void onEventRunEnd(Event event) {
                                    if(event.isSuccess()){
                                        // The stored record is read from index 0 of the reply, and
                                        // its name, ID number and picture are shown read-only.
                                        AuthNameBean bean = (AuthNameBean) event.getReturnParamAtIndex(0);
                                        tvName.setText(bean.getName());
                                        tvSFZ.setText(bean.getIdNo());
                                        // The picture loads into ivSfzz, which this branch has
                                        // just made visible in place of the placeholder.
                                        ImageLoaderUtil.display(bean.getPicUrl(),ivSfzz);
                                    }else{
                                        CommonUtil.showException(event);
                                    }
                                }
                            });
                            shenheEB.pushEvent(EventCode.HTTP_GETAUTHNAME);
                        }
                    }
                }
                else{
                    // A failed user lookup unlocks the form, so the user can still submit while
                    // the error is shown.
                    btnShenHe.setVisibility(View.VISIBLE);
                    rlAdd.setVisibility(View.VISIBLE);
                    ivSfzz.setVisibility(View.GONE);

                    rlName.setEnabled(true);
                    rlSFZ.setEnabled(true);
                    rlSfzPic.setEnabled(true);
                    CommonUtil.showException(event);
                }

            }
        });
        // The request carries no arguments; the listener reads the UserBean from index 0 of the
        // reply.
        eventBus.pushEvent(EventCode.HTTP_GETUSERINFO);
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            // Every successful source ends in startPhotoZoom, whose CROP_IMAGE result is the only
            // place that sets sfzFile.
            switch (requestCode) {
                case CODE_IMAGE_CAPTURE:// 拍照
                    // With EXTRA_OUTPUT set, many cameras return no Intent. The photo is then read
                    // from the temp path, compressed into a new file, and that file is cropped.
                    if (null == data) {
                        try {
                            String capturePicturePath = PictureUtils
                                    .instance().getUriPath();
                            System.out.println("path:"+capturePicturePath);
                            String resultpath = PictureUtils
                                    .instance().compressFileToFile(capturePicturePath);
                            startPhotoZoom(Uri.parse(PictureUtils
                                    .instance().getUriPath(resultpath)));
                        } catch (Exception e) {
                            showToast("获取头像失败");
                            e.printStackTrace();
                        }
                    } else {
                        Uri uri = data.getData();
                        String path;
                        if (uri == null) {
                            // Some cameras return an Intent with no URI but put a bitmap in the
                            // extras under "data".
                            System.out.println("拍照测试，返回isnull");
                            //有些机型不是空，而是返回data，name是"data",这时候保存原始文件到本地
                            Bundle bundle = data.getExtras();
                            // The extra bitmap is compressed to a file and cropped; with no extras
                            // nothing happens and no crop starts.
                            if (bundle != null) {
                                Bitmap photo = (Bitmap) bundle.get("data"); //get bitmap
                                path = PictureUtils
                                        .instance().compressBitmapToFile(photo);
                                startPhotoZoom(Uri.parse(PictureUtils
                                        .instance().getUriPath(path)));
                            }
                        } else {
                            System.out.println(uri.toString());
                            // With a URI, the MediaStore DATA column gives the file path, which is
                            // compressed, and the compressed copy is cropped.
                            String[] cameraKeys = {MediaStore.Images.Media.DATA};
                            Cursor cur = getActivity().getContentResolver().query(uri, cameraKeys, null, null, null);
                            cur.moveToFirst();
                            int index = cur.getColumnIndex(cameraKeys[0]);
                            String filePath = cur.getString(index);
                            System.out.println("path:"+filePath);
                            path = PictureUtils.instance().compressFileToFile(filePath);
                            System.out.println("最终路径："+path);
                            cur.close();
                            startPhotoZoom(Uri.parse(PictureUtils
                                    .instance().getUriPath(path)));
                        }
                    }
                    break;
                // A crop result with no Intent, or no readable bitmap, leaves any earlier sfzFile
                // in place; a good one replaces it.
                case CROP_IMAGE:
                    if (data!=null) {
                        InputStream photo = getImageToView(data);
                        if (photo != null)
                        {
                            sfzFile = ImageUtil.inputStreamToFile(photo);
                        }
                    }
                    break;
                case SELECT_PIC:
                    // 选择图片后，开始裁剪
                    if (null == data) {
                        showToast("获取图片失败");
                    } else {
                        Uri selectedImage = data.getData();
                        String[] filePathColumns = {MediaStore.Images.Media.DATA};
                        Cursor c = getActivity().getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                        c.moveToFirst();
                        int columnIndex = c.getColumnIndex(filePathColumns[0]);
                        String picturePath = c.getString(columnIndex);
                        c.close();
                        startPhotoZoom(Uri.parse(PictureUtils
                                .instance().getUriPath(picturePath)));
                    }
                    break;
                default:
                    // Only reached for a RESULT_OK result with an unrecognised request code.
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /*
     * 裁剪图片方法实现
     */
    public void startPhotoZoom(File file) {
        Intent intent = new Intent("com.android.camera.action.CROP").setType(
                "image/*").setData(Uri.fromFile(file)).putExtra("crop", "true")
                .putExtra("aspectX", 1).putExtra("aspectY", 1)
                .putExtra("outputX", 320).putExtra("outputY", 320)
                .putExtra("scale", true).putExtra("scaleUpIfNeeded", true)
                .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

        startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * Used by all three photo sources. It asks for a 1:1 crop scaled to 320 by 320, and
     * return-data makes the cropper put the bitmap in the result extras under "data".
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, CROP_IMAGE);
    }

    /**
     * 保存裁剪之后的图片数据
     */
    private InputStream getImageToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            try {
                Bitmap photo = extras.getParcelable("data");
                ivSfzz.setVisibility(View.VISIBLE);
                rlAdd.setVisibility(View.GONE);
                ivSfzz.setImageBitmap(photo);
                return ImageUtil.bitmap2InputStream(photo, 90);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
