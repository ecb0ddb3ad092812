/*
 * Fragment lifecycle listener that passes the fragment's simple class name and the event name to
 * LogUtil.d under the tag FragmentSubscriber. It does this for the create, start, resume, pause
 * and stop events. It keeps no state and does not change the fragments it observes.
 */
package com.galmelix.trackingsdk.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class FragmentSubscriber extends FragmentManager.FragmentLifecycleCallbacks {

    private String TAG = "FragmentSubscriber";

    @Override
    public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
        // LogUtil.d has an empty body, so these calls produce no output.
        LogUtil.d(TAG, f.getClass().getSimpleName() + " --- onFragmentCreated");
    }

    @Override
    public void onFragmentStarted(FragmentManager fm, Fragment f) {
        LogUtil.d(TAG, f.getClass().getSimpleName() + " --- onFragmentStarted");
    }

    @Override
    public void onFragmentResumed(FragmentManager fm, Fragment f) {
        LogUtil.d(TAG, f.getClass().getSimpleName() + " --- onFragmentResumed");
    }

    @Override
    public void onFragmentPaused(FragmentManager fm, Fragment f) {
        LogUtil.d(TAG, f.getClass().getSimpleName() + " --- onFragmentPaused");
    }

    @Override
    public void onFragmentStopped(FragmentManager fm, Fragment f) {
        LogUtil.d(TAG, f.getClass().getSimpleName() + " --- onFragmentStopped");
    }
}
