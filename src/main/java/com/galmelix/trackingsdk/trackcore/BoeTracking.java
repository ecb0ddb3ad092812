/*
 * Main tracking entry point; the caller-side methods only post messages to one background
 * HandlerThread, which does all file and preference work in the order the messages were sent. init
 * stores the context and queues INIT, which rotates and uploads leftover logs. It also registers
 * the lifecycle callbacks and a listener that reports going to background. trackEvent and
 * trackAllClick give a bean the app's base info and queue it into one of two local stores. A store
 * is copied aside, cleared and uploaded through SubmitService once it grows past a size limit.
 * Each queued bean and each activity start or stop also queues a use-time message, and foreground
 * seconds build up in preferences until the app goes to background.
 */
package com.galmelix.trackingsdk.trackcore;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.galmelix.codelesstracker.CodelessClickTrackingBean;
import com.galmelix.trackingsdk.beans.track.ActivityTrackingBean;
import com.galmelix.trackingsdk.beans.track.AppUseTimeTrackingBean;
import com.galmelix.trackingsdk.beans.track.BaseTrackingBean;
import com.galmelix.trackingsdk.submit.SubmitService;
import com.galmelix.trackingsdk.trackcore.base.BoeBaseActivityCallBack;
import com.galmelix.trackingsdk.trackinginterface.ITrackingActivity;
import com.galmelix.trackingsdk.trackinginterface.ITrackingApplication;
import com.galmelix.trackingsdk.utils.PreferencesUtil;
import com.galmelix.trackingsdk.utils.SaveDocuments;

import java.io.File;

/**
 * comment：埋点主入口：事件、全局点击及使用时长统计
 */
public class BoeTracking extends BoeBaseActivityCallBack {

    /**
     * Started in the static block so its looper exists before the handler is built on it.
     */
    private static HandlerThread handlerThread = new HandlerThread("BoeTracking");

    /**
     * Set by init and read both on the caller's thread and on the handler thread; trackEvent and
     * trackAllClick fail if init hasn't run.
     */
    private static Context mContext;

    private static Handler saveLocalHandler = null;

    /**
     * Start of the interval not yet added to the stored use time; while it is zero, a use-time
     * message only sets it.
     */
    private static long curTime;

    /**
     * Preference key for foreground seconds added up but not yet reported.
     */
    private static final String USE_TIME_KEY = "use_time_once";

    private static final int TRACK_EVENT = 1;

    private static final int TRACK_USE_TIME_ONE_TIME = 2;

    private static final int TRACK_ALL_CLICK = 3;

    /**
     * Event store, kept apart from the click store so each is rotated and uploaded to its own
     * endpoint.
     */
    private static SaveDocuments saveDocuments = new SaveDocuments("");

    private static SaveDocuments allClickSaveDocuments = new SaveDocuments("allClick");

    private static final int INIT = 0;

    public static final String INTENT_PRE_TITLE_KEY = "INTENT_PRE_TITLE_KEY";

    /**
     * Whether the app was in background at the previous use-time message; starting true means
     * nothing is counted before the first foreground message.
     */
    private static boolean lastIsBack = true;

    /**
     * Started minus stopped activities, changed by lifecycle callbacks on the main thread and read
     * on the handler thread.
     */
    private static int activityCounter = 0;

    /**
     * A store rotates on the first write after its getCurSize value exceeds this limit.
     */
    private static int MAX_DATA_SIZE = 60;

    static {
        handlerThread.start();
        saveLocalHandler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                try {
                // Copies each store into a file named with the current time and clears it only
                // when the copy result is non-null. It then submits every log file of both stores
                // plus crash logs, and starts use-time counting.
                if (msg.what == INIT) {
                    if (BoeTracking.saveDocuments.copyFile(mContext, (System.currentTimeMillis()) + "") != null) {
                        BoeTracking.saveDocuments.clearFile(BoeTracking.mContext);
                    }

                    if (BoeTracking.allClickSaveDocuments.copyFile(mContext, (System.currentTimeMillis()) + "") != null) {
                        BoeTracking.allClickSaveDocuments.clearFile(BoeTracking.mContext);
                    }

                    handleSubmitAll();
                    handleSubmitAllClick();
                    handleSubmitLcLog();
                    BoeTracking.curTime = System.currentTimeMillis();
                } else if (msg.what == TRACK_USE_TIME_ONE_TIME) {
                    long carriedMs = 0;
                    if (BoeTracking.curTime > 0) {
                        // On a foreground-to-background change, the stored total is reported as
                        // one bean and zeroed; for example, a stored 42 is reported and becomes 0.
                        // Resetting curTime here means the block below adds almost nothing for
                        // this message.
                        if (!lastIsBack && BoeTracking.isBackground()) {
                            long useTime = (long) PreferencesUtil.getInstance(BoeTracking.mContext).getParam(USE_TIME_KEY, 0l);
                            if (useTime > 0) {
                                AppUseTimeTrackingBean trackingBean = new AppUseTimeTrackingBean();
                                trackingBean.setaResidenceTime(useTime);
                                BoeTracking.trackEvent(trackingBean);
                            }
                            PreferencesUtil.getInstance(BoeTracking.mContext).saveParam(USE_TIME_KEY, 0l);
                            BoeTracking.curTime = System.currentTimeMillis();
                        }
                        if (!lastIsBack) {
                            // Adds whole seconds since the last message; from 10000 ms to 25500 ms
                            // adds 15, and the 500 ms rest is carried to the next message.
                            long elapsedMs = System.currentTimeMillis() - BoeTracking.curTime;
                            long useTime = (long) PreferencesUtil.getInstance(BoeTracking.mContext).getParam(USE_TIME_KEY, 0l) + (elapsedMs / 1000);
                            PreferencesUtil.getInstance(BoeTracking.mContext).saveParam(USE_TIME_KEY, useTime);
                            carriedMs = elapsedMs % 1000;
                        }
                        // Remembers the state for the next message; while it is true, no time is
                        // added.
                        if (isBackground()) {
                            lastIsBack = true;
                        } else {
                            lastIsBack = false;
                        }
                    }
                    // Always reset, so each message counts only the time since the one before it,
                    // plus any sub-second rest not yet counted.
                    BoeTracking.curTime = System.currentTimeMillis() - carriedMs;
                } else if (msg.what == TRACK_EVENT) {
                    if (msg.obj != null) {
                        // When the size limit is passed, the file is rotated and submitted before
                        // the bean in this message is written.
                        if (BoeTracking.saveDocuments.getCurSize() > MAX_DATA_SIZE
                                && BoeTracking.saveDocuments.copyFile(mContext, (System.currentTimeMillis()) + "") != null) {
                            BoeTracking.saveDocuments.clearFile(BoeTracking.mContext);
                            handleSubmitAll();
                        }
                        BoeTracking.saveDocuments.saveSingleData(BoeTracking.mContext, (BaseTrackingBean) msg.obj);
                    }
                } else if (msg.what == TRACK_ALL_CLICK) {
                    if (msg.obj != null) {
                        // Same rotation as the event store, uploaded to the click endpoint.
                        if (BoeTracking.allClickSaveDocuments.getCurSize() > MAX_DATA_SIZE
                                && BoeTracking.allClickSaveDocuments.copyFile(mContext, (System.currentTimeMillis()) + "") != null) {
                            BoeTracking.allClickSaveDocuments.clearFile(BoeTracking.mContext);
                            handleSubmitAllClick();
                        }
                        BoeTracking.allClickSaveDocuments.saveSingleData(BoeTracking.mContext, (BaseTrackingBean) msg.obj);
                    }
                }
                }catch (Exception exception){
                 // A failed message is printed and dropped, so the worker keeps handling later
                 // messages.
                 exception.printStackTrace();
                }

            }

            /**
             * 启动提交事件上传
             */
            private void handleSubmitAll() {
                // Launches one SubmitService upload per file the store lists, rotated copies
                // included; directories are skipped.
                File[] logFiles = saveDocuments.getAllLogFile(mContext);
                if (logFiles!=null){
                    for (File item : logFiles) {
                        if (item.isFile()) {
                            startPush(item,"dataFile","data-service/data/dataFile");
                        }
                    }

                }


            }

            private void handleSubmitAllClick() {
                File[] logFiles = allClickSaveDocuments.getAllLogFile(mContext);
                if (logFiles!=null){
                    for (File item : logFiles) {
                        if (item.isFile()) {
                            startPush(item,"dataFile","data-service/data/buryingPoint");
                        }
                    }

                }
            }

            private void handleSubmitLcLog() {
                // getExternalFilesDir can return null when external storage is unavailable; every
                // file in monitorlog is submitted.
                File monitorlogFileDir = mContext.getExternalFilesDir("monitorlog");
                if (monitorlogFileDir != null && monitorlogFileDir.exists()) {
                    File[] monitorlogFiles = monitorlogFileDir.listFiles();
                    if (monitorlogFiles != null && monitorlogFiles.length > 0) {
                        for (File file : monitorlogFiles) {
                            startPush(file,"collapseFile","data-service/data/collapseData");
                        }
                    }
                }
            }

            private void startPush(File file, String fileKey, String api_url) {
                SubmitService.launch(mContext, file.getAbsolutePath(), fileKey, api_url);
            }
        };

    }

    /**
     * No started activity means background.
     */
    private static boolean isBackground() {
        return activityCounter == 0;
    }


    /**
     * define：初始化埋点
     */
    public static void init(Context context) {
        // Must run before trackEvent or trackAllClick.
        BoeTracking.mContext = context;
        // INIT is queued before the callbacks are registered, so use-time messages from activity
        // starts are handled after INIT has set curTime.
        saveLocalHandler.sendEmptyMessage(INIT);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new BoeActivityTracking());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new BoeJustIndexTracking());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new BoeTracking());
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new BoeRetrofitNetTracking());
        ForegroundCallbacks.init((Application) context.getApplicationContext());
        ForegroundCallbacks.get().addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground(Activity activity) {

            }

            @Override
            public void onBecameBackground(Activity activity) {
                // Each move to background from an ITrackingActivity reports that activity's title
                // with code 0.
                if (activity != null) {
                    if (activity instanceof ITrackingActivity) {
                        ITrackingActivity trackingActivity = (ITrackingActivity) activity;
                        ActivityTrackingBean activityTrackingBean = new ActivityTrackingBean();
                        activityTrackingBean.setTitle(trackingActivity.getTrackingTitle());
                        activityTrackingBean.setKillOrQuit(0);
                        BoeTracking.trackEvent(activityTrackingBean);
                    }

                }

            }
        });
    }

    /**
     * define：统计埋点信息
     */
    public static void trackEvent(BaseTrackingBean baseTrackingBean) {
        // A null bean is ignored and queues no use-time message.
        if (baseTrackingBean == null) {
            return;
        }
        // The package name is set on the app's base info, and the bean's copy is called with that
        // info on the caller's thread before queueing.
        if (mContext.getApplicationContext() instanceof ITrackingApplication) {
            BaseTrackingBean baseTrackingBean1 = ((ITrackingApplication) mContext.getApplicationContext()).getBaseInfo();
            baseTrackingBean1.setaPackageName(mContext.getPackageName());
            baseTrackingBean.copy(baseTrackingBean1);
        }

        Message msg = saveLocalHandler.obtainMessage();
        msg.what = TRACK_EVENT;
        msg.obj = baseTrackingBean;
        saveLocalHandler.sendMessage(msg);

        // Queued after the event, so the use-time update runs once the bean is saved.
        trackUseTimeOneTime();
    }


    /**
     * 点击事件的全局埋点
     */
    public static void trackAllClick(CodelessClickTrackingBean baseTrackingBean) {
        // Same path as trackEvent, but the bean goes to the click store.
        if (baseTrackingBean == null) {
            return;
        }
        if (mContext.getApplicationContext() instanceof ITrackingApplication) {
            BaseTrackingBean baseTrackingBean1 = ((ITrackingApplication) mContext.getApplicationContext()).getBaseInfo();
            baseTrackingBean1.setaPackageName(mContext.getPackageName());
            baseTrackingBean.copy(baseTrackingBean1);
        }
        Message msg = saveLocalHandler.obtainMessage();
        msg.what = TRACK_ALL_CLICK;
        msg.obj = baseTrackingBean;
        saveLocalHandler.sendMessage(msg);
        trackUseTimeOneTime();
    }



    /**
     * Only queues the message; the counting happens on the handler thread.
     */
    static void trackUseTimeOneTime() {
        saveLocalHandler.sendEmptyMessage(TRACK_USE_TIME_ONE_TIME);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counting on start and stop, not create and destroy, makes the counter follow visible
        // activities.
        activityCounter++;
        trackUseTimeOneTime();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCounter--;
        trackUseTimeOneTime();
    }

}
