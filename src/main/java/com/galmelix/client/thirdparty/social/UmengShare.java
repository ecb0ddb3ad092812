/*
 * Wraps the Umeng social SDK in a process-wide singleton that checks the target app is installed,
 * then shares web links or images, fetches login info or removes authorization. Every share routes
 * its callbacks through one shared listener. When a share ends, that listener posts a
 * ShareDoneBean on the default EventBus, and on success it hands the static pid and type to the
 * registered ShareCallBack. Callers set pid and type before sharing; an error or a cancel clears
 * them. If the app is missing, a toast is shown and the action is skipped.
 */
package com.galmelix.client.thirdparty.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.galmelix.client.thirdparty.R;
import com.galmelix.client.thirdparty.bean.ShareDoneBean;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.task.force.commonacc.sdk.log.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UmengShare {
    /**
     * Always holds the application context, so the singleton keeps no Activity alive; the
     * listeners use it to load strings.
     */
    private Context context;
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UmengShare mInstance;
    private ShareCallBack shareCallBack;

    /**
     * Callers set these before a share; onResult passes pid and type to the callback only when
     * both are non-empty.
     */
    public static String pid;
    public static String shareUrl;
    public static String type;

    private UmengShare(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static UmengShare getInstance(Context context) {
        if (mInstance == null) {
            synchronized (UmengShare.class) {
                if (mInstance == null) {
                    mInstance = new UmengShare(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * The shareUrl parameter shadows the static field of the same name, so the link shared is
     * always the argument.
     */
    public void ShareCustomerUrl(Activity context, String title, String content, SHARE_MEDIA share_media, Object shareIconObj, String shareUrl) {
        if (isInstall(context, share_media)) {
            UMWeb umWeb = new UMWeb(shareUrl);
            umWeb.setTitle(title);
            // A String icon is used only if non-empty, and an Integer is treated as a resource id;
            // any other type, including null, shares without a thumbnail.
            if (shareIconObj instanceof String) {
                String shareIcon = (String) shareIconObj;
                if (!TextUtils.isEmpty(shareIcon)) {
                    umWeb.setThumb(new UMImage(context, shareIcon));
                }
            } else if (shareIconObj instanceof Integer) {
                try {
                    umWeb.setThumb(new UMImage(context, (Integer) shareIconObj));
                } catch (Exception e) {
                    // the thumbnail is optional; share without it
                }
            }
            umWeb.setDescription(content);

            // The shared listener handles the outcome, so the values of pid and type at the moment
            // the share ends decide whether the ShareCallBack fires.
            new ShareAction(context).setPlatform(share_media).withText(content).withMedia(umWeb).setCallback(umShareListener).share();
        }
    }

    private boolean isInstall(Activity context, SHARE_MEDIA share_media) {
        // Qzone is checked as QQ, so a Qzone share needs the QQ app installed.
        if (share_media == SHARE_MEDIA.QZONE) {
            share_media = SHARE_MEDIA.QQ;
        }
        boolean flag = UMShareAPI.get(context).isInstall(context, share_media);
        // A toast is shown only for QQ, WeChat and Sina; any other missing platform just returns
        // false.
        if (!flag) {
            if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                ToastUtils.showToast(context.getString(R.string.umeng_socialize_QQ_install));
            } else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                ToastUtils.showToast(context.getString(R.string.umeng_socialize_weixin_install));
            } else if (share_media == SHARE_MEDIA.SINA) {
                ToastUtils.showToast(context.getString(R.string.umeng_socialize_sina_install));
            }
        }
        return flag;
    }

    public void umengLogin(Activity context, SHARE_MEDIA type, UMAuthListener umAuthListener) {
        if (isInstall(context, type)) {
            // A null listener gets an auth-failed toast instead of being passed to the SDK.
            if (umAuthListener != null) {
                UMShareAPI.get(context).getPlatformInfo(context, type, umAuthListener);
            } else {
                ToastUtils.showToast(context.getString(R.string.umeng_socialize_login_auth_failed));
            }
        }
    }

    public void deleteOauth(Activity context, SHARE_MEDIA type) {
        // Every callback is empty, so nothing reports the outcome of removing the authorization.
        UMAuthListener umAuthListener = new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        };
        UMShareAPI.get(context).deleteOauth(context, type, umAuthListener);
    }

    public void setShareCallBack(ShareCallBack shareCallBack) {
        this.shareCallBack = shareCallBack;
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Logger.YMM().e(share_media.toString());
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            ToastUtils.showToast(context.getString(R.string.umeng_socialize_auth_success));
            // only the keys are logged; the values carry the auth tokens
            Log.e("data",String.valueOf(map.keySet()));

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtils.showToast(context.getString(R.string.umeng_socialize_auth_failed));
            Log.e("data", "" + throwable.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtils.showToast(context.getString(R.string.umeng_socialize_auth_closed));
            Log.e("data", "关闭授权");
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        // The value is kept across callbacks: onStart sets it for QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
        // and SINA. For any other platform, the previous share's text, or empty on the first
        // share, prefixes the toast.
        private String platformTxt = "";

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.QQ || share_media == SHARE_MEDIA.QZONE) {
                platformTxt = context.getString(R.string.umeng_socialize_text_qq_key);
            } else if (share_media == SHARE_MEDIA.WEIXIN || share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                platformTxt = context.getString(R.string.umeng_socialize_text_weixin_key);
            } else if (share_media == SHARE_MEDIA.SINA) {
                platformTxt = context.getString(R.string.umeng_socialize_sina);
            }
            ToastUtils.showToast(platformTxt + context.getString(R.string.umeng_socialize_share_begin));
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // A ShareDoneBean is posted on every ending (success, error or cancel), so subscribers
            // learn that a share finished whatever the result.
            EventBus.getDefault().post(new ShareDoneBean());

            // pid and type are not cleared here, so a later share made without setting new values
            // reports the same pid and type again.
            if (!TextUtils.isEmpty(pid) && !TextUtils.isEmpty(type)) {
                if (shareCallBack != null) {
                    shareCallBack.done(pid, type, share_media.getName());
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            EventBus.getDefault().post(new ShareDoneBean());
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }

            // Clearing both stops the next successful share from reporting this share's pid and
            // type.
            pid = "";
            type = "";
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            EventBus.getDefault().post(new ShareDoneBean());

            pid = "";
            type = "";
        }
    };

    public void shareImage(Activity context, SHARE_MEDIA share_media, String path) {
        if (isInstall(context, share_media)) {
            // path names a local file; the image is also used as its own thumbnail.
            File file = new File(path);

            UMImage image = new UMImage(context, file);//本地文件
            image.setThumb(image);

            new ShareAction(context).setPlatform(share_media).withMedia(image).setCallback(umShareListener).share();
        }
    }

    public void shareImageBitmap(Activity context, SHARE_MEDIA share_media, Bitmap bitmap) {
        if (isInstall(context, share_media)) {
            UMImage image = new UMImage(context, bitmap);
            // This follows the same flow as shareImage, but starts from an in-memory bitmap.
            image.setThumb(image);

            new ShareAction(context).setPlatform(share_media).withMedia(image).setCallback(umShareListener).share();
        }
    }

}
