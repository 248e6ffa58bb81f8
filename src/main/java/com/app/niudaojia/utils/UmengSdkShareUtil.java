/*
 * Wraps the Umeng ShareAction builder to send text, a title, an image and a link to QQ, Qzone,
 * WeChat, WeChat Moments or Weibo, or to open a share board over several platforms. A caller
 * builds it with a context, fills the shared fields through the setters, then calls one share
 * method. Each share method builds a new ShareAction from the fields as they stand at that moment.
 * Every share call reports its outcome through the same listener, which shows a toast naming the
 * platform.
 */
package com.app.niudaojia.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class UmengSdkShareUtil {

    /**
     * Every share method casts this to Activity, so a context that is not an Activity fails with
     * ClassCastException when a share runs, not at construction.
     */
    private Context mContext;
    private String shareContent;
    private String shareImgUrl;
    private String shareTitle;
    //分享返回跳转url
    private String shareTargetUrl;

    /**
     * Shared by all share calls, so each platform shows the same cancel, failure and success
     * toasts, each prefixed with the SHARE_MEDIA value.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Failures are also printed to standard output with the throwable's message and text,
            // alongside the toast.
            t.printStackTrace();
            System.out.println("******************" + t.getMessage() + t.toString());
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
    };

    public UmengSdkShareUtil(Context context) {
        this.mContext = context;
    }

    public void setShareContent(String content) {
        this.shareContent = content;
    }

    /**
     * Despite the name, this stores an image URL; the QQ, Qzone, WeChat and board shares wrap it
     * in a UMImage.
     */
    public void setShareMedia(String url) {
        this.shareImgUrl = url;
    }

    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

    public void setShareTargetUrl(String url) {
        this.shareTargetUrl = url;
    }

    /**
     * 分享到QQ好友
     */
    public void shareToQQ() {
        // Fields are read at call time, so setters must run first; any field left unset is passed
        // to the builder as null.
        new ShareAction((Activity) mContext)
                .setPlatform(SHARE_MEDIA.QQ)
                .setCallback(umShareListener)
                .withText(shareContent)
                .withTitle(shareTitle)
                .withTargetUrl(shareTargetUrl)// 地址
                .withMedia(new UMImage(mContext, shareImgUrl))
                .share();
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQQZone() {
        new ShareAction((Activity) mContext)
                .setPlatform(SHARE_MEDIA.QZONE)
                .setCallback(umShareListener)
                .withText(shareContent)
                .withTitle(shareTitle)
                .withTargetUrl(shareTargetUrl)
                .withMedia(new UMImage(mContext, shareImgUrl))
                .share();
    }

    /**
     * 分享到微信好友
     */
    public void shareToWeiXin() {
        new ShareAction((Activity) mContext)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .withText(shareContent)
                .withTitle(shareTitle)
                .withTargetUrl(shareTargetUrl)
                .withMedia(new UMImage(mContext, shareImgUrl))
                .share();
    }

    /**
     * 分享到微信朋友圈
     */
    public void shareToWeiXinCircle() {
        new ShareAction((Activity) mContext)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(umShareListener)
                .withText(shareContent)
                .withTitle(shareTitle)
                .withTargetUrl(shareTargetUrl)
                .withMedia(new UMImage(mContext, shareImgUrl))
                .share();
    }

    /**
     * 分享到微博
     */
    public void shareToSina() {
        // Unlike the other per-platform methods, this sends no title and ignores shareImgUrl in
        // favour of a fixed image address.
        new ShareAction((Activity) mContext)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(umShareListener)
                .withText(shareContent)
                .withTargetUrl(shareTargetUrl)
                .withMedia(new UMImage(mContext, "http://www.umeng.com/images/pic/social/integrated_3.png"))
                .share();
    }

    /**
     * Ignores the stored fields: the same url serves as both the link target and the image source,
     * and no title is set.
     */
    public void shareToMedia(SHARE_MEDIA shareMedia, String content, String url) {
        new ShareAction((Activity) mContext)
                .setPlatform(shareMedia)
                .setCallback(umShareListener)
                .withText(content)
                .withTargetUrl(url)
                .withMedia(new UMImage(mContext, url))
                .share();
    }

    /**
     * 友盟分享面板
     */
    public void shareAction(SHARE_MEDIA shareMedia) {
        // The board lists these six platforms in this order; Douban appears here but has no
        // dedicated share method.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {

                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.SINA,
                        SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.DOUBAN

                };
        // The board opens with its own fixed text, title and link, and the image comes from
        // shareImgUrl.
        new ShareAction((Activity) mContext).setDisplayList(displaylist)
                .withText("呵呵")
                .withTitle("title")
                .withTargetUrl("http://www.baidu.com")
                .withMedia(new UMImage(mContext, shareImgUrl))
                .setListenerList(umShareListener, umShareListener)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                    }
                }).open();
    }

}
