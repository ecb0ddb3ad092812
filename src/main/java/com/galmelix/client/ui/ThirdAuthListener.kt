package com.galmelix.client.ui

import com.galmelix.client.R
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.login.ValidateThirdPartyAccountApi
import com.galmelix.client.ui.merge.response.AccountMerge
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.UserInfoUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.bean.SHARE_MEDIA

/**
 * onComplete binds the authorized account to the signed-in user, as AccountAndBindSettings does,
 * and shows the third_auth_fail toast only when no access token came back; onError shows that
 * toast too. Start and cancel callbacks do nothing.
 */
class ThirdAuthListener(private val settings: AccountAndBindSettings) :
    UMAuthListener {
    override fun onStart(shareMedia: SHARE_MEDIA) {}
    override fun onComplete(
        shareMedia: SHARE_MEDIA,
        i: Int,
        map: Map<String, String>
    ) {
        val accessToken = map["access_token"]
        if (accessToken.isNullOrEmpty()) {
            settings.showToast(settings.getString(R.string.third_auth_fail))
            return
        }
        // QQ and Weibo are bound by uid, WeChat by unionid with its openid sent apart; a Weibo
        // token gets a time suffix.
        val platform = when (shareMedia) {
            SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE -> "qq"
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE -> "wx"
            else -> "weibo"
        }
        val wx = platform == "wx"
        val token = if (platform == "weibo") accessToken + "_" + System.currentTimeMillis() else accessToken
        settings.showDialog()
        val request = ValidateThirdPartyAccountApi(UserInfoUtil.getInstance().cacheUser.phoneNo,
            if (wx) map["unionid"] else map["uid"], token, map["name"], map["iconurl"], platform,
            if (wx) map["openid"] else null)
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<AccountMerge>>() {
            override fun onSuccess(result: GalleryBaseModel<AccountMerge>?, method: String?) {
                settings.hideDialog()
                // Only bindMerge 1 is a finished binding: the list is reloaded and confirmed.
                if (result?.data?.bindMerge == 1) {
                    settings.initData()
                    settings.showToast(settings.getString(R.string.bind_ok_string))
                }
            }

            override fun onError(e: Throwable?) {
                settings.handleException(e)
            }

            override fun onFailed(result: GalleryBaseModel<AccountMerge>?, method: String?) {
                settings.hideDialog()
                HandleExceptionUtil.handleException(result?.resHeader, settings)
            }
        })
    }

    override fun onError(shareMedia: SHARE_MEDIA, i: Int, throwable: Throwable) {
        settings.showToast(settings.getString(R.string.third_auth_fail))
    }
    override fun onCancel(shareMedia: SHARE_MEDIA, i: Int) {}
}
