/*
 * Shows an editable preview of a share and sends it through a UmengSdkShareUtil. Callers must call
 * setShareData before the dialog is shown, because onCreate reads shareUrl and shareContent once
 * to fill the image and text field. onClick later uses share_media, mUmengShare and the edited
 * text. Clicks from both buttons, the outer layout and its inner child all go through the single
 * onClick, which hides the keyboard before dismissing.
 */
package com.app.niudaojia.widgt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.niudaojia.R;
import com.app.niudaojia.utils.ImageLoaderUtil;
import com.app.niudaojia.utils.UmengSdkShareUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMediaObject;

public class ShareContentDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private View lyShare, lyShareChild;
    private Button btnSend, btnCancel;
    private EditText etShareContent;
    private ImageView ivShareImg;
    private OnChangeNameClick onChangeNameClick;
    private UMediaObject muMediaObject;
    private String shareUrl;
    private String shareContent;
    private SHARE_MEDIA share_media;
    private UmengSdkShareUtil mUmengShare;


    public ShareContentDialog(Context context) {
        // Uses the ShareDialog style resource rather than the default dialog theme.
        super(context, R.style.ShareDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mygame_share_edit);
        // The translucent status and navigation flags are only added on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        ivShareImg = (ImageView) findViewById(R.id.iv_share_img);
        etShareContent = (EditText) findViewById(R.id.et_share_content);
        btnSend = (Button) findViewById(R.id.btn_share_send);
        btnCancel = (Button) findViewById(R.id.btn_share_cancel);
        lyShare = findViewById(R.id.ly_share);
        lyShareChild = findViewById(R.id.ly_share_child);

        btnSend.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        lyShare.setOnClickListener(this);
        lyShareChild.setOnClickListener(this);

        // The views are filled only when both the URL and the content are non-null and non-empty.
        // The URL is checked first, so a missing URL shows its toast even when the content is also
        // missing, and either failure leaves the views blank.
        if (shareUrl != null && !shareUrl.equals("")) {
            if (shareContent != null && !shareContent.equals("")) {
                ImageLoaderUtil.displayRounded(shareUrl, ivShareImg, R.drawable.img_default_head, 20, null);
                etShareContent.setText(shareContent);
                // Puts the cursor after the last character; content of length 12 places it at
                // index 12.
                etShareContent.setSelection(shareContent.length());
                // Resizes the layout for the keyboard and starts with it hidden, set only on the
                // path where content was filled.
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            } else {
                Toast.makeText(context, "请先设置分享内容", Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(context, "请先设置分享图片", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only stores the values; it must run before the first show for onCreate to see the URL and
     * content.
     */
    public void setShareData(String shareUrl, String shareContent, SHARE_MEDIA share_media, UmengSdkShareUtil mUmengShare) {
        this.shareUrl = shareUrl;
        this.shareContent = shareContent;
        this.share_media = share_media;
        this.mUmengShare=mUmengShare;
    }


    public void setOnChangeNameClickListener(OnChangeNameClick onChangeNameClick){
        this.onChangeNameClick=onChangeNameClick;
    }

    @Override
    public void onClick(View v) {
        if(v==btnCancel){
            hideInputMethod();
            dismiss();
        }
        else if(v==btnSend){
            // Trims surrounding whitespace from the edited text before sharing.
            String content=etShareContent.getText().toString().trim();
            // only Sina is shared with the edited text from here
            if(share_media==SHARE_MEDIA.SINA){
                // Uses the util and image URL passed to setShareData; for other platforms the
                // dialog just closes without sharing.
                mUmengShare.shareToMedia(share_media, content,shareUrl);
            }
            hideInputMethod();
            dismiss();
        }
        else if(v==lyShare){
            hideInputMethod();
            dismiss();
        }
        else if(v==lyShareChild){
           // Returning keeps the dialog open for taps on the inner panel, while taps on the
           // surrounding lyShare close it.
           return;
        }
        else {
            hideInputMethod();
            dismiss();
        }

    }


    public void hideInputMethod() {
        // Uses the edit field's window token, so it relies on onCreate having already bound
        // etShareContent.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etShareContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Callback taking a string; an instance is only stored by setOnChangeNameClickListener.
     */
    public interface OnChangeNameClick{
        public void onClick(String content);
    }


}
