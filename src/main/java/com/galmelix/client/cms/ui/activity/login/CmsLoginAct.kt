/*
 * Runs the CMS account login screen: two text watchers keep the login button enabled only while
 * the account field is non-empty and the password has at least 8 characters, and a click sends
 * both values to the view model's cmsLogin. A successful login result is stored locally,
 * permissions are saved, and the embedded member JSON is parsed and saved as the art-center user.
 * The screen then either returns RESULT_OK to its caller or opens CmsMainAct and clears the other
 * activities. EventBus registration in initContentView is paired with unregistration in onDestroy.
 */
package com.galmelix.client.cms.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.galmelix.client.config.CacheManager
import com.galmelix.client.R
import com.galmelix.client.bean.newbean.UserBean
import com.galmelix.client.cms.bean.vo.UserMember
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.CmsMainAct
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsMineUsrInfoEvent
import com.galmelix.client.cms.ui.viewmodel.CmsUserViewModel
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.databinding.ActivityCmsLoginLayoutBinding
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager
import com.galmelix.client.ui.WebViewActivity
import com.galmelix.client.util.Constant
import com.galmelix.client.util.HandleExceptionUtil
import com.galmelix.client.util.UserInfoUtil
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CmsLoginAct : BaseCmsAct() {
    override val viewModel: CmsUserViewModel by viewModels()
    /**
     * Read from the current intent on every access, and false when there is no intent or no "TYPE"
     * extra, so it decides how a successful login leaves this screen.
     */
    private val otherLogin: Boolean
        get() {
            val intent: Intent? = intent
            return intent?.getBooleanExtra("TYPE", false) ?: false
        }

    companion object {
        fun launchCmsLoginAct(activity: Activity) {
            val intent = Intent(activity, CmsLoginAct::class.java)
            // Reorder-to-front brings an existing instance of this screen forward instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            activity.startActivity(intent)
        }
    }

    override fun initContentView() {
        // EventBus rejects registering an object with no @Subscribe method, so the empty
        // subscriber at the end of the class must stay while this call remains.
        EventBus.getDefault().register(this)
        setStatusLightMode()
        topTitleView.visibility = View.VISIBLE
        tvTitle.text = ""
        action_bar_line.visibility = View.GONE
        // setChangeBtnStatus on the next line reads the lateinit binding, so binding has to be
        // assigned first.
        binding = ActivityCmsLoginLayoutBinding.bind(contentContainer.findViewById<View>(R.id.container_layout))
        // Both flags start false, so the button starts disabled with the gray background.
        setChangeBtnStatus()
    }

    override fun setContentListener() {
        super.setContentListener()

        binding.cmsUserCountEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val content = charSequence.toString()
                userCountEnable = !TextUtils.isEmpty(content)
                setChangeBtnStatus()
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })

        binding.cmsUserPwdEt.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                val content = charSequence.toString()
                // For example, "abc1234" (7 characters) keeps the button disabled, while
                // "abc12345" enables it if the account field is filled.
                userPwdEnable = !TextUtils.isEmpty(content) && content.length >= 8
                setChangeBtnStatus()
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })

        binding.btnLogin.setThrottleClick(1) {
            loginProcess()
        }

        binding.cmsUserContentTv.firstClick {
            WebViewActivity.launch(this, Constant.CMS_APP_AGREEMENT_H5)
        }

        viewModel.resultError.observe(this) { e ->
            HandleExceptionUtil.handleException(e, mActivity)
        }

        // The steps run in this order: store the CMS user, save permissions, sync the art-center
        // user, then navigate.
        viewModel.loginInLiveResultData.observe(this) { userInfo ->
            LocalDao.getInstance().saveCmsUserInfo(userInfo)
            
            viewModel.savePermission(userInfo)
            //CMS用户登录成功之后，帮其登录艺术中心账号
            syncIgalleryUsrInfo(userInfo.artLoginBean)
            // When started with "TYPE" true, the caller gets RESULT_OK and the CMS main page is
            // not opened.
            if (otherLogin) {
                setResult(Activity.RESULT_OK)
                finish()
            } else {
                openCmsMainPage()
            }
        }

    }

    var userCountEnable = false
    var userPwdEnable = false


    // 改变按钮状态
    fun setChangeBtnStatus() {
        // Both flags must be true; each watcher updates only its own flag and then recomputes the
        // button state here.
        val enable = userCountEnable && userPwdEnable
        binding.btnLogin.isEnabled = enable
        if (enable) {
            binding.btnLogin.setBackgroundResource(R.drawable.bg_cms_1890ff_corner_44)
        } else {
            binding.btnLogin.setBackgroundResource(R.drawable.bg_button_gray_gray_stroke)
        }
    }

    fun openCmsMainPage() {
        CmsMainAct.launchCmsMainAct(this)
        //除CmsMainAct页面都销毁掉
        CommonActivityManager.destoryActivityExceptTag(CmsMainAct::class.java.simpleName)
        this.finish()
    }

    // 当登录CMS系统时，除了登录CMS用户账号之外，还要登录CMS内嵌系统艺术中心APP的管理员等用户账号
    fun syncIgalleryUsrInfo(mUserMember: UserMember?) {
        // If the member or its JSON string is null, nothing is saved and login continues.
        mUserMember?.member?.let {
            try {
                val gson = Gson()
                // A parse failure falls into the catch below, where it is only printed and the
                // observer still navigates.
                val userInfoBean: UserBean? = gson.fromJson<UserBean>(it, UserBean::class.java)
                if (userInfoBean != null) {
                    UserInfoUtil.getInstance().saveUser(userInfoBean)
                    UserInfoUtil.getInstance().saveAccountId(userInfoBean.getuId())
                    LocalDao.getInstance().saveCmsIgalleryUid(userInfoBean.getuId())
                    CacheManager.logoutClearCache()
                    LocalDao.getInstance().remove("bindPhone", "binding")
                    // The phone number and country code are cached only when hasLabelSetting
                    // equals "1"; the code is stored with a "+" prefix, so "86" becomes "+86".
                    if ("1" == userInfoBean.hasLabelSetting) {
                        UserInfoUtil.getInstance().saveCacheStr("user_phone", "phone", userInfoBean.phoneNo)
                        UserInfoUtil.getInstance().saveCacheStr("country_code", "country_code", "+" + userInfoBean.phoneCode)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun loginProcess() {
        val displayName = binding.cmsUserCountEt.editableText.toString()
        val pwd = binding.cmsUserPwdEt.editableText.toString()
        // The button is already disabled for empty input, but this method is public, so it also
        // returns early on an empty account or password.
        if (TextUtils.isEmpty(displayName)) {
            return
        }
        if (TextUtils.isEmpty(pwd)) {
            return
        }

        viewModel.cmsLogin(displayName, pwd)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_cms_login_layout
    }

    protected lateinit var binding: ActivityCmsLoginLayoutBinding
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun updateCurrentPhoneInfo(userInfoEvent: CmsMineUsrInfoEvent) {

    }


}
