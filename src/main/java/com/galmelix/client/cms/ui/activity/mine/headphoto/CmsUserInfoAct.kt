/*
 * Shows the user's profile fields as a list of setting rows and keeps them current from event-bus
 * updates. The user info comes from the "USERINFO" intent extra. setData builds one
 * CmsMineInfoSetOperator per field and hands the array to the binding's item view. The activity
 * registers with EventBus in initContentView and unregisters in onDestroy, and phone or photo
 * events write into the user info and call setData again. Tapping the photo row opens the head
 * image screen, and tapping the phone row either goes straight to adding a number or first shows a
 * dialog with the current number.
 */
package com.galmelix.client.cms.ui.activity.mine.headphoto

import android.view.View
import com.galmelix.client.R
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserInfo
import com.galmelix.client.cms.ui.activity.mine.security.CmsChangePhoneDialog
import com.galmelix.client.cms.ui.activity.mine.security.CmsUserChangePhoneCheckAct
import com.galmelix.client.cms.ui.activity.mine.security.CmsUserChangePhoneConfirmAct
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsMineUsrInfoEvent
import com.galmelix.client.cms.ui.custom.CmsMineInfoSetOperator
import com.galmelix.client.cms.utils.CommonExtend.internalStartActivity
import com.galmelix.client.databinding.ActivityCmsUserInfoBinding
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader
import com.task.force.commonacc.sdk.log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 *
 * Description: 修改个人信息
 */
open class CmsUserInfoAct : BaseCmsAct() {

    /**
     * setData dereferences this, so it must be bound before setData first runs.
     */
    protected lateinit var binding: ActivityCmsUserInfoBinding

    /**
     * Returns null when the extra is missing or is not a CmsUserInfo. Callers guard with ?.let, so
     * in that case no rows are filled and events change nothing.
     */
    private fun getUserInfo(): CmsUserInfo? {
        val vo = intent.getSerializableExtra("USERINFO")
        if (vo != null && vo is CmsUserInfo) {
            return vo
        }
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_user_info
    }

    override fun initContentView() {
        setStatusLightMode()
        EventBus.getDefault().register(this)
        topTitleView.visibility = View.VISIBLE
        tvTitle.text = getString(R.string.cms_mine_user_info_title)
        // Binds the views already placed in contentContainer under container_layout rather than
        // inflating a new layout.
        binding = ActivityCmsUserInfoBinding.bind(contentContainer.findViewById<View>(R.id.container_layout))

    }

    override fun setContentListener() {
        super.setContentListener()
        // First fill of the rows, once listeners are set up.
        setData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCurrentPhoneInfo(userInfoEvent: CmsMineUsrInfoEvent) {
        // Only SECURITY_PAGE_TYPE and USER_PHOTO_PAGE_TYPE events are handled, and any other type
        // is ignored. ThreadMode.MAIN delivers on the main thread, so setData may touch views
        // here.
        if (userInfoEvent.type == CmsMineUsrInfoEvent.SECURITY_PAGE_TYPE) {
            Logger.HT().e("updateCurrentPhoneInfo  " + userInfoEvent.phoneNum)
            getUserInfo()?.let {
                it.userPhone = userInfoEvent.phoneNum
            }
            getUserInfo()?.let {
                it.countryCode = userInfoEvent.countryCode
            }
            setData()

        } else {
            if (userInfoEvent.type == CmsMineUsrInfoEvent.USER_PHOTO_PAGE_TYPE) {
                Logger.HT().e("updateCurrentPhoneInfo  " + userInfoEvent.photoUrl)
                getUserInfo()?.let {
                    // The photo URL is passed through formatImageUrl before it is stored, so the
                    // photo row shows the formatted form.
                    it.iconUrl = CommonImageLoader.formatImageUrl(userInfoEvent.photoUrl)
                }
                setData()
            }

        }
    }

    protected fun setData() {
        getUserInfo()?.let {
            // Array order is the on-screen row order. Only the photo and phone rows receive a
            // click lambda.
            val operatorList = arrayOf<CmsMineInfoSetOperator>(
                    CmsMineInfoSetOperator(R.string.cms_mine_setting_user_img, true, false, true,
                            it.iconUrl, {
                        // The whole user info object is passed under the "HEADIMGURL" key, not
                        // just the URL.
                        this.internalStartActivity(CmsUserHeadImgAct::class.java, "HEADIMGURL" to it)
                    }),
                    CmsMineInfoSetOperator(R.string.cms_mine_setting_user_name, false, true, false,
                            it.userName),
                    CmsMineInfoSetOperator(R.string.cms_mine_setting_user_company, false, true, false,
                            it.userCompany),
                    CmsMineInfoSetOperator(R.string.cms_mine_setting_user_realname, false, true, false,
                            it.userRealName),
                    CmsMineInfoSetOperator(R.string.cms_mine_setting_user_email, false, true, false,
                            it.userEmail),
                    CmsMineInfoSetOperator(R.string.cms_mine_setting_user_phone, false, true, true,
                            it.userPhone, {
                        // Reads the intent extra again at click time, so the dialog uses whatever
                        // an earlier event wrote.
                        showChangeDialog(getUserInfo()?.countryCode, getUserInfo()?.userPhone)
                    })
            )

            binding.itemInfoView.updateViewData(operatorList)
        }

    }

    fun showChangeDialog(countryCode: String?, phoneNum: String?) {
        // With no number on record there is nothing to change, so the confirm screen opens
        // directly with the user info.
        if (phoneNum.isNullOrEmpty()) {
            internalStartActivity(CmsUserChangePhoneConfirmAct::class.java, "USERINFO" to getUserInfo())
            return
        }

        val dialog = CmsChangePhoneDialog(mActivity)
        // 判断国家
        var phoneShow = phoneNum
        // For country code 86 the middle four digits are hidden: 13812345678 becomes 138****5678.
        // Numbers with other codes are shown in full.
        if ("86" == countryCode) {
            phoneShow = "${phoneNum.substring(0, 3)}****${phoneNum.substring(7)}"
        }
        // The tip text reads like "+86 138****5678".
        dialog.setTips("+$countryCode $phoneShow")
        dialog.clickListener = (object : CmsChangePhoneDialog.OnClickListener {
            // Confirming opens the check screen with the current user info.
            override fun sure() {
                // 去更换手机号码
                internalStartActivity(CmsUserChangePhoneCheckAct::class.java, "USERINFO" to getUserInfo())
            }

            override fun cancel() {
            }

        })
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initContentView so the bus stops delivering to this
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }

}
