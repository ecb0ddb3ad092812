package com.galmelix.client.ui

import com.galmelix.client.R
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * onComplete and onError react by showing the third_auth_fail toast; start and cancel callbacks
 * do nothing.
 */
class ThirdAuthListener(private val settings: AccountAndBindSettings) :
    UMAuthListener {
    override fun onStart(shareMedia: SHARE_MEDIA) {}
    override fun onComplete(
        shareMedia: SHARE_MEDIA,
        i: Int,
        map: Map<String, String>
    ) {
        settings.showToast(settings.getString(R.string.third_auth_fail))
    }

    override fun onError(shareMedia: SHARE_MEDIA, i: Int, throwable: Throwable) {
        settings.showToast(settings.getString(R.string.third_auth_fail))
    }
    override fun onCancel(shareMedia: SHARE_MEDIA, i: Int) {}
}
