/*
 * Activity lifecycle callbacks that keep the one FloatingView instance on the activity in front:
 * attached and added when an activity resumes, detached when it pauses.
 */
package com.galmelix.client.cms.service

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.galmelix.client.cms.ui.custom.floating.inner.FloatingView

/**
 * While an upload runs, moves its floating window to whichever screen comes to the front.
 */
class CmsUploadLifecycle : Application.ActivityLifecycleCallbacks {
    /**
     * Android pauses the old activity before the next one resumes, so the view is detached from
     * the old screen before it is attached here.
     */
    override fun onActivityResumed(activity: Activity) {
        FloatingView.getInstance().attach(activity)
        FloatingView.getInstance().add()
    }

    override fun onActivityPaused(activity: Activity) {
        FloatingView.getInstance().detach(activity)
    }

    /**
     * The remaining lifecycle steps need no action.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
