/*
 * Screen titled with setting_logout, whose logout button opens FeedBackActivity. The base activity
 * calls the content, listener and layout hooks.
 */
package com.galmelix.client.ui.user

import android.app.Activity
import android.content.Intent
import android.view.View
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.ui.FeedBackActivity

class UserLogoutAct : IGalleryBaseActivity() {


    override fun initContentView() {
        tvTitle.setText(R.string.setting_logout)
    }

    override fun setContentListener() {
        findViewById<View>(R.id.btn_logout).setOnClickListener {
            FeedBackActivity.startActivity(this)
        }
    }

    override fun getContentViewId() = R.layout.activity_user_logout

    companion object {

        /**
         * Opens this screen from the given activity with an explicit intent and no extras.
         */
        fun startActivity(activity: Activity) {
            activity.startActivity(Intent(activity, UserLogoutAct::class.java))
        }
    }

}
