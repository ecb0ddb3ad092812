/*
 * Screen that shows the cached user's phone number and the binding state of three third-party
 * accounts (WeChat, QQ and Sina), and lets the user bind or unbind each one. At start all three
 * rows are drawn as unbound, then FindBindAccountApi is asked which accounts are bound, and the
 * matching rows are redrawn. Each bind button's tag holds its bound flag. A click on a bound
 * button confirms and then calls UnBindAccountApi. A click on an unbound button clears the stored
 * Umeng authorization, runs a new login, stores the returned ids and token in fields, and posts
 * them to ValidateThirdPartyAccountApi. Phone updates arrive as UserBean events on the EventBus,
 * which is registered in onCreate and unregistered in onDestroy.
 */
package com.galmelix.client.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.base.response.GalleryBaseModel
import com.galmelix.client.bean.newbean.ThirdBindBean
import com.galmelix.client.bean.newbean.UserBean
import com.galmelix.client.httpApi.HttpEngine
import com.galmelix.client.httpApi.account.FindBindAccountApi
import com.galmelix.client.httpApi.account.UnBindAccountApi
import com.galmelix.client.httpApi.login.ValidateThirdPartyAccountApi
import com.galmelix.client.thirdparty.social.UmengShare
import com.galmelix.client.thirdparty.utils.CommonCoreUtil
import com.galmelix.client.ui.bindphone.BindPhoneActivity
import com.galmelix.client.ui.bindphone.CancellationActivity
import com.galmelix.client.ui.merge.response.AccountMerge
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.PubDialogUtil
import com.galmelix.client.util.UserInfoUtil
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener
import com.task.force.commonacc.sdk.log.Logger
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

const val USER_BIND_PHONE = 1

/***
 * 账号与绑定
 */
class AccountAndBindSettings : IGalleryBaseActivity(), View.OnClickListener {

    /**
     * Platform label set when a login starts: "qq", "wx" or "weibo". It is read when the login
     * completes, both to choose the id and to go with the bind request.
     */
    private var platformTxt: String? = null
    private var nike: String? = null
    private var image: String? = null
    private var accessToken: String? = null
    /**
     * Id sent to the server. It comes from the login result, and which key it is read from depends
     * on platformTxt.
     */
    private var openId: String? = null
    /**
     * Assigned only on the WeChat path, where it holds the raw openid while openId holds the
     * unionid.
     */
    private var openIdActual: String? = null
    /**
     * Retry counter for uMengLoginAuth. Every call sets it to 1, and onError retries only while it
     * is still 1.
     */
    private var count: Int = 0
    /**
     * These views are looked up on first use, so they must not be read before the content view is
     * in place.
     */
    private val tv_password by lazy { findViewById<TextView>(R.id.tv_password) }
    private val tv_telephone by lazy { findViewById<TextView>(R.id.tv_telephone) }
    private val cancellation by lazy { findViewById<View>(R.id.cancellation) }
    private val qq_nick by lazy { findViewById<TextView>(R.id.qq_nick) }
    private val wechat_nick by lazy { findViewById<TextView>(R.id.wechat_nick) }
    private val sina_nick by lazy { findViewById<TextView>(R.id.sina_nick) }
    private val bt_qq_bind by lazy { findViewById<Button>(R.id.bt_qq_bind) }
    private val bt_wechat_bind by lazy { findViewById<Button>(R.id.bt_wechat_bind) }
    private val bt_sina_bind by lazy { findViewById<Button>(R.id.bt_sina_bind) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for refreshUser to receive UserBean events. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun setContentListener() {
        tv_password.setOnClickListener(this)
        tv_telephone.setOnClickListener(this)
        cancellation.setOnClickListener(this)
    }

    override fun initContentView() {
        // Example phone text: code 44 and number 12345 show as "+44 12345". With no code only the
        // number shows. With no number the label keeps its layout text.
        tvTitle.setText(R.string.account_and_bind)
        val cacheUser = UserInfoUtil.getInstance().cacheUser
        if (!cacheUser.phoneNo.isNullOrEmpty()) {
            if (!cacheUser.phoneCode.isNullOrEmpty()) {
                tv_telephone.text = "+${cacheUser.phoneCode} ${cacheUser.phoneNo}"
            } else {
                tv_telephone.text = cacheUser.phoneNo.toString()
            }
        }
        // Draws every row as unbound and sets each button's tag to false before the server
        // replies. onClick casts that tag to Boolean, so it must already be set.
        showQQ(null, false)
        showWeChat(null, false)
        showSina(null, false)
        initData()
    }

    /**
     * Ignores the event payload and reads the phone again from UserInfoUtil's cached user on the
     * main thread, using the same formatting as initContentView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUser(userBean: UserBean){
        val cacheUser = UserInfoUtil.getInstance().cacheUser
        if (!cacheUser.phoneNo.isNullOrEmpty()) {
            if (!cacheUser.phoneCode.isNullOrEmpty()) {
                tv_telephone.text = "+${cacheUser.phoneCode} ${cacheUser.phoneNo}"
            } else {
                tv_telephone.text = cacheUser.phoneNo.toString()
            }
        }
    }

    fun initData() {
        val request = FindBindAccountApi()
        // Loads the bound accounts. When the reply has data, all three rows are reset first, then
        // each entry marks its row: type 1 is WeChat, 2 is QQ and 3 is Sina, and other types are
        // ignored. Null data leaves the rows as they were. onError does nothing, and onFailed
        // hands the response header to HandleExceptionUtil.
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<List<ThirdBindBean>>>() {
            override fun onSuccess(result: GalleryBaseModel<List<ThirdBindBean>>?, method: String?) {
                result?.data?.let {
                    showWeChat("", false)
                    showQQ("", false)
                    showSina("", false)
                    it.forEach {
                        when (it.type) {
                            1 -> showWeChat(it.nike, true)
                            2 -> showQQ(it.nike, true)
                            3 -> showSina(it.nike, true)
                        }

                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onFailed(result: GalleryBaseModel<List<ThirdBindBean>>?, method: String?) {
                HandleExceptionUtil.handleException(result?.resHeader, this@AccountAndBindSettings)
            }
        })
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_account_bind
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        // A null view carries no id to dispatch on, so the click is dropped.
        if (v == null) {
            return
        }
        val id = v.id
        when (id) {
            // The tag set by showQQ tells whether QQ is bound. If bound, the unbind dialog opens
            // with type 2. Otherwise the new authorization runs only when
            // CommonCoreUtil.checkClickEvent(1500L) returns true.
            R.id.bt_qq_bind ->
                if (v.getTag() as Boolean) {
                    unBindAccountTip(2)
                } else if(CommonCoreUtil.checkClickEvent(1500L)) {
                    // Clears any stored QQ authorization first. The new login starts only from
                    // onComplete, so a cancel just closes the progress dialog.
                    deleteOauth(
                        SHARE_MEDIA.QQ,
                        object : UMAuthListener {
                            override fun onStart(share_media: SHARE_MEDIA) {
                                showDialog("")
                            }
                            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>?) {
                                hideDialog()
                                uMengLoginAuth(SHARE_MEDIA.QQ)

                            }
                            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                                handleException(throwable)
                            }
                            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                                hideDialog()
                            }
                        })
                }
            // Same flow as QQ, but for WeChat: unbinding sends type 1, and the login uses
            // SHARE_MEDIA.WEIXIN.
            R.id.bt_wechat_bind ->
                if (v.getTag() as Boolean) {
                    unBindAccountTip(1)
                } else if(CommonCoreUtil.checkClickEvent(1500L)) {
                    deleteOauth(
                        SHARE_MEDIA.WEIXIN,
                        object : UMAuthListener {
                            override fun onStart(share_media: SHARE_MEDIA) {
                                showDialog("")
                            }

                            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>?) {
                                hideDialog()
                                uMengLoginAuth(SHARE_MEDIA.WEIXIN)

                            }

                            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                                handleException(throwable)
                            }

                            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                                hideDialog()
                            }
                        })
                }

            // Same flow as QQ, but for Sina: unbinding sends type 3, and the login uses
            // SHARE_MEDIA.SINA.
            R.id.bt_sina_bind ->
                if (v.getTag() as Boolean) {
                    unBindAccountTip(3)
                } else if(CommonCoreUtil.checkClickEvent(1500L)) {
                    deleteOauth(
                        SHARE_MEDIA.SINA,
                        object : UMAuthListener {
                            override fun onStart(share_media: SHARE_MEDIA) {
                                showDialog("")
                            }

                            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>?) {
                                hideDialog()
                                uMengLoginAuth(SHARE_MEDIA.SINA)

                            }

                            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                                handleException(throwable)
                            }

                            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                                hideDialog()
                            }
                        })
                }
            R.id.tv_telephone -> {
                BindPhoneActivity.launch(this)
            }

            // With no account id the user is sent to log in. Otherwise a bound phone is required,
            // because the password screen is opened with the cached phone code and number.
            R.id.tv_password -> {
                val cacheUser = UserInfoUtil.getInstance().cacheUser
                if (TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())) {
                    LoginActivity.startActivity(this, "")
                    return
                }
                if (cacheUser.phoneNo.isNullOrEmpty()) {
                    showToast(getString(R.string.please_bind_phone))
                } else {
                    ModifyPassordActivity.startActivity(this, cacheUser.phoneCode, cacheUser.phoneNo)
                }
            }

            R.id.cancellation -> CancellationActivity.launch(this)
        }
    }

    private fun deleteOauth(platform: SHARE_MEDIA, listener: UMAuthListener) {
        UMShareAPI.get(this).deleteOauth(this, platform, listener)
    }

    /**
     * Starts a third-party login for the given platform. Resetting count to 1 here gives each new
     * attempt one retry. With no network, nothing is started.
     */
    private fun uMengLoginAuth(shareMedia: SHARE_MEDIA) {
        count = 1
        if (!netJudge()) {
            return
        }
        UmengShare.getInstance(this).umengLogin(mActivity, shareMedia, object : UMAuthListener {
            override fun onStart(sharetype: SHARE_MEDIA) {
                showDialogNotCanDismiss("")
                Logger.YMM().e("loginwx", "uMengLoginAuth--onStart")
                // QZONE shares the "qq" label and WEIXIN_CIRCLE shares "wx". Any other platform
                // leaves platformTxt as it was.
                if (sharetype == SHARE_MEDIA.QQ || sharetype == SHARE_MEDIA.QZONE) {
                    platformTxt = "qq"
                } else if (sharetype == SHARE_MEDIA.WEIXIN || sharetype == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    platformTxt = "wx"
                } else if (sharetype == SHARE_MEDIA.SINA) {
                    platformTxt = "weibo"
                }
            }

            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>?) {
                hideDialog()
                if (map != null) {
                    val uid = map.get("uid")
                    val openid = map.get("openid")
                    val unionid = map.get("unionid")
                    val accessToken = map.get("access_token")
                    val expiration = map.get("expires_in")
                    val name = map.get("name")
                    val gender = map.get("gender")
                    val iconurl = map.get("iconurl")
                    // Choosing the id: weibo and qq take "uid", wx takes "unionid" and keeps
                    // "openid" in openIdActual, and any other label keeps "openid". Example: for
                    // wx, openId becomes the unionid and openIdActual the openid.
                    if (platformTxt.equals("weibo")) {
                        openId = uid
                    } else {
                        openId = openid
                    }

                    if (platformTxt.equals("qq")) {
                        openId = uid
                    } else if (platformTxt.equals("wx")) {
                        openId = unionid
                        openIdActual = openid
                    }

                    nike = name
                    image = iconurl
                    // Stores the token from the result. For weibo, "_" and the current time in
                    // milliseconds are appended, so "abc" becomes "abc_<millis>". The check below
                    // uses the local token, not the stored one.
                    this@AccountAndBindSettings.accessToken = accessToken
                    if (TextUtils.isEmpty(accessToken)) {
                        showToast(getString(R.string.third_auth_fail))
                    } else if (platformTxt.equals("weibo")) {
                        this@AccountAndBindSettings.accessToken = accessToken + "_" + System.currentTimeMillis()
                    }
                    //授权成功后绑定用户
                    if (!TextUtils.isEmpty(accessToken)) bindAccount()
                    // Logs the fields returned by the login, under the "thirdauth" tag.
                    Logger.YMM().e("thirdauth", """
                        uid=$uid
                        openId=$openid
                        unionid=$unionid
                        expires_in=$expiration
                        name=$name
                        gender=$gender
                        iconurl=$iconurl
                        """.trimIndent())
                }
            }

            // On the first error the login is retried once. When a retry also fails, a Sina login
            // has its stored authorization cleared, and other platforms only have the dialog
            // hidden.
            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                hideDialog()
                Logger.YMM().e("loginwx", "uMengLoginAuth--onError")
                if (count == 1) {
                    Logger.YMM().e("loginwx", "uMengLoginAuth--retry")
                    uMengLoginAuth(shareMedia)
                    // This runs after the retry call has reset count to 1, so count ends at 2 and
                    // the next error takes the else branch.
                    count++
                } else {
                    if (share_media == SHARE_MEDIA.SINA)
                        UMShareAPI.get(this@AccountAndBindSettings).deleteOauth(this@AccountAndBindSettings, SHARE_MEDIA.SINA, object : UMAuthListener {
                            override fun onStart(share_media: SHARE_MEDIA) {
                            }

                            override fun onComplete(share_media: SHARE_MEDIA, i: Int, map: Map<String, String>?) {
                                hideDialog()
                            }

                            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                                hideDialog()
                            }

                            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                                hideDialog()
                            }
                        })
                }
            }

            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {
                Logger.YMM().e("loginwx", "uMengLoginAuth--onCancel")
                hideDialog()
            }
        })
    }

    /**
     * Sends the cached phone number with the id, token, nickname, avatar, platform label and raw
     * WeChat openid collected by the login callback. A reply with data passes its bindMerge value
     * to jump.
     */
    private fun bindAccount() {
        showDialog()
        val cacheUser = UserInfoUtil.getInstance().cacheUser
        val request = ValidateThirdPartyAccountApi(cacheUser.phoneNo, openId, accessToken, nike, image, platformTxt, openIdActual)
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<AccountMerge>>() {
            override fun onSuccess(result: GalleryBaseModel<AccountMerge>?, method: String?) {
                hideDialog()
                result?.data?.let {
                    jump(it.bindMerge)
                }
            }

            override fun onError(e: Throwable?) {
                handleException(e)
            }

            override fun onFailed(result: GalleryBaseModel<AccountMerge>?, method: String?) {
                hideDialog()
                HandleExceptionUtil.handleException(result?.resHeader, this@AccountAndBindSettings)
            }
        })
    }

    /**
     * 解绑提示
     */
    private fun unBindAccountTip(type: Int) {
        // Only the confirm button starts unBindAccount. Both buttons dismiss the dialog first.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_unbind_tip, null);
        val dialog = PubDialogUtil(this, 0.8f, false)
        view.findViewById<View>(R.id.cancelBtn).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<View>(R.id.confirmBtn).setOnClickListener {
            dialog.dismiss()
            unBindAccount(type)
        }
        dialog.showDialog(view)
    }

    /**
     * 解绑账号
     */
    private fun unBindAccount(type: Int) {
        // On success it reloads the bound list so the rows redraw. onFailed only hides the
        // progress dialog and shows no message.
        showDialog()
        val request = UnBindAccountApi(type)
        HttpEngine.getInstance().doHttpRequest(request, object : HttpRequestListener<GalleryBaseModel<AccountMerge>>() {
            override fun onSuccess(result: GalleryBaseModel<AccountMerge>?, method: String?) {
                hideDialog()
                initData()
            }

            override fun onError(e: Throwable?) {
                handleException(e)
                hideDialog()
            }

            override fun onFailed(result: GalleryBaseModel<AccountMerge>?, method: String?) {
                hideDialog()
            }
        })
    }

    /**
     * Only state 1 is acted on: the list reloads and a success toast shows. Any other value is
     * only logged.
     */
    private fun jump(state: Int) {
        Logger.YMM().e("validateThirdpatyPhone  jumpByApp  === $state")
        when (state) {
            1 -> {
                initData()
                showToast(R.string.bind_ok_string)
            }
        }
    }

    /**
     * Shows the nickname only when bound. The empty nicknames that initData passes on reset are
     * never displayed. The bound flag goes into the button tag for onClick, and the label and text
     * color switch to match.
     */
    private fun showQQ(nick: String?, show: Boolean) {
        qq_nick.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            qq_nick.text = nick
        }
        bt_qq_bind.tag = show
        bt_qq_bind.setOnClickListener(this)
        bt_qq_bind.setText(if (show) R.string.unbind_string_1 else R.string.go_bind)
        bt_qq_bind.setTextColor(resources.getColor(if (show)  R.color.shadow else R.color._3c3c3c))
    }

    /**
     * Same as showQQ, but for the WeChat row and button.
     */
    private fun showWeChat(nick: String?, show: Boolean) {
        wechat_nick.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            wechat_nick.text = nick
        }
        bt_wechat_bind.tag = show
        bt_wechat_bind.setOnClickListener(this)
        bt_wechat_bind.setText(if (show) R.string.unbind_string_1 else R.string.go_bind)
        bt_wechat_bind.setTextColor(resources.getColor(if (show)  R.color.shadow else R.color._3c3c3c))
    }

    /**
     * Same as showQQ, but for the Sina row and button.
     */
    private fun showSina(nick: String?, show: Boolean) {
        sina_nick.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            sina_nick.text = nick
        }
        bt_sina_bind.tag = show
        bt_sina_bind.setOnClickListener(this)
        bt_sina_bind.setText(if (show) R.string.unbind_string_1 else R.string.go_bind)
        bt_sina_bind.setTextColor(resources.getColor(if (show)  R.color.shadow else R.color._3c3c3c))
    }


    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to UMShareAPI, so it can handle the results of the
        // authorization screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun launch(act: Activity) {
            act.startActivity(Intent(act, AccountAndBindSettings::class.java))
        }
    }

}
