// Stand-in for Umeng share SDK's SHARE_MEDIA: the platforms a share goes to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only six platforms here; Umeng's own SHARE_MEDIA has many more, such as SMS and EMAIL.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA, DOUBAN
}
