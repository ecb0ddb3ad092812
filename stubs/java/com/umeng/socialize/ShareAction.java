// Stand-in for Umeng U-Share (com.umeng.socialize, not served), written from the app's callers (UmengShare,
// AccountAndBindSettings, ContentShareActivity, ThirdShareActivity, LoginOldActivity, WXEntryActivity).
// No share or sign-in platform is reached:  a share. share() calls the listener's onStart, then onResult when
// the platform is set as installed and UMShareAPI.setShareSucceeds(true) was called (tests), else onCancel.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private String text;
    private Object media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        if (UMShareAPI.get(activity).isInstall(activity, platform) && UMShareAPI.shareSucceeds) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }
}
