/*
 * Shows and edits the eye-care settings. The view model loads the settings, and the observer fills
 * in the switches, the image picker, the tip text and the two tick bars. Your edits are collected
 * in updateDataBean, which the commit button sends through the view model. The text watcher, bar
 * listeners and switch click all change that shared bean, and commit re-reads most fields from the
 * widgets before sending. Observers are registered before the first reqSettingData call.
 */
package com.galmelix.client.e2.eyeprotect

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.galmelix.client.IGalleryApplication
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.databinding.ActivityE2EyeProtectBinding
import com.galmelix.client.e2.bean.E2ParentEyesCareSettingBean
import com.galmelix.client.e2.view.BoeProgressBarK
import com.galmelix.client.e2.viewmodel.E2EyeProtectVM
import com.galmelix.client.util.HandleExceptionUtil
import com.task.force.commonacc.sdk.utils.NetUtil
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit

class EyeProtectActivity : IGalleryBaseActivity() {

    private val viewModel by viewModels<E2EyeProtectVM>()

    private lateinit var binding: ActivityE2EyeProtectBinding

    override fun getContentViewId(): Int = R.layout.activity_e2_eye_protect

    override fun initContentView() {
        tvTitle.text = getString(R.string.e2_parent_home_eye_setting)
        // Every other method uses binding, so they must not run before this assignment, since the
        // lateinit would throw.
        binding = ActivityE2EyeProtectBinding.bind(contentContainer.findViewById(R.id.llParentContainer))
        setStatusLightMode()
    }

    //是否开启护眼功能 保护眼睛
    private val updateDataBean = E2ParentEyesCareSettingBean()

    /**
     * Created in setContentListener, then read by both the observer and the commit handler.
     */
    private lateinit var mImageAdapter: E2EyeImageAdapter

    override fun setContentListener() {
        mPublicLayout.setmRefreshData {
            viewModel.reqSettingData()
        }

        mImageAdapter = E2EyeImageAdapter(this)
        binding.rvImageData.adapter = mImageAdapter

        // Keeps noticeContent in step with every edit, including the setText done by the observer.
        binding.etEyeProtectTip.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateDataBean.noticeContent = s.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

        // max is the label count minus one, so progress indexes 0 to 8 line up with these labels
        // and with the cases in getUseTime.
        binding.pbUseTime.mTickArrays = arrayOf("10分钟", "30分钟", "1小时", "1.5小时", "2小时", "2.5小时", "3小时", "3.5小时", "4小时")
        binding.pbUseTime.max = binding.pbUseTime.mTickArrays.size - 1f
        binding.pbUseTime.onSeekProgressListener = object: BoeProgressBarK.OnSeekProgressListener {
            override fun onProgressChanged(progress: Int) {
                updateDataBean.useTime = getUseTime(progress)
            }

        }
        // Index 4 means 2 hours, the same value getUseTime falls back to.
        binding.pbUseTime.setProgress(4)

        binding.pbRest.mTickArrays = arrayOf("10分钟", "15分钟", "20分钟", "25分钟", "30分钟")
        binding.pbRest.max = binding.pbRest.mTickArrays.size - 1f
        binding.pbRest.onSeekProgressListener = object: BoeProgressBarK.OnSeekProgressListener {
            override fun onProgressChanged(progress: Int) {
                updateDataBean.restTime = getResetTime(progress)
            }

        }
        // Index 1 means 15 minutes, the same value getResetTime falls back to.
        binding.pbRest.setProgress(1)

        binding.flIvSwitchEye.setOnClickListener {
            binding.ivSwitchEye.isChecked = !binding.ivSwitchEye.isChecked
            // A checked switch gives canClose 0 and an unchecked one gives 1. Commit and the
            // observer use the same mapping.
            updateDataBean.canClose = if (binding.ivSwitchEye.isChecked) 0 else 1
        }
        binding.flSwitchEyeTop.setOnClickListener {
            binding.ivSwitchEyeTop.isChecked = !binding.ivSwitchEyeTop.isChecked
        }

        // Toggles only whether the settings block shows, whether the switch was tapped or set by
        // the observer.
        binding.ivSwitchEyeTop.setOnCheckedChangeListener { buttonView, isChecked ->
            binding.llSettings.visibility = if (isChecked) View.VISIBLE else View.GONE
        }

        // throttleFirst ignores further taps within one second, so a quick double tap sends only
        // one update.
        binding.tvCommit.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            // eyeSwitch is 1 for on and 2 for off.
            updateDataBean.eyeSwitch = if (binding.ivSwitchEyeTop.isChecked) 1 else 2
            updateDataBean.canClose = if (binding.ivSwitchEye.isChecked) 0 else 1
            updateDataBean.mac = IGalleryApplication.getInstance().defaultMacId
            // prompt counts from 1, so adapter position 0 is sent as 1. The observer subtracts 1
            // when restoring it.
            updateDataBean.prompt = mImageAdapter.checkPosition + 1
            val selectedItemBean = mImageAdapter.getSelectedItemBean()
            if (selectedItemBean == null) {
                updateDataBean.noticeUrlList = arrayListOf()
            } else {
                updateDataBean.noticeUrlList = arrayListOf(selectedItemBean)
            }
            // The sent values come from the bars' current positions, not only from values stored
            // earlier by listener calls.
            updateDataBean.useTime = getUseTime(binding.pbUseTime.getProgressInt())
            updateDataBean.restTime = getResetTime(binding.pbRest.getProgressInt())

            // When offline, only a toast is shown and nothing is sent.
            if (NetUtil.isNetworkAvailable(this)) {
                viewModel.updateSettingData(updateDataBean)
            } else {
                showToast(R.string.public_loading_net_null_errtxt)
            }
        }

        initObserver()
        viewModel.reqSettingData()
    }

    private fun initObserver() {
        viewModel.settingData.observe(this) { data ->
            data?.let {
                // With eyeFlg 0, the flag section is hidden and settings are always shown.
                // Otherwise the top switch follows eyeSwitch == 1, and its listener decides
                // visibility.
                if (it.eyeFlg == 0) {
                    binding.clEyeFlag.visibility = View.GONE
                    binding.llSettings.visibility = View.VISIBLE
                } else {
                    binding.ivSwitchEyeTop.isChecked = it.eyeSwitch == 1
                }

                mImageAdapter.setSelectedItem(it.prompt - 1)
                // A null or empty list hides both the picker and its caption.
                if (it.noticeUrlList != null && it.noticeUrlList.size > 0) {
                    binding.tvEyeProtectSelectTip.visibility = View.VISIBLE
                    binding.rvImageData.visibility = View.VISIBLE
                    mImageAdapter.setItemList(it.noticeUrlList as ArrayList<E2ParentEyesCareSettingBean.NoticeUrlListBean>)
                } else {
                    binding.tvEyeProtectSelectTip.visibility = View.GONE
                    binding.rvImageData.visibility = View.GONE
                }

                // A null noticeContent falls back to a hint string. The watcher copies whichever
                // text is set into the bean, and the cursor then moves to the end.
                binding.etEyeProtectTip.setText(it.noticeContent ?: getString(R.string.e2_eye_hint_rest_now))
                binding.etEyeProtectTip.setSelection(binding.etEyeProtectTip.text.length)

                binding.pbUseTime.setUseTimeProgress(it.useTime)
                binding.pbRest.setResetimeProgress(it.restTime)

                binding.ivSwitchEye.isChecked = it.canClose == 0
            }
        }

        viewModel.failMsg.observe(this) { ex ->
            HandleExceptionUtil.handleException(ex, this)

            // The error view's retry reloads the settings.
            showError {
                viewModel.reqSettingData()
            }
        }

        viewModel.loadingFlag.observe(this) { flag ->
            if (flag) {
                showDialog(getString(R.string.data_loading))
            } else {
                hideDialog()
            }
        }

        viewModel.failHeader.observe(this) { header ->
            HandleExceptionUtil.handleException(header, this)
        }

        viewModel.updateSettingData.observe(this) { flag ->
            if (flag) {
                showToast(R.string.e2_parent_set_success)
            } else {
                showToast(R.string.e2_parent_set_edit_fail)
            }
        }
    }

    /**
     * Turns a use-time tick index into hours. For example, index 3 gives 1.5, and index 0 gives
     * 0.167, roughly 10/60 for the 10-minute tick. Any index outside 0 to 8 gives 2.
     */
    fun getUseTime(progress: Int): Float {
        return when (progress) {
            0 -> 0.167f
            1 -> 0.5f
            2 -> 1f
            3 -> 1.5f
            4 -> 2f
            5 -> 2.5f
            6 -> 3f
            7 -> 3.5f
            8 -> 4f
            else -> 2f
        }
    }

    /**
     * Turns a rest tick index into minutes, unlike getUseTime's hours. For example, index 2 gives
     * 20, and any index outside 0 to 4 gives 15.
     */
    fun getResetTime(progress: Int): Float {
        return when(progress) {
            0 -> 10f
            1 -> 15f
            2 -> 20f
            3 -> 25f
            4 -> 30f
            else -> 15f
        }
    }
}
