/*
 * Lets the user type feedback text and submit it through CmsFeedBackModel. As the text changes, a
 * counter against a 1000-character limit updates, and the submit button is enabled only while the
 * text is non-empty. Submitting sends the text to the view model. observe() then finishes the
 * screen on a true result, shows a toast on false, shows or hides a loading dialog around the
 * request, and passes errors to HandleExceptionUtil.
 */
package com.galmelix.client.cms.ui.activity.mine.feedback

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.viewmodel.CmsFeedBackModel
import com.galmelix.client.databinding.ActivityCmsFeedbackBinding
import com.galmelix.client.util.HandleExceptionUtil

open class CmsFeedBackAct : BaseCmsAct() {
    private lateinit var binding: ActivityCmsFeedbackBinding

    //提交按钮状态
    private var commitEnable = false

    /**
     * Character limit shown in the counter; reaching it only triggers a toast, and the text itself
     * is not cut here.
     */
    private val COUNT = 1000

    override val viewModel: CmsFeedBackModel by viewModels()

    override fun initContentView() {
        tvTitle.text = getString(R.string.cms_mine_feedback)
        setStatusLightMode()
        binding = ActivityCmsFeedbackBinding.bind(contentContainer.findViewById(R.id.main_container))
        binding.feedbackContentCountTv.text = "0/${COUNT}"
        // commitEnable starts false, so this call returns at once and the button keeps its layout
        // state until the text first changes.
        setCommitBtnStatus(false)
        binding.cmsFeedbackEtsuggest.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                val s= p0.toString()
                setCommitBtnStatus(s.isNotEmpty())
                // The toast fires on every edit that leaves the length at or above the limit, not
                // just the first time it is reached.
                if (s.length >= COUNT) {
                    showToast(R.string.cms_feed_back_count_txt)
                }
                // For example, typing "abc" shows "3/1000" and enables the button, while deleting
                // all the text shows "0/1000" and disables it.
                binding.feedbackContentCountTv.text = "${s.length}/${COUNT}"
            }
        })
        binding.feedBackCommitBt.setThrottleClick(1) {
            val s = binding.cmsFeedbackEtsuggest.text.toString()
            if (TextUtils.isEmpty(s)) {
                showToast(getString(R.string.feedback_empty_tips))
            } else {
                viewModel.commiteFeedBack(s)
            }
        }


    }

    //设置按钮状态
    fun setCommitBtnStatus(commitEnbaleTmp: Boolean) {
        // Skips work when the state is unchanged, so the background resource is only reset when
        // the text switches between empty and non-empty.
        if (commitEnable == commitEnbaleTmp) {
            return
        }
        commitEnable = commitEnbaleTmp
        binding.feedBackCommitBt.isEnabled = commitEnable
        if (commitEnable) {
            binding.feedBackCommitBt.setBackgroundResource(R.drawable.bg_cms_1890ff_corner_44)
        } else {
            binding.feedBackCommitBt.setBackgroundResource(R.drawable.bg_button_gray_gray_stroke)
        }
    }

    override fun initConfigAfterSetContent() {
        super.initConfigAfterSetContent()
        observe()

    }

    fun observe() {
        viewModel.feedBackLiveResultData.observe(this) { result ->
            if (result) {
                showToast(R.string.cms_feed_back_commit_succeed)
                finish()
            } else {
                showToast(R.string.cms_feed_back_commit_failed)
            }
        }

        viewModel.loadingLiveData.observe(this) { status ->
            when (status) {
                LoadingStatus.ON_BEFORE -> {
                    showDialog()
                }
                LoadingStatus.ON_AFTER -> {
                    hideDialog()
                }
                else -> {

                }
            }
        }

        viewModel.feedBackResultError.observe(this) { e ->
            HandleExceptionUtil.handleException(e, this)
        }

    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_feedback
    }
}
