// Stand-in for Umeng U-Share (com.umeng.socialize, not served), written from the app's callers (UmengShare,
// AccountAndBindSettings, ContentShareActivity, ThirdShareActivity, LoginOldActivity, WXEntryActivity).
// No share or sign-in platform is reached:  the share callbacks.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface UMShareListener {
    void onStart(SHARE_MEDIA platform);

    void onResult(SHARE_MEDIA platform);

    void onError(SHARE_MEDIA platform, Throwable t);

    void onCancel(SHARE_MEDIA platform);
}
