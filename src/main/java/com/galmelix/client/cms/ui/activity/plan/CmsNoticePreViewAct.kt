/*
 * Reads the plan from the "BO" extra, sets the preview up and shows the plan. showPlan applies the
 * notice settings and text after layout, and it sets the buttons from the publish status. Button
 * taps go to CmsAuditViewModel. Its LiveData results show toasts, set RESULT_OK, and for a delete
 * close the screen. A republish form opened for result closes this screen too when it returns
 * RESULT_OK.
 */
package com.galmelix.client.cms.ui.activity.plan

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.AuditPublishStatus
import com.galmelix.client.cms.bean.vo.FastPublish
import com.galmelix.client.cms.bean.vo.NoticeConfig
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.bean.vo.UserPermission
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.publish.republish.CmsRepublishFastAct
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.CmsAuditViewModel
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.toARGB
import com.galmelix.client.cms.utils.weakClick
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.databinding.ActivityCmsNoticePreviewBinding

/**
 * Preview of a scrolling-notice plan ("BO"): its text runs in the preview with the plan's notice
 * settings. As on the web preview of other plans, a plan awaiting audit can be passed or rejected by
 * a user with audit permission; any other plan can be published again or deleted. A finished
 * action returns RESULT_OK, so the list that opened it reloads.
 */
class CmsNoticePreViewAct : BaseCmsAct() {
    private lateinit var binding: ActivityCmsNoticePreviewBinding
    override val viewModel: CmsAuditViewModel by viewModels()
    private var plan: Plan? = null

    /**
     * Read from LocalDao once, at its first use in processPublishStatus.
     */
    private val auditPermission by lazy {
        LocalDao.getInstance().getCmsPermission(UserPermission.PLAN_AUDIT.pmKey)
    }

    override fun getContentViewId(): Int = R.layout.activity_cms_notice_preview

    override fun initContentView() {
        // A missing or non-Plan extra leaves plan null: nothing is shown, and every action goes
        // through plan?.let, so it does nothing.
        plan = intent.getSerializableExtra("BO") as? Plan
        binding = ActivityCmsNoticePreviewBinding.bind(contentContainer.findViewById(R.id.main_container))
        topTitleView.visibility = View.GONE
        setStatusLightMode()
        // The band is sized from the declared layout height, before the preview has been measured.
        binding.previewLayout.initView(binding.previewLayout.layoutParams.height)
        // Registered before any text starts, so the scroll pauses, resumes and stops with this
        // screen.
        lifecycle.addObserver(binding.previewLayout)
        showPlan()
    }

    private fun showPlan() {
        val plan = plan ?: return
        // The settings scale with the preview, so they are applied once it has been measured.
        binding.previewLayout.post {
            applyConfig(plan.noticeConfig)
            val text = plan.noticeContent ?: ""
            // A null or empty text stops the scroll instead of running an empty one.
            if (text.isNotEmpty()) binding.previewLayout.setTextAndStart(text) else binding.previewLayout.stopScroll()
        }
        processPublishStatus(plan)
    }

    /** The same scaling as the notice form's preview. */
    private fun applyConfig(config: NoticeConfig?) {
        config ?: return
        val preview = binding.previewLayout
        // The size is a share of the preview height: height 200 px and fontSize 20 give 200 / 100
        // * 20 * 0.75 = 30 px.
        config.fontSize?.let { preview.setTextSize(preview.height / 100f * it * 0.75f) }
        // Colours that do not start with "#" are skipped, and the current colour stays.
        config.fontColor?.takeIf { it.startsWith("#") }?.let { preview.setTextColor(it.toARGB()) }
        config.backgroundColor?.takeIf { it.startsWith("#") }?.let { preview.setBgTextColor(it.toARGB()) }
        config.backgroundHeight?.let {
            // The height is on a 56-step scale: 56 or more fills the preview; with height 200, the
            // value 28 gives 28 * (200 / 56f) = 100 px.
            preview.setBgHeight(if (it >= 56) preview.height else (it * (preview.height / 56f)).toInt())
        }
        config.fontPosition?.let {
            preview.setRelativePosition(FastPublish.FONT_POS.positionMap(FastPublish.FONT_POS.positionMapReceive(it)))
        }
        config.playSpeed?.let {
            preview.setSpeed(FastPublish.PLAY_SPEED.speedMap(FastPublish.PLAY_SPEED.speedMapReceive(it)))
        }
    }

    private fun processPublishStatus(plan: Plan) {
        // Awaiting audit with permission shows pass and reject only; awaiting audit without
        // permission shows delete only; any other status shows republish and delete.
        val checking = plan.publishStatus == AuditPublishStatus.CHECKING.code
        binding.btnPass.visibility = if (checking && auditPermission) View.VISIBLE else View.GONE
        binding.btnReject.visibility = if (checking && auditPermission) View.VISIBLE else View.GONE
        binding.btnRepublish.visibility = if (checking) View.GONE else View.VISIBLE
        binding.btnDelete.visibility = if (checking && auditPermission) View.GONE else View.VISIBLE
        // A plan still to be released gets the publish label; any other plan gets the republish
        // label.
        binding.btnRepublish.text = getString(
            if (plan.publishStatus == AuditPublishStatus.TO_BE_RELEASED.code) R.string.cms_btn_publish
            else R.string.cms_btn_republish
        )
        // The bar is shown only after the buttons are set, and a finished pass or reject hides it
        // again.
        binding.btnAuditContainer.visibility = View.VISIBLE
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.ivBack.firstClick { finish() }
        binding.btnPass.weakClick(this) { act ->
            act.plan?.let { act.viewModel.passAudit(it) }
        }
        // The typed reason goes with the rejection, and the dialog closes as soon as the request
        // is sent, without waiting for its result.
        binding.btnReject.weakClick(this) { act ->
            CmsDialog(act).multiLineInputDialog(
                getString(R.string.cms_title_reject_reason),
                getString(R.string.cms_reject_reason_hint)
            ) { dialog, content ->
                act.plan?.let { act.viewModel.rejectAudit(it, content) }
                dialog.dismiss()
            }
        }
        binding.btnRepublish.weakClick(this) { act ->
            act.plan?.let {
                // The form gets the notice type and this plan, and its result comes back in
                // onActivityResult.
                CommonExtend.internalStartActivityForResult(
                    act, CmsRepublishFastAct::class.java, CmsRequestCode.FAST_REPUBLISH,
                    "TYPE" to PublishType.NOTICE,
                    "BO" to it
                )
            }
        }
        // Deleting takes two steps: popDeleteDialog supplies the confirmation text through
        // deletePlanContentLiveData, and only confirming that dialog calls deletePlan.
        binding.btnDelete.firstClick {
            plan?.let { viewModel.popDeleteDialog(it) }
        }
        viewModel.deletePlanContentLiveData.observe(this) { content ->
            CmsDialog(this).noticeDialog(
                getString(R.string.cms_title_del_title),
                content ?: "",
                getString(R.string.cms_des_del_cancel),
                getString(R.string.cms_des_del_sure)
            ) {
                it.dismiss()
                plan?.let { p -> viewModel.deletePlan(p) }
            }
        }
        // After a pass or reject the bar is hidden, so this screen cannot process the plan twice;
        // it reports RESULT_OK but stays open.
        viewModel.processResultLiveData.observe(this) {
            binding.btnAuditContainer.visibility = View.GONE
            showToast(R.string.cms_plan_process_success)
            setResult(Activity.RESULT_OK)
        }
        viewModel.processDelActionLiveData.observe(this) {
            // Only a true second value ends the screen; otherwise nothing happens here.
            if (it.second) {
                showToast(getString(R.string.cms_des_del_audit_toast))
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A republish that returns RESULT_OK also closes this preview with RESULT_OK, so the list
        // that opened it reloads.
        if (requestCode == CmsRequestCode.FAST_REPUBLISH && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
