/*
 * Wraps one CMS API call in a fluent builder: callers register handlers, then exec() sends the
 * request through HttpEngine and routes each listener event to them, while mirroring progress into
 * an optional LiveData. A success passes the unwrapped data and the whole response to two separate
 * handlers. A failure goes to the replacement handler if one is set. Otherwise it first goes
 * through session handling for codes 4020 and 4026, then to the failure handler. Handlers should
 * be set before exec(), because the listener reads these fields only when events arrive.
 */
package com.galmelix.client.cms.presenter.restful

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.IGalleryApplication
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.CmsResponseModel
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.CmsMainAct
import com.galmelix.client.cms.ui.activity.login.CmsLoginAct
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.iGApp
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.IGalleryCmsBaseApi
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager
import com.galmelix.client.thirdparty.utils.ToastUtils
import com.galmelix.client.util.UserInfoUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.utils.NetUtil

/**
 * BO is the type of the response model's data. Every setter returns this instance, so calls can be
 * chained.
 */
class RestExecutor<BO>(private val api: IGalleryCmsBaseApi) {

    private var handlerLiveData: MutableLiveData<LoadingStatus>? = null
    /**
     * When set, this handler takes over all failure handling, and the 4020/4026 session logic and
     * failedDoing are skipped.
     */
    private var replacedFailedDing: ((CmsResponseModel<BO>, String) -> Unit)? = null
    private var errorDoing: (Throwable) -> Unit = {}
    private var afterDoing: () -> Unit = {}
    private var beforeDoing: () -> Unit = {}
    /**
     * Toasts the server message. failedDoing starts out as a call to this, and wrapFailed keeps it
     * in front of the caller's handler.
     */
    private var defaultFailedDoing: (CmsResponseModel<BO>, String) -> Unit = { res, _ ->
        ToastUtils.showToast(res.message)
    }
    private var failedDoing: (CmsResponseModel<BO>, String) -> Unit = { res, method ->
        defaultFailedDoing(res, method)
    }
    private var successDoing: (BO, String) -> Unit = { _, _ -> }
    /**
     * Called on every success, even when the response or its data is null.
     */
    private var wrapSuccessDoing: (CmsResponseModel<BO>?, String) -> Unit = { _, _ -> }

    fun handlerLiveData(hLiveData: MutableLiveData<LoadingStatus>) = apply {
        handlerLiveData = hLiveData
    }

    fun error(doing: (Throwable) -> Unit) = apply {
        errorDoing = doing
    }

    fun after(doing: () -> Unit) = apply {
        afterDoing = doing
    }

    fun before(doing: () -> Unit) = apply {
        beforeDoing = doing
    }

    fun failed(doing: (CmsResponseModel<BO>, String) -> Unit) = apply {
        failedDoing = doing
    }

    /**
     * Unlike failed(), this keeps the default toast: the stored handler toasts first, then runs
     * doing. A later failed() call replaces both.
     */
    fun wrapFailed(doing: (CmsResponseModel<BO>, String) -> Unit) = apply {
        failed { res, method ->
            defaultFailedDoing(res, method)
            doing(res, method)
        }
    }

    fun success(doing: (BO, String) -> Unit) = apply {
        successDoing = doing
    }

    fun wrapSuccess(doing: (CmsResponseModel<BO>?, String) -> Unit) = apply {
        wrapSuccessDoing = doing
    }

    fun replaceFailed(doing: (CmsResponseModel<BO>, String) -> Unit) = apply {
        replacedFailedDing = doing
    }

    fun exec() {
        HttpEngine.getCmsInstance()
            .doHttpRequest(api, object : HttpRequestListener<CmsResponseModel<BO>>() {
                override fun onSuccess(result: CmsResponseModel<BO>?, method: String?) {
                    // successDoing runs only when data is non-null. Its label is method, falling
                    // back to the response message.
                    result?.data?.let { successDoing(it, method ?: result.message) }
                    // The label falls back to method, then the message, then "".
                    wrapSuccessDoing(result, method ?: (result?.message ?: ""))
                }


                override fun onError(e: Throwable?) {
                    // A null throwable skips everything, including errorDoing and the ON_ERROR
                    // post.
                    e?.apply {
                        printStackTrace()
                        // If the network is available, the failure had another cause, so a generic
                        // message is shown; otherwise a no-network message is shown.
                        if (NetUtil.isNetworkAvailable(IGalleryApplication.getApplication())) {
                            ToastUtils.showToast(
                                IGalleryApplication.getApplication()
                                    .getString(R.string.none_tip_exception_message)
                            )
                        } else {
                            ToastUtils.showToast(
                                IGalleryApplication.getApplication()
                                    .getString(R.string.common_net_not_availabe)
                            )
                        }
                        errorDoing(this)
                        handlerLiveData?.postValue(LoadingStatus.ON_ERROR)
                    }

                }

                override fun onFailed(result: CmsResponseModel<BO>?, method: String?) {
                    // A null result posts no status and calls no handler.
                    result?.let {
                        handlerLiveData?.postValue(LoadingStatus.ON_FAIL)
                        // invoke returns Unit when the handler exists, so the run block executes
                        // only when replacedFailedDing is null.
                        replacedFailedDing?.invoke(it, method ?: "")
                            ?: run {
                                // For code 4020, stored CMS user info is removed and the message
                                // is blanked before it reaches failedDoing.
                                if (it.code == 4020) {
                                    //token失效
                                    it.message = ""
                                    LocalDao.getInstance().removeCmsUsrInfo()
                                    val isMainActivityExist: Boolean =
                                        CommonActivityManager.hasIndexActivity(CmsMainAct::class.java)
                                    // Only when CmsMainAct is in the stack is the account id
                                    // cleared and the login screen opened. If the other-login
                                    // dialog flag is set, the return leaves onFailed without
                                    // calling failedDoing.
                                    if (isMainActivityExist) {
                                        UserInfoUtil.getInstance().clearAccountId()
                                        if (CmsMainAct.OTHER_LOGIN_DIALOG_FLAG.get()) {
                                            return
                                        }
                                        CmsLoginAct.launchCmsLoginAct(IGalleryApplication.getInstance().curAct)
                                    }
                                } else if (it.code == 4026) {
                                    //其他設備登錄
                                    otherPlaceLogin(it.message)
                                    // The message is blanked only after otherPlaceLogin has used
                                    // it as the dialog text, so failedDoing receives an empty
                                    // message.
                                    it.message = ""
                                }
                                failedDoing(it, method ?: "")
                            }

                    }
                }

                // Both lifecycle hooks run the caller's handler first and then post the matching
                // status.
                override fun onAfter() {
                    afterDoing()
                    handlerLiveData?.postValue(LoadingStatus.ON_AFTER)
                }

                override fun onBefore() {
                    beforeDoing()
                    handlerLiveData?.postValue(LoadingStatus.ON_BEFORE)
                }

            })
    }


    /**
     * Cancels requests that share this api's tag. If a CMS token is stored, it clears account and
     * user info, and a dialog follows only when the current activity is a CMS screen other than
     * login.
     */
    private fun otherPlaceLogin(msg: String?) {
        HttpEngine.getCmsInstance().cancel(api.tag)
        val cmsToken = LocalDao.getInstance().cmsToken
        // An empty token means the session is already cleared, so only the cancel takes effect.
        if (cmsToken.isEmpty()) {
            return
        }
        UserInfoUtil.getInstance().clearAccountId()
        LocalDao.getInstance().removeCmsUsrInfo()
        val curAct = IGalleryApplication.getInstance().curAct
        if (curAct is BaseCmsAct && curAct !is CmsLoginAct) {
            // The flag stops dialogs from stacking when several requests fail with 4026. Each
            // button resets it.
            if (CmsMainAct.OTHER_LOGIN_DIALOG_FLAG.get()) {
                return
            }
            CmsMainAct.OTHER_LOGIN_DIALOG_FLAG.set(true)
            CmsDialog(iGApp.curAct).noticeDialog("安全提示", msg ?: "", "重新登录", "知道了", false,
                {
                    CmsMainAct.OTHER_LOGIN_DIALOG_FLAG.set(false)
                    // Opens login with the OTHER_LOGIN request code and a TYPE=true extra.
                    CommonExtend.internalStartActivityForResult(
                        iGApp.curAct,
                        CmsLoginAct::class.java,
                        CmsRequestCode.OTHER_LOGIN,
                        arrayOf("TYPE" to true)
                    )
                    it.dismiss()
                },
                {
                    CmsMainAct.OTHER_LOGIN_DIALOG_FLAG.set(false)
                    it.dismiss()
                }
            )
        }
    }
}
