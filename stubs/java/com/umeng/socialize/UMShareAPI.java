// Stand-in for Umeng U-Share (com.umeng.socialize, not served), written from the app's callers (UmengShare,
// AccountAndBindSettings, ContentShareActivity, ThirdShareActivity, LoginOldActivity, WXEntryActivity).
// No share or sign-in platform is reached:  no platform app counts as installed and sign-in is cancelled,
// unless a test sets otherwise through the static setters.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UMShareAPI {
    private static final int ACTION_DELETE = 1;
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final Set<SHARE_MEDIA> installed = EnumSet.noneOf(SHARE_MEDIA.class);
    private static Map<String, String> signInData;
    static boolean shareSucceeds;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** For tests: whether the platform's app counts as installed. */
    public static void setInstalled(SHARE_MEDIA platform, boolean isInstalled) {
        if (isInstalled) {
            installed.add(platform);
        } else {
            installed.remove(platform);
        }
    }

    /** For tests: the user data sign-in answers with (null: sign-in is cancelled). */
    public static void setSignInData(Map<String, String> data) {
        signInData = data;
    }

    /** For tests: whether a share on an installed platform succeeds (else it is cancelled). */
    public static void setShareSucceeds(boolean succeeds) {
        shareSucceeds = succeeds;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed.contains(platform);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        if (installed.contains(platform) && signInData != null) {
            listener.onComplete(platform, ACTION_GET_PROFILE, new HashMap<>(signInData));
        } else {
            listener.onCancel(platform, ACTION_GET_PROFILE);
        }
    }

    /** Nothing is kept locally, so revoking always completes. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onComplete(platform, ACTION_DELETE, new HashMap<>());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
