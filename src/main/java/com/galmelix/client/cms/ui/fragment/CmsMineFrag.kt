/*
 * Shows the signed-in user's profile page and sends taps to the message, security, feedback and
 * profile screens. initContentView sets click handlers and default row states, then subscribes to
 * the view model's LiveData. Each onResume calls getMinePageInfo, and the observers fill in the
 * avatar, name, company and message count. The latest user record is kept in cmsRealUserInfo, so
 * the security row and the header can both build a CmsUserInfo and pass it under the "USERINFO"
 * key.
 */
package com.galmelix.client.cms.ui.fragment

import android.view.View
import androidx.fragment.app.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.ui.activity.mine.feedback.CmsFeedBackAct
import com.galmelix.client.cms.ui.activity.mine.headphoto.CmsUserInfoAct
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserInfo
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserRealBean
import com.galmelix.client.cms.ui.activity.mine.msgcontent.CmsMsgListAct
import com.galmelix.client.cms.ui.activity.mine.security.CmsUserSecurityAct
import com.galmelix.client.cms.ui.custom.CmsMineSetOperator
import com.galmelix.client.cms.ui.viewmodel.CmsUserViewModel
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.databinding.FragmentCmsMineBinding
import com.galmelix.client.util.HandleExceptionUtil
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader

class CmsMineFrag : BaseCmsFrag<FragmentCmsMineBinding>() {

    override val viewModel by viewModels<CmsUserViewModel>()

    /**
     * Stays null until userInfoLiveResultData first emits. A tap before then skips the let block
     * and passes an empty CmsUserInfo.
     */
    var cmsRealUserInfo: CmsUserRealBean? = null

    override fun getContentViewId() = R.layout.fragment_cms_mine

    override fun initContentView() {
        super.initContentView()
        // initData sets the zero counts and the placeholder avatar first, so values the observers
        // deliver afterwards are not replaced by those defaults.
        initData()
        initViewListener()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getMinePageInfo()
        // The exit button's visibility is worked out again from showExit on every resume, not just
        // once.
        binding.btnExit.visibility = if (viewModel.showExit()) View.VISIBLE else View.GONE
    }


    override fun initViewBinding(): FragmentCmsMineBinding {
        // Binds to the main_container view inside contentContainer instead of inflating, so the
        // layout must contain that id.
        return FragmentCmsMineBinding.bind(contentContainer.findViewById(R.id.main_container))
    }

    fun initData() {
        binding.cmsMineMsg.setClickListener {
            CommonExtend.internalStartFragmentActivity(this, CmsMsgListAct::class.java, emptyArray())
        }
        binding.cmsMineSecurity.setClickListener {
            val userInfo = CmsUserInfo().apply {
                cmsRealUserInfo?.let {
                    iconUrl = CommonImageLoader.formatImageUrl(it.photo ?: "")
                    userCompany = it.orgName
                    userEmail = it.email
                    userName = it.nickname
                    userRealName = it.username
                    userPhone = it.phone
                    // A missing phoneCode falls back to "86": a user with a null phoneCode gets
                    // countryCode "86".
                    countryCode = it.phoneCode ?: "86"
                }
            }

            CommonExtend.internalStartFragmentActivity(
                this, CmsUserSecurityAct::class.java, arrayOf("USERINFO" to userInfo)
            )
        }
        binding.cmsMineFeedback.setClickListener {
            CommonExtend.internalStartFragmentActivity(this, CmsFeedBackAct::class.java, emptyArray())
        }

        binding.cmsUserSetting.setImageResource(R.mipmap.ic_cms_mine_setting)
        binding.cmsMineMsg.updateViewData(CmsMineSetOperator.MESSAGE, 0)
        binding.cmsMineSecurity.updateViewData(CmsMineSetOperator.COUNT_SECURITY, 0)
        binding.cmsMineFeedback.updateViewData(CmsMineSetOperator.FEED_BACK, 0)

        // Sets the placeholder so the avatar shows the default head icon before any user record
        // arrives.
        CommonImageLoader.getLoader(activity)
            .placeholder(R.mipmap.cms_default_head_icon)
            .load("")
            .displayCircleImage(binding.cmsUserAvatar)
    }

    fun initViewListener() {
        viewModel.userInfoLiveResultData.observe(viewLifecycleOwner) {
            CommonImageLoader.getLoader(activity)
                .placeholder(R.mipmap.cms_default_head_icon)
                .load(CommonImageLoader.formatImageUrl(it.photo))
                .displayCircleImage(binding.cmsUserAvatar)
            // Saved so later taps on the security row or the header carry this user's fields.
            cmsRealUserInfo = it

            binding.cmsUserName.text = it.nickname
            binding.cmsUserCompany.text = it.orgName
        }
        viewModel.msgNumLiveResultData.observe(viewLifecycleOwner) {
            // The count from the view model replaces the 0 that initData set on the message row.
            binding.cmsMineMsg.updateViewData(CmsMineSetOperator.MESSAGE, it)
        }
        viewModel.resultError.observe(viewLifecycleOwner) {
            HandleExceptionUtil.handleException(it, requireContext())
        }

        setThrottleClick(binding.cmsUserInfoView, 1L) {
            // Builds the same CmsUserInfo as the security row handler, but here it opens
            // CmsUserInfoAct.
            val userInfo = CmsUserInfo().apply {
                cmsRealUserInfo?.let {
                    iconUrl = CommonImageLoader.formatImageUrl(it.photo ?: "")
                    userCompany = it.orgName
                    userEmail = it.email
                    userName = it.nickname
                    userRealName = it.username
                    userPhone = it.phone
                    countryCode = it.phoneCode ?: "86"
                }
            }
            CommonExtend.internalStartFragmentActivity(
                this, CmsUserInfoAct::class.java, arrayOf("USERINFO" to userInfo)
            )
        }

        binding.btnExit.firstClick {
            // Logout is handed to the view model; the fragment does no navigation of its own here.
            viewModel.cmsLogout()
        }
    }
}
