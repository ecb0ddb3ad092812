/*
 * Keeps a JUST_INDEX flag in preferences that records whether the index activity was the last one
 * created. The flag is set true when an activity implementing ITrackingIndex is created, and set
 * false when any other activity is created after that. The flag is read and cleared when an
 * activity is created while none are started, and when an activity is destroyed while none are
 * started. If it was true, a JustIndexTrackingBean is reported with code 0 on create or 1 on
 * destroy. Creating the index activity also writes an app launch record to its own file.
 */
package com.galmelix.trackingsdk.trackcore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.galmelix.trackingsdk.beans.track.AppLaunchTrackingBean;
import com.galmelix.trackingsdk.beans.track.BaseTrackingBean;
import com.galmelix.trackingsdk.beans.track.JustIndexTrackingBean;
import com.galmelix.trackingsdk.trackcore.base.BoeBaseActivityCallBack;
import com.galmelix.trackingsdk.trackinginterface.ITrackingApplication;
import com.galmelix.trackingsdk.trackinginterface.ITrackingIndex;
import com.galmelix.trackingsdk.utils.PreferencesUtil;
import com.galmelix.trackingsdk.utils.SaveDocuments;

import java.lang.ref.WeakReference;

/**
 * comment：只启动了锁屏或者被kill 第一个activity的监听类
 */
public class BoeJustIndexTracking extends BoeBaseActivityCallBack {

    /**
     * Holds the most recently created activity without keeping it alive; trackAppStartComplete
     * reads it.
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * Once true it stays true, so only activities created after the index one can clear the flag.
     */
    private boolean isInIndex = false;
    /**
     * Started minus stopped activities; zero means none is visible.
     */
    private int mActCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        contextWeakReference = new WeakReference<Context>(activity);
        // A flag still true in preferences at this point is reported with code 0.
        if (mActCount == 0) {
            trackJustIndex(activity, 0);
        }

        boolean isITrackIndex = activity instanceof ITrackingIndex;
        if (isITrackIndex) {
            isInIndex = true;
            PreferencesUtil.getInstance(activity).saveParam("JUST_INDEX", Boolean.valueOf(true));
            trackAppStartComplete();
        }
        // A non-index activity opened after the index clears the flag, so a later check reports
        // nothing.
        if (isInIndex && !isITrackIndex) {
            PreferencesUtil.getInstance(activity).saveParam("JUST_INDEX", Boolean.valueOf(false));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        mActCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mActCount--;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // With no started activity left, a stored true flag is reported with code 1.
        if (mActCount == 0) {
            trackJustIndex(activity, 1);
        }

    }

    private void trackJustIndex(Activity activity, int killOrQuit) {
        // Reading and then clearing means each stored true is reported at most once.
        boolean value = (boolean) PreferencesUtil.getInstance(activity).getParam("JUST_INDEX", Boolean.valueOf(false));
        PreferencesUtil.getInstance(activity).saveParam("JUST_INDEX", Boolean.valueOf(false));
        if (value) {
            JustIndexTrackingBean justIndexTrackingBean = new JustIndexTrackingBean();
            justIndexTrackingBean.setJustIndexBean(true);
            justIndexTrackingBean.setKillOrQuit(killOrQuit);
            BoeTracking.trackEvent(justIndexTrackingBean);
        }
    }

    /**
     * Sets the package name on the application's base info and copies that info into an
     * AppLaunchTrackingBean. The bean is written straight to a file named with the current time in
     * milliseconds, not through BoeTracking's queue. Nothing is written if the activity has been
     * collected or the application doesn't implement ITrackingApplication.
     */
    private void trackAppStartComplete() {
        if (contextWeakReference.get() != null) {
            Context context = contextWeakReference.get();
            if (context.getApplicationContext() instanceof ITrackingApplication) {
                BaseTrackingBean baseTrackingBean = ((ITrackingApplication) context.getApplicationContext()).getBaseInfo();
                baseTrackingBean.setaPackageName(context.getPackageName());
                BaseTrackingBean appLaunchTrackingBean = new AppLaunchTrackingBean();
                appLaunchTrackingBean.copy(baseTrackingBean);
                SaveDocuments.saveSingleDataWithFileName(context, "appLaunchLog_" + System.currentTimeMillis() + ".txt", appLaunchTrackingBean);
            }

        }

    }

}
