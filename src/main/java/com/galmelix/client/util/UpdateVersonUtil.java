/*
 * Checks a version number or name supplied by the caller against the installed app and, if the
 * supplied one is newer, offers to download, verify and install a replacement APK.
 * checkVersionTask must run first: it stores the remote version name and download URL in fields
 * that showUpdataDialog and downLoadApk read later. Each outcome is posted as a message to
 * handler, which shows a toast or the update dialog. Confirming the dialog runs downLoadApk on a
 * worker thread, which fills a progress dialog through getFileFromServer, requires
 * hasSameSignature to pass, and then hands the file to the system installer; any failure there
 * posts DOWN_ERROR.
 */
package com.galmelix.client.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.galmelix.client.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateVersonUtil {
    /**
     * Replaced in the constructor by a tag that starts with the context's class name.
     */
    private String TAG = "版本更新";

    private int versionCodeNet;
    private String versionNameNet;
    private String downLoadPath;
    private Context context;
    private final int UPDATA_CLIENT = 0;// 有更新
    private final int GET_UNDATAINFO_ERROR = 1;// 网络异常
    private final int DOWN_ERROR = 2;// 下载异常
    private final int UPDATA_NONE = 3;// 到达最新版本

    public UpdateVersonUtil(Context context) {
        this.context = context;
        TAG  = context.getClass().getName() + "---版本更新：";
    }

    /**
     * 获取当前本地apk的版本名称
     *
     * @throws Exception
     */
    public String getVersionName() throws Exception {
        return context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionName;// 注意这边应该对应本安装下的包名
    }

    /**
     * 获取当前本地apk的版本号
     *
     * @throws Exception
     */
    public int getVersionCode() throws Exception {
        return context.getPackageManager().getPackageInfo(
                context.getPackageName(), 0).versionCode;
    }

    /**
     * 检查版本信息,用于与当前版本号比较，versionCode为0时以versionName比较
     */
    public void checkVersionTask(int versionCode,String versionName, String path) {
        // Runs network I/O on the calling thread, so the caller blocks for up to the five-second
        // connect timeout.
        try {
            versionCodeNet = versionCode;
            versionNameNet = versionName;
            downLoadPath = path;
            //判断是否有新版本
            URL url = new URL(path);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();// 建立网络连接
            con.setConnectTimeout(5 * 1000);
            con.getInputStream().close();
            con.disconnect();
            // Example: installed code 5 and remote 5 gives UPDATA_NONE, while remote 6 gives
            // UPDATA_CLIENT.
            if (versionCode != 0) { /**code版本号升级*/
                if (versionCode <= getVersionCode()) {// 相等则不更新
                    handler.sendEmptyMessage(UPDATA_NONE);
                } else {
                    handler.sendEmptyMessage(UPDATA_CLIENT);
                }
            } else {/**版本用name比较*/
                // An update is offered only when the installed name differs and is not greater.
                // Example: installed "1.10" against remote "1.9" compares 1 with 1, then 10 with
                // 9, returns 1, and gives UPDATA_NONE.
                if (this.getVersionName().equals(versionName)
                        || compareVersionName(this.getVersionName(), versionName) > 0) {
                    handler.sendEmptyMessage(UPDATA_NONE);
                } else {
                    handler.sendEmptyMessage(UPDATA_CLIENT);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(GET_UNDATAINFO_ERROR);
        }
    }

    // 按"."分段比较版本名称
    private int compareVersionName(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Bound to the looper of the thread that constructs this object, so toasts and the dialog are
     * shown there even when the download thread sends the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATA_NONE:
                    Toast.makeText(context, "已是最新版，无需升级", Toast.LENGTH_SHORT).show();
                    break;

                case UPDATA_CLIENT:
                    // 对话框通知用户升级程序
                    showUpdataDialog();
                    break;
                case GET_UNDATAINFO_ERROR:
                    Toast.makeText(context, "获取服务器更新信息失败", Toast.LENGTH_LONG)
                            .show();
                    break;
                case DOWN_ERROR:
                    // 下载apk失败
                    Toast.makeText(context, "下载新版本失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };
    /**
     * 弹出对话框通知用户更新程序
     */
    public void showUpdataDialog() {
        AlertDialog.Builder builer = new AlertDialog.Builder(context);
        builer.setTitle("版本升级");
        // versionNameNet is null until checkVersionTask has run.
        builer.setMessage("检测到新版本，请及时更新!" + "\n版本号: V " + versionNameNet);
        // 当点确定按钮时从服务器上下载新的apk 然后安装
        builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.i(TAG, "下载apk,更新");
                downLoadApk();
            }
        });
        // 当点取消按钮时不做任何举动
        builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog dialog = builer.create();
        dialog.show();
    }
    /**
     * 下载apk
     */
    public void downLoadApk() {
        final ProgressDialog pd; // 进度条对话框
        pd = new ProgressDialog(context);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setMessage(context.getString(R.string.updates_download_working));//正在更新...
        pd.show();
        // Download and verification run off the constructing thread; the progress dialog is
        // updated directly from this worker.
        new Thread() {
            @Override
            public void run() {
                try {
                    File file = getFileFromServer(downLoadPath, pd);
                    // A null file means external storage was not mounted. Throwing sends both
                    // cases to the same DOWN_ERROR path as I/O failures.
                    if (file == null || !hasSameSignature(file)) {
                        throw new IllegalStateException("apk package or signature mismatch");
                    }
                    // The progress dialog stays up for three more seconds before the installer is
                    // launched.
                    sleep(3000);
                    installApk(file);
                    pd.dismiss(); // 结束掉进度条对话框
                } catch (Exception e) {
                    // The dialog is closed on every failure, so it never stays open after an
                    // error.
                    pd.dismiss();
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }
    // 校验下载的apk与当前应用包名、签名一致
    private boolean hasSameSignature(File file) throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES);
        return installed.signatures != null
                && Arrays.equals(archive.signatures, installed.signatures);
    }
    // 从服务器中下载APK
    public File getFileFromServer(String path, ProgressDialog pd)
            throws Exception {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5 * 1000);
            // The progress maximum is the response length in bytes, which matches the running byte
            // total passed to setProgress; the length is -1 when the server does not send one.
            pd.setMax(conn.getContentLength());
            InputStream is = conn.getInputStream();
            File file = new File(Environment.getExternalStorageDirectory(),
                    "updata.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            try {
                byte[] buffer = new byte[1024];
                int len;
                int total = 0;
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
                    pd.setProgress(total);
                }
            } finally {
                fos.close();
                bis.close();
                is.close();
                conn.disconnect();
            }
            return file;
        } else {
            return null;
        }
    }
    // 安装apk
    public void installApk(File file) {
        Intent intent = new Intent();
        // 执行动作
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
