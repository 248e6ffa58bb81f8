/*
 * Offers a panel of share targets and forwards the tapped one to a UmengSdkShareUtil that it
 * creates itself. setShareData copies content, image URL, title and target URL into that util.
 * onCreate binds the seven clickable areas to the single onClick. Each platform tap triggers its
 * share call and then dismisses, a tap on the outer area only dismisses, and a tap on the inner
 * panel is ignored.
 */
package com.app.niudaojia.widgt.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.app.niudaojia.R;
import com.app.niudaojia.utils.UmengSdkShareUtil;

public class ShareDialog extends Dialog implements View.OnClickListener {


    private Context context;
    private View lyShareWeixinCircle, lyShareWeixin, lyShareSina, lyShareqq, lyShareqzone, lyShare, lyShareChild;
    private UmengSdkShareUtil mUmengShare;

    public ShareDialog(Context context) {
        super(context, R.style.ShareDialog);
        // Created in the constructor, so setShareData can be called even before onCreate runs.
        mUmengShare = new UmengSdkShareUtil(context);
        this.context = context;
    }

    /**
     * Each argument goes to its matching util setter; note that the image URL comes second here,
     * after the content.
     */
    public void setShareData(String shareContent, String shareImgUrl, String shareTitle, String shareTarget) {
        mUmengShare.setShareContent(shareContent);
        mUmengShare.setShareMedia(shareImgUrl);
        mUmengShare.setShareTitle(shareTitle);
        mUmengShare.setShareTargetUrl(shareTarget);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_umeng_share);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }

        lyShareWeixinCircle = findViewById(R.id.ly_share_weixin_circle);
        lyShareWeixin = findViewById(R.id.ly_share_weixin);
        lyShareSina = findViewById(R.id.ly_share_sina);
        lyShareqq = findViewById(R.id.ly_share_qq);
        lyShareqzone = findViewById(R.id.ly_share_qzone);
        lyShare = findViewById(R.id.ly_share);
        lyShareChild = findViewById(R.id.ly_share_child);

        lyShareWeixinCircle.setOnClickListener(this);
        lyShareWeixin.setOnClickListener(this);
        lyShareSina.setOnClickListener(this);
        lyShareqq.setOnClickListener(this);
        lyShareqzone.setOnClickListener(this);
        lyShare.setOnClickListener(this);
        lyShareChild.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v == lyShareWeixinCircle) {
            mUmengShare.shareToWeiXinCircle();
        } else if (v == lyShareWeixin) {
            mUmengShare.shareToWeiXin();
        } else if (v == lyShareSina) {
            mUmengShare.shareToSina();
        } else if (v == lyShareqq) {
            mUmengShare.shareToQQ();
        } else if (v == lyShareqzone) {
            mUmengShare.shareToQQZone();
        } else if (v == lyShareChild) {
            return;
        }
        // Reached after every platform share call and for taps on lyShare, the outer area.
        dismiss();
    }
}
