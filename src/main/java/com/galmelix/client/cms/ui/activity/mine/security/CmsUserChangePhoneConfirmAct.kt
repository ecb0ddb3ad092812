/*
 * Screen for changing the account's phone number: it reads the user's stored info from the
 * launching intent, shows the current number, and lets the user pick a country code, request an
 * SMS code and submit the new number. The flow is a country code from the area dialog, then an SMS
 * request made through CmsCodeConfirmDialog, whose confirm callback reaches the view model, then
 * the change request with the typed code. Results come back only through the LiveData observers
 * registered in observe(), which show toasts, start the resend countdown and toggle the loading
 * dialog. On success the screen posts an EventBus event and finishes. binding is assigned in
 * initContentView and every other method reads it, so that method must run before any of them.
 */
package com.galmelix.client.cms.ui.activity.mine.security

import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.mine.countrycode.CmsCountryAreaDialogFragment
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserInfo
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsMineUsrInfoEvent
import com.galmelix.client.cms.ui.viewmodel.CmsChangePhoneModel
import com.galmelix.client.databinding.ActivityCmsUserChangePhoneBinding
import com.galmelix.client.login.countryarea.utils.CheckNumUtils
import com.galmelix.client.thirdparty.utils.StringUtil
import com.galmelix.client.thirdparty.view.SmsButtonUtil
import com.galmelix.client.util.HandleExceptionUtil
import org.greenrobot.eventbus.EventBus

/**
 * 手机号变更界面
 */
class CmsUserChangePhoneConfirmAct : BaseCmsAct(), CmsCodeConfirmDialog.CmsImgCodeConfirmListener {
    /**
     * Supplies the image-code, SMS-code and change-phone requests together with the result
     * LiveData that observe() subscribes to.
     */
    override val viewModel: CmsChangePhoneModel by viewModels()

    protected lateinit var binding: ActivityCmsUserChangePhoneBinding
    /**
     * Built on the first tap of the country row and reused by later taps.
     */
    var countryAreaDialogFragment: CmsCountryAreaDialogFragment? = null
    var codeConfirmDialog: CmsCodeConfirmDialog? = null
    /**
     * True while the verification-code field holds any text; setChangeBtnStatus reads it to enable
     * the commit button.
     */
    var phoneCodeEnable: Boolean = false //验证码是否填写
    /**
     * Starts as "86" and is replaced by the stored code in initData or by a selection in the area
     * dialog; both the SMS request and the change request send it.
     */
    private var userCountryCode = "86"
    /**
     * Lazy, so the countdown helper is created only after binding exists.
     */
    private val smsButtonUtil by lazy { SmsButtonUtil(binding.cmsMineSettingGetCodeTv) }
    /**
     * Each read goes back to the intent extra; it is null when the extra is missing or is not a
     * CmsUserInfo.
     */
    private val userInfo: CmsUserInfo?
        get() = intent.getSerializableExtra("USERINFO") as? CmsUserInfo

    override fun initContentView() {
        setStatusLightMode()
        topTitleView.visibility = View.VISIBLE
        tvTitle.text = getString(R.string.cms_mine_setting_phone_change)
        binding = ActivityCmsUserChangePhoneBinding.bind(
            contentContainer.findViewById(R.id.container_layout)
        )
        binding.cmsMineSecurityCountryCodeIv.visibility = View.VISIBLE
        initData()
    }

    override fun setContentListener() {
        super.setContentListener()
        setListener()
    }

    private fun initData() {
        // A null or empty stored code leaves the default "86" in place.
        val storedCode = userInfo?.countryCode?.toString()
        if (!storedCode.isNullOrEmpty()) {
            userCountryCode = storedCode
        }
        // With no stored phone the tip line is hidden entirely.
        if (TextUtils.isEmpty(userInfo?.userPhone)) {
            binding.cmsMineSecurityPhoneTipTv.visibility = View.GONE
        } else {
            binding.cmsMineSecurityPhoneTipTv.visibility = View.VISIBLE
            var phoneNum = userInfo?.userPhone
            // Only numbers under code "86" are masked: "13812345678" becomes "138****5678". The
            // two substrings need at least seven digits.
            if ("86" == userCountryCode && phoneNum != null && phoneNum.length >= 7) {
                val fistStr = phoneNum.substring(0, 3)
                val lastStr = phoneNum.substring(7)
                phoneNum = fistStr + "****" + lastStr
            }
            binding.cmsMineSecurityPhoneTipTv.text =
                getString(R.string.cms_mine_setting_change_phone_tips, "+$userCountryCode $phoneNum")
        }

        // The label keeps a space after "+", so getPhoneCode strips "+" and trims to recover the
        // bare code.
        binding.cmsMineSecurityCountryCode.text = ("+ $userCountryCode")
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_user_change_phone
    }

    protected fun setListener() {
        // Only onTextChanged acts: any non-empty input enables the commit button, and clearing the
        // field disables it again.
        binding.cmsMineSecurityCheckeCodeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(s.toString())) {
                    phoneCodeEnable = true
                } else {
                    phoneCodeEnable = false
                }
                setChangeBtnStatus()
            }

            override fun afterTextChanged(s: Editable) {

            }

        })

        binding.cmsMineSecurityPhoneLayout.setThrottleClick(1) {
            if (countryAreaDialogFragment == null)
                countryAreaDialogFragment = CmsCountryAreaDialogFragment.newInstance()
            // The listener is set again on every tap; a null selection only dismisses the dialog.
            countryAreaDialogFragment!!.setCountrySelectListener { countryArea ->
                countryAreaDialogFragment!!.dismiss()
                if (countryArea != null) {
                    userInfo?.countryCode = countryArea.phoneCode
                    userCountryCode = countryArea.phoneCode.toString()
                    binding.cmsMineSecurityCountryCode.text = ("+ " + countryArea.phoneCode)
                    //设置手机号最大位数
                    val maxPhone = countryArea.num.toInt()
                    if (maxPhone != 0) {
                        binding.cmsMineSecurityCurrPhone.filters = arrayOf<InputFilter>(
                            object : InputFilter.LengthFilter(maxPhone) {})
                    } else {
                        binding.cmsMineSecurityCurrPhone.filters = arrayOf<InputFilter>(
                            object : InputFilter.LengthFilter(100) {})
                    }
                }
            }
            if (countryAreaDialogFragment != null) {
                run {
                    val fragManager = supportFragmentManager
                    // Showing only when the fragment is not added and no fragment holds the
                    // "cmsDialog" tag keeps repeated taps from stacking dialogs.
                    if (!countryAreaDialogFragment!!.isAdded &&
                        fragManager.findFragmentByTag("cmsDialog") == null
                    ) {
                        countryAreaDialogFragment!!.show(fragManager, "cmsDialog")
                    }
                }
            }
        }
        binding.cmsMineSettingGetCodeTv.setThrottleClick(1) {
            getPhoneCode()
        }
        binding.changeCommitBt.setThrottleClick(1) {
            changePhoneNum()
        }
        observe()
    }

    fun setChangeBtnStatus() {
        binding.changeCommitBt.isEnabled = phoneCodeEnable
        if (phoneCodeEnable) {
            binding.changeCommitBt.setBackgroundResource(R.drawable.bg_cms_1890ff_corner_44)
        } else {
            binding.changeCommitBt.setBackgroundResource(R.drawable.bg_button_gray_gray_stroke)
        }
    }

    /**
     * Validates the typed number before any request is made; an empty or invalid number stops with
     * a toast.
     */
    fun getPhoneCode() {
        var phone: String = binding.cmsMineSecurityCurrPhone.getEditableText().toString()
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.verify_phone_num_is_null_txt)
            return
        }
        // The code is read back from the label, for example "+ 852" becomes " 852" and then "852"
        // after trim; an empty result falls back to "86".
        var countryCode = binding.cmsMineSecurityCountryCode.text.toString().replace("+", "")
        if (countryCode.isEmpty()) {
            countryCode = "86"
        } else {
            countryCode = countryCode.trim()
        }
        // Code 86 is checked with StringUtil.isValidPhone, and every other code is checked by
        // length through CheckNumUtils.checkPhoneLength.
        if ("86" == countryCode) {
            if (!StringUtil.isValidPhone(phone)) {
                showToast(R.string.cms_verify_phone_num_is_vailed)
                return
            }
        } else if (!CheckNumUtils.checkPhoneLength(phone, countryCode)) {
            showToast(R.string.cms_verify_phone_num_is_vailed)
            return
        }
        if (codeConfirmDialog == null)
            codeConfirmDialog = CmsCodeConfirmDialog(mActivity, viewModel, this)
        // The entered number is stored on userInfo because the success observer copies it into the
        // posted event.
        userInfo?.userPhone = phone
        codeConfirmDialog?.setPhone(phone)
        // The SMS code is not requested here; the dialog calls confirm() once the image code is
        // entered.
        codeConfirmDialog?.show()
    }

    /**
     * Checks that the code is non-empty and the phone is non-empty with no ".", then submits using
     * userCountryCode rather than the label text.
     */
    fun changePhoneNum() {
        var code = binding.cmsMineSecurityCheckeCodeEt.getEditableText().toString()
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.cms_mine_setting_code_is_null)
            return
        }
        var phone = binding.cmsMineSecurityCurrPhone.getEditableText().toString()
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.cms_mine_setting_error_phone_empty)
            return
        }
        if (phone.contains(".")) {
            showToast(R.string.cms_mine_setting_phone_format_error)
            return
        }
        viewModel.changePhone(
            userCountryCode,
            code,
            phone
        )
    }

    fun observe() {
        viewModel.getImgCodeLiveResultData.observe(this) {
            // A fresh image code from the view model replaces the picture in the open confirm
            // dialog.
            codeConfirmDialog?.updateImg(it)
        }
        viewModel.imgCodeResultError.observe(this) {
            hideDialog()
            handleException(it)
        }
        viewModel.imgCodeResultFailed.observe(this) {
            it.msg?.let { msg -> showToast(msg) }
            hideDialog()
        }

        viewModel.getCodeLiveResultData.observe(this) {
            if (it) {
                showToast(R.string.cms_mine_setting_get_code_succeed)
                // On success the get-code button starts its resend countdown.
                smsButtonUtil.setCountDownText(getStringById(R.string.code_resend_tips))
                smsButtonUtil.startCountDown()
            } else {
                showToast(R.string.cms_mine_setting_get_code_failed)
            }
        }
        viewModel.changePhoneNumLiveResultData.observe(this) {
            if (it) {
                showToast(R.string.cms_mine_setting_phone_change_succeed)
                // The event takes the phone and country code from userInfo, which getPhoneCode and
                // the area dialog updated.
                var event = CmsMineUsrInfoEvent(CmsMineUsrInfoEvent.SECURITY_PAGE_TYPE)
                event.phoneNum = userInfo?.userPhone
                event.countryCode = userInfo?.countryCode
                EventBus.getDefault().post(event)
                finish()
            } else {
                showToast(R.string.cms_mine_setting_phone_change_failed)
            }
        }

        viewModel.loadingLiveData.observe(this) {
            // ON_BEFORE shows the loading dialog and ON_AFTER hides it; any other status is
            // ignored.
            when (it) {
                LoadingStatus.ON_BEFORE -> {
                    showDialog()
                }
                LoadingStatus.ON_AFTER -> {
                    hideDialog()
                }
                else -> {}
            }
        }
        viewModel.phoneResultError.observe(this) {
            HandleExceptionUtil.handleException(it, this)
        }
    }

    /**
     * Callback from CmsCodeConfirmDialog carrying the image code and phone; it requests the SMS
     * with the currently selected country code.
     */
    override fun confirm(code: String, phone: String) {
        viewModel.getPhoneCode(userCountryCode, phone, code)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it does not keep ticking on the button after the screen is
        // destroyed.
        smsButtonUtil.cancelCountDown()
    }

}
