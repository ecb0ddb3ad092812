/*
 * Runs the update flow from an UpdateInfo. updateInfoToUpdate builds and shows a dialog that
 * cannot be cancelled. Its update button calls downLoadVideo, which saves the package to a file
 * through FileDownloader and keeps one notification up to date. When the download completes,
 * installApk hands the file to the system installer through a FileProvider URI. The static
 * downloadStatus is shared by all instances. mInfo, mApkFile and the dialog views are kept on the
 * instance so the download callbacks can reach the dialog that started them.
 */
package com.common.update;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.common.filedownloader.BaseDownloadTask;
import com.common.filedownloader.FileDownloadLargeFileListener;
import com.common.filedownloader.FileDownloader;
import com.common.update.pojo.FinishBean;
import com.common.update.pojo.UpdateInfo;
import com.galmelix.client.R;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Offers a new version of the app and installs it. The dialog shows the version's title, number
 * and change log; "update" downloads the package (progress in a notification, and in the dialog
 * when the update is forced) and then opens the system installer. The launch screens hear the
 * user's answer as a {@link FinishBean} on EventBus: "ok" (updating), "cancel" (later) or "exit"
 * (a forced update refused: the screen closes); a check the user started himself (manual) posts
 * nothing. A failed download sets {@link #downloadStatus} to -1 and leaves a notification whose
 * tap posts a retry through {@link UpdateNotificationClickReceiver}.
 */
public class UpdateHelper {

    /** Download state of the package: -1 failed, 0 not started, 1 running, 2 done. */
    public static int downloadStatus = 0;

    /**
     * Channel for both the progress and the failure notification; channel() registers it on
     * Android 8 and later.
     */
    private static final String CHANNEL_ID = "app_update";
    /**
     * One id for the whole flow, so progress updates, the failure notice and the cancel after
     * completion all act on the same notification.
     */
    private static final int NOTIFY_ID = 0x5E1;

    /**
     * The screen that asks the user to allow installing packages (Android 8 and later).
     */
    public interface AndroidOInstall {
        /**
         * installApk calls this only on Android 8 and later, and only when the Builder was given
         * an implementation; otherwise installApk just returns.
         */
        void androidOInstallPermission();
    }

    /**
     * The only way to create an UpdateHelper, since the constructor is private; withOInstall is
     * optional.
     */
    public static class Builder {
        private final Context context;
        private AndroidOInstall oInstall;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withOInstall(AndroidOInstall oInstall) {
            this.oInstall = oInstall;
            return this;
        }

        public UpdateHelper build() {
            return new UpdateHelper(context, oInstall);
        }
    }

    private final Context mContext;
    private final AndroidOInstall mOInstall;
    /**
     * Last info shown or downloaded; appTitle and postResult read it.
     */
    private UpdateInfo mInfo;
    /**
     * Set only when a download completes; installApk does nothing while it is null.
     */
    private File mApkFile;
    private Dialog mDialog;
    /**
     * Kept so the download listener can show progress and re-enable the button; these stay null
     * until a dialog has been built.
     */
    private ProgressBar mDialogProgress;
    private TextView mDialogOk;

    private UpdateHelper(Context context, AndroidOInstall oInstall) {
        mContext = context;
        mOInstall = oInstall;
    }

    /**
     * Shows the update dialog for a new version; nothing when there is none.
     */
    public void updateInfoToUpdate(final UpdateInfo info) {
        // Nothing is shown unless hasNew is exactly "1" and a package address is present.
        if (info == null || !"1".equals(info.getHasNew()) || TextUtils.isEmpty(info.getApkUrl())) {
            return;
        }
        mInfo = info;
        // A dialog still on screen from an earlier call is closed first, so this helper shows at
        // most one update dialog.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_common_update, null);
        TextView title = view.findViewById(R.id.update_title);
        TextView version = view.findViewById(R.id.update_version);
        TextView content = view.findViewById(R.id.update_content);
        ImageView bg = view.findViewById(R.id.update_bg);
        TextView cancel = view.findViewById(R.id.update_cancel);
        mDialogProgress = view.findViewById(R.id.update_progress);
        mDialogOk = view.findViewById(R.id.update_ok);

        // Without tips, the layout's own title text stays.
        if (!TextUtils.isEmpty(info.getUpdateTips())) {
            title.setText(info.getUpdateTips());
        }
        version.setText(mContext.getString(R.string.update_version, info.getVersionName()));
        content.setText(info.getChangeLog());
        if (!TextUtils.isEmpty(info.getBackgroundImage())) {
            Glide.with(mContext).load(info.getBackgroundImage()).into(bg);
        }
        if (!TextUtils.isEmpty(info.getButtonBackgroundImage())) {
            // A custom target is used because the image becomes the button's background rather
            // than an image source; onLoadCleared leaves the last background in place.
            Glide.with(mContext).load(info.getButtonBackgroundImage()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    mDialogOk.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
        // For a forced update this button reads "exit" and posts "exit"; otherwise it reads
        // "later" and posts "cancel".
        cancel.setText(info.isForceUpgrade() ? R.string.update_exit : R.string.update_later);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                postResult(info.isForceUpgrade() ? "exit" : "cancel");
            }
        });
        mDialogOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A package that was already downloaded and is still on disk is installed instead
                // of being fetched again. downloadStatus alone does not decide this, because
                // mApkFile belongs to this instance.
                if (downloadStatus == 2 && mApkFile != null && mApkFile.exists()) {
                    installApk();
                    return;
                }
                if (info.isForceUpgrade()) {
                    // A forced update keeps the dialog up with the download's progress.
                    mDialogOk.setEnabled(false);
                    mDialogProgress.setVisibility(View.VISIBLE);
                } else {
                    // A non-forced update closes the dialog and posts "ok" before the download
                    // starts, so its progress then shows only in the notification.
                    mDialog.dismiss();
                    postResult("ok");
                }
                downLoadVideo(info);
            }
        });

        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        // Back and outside taps do not close the dialog; only its two buttons do.
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        }
        // The dialog is not shown when the context is an Activity that is already finishing.
        if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
            mDialog.show();
        }
    }

    /**
     * Downloads the version's package; on success the installer opens.
     */
    public void downLoadVideo(UpdateInfo info) {
        if (info == null || TextUtils.isEmpty(info.getApkUrl())) {
            return;
        }
        mInfo = info;
        // The app's external downloads folder is preferred; getExternalFilesDir returns null when
        // shared storage is unavailable, and the internal files folder is used then.
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = mContext.getFilesDir();
        }
        // The file is named after the version name: versionName "2.4.0" gives update_2.4.0.apk, so
        // a new download of the same version writes to the same path.
        final File apk = new File(dir, "update_" + info.getVersionName() + ".apk");
        // The status becomes 1 and a notification at 0% appears before the first progress
        // callback.
        downloadStatus = 1;
        notifyProgress(0);
        FileDownloader.getImpl().create(info.getApkUrl())
                .setPath(apk.getAbsolutePath())
                .setListener(new FileDownloadLargeFileListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                        // The multiplication is done in long before the int cast. For example,
                        // 30,000,000 of 120,000,000 bytes gives 3,000,000,000 / 120,000,000 = 25.
                        // A total of zero or less shows 0 instead of dividing by zero.
                        int percent = totalBytes > 0 ? (int) (soFarBytes * 100 / totalBytes) : 0;
                        notifyProgress(percent);
                        if (mDialogProgress != null) {
                            mDialogProgress.setProgress(percent);
                        }
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        // The status and the file are set first, so installApk and later taps on
                        // the button can find the package.
                        downloadStatus = 2;
                        mApkFile = apk;
                        // The ongoing progress notification is removed once the package is
                        // complete.
                        notificationManager().cancel(NOTIFY_ID);
                        if (mDialogOk != null) {
                            mDialogOk.setEnabled(true);
                            mDialogOk.setText(R.string.update_download_done);
                        }
                        installApk();
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, long soFarBytes, long totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // pending, paused and warn change nothing; only error marks the download
                        // as failed.
                        downloadFailed();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    /**
     * Opens the system installer with the downloaded package. On Android 8 and later, without the
     * permission to install packages the screen is asked to get it first (and calls this again).
     */
    public void installApk() {
        // Without a completed package this does nothing.
        if (mApkFile == null || !mApkFile.exists()) {
            return;
        }
        // On Android 8 and later the app needs the user's permission to install packages; without
        // it, the screen is asked to get it and nothing is installed now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                && !mContext.getPackageManager().canRequestPackageInstalls()) {
            if (mOInstall != null) {
                mOInstall.androidOInstallPermission();
            }
            return;
        }
        // The file is handed over as a content URI whose authority is the package name plus
        // ".fileprovider"; that must match the FileProvider the app declares.
        Uri uri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", mApkFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Read permission lets the installer open the URI, and a new task is needed because
        // mContext may not be an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    private void downloadFailed() {
        // The dialog button is re-enabled with a failure text; tapping it downloads again, since
        // the status is not 2.
        downloadStatus = -1;
        if (mDialogOk != null) {
            mDialogOk.setEnabled(true);
            mDialogOk.setText(R.string.update_download_failed);
        }
        // The retry broadcast is limited to this app's package, so only its own receiver gets it.
        Intent retry = new Intent(UpdateNotificationClickReceiver.ACTION);
        retry.setPackage(mContext.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent; FLAG_IMMUTABLE is
        // required for pending intents on newer Android versions.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, 0, retry,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification n = new NotificationCompat.Builder(mContext, channel())
                .setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(appTitle())
                .setContentText(mContext.getString(R.string.update_download_failed))
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        // Posting under NOTIFY_ID replaces the progress notification with this failure notice; the
        // notice clears itself when tapped.
        notificationManager().notify(NOTIFY_ID, n);
    }

    private void notifyProgress(int percent) {
        // Ongoing keeps the user from swiping the notification away during the download;
        // alert-once keeps the frequent progress updates from sounding each time.
        Notification n = new NotificationCompat.Builder(mContext, channel())
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(appTitle())
                .setContentText(mContext.getString(R.string.update_downloading, percent))
                .setProgress(100, percent, false)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
        notificationManager().notify(NOTIFY_ID, n);
    }

    /**
     * The title is the update's app name, or the default string when no info is set or the name is
     * empty.
     */
    private String appTitle() {
        return mInfo != null && !TextUtils.isEmpty(mInfo.getAppName())
                ? mInfo.getAppName() : mContext.getString(R.string.update_title_default);
    }

    private String channel() {
        // The channel is created on every call; creating one that already exists with the same id
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    mContext.getString(R.string.update_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        return CHANNEL_ID;
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A check with manual set posts nothing; when mInfo is null the result is still posted.
     */
    private void postResult(String tag) {
        if (mInfo != null && mInfo.isManual()) {
            return;
        }
        FinishBean bean = new FinishBean();
        bean.setBaseTag(tag);
        EventBus.getDefault().post(bean);
    }
}
