// Stand-in for Umeng U-Share (com.umeng.socialize, not served), written from the app's callers (UmengShare,
// AccountAndBindSettings, ContentShareActivity, ThirdShareActivity, LoginOldActivity, WXEntryActivity).
// No share or sign-in platform is reached:  the platforms.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
