/*
 * Tracks activity visits through lifecycle callbacks and reports one record per stop. On start, an
 * ActivityTrackingBean kept for each live activity is created or reused, and stamped with entry
 * time, entry mode and the previously started activity as its previous page. On stop, the title is
 * refreshed, departure time is stamped and the bean goes to BoeTracking.trackEvent. Destroy drops
 * the entry, so a recreated activity counts as a first entry again.
 */
package com.galmelix.trackingsdk.trackcore

import android.app.Activity
import android.text.TextUtils
import androidx.collection.ArrayMap
import com.galmelix.trackingsdk.beans.track.ActivityTrackingBean
import com.galmelix.trackingsdk.trackcore.base.BoeBaseActivityCallBack
import com.galmelix.trackingsdk.trackinginterface.ITrackingActivity

class BoeActivityTracking : BoeBaseActivityCallBack() {
    /**
     * Holds each activity until its onActivityDestroyed removes it.
     */
    private val aliveActivities = ArrayMap<Activity, ActivityTrackingBean?>()
    private var mVarPreActivity: Activity? = null
    override fun onActivityStarted(activity: Activity) {
        actStart(activity)
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        val activityTrackingBean = aliveActivities[activity]
        activityTrackingBean?.apply {
            title = activity.title?.toString()


            // A title from ITrackingActivity replaces the window title.
            if (activity is ITrackingActivity) {
                title = activity.getTrackingTitle()
            }
        }
        actStop(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        aliveActivities.remove(activity)
    }

    fun actStart(activity: Activity) {
        // A reused bean keeps its current page from first creation; only time, mode and previous
        // page change.
        aliveActivities[activity]?.apply {
            setaActionDate(System.currentTimeMillis())
            setaEntryMode("2")//2，再次进入已记录的页面
            mVarPreActivity?.apply {
                setaPrePage(mVarPreActivity!!::class.java.simpleName)//上一页面
            }
        } ?: let {
            val activityTrackingBean = ActivityTrackingBean()
            activityTrackingBean.run {
                setaCurrentPage("${activity::class.java.simpleName}")//当前页面
                title = activity.title?.toString()
                setaActionDate(System.currentTimeMillis())
                mVarPreActivity?.apply {
                    setaPrePage(mVarPreActivity!!::class.java.simpleName)//上一页面
                }

                setaEntryMode("1")//1，首次进入该页面
            }
            aliveActivities[activity] = activityTrackingBean
        }
        // Updated after the bean is filled, so the previous page is the activity started before
        // this one; restarting the same activity makes it its own previous page.
        mVarPreActivity = activity
    }

    fun actStop(activity: Activity) {
        // Stopping an activity with no bean reports nothing.
        aliveActivities[activity]?.apply {
            setaRepartureTime(System.currentTimeMillis())
            val stringExtra =
                activity.intent.getStringExtra("INTENT_PRE_TITLE_KEY")
            // Without the extra, any earlier previous-page title on the bean is kept.
            if (!TextUtils.isEmpty(stringExtra)) {
                setaPrePageTitle(stringExtra)
            }
            BoeTracking.trackEvent(this)
        }
    }

}
