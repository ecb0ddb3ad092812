/*
 * Shows an account security screen built from the CmsUserInfo passed in the launching intent, with
 * rows for user name, changing the password and the phone number. The phone row sends the user to
 * a confirm page when the number is empty; otherwise it first shows a dialog with the number,
 * masked for country code 86, and opens a check page on confirm. The activity registers with
 * EventBus in initContentView and unregisters in onDestroy. Matching events write the new phone
 * and country code into the user info and rebuild the rows. setData uses binding, which
 * initContentView assigns, so it needs initContentView to have run first.
 */
package com.galmelix.client.cms.ui.activity.mine.security

import android.view.View
import com.galmelix.client.R
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserInfo
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsMineUsrInfoEvent
import com.galmelix.client.cms.ui.custom.CmsMineInfoSetOperator
import com.galmelix.client.cms.utils.internalStartActivity
import com.galmelix.client.databinding.ActivityCmsUserSecurityBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 账户安全
 */
open class CmsUserSecurityAct : BaseCmsAct() {

    protected lateinit var binding: ActivityCmsUserSecurityBinding

    /**
     * Read from the intent on every access. It is null when the "USERINFO" extra is missing or is
     * not a CmsUserInfo, and then setData shows nothing.
     */
    private val userInfo: CmsUserInfo?
        get() {
            return intent.getSerializableExtra("USERINFO") as? CmsUserInfo
        }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_user_security
    }

    override fun initContentView() {
        EventBus.getDefault().register(this)
        setStatusLightMode()
        topTitleView.visibility = View.VISIBLE
        tvTitle.text = getString(R.string.cms_mine_security)
        binding = ActivityCmsUserSecurityBinding.bind(contentContainer.findViewById(R.id.container_layout))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun updateCurrentPhoneInfo(userInfoEvent: CmsMineUsrInfoEvent){
        // Only events with the security page type are handled; other CmsMineUsrInfoEvent types are
        // ignored.
        if (userInfoEvent.type == CmsMineUsrInfoEvent.SECURITY_PAGE_TYPE) {
            userInfo?.userPhone = userInfoEvent.phoneNum
            userInfo?.countryCode = userInfoEvent.countryCode
            setData()
        }
    }

    override fun setContentListener() {
        super.setContentListener()
        setData()
    }

    protected fun setData() {
        val userInfo = userInfo ?: return
        // The rows appear in this order: user name, change password, and phone number. The phone
        // row's click passes its shown text to showChangeDialog together with the current country
        // code.
        val operators = arrayOf(
            CmsMineInfoSetOperator(
                R.string.cms_mine_setting_user_name,
                false,
                true,
                false,
                userInfo.userName
            ),
            CmsMineInfoSetOperator(
                R.string.cms_mine_security_modify_pwd,
                false,
                false,
                true,
                "",
                {
                    internalStartActivity(this, CmsUserChangePwdAct::class.java, "USERINFO" to this@CmsUserSecurityAct.userInfo)
                }
            ),
            CmsMineInfoSetOperator(
                R.string.cms_mine_setting_user_phone,
                false,
                true,
                true,
                userInfo.userPhone,
                { text: String ->
                    showChangeDialog(this@CmsUserSecurityAct.userInfo?.countryCode, text)
                }
            )
        )
        binding.itemInfoView.updateViewData(operators)
    }

    fun showChangeDialog(countryCode: String?, phoneNum: String) {
        // An empty number skips the dialog and opens the confirm page directly.
        if (phoneNum.isEmpty()) {
            internalStartActivity(this, CmsUserChangePhoneConfirmAct::class.java, "USERINFO" to userInfo)
        } else {
            var tempNum = phoneNum
            val dialog = CmsChangePhoneDialog(mActivity)
            // For country code 86, the first three characters and everything from index 7 are
            // kept. For example, 13812345678 becomes 138****5678.
            if ("86" == countryCode) {
                val first = tempNum.substring(0, 3)
                val last = tempNum.substring(7)
                tempNum = "$first****$last"
            }
            // For example, this shows "+86 138****5678". Other country codes show the number
            // unmasked.
            dialog.setTips("+$countryCode $tempNum")
            dialog.clickListener = (object : CmsChangePhoneDialog.OnClickListener {
                // Confirming opens the check page with the user info read again from the intent.
                // cancel has an empty body.
                override fun sure() {
                    internalStartActivity(this@CmsUserSecurityAct, CmsUserChangePhoneCheckAct::class.java, "USERINFO" to userInfo)
                }

                override fun cancel() {
                }
            })
            dialog.show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the register call in initContentView, so the destroyed activity stops
        // receiving events.
        EventBus.getDefault().unregister(this)
    }
}
