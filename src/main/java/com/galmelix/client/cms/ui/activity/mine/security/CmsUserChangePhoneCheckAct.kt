/*
 * Screen where the user re-verifies their current phone number before changing it. The user info
 * comes from the launching intent, and the screen shows the number masked for country code 86.
 * Tapping the get-code view validates the number and opens CmsCodeConfirmDialog for an image code.
 * The dialog calls confirm back, which asks the view model to send an SMS code. Submitting the
 * entered SMS code calls checkSmsCode, and on success the screen opens
 * CmsUserChangePhoneConfirmAct with the same user info and finishes. All results arrive through
 * the LiveData observers registered in observe.
 */
package com.galmelix.client.cms.ui.activity.mine.security

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserInfo
import com.galmelix.client.cms.ui.viewmodel.CmsChangePhoneModel
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.databinding.ActivityCmsUserCheckPhoneBinding
import com.galmelix.client.login.countryarea.utils.CheckNumUtils
import com.galmelix.client.thirdparty.utils.StringUtil
import com.galmelix.client.thirdparty.view.SmsButtonUtil
import com.galmelix.client.util.HandleExceptionUtil

/**
 * Implements the dialog's listener so that the image code entered there comes back through
 * confirm.
 */
class CmsUserChangePhoneCheckAct : BaseCmsAct(), CmsCodeConfirmDialog.CmsImgCodeConfirmListener {
    override fun getContentViewId(): Int {
        return R.layout.activity_cms_user_check_phone
    }

    /**
     * Assigned in initContentView; any access before that throws, because the property is
     * lateinit.
     */
    protected lateinit var binding: ActivityCmsUserCheckPhoneBinding

    var codeConfirmDialog: CmsCodeConfirmDialog? = null
    var phoneCodeEnable = false

    private val changePhoneViewModel: CmsChangePhoneModel by viewModels()
    override val viewModel get() = changePhoneViewModel
    /**
     * Re-reads the intent extra on every access and yields null when the extra is missing or is
     * not a CmsUserInfo.
     */
    private val userInfo: CmsUserInfo?
        get() = intent.getSerializableExtra("USERINFO") as? CmsUserInfo

    /**
     * Cached on first use; an absent user or phone becomes an empty string, which getSmsCode
     * rejects.
     */
    private val userPhoneNum by lazy {
        userInfo?.userPhone ?: ""
    }

    /**
     * Built lazily because it wraps a view from binding.
     */
    private val smsButtonUtil: SmsButtonUtil by lazy {
        SmsButtonUtil(binding.cmsMineSettingGetCodeTv)
    }
    private val userCountryCode by lazy { userInfo?.countryCode ?: "" }

    override fun initContentView() {
        setStatusLightMode()
        topTitleView.visibility = View.VISIBLE
        tvTitle.text = getString(R.string.cms_mine_setting_check_phone)
        binding =
            ActivityCmsUserCheckPhoneBinding.bind(contentContainer.findViewById(R.id.container_layout))

        binding.cmsMineSecurityPhoneTipTv.visibility = View.GONE

        binding.cmsMineSecurityCountryCodeIv.visibility = View.INVISIBLE

        binding.cmsMineSecurityCurrPhone.isEnabled = false
        binding.cmsMineSecurityCurrPhone.isFocusable = false

        initData()

    }

    override fun setContentListener() {
        super.setContentListener()
        setListener()
    }

    private fun initData() {
        binding.cmsMineSecurityCountryCode.text = "+ $userCountryCode"
        var phone = userPhoneNum
        // Mask the middle digits of mainland China numbers
        if ("86" == userCountryCode && phone.length >= 7) {
            // Keeps the first three digits and everything from index 7 onward, e.g. "13812345678"
            // becomes "138****5678", and "1234567" becomes "123****".
            val prefixPhone = phone.substring(0, 3)
            val suffixPhone = phone.substring(7)
            phone = "$prefixPhone****$suffixPhone"
        }
        binding.cmsMineSecurityCurrPhone.text = phone
        // Starts with the commit button disabled until a code is typed.
        phoneCodeEnable = false
        setChangeBtnStatus()
    }

    protected fun setListener() {
        binding.cmsMineSecurityCheckeCodeEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Enables the commit button whenever the code field holds any text; the field's length
            // and content are not checked here.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    phoneCodeEnable = true
                } else {
                    phoneCodeEnable = false
                }
                setChangeBtnStatus()
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })
        binding.cmsMineSettingGetCodeTv.setThrottleClick(1L) {
            getSmsCode()
        }
        binding.changeCommitBt.setThrottleClick(1L) {
            checkSmsCode()
        }
        observe()
    }

    fun getSmsCode() {
        val phone = userPhoneNum
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.verify_phone_num_is_null_txt)
            return
        }
        // Numbers with country code 86 must pass StringUtil.isValidPhone, while other numbers only
        // get a length check against their country code.
        if ("86" == userCountryCode) {
            if (!StringUtil.isValidPhone(phone)) {
                showToast(R.string.cms_verify_phone_num_is_vailed)
                return
            }
        } else {
            if (!CheckNumUtils.checkPhoneLength(phone, userCountryCode)) {
                showToast(R.string.cms_verify_phone_num_is_vailed)
                return
            }
        }
        // Created once and reused on later taps, with the phone refreshed before each show.
        if (codeConfirmDialog == null) {
            codeConfirmDialog = CmsCodeConfirmDialog(mActivity, viewModel, this)
        }
        codeConfirmDialog?.setPhone(phone)
        codeConfirmDialog?.show()
    }

    fun setChangeBtnStatus() {
        val enable = phoneCodeEnable
        binding.changeCommitBt.isEnabled = enable
        if (enable) {
            binding.changeCommitBt.setBackgroundResource(R.drawable.bg_cms_1890ff_corner_44)
        } else {
            binding.changeCommitBt.setBackgroundResource(R.drawable.bg_button_gray_gray_stroke)
        }
    }

    fun checkSmsCode() {
        // Repeats the emptiness check because the button state and the field can be out of step
        // only if this is called directly.
        val code = binding.cmsMineSecurityCheckeCodeEt.editableText.toString()
        if (TextUtils.isEmpty(code)) {
            showToast(R.string.cms_mine_setting_code_is_null)
            return
        }
        viewModel.checkSmsCode(code, userPhoneNum)
    }

    fun observe() {
        viewModel.getImgCodeLiveResultData.observe(this) {
            codeConfirmDialog?.updateImg(it)
        }
        // Errors and failures in the image-code request both call hideDialog; failures show the
        // server message only when it is non-null.
        viewModel.imgCodeResultError.observe(this) {
            hideDialog()
            handleException(it)
        }
        viewModel.imgCodeResultFailed.observe(this) {
            it.msg?.let {
                showToast(it)
            }
            hideDialog()
        }
        // A true result starts the resend countdown on the get-code view; false only shows a
        // toast.
        viewModel.getCodeLiveResultData.observe(this) {
            if (it) {
                showToast(R.string.cms_mine_setting_get_code_succeed)
                smsButtonUtil.countDownText = getStringById(R.string.code_resend_tips)
                smsButtonUtil.startCountDown()
            } else {
                showToast(R.string.cms_mine_setting_get_code_failed)
            }

        }
        viewModel.checkSmsCodeLiveResultData.observe(this) {
            if (it) {
                // Forwards the same CmsUserInfo under the "USERINFO" key that this screen reads.
                // Finishing this screen afterwards keeps the verify step out of the back stack.
                CommonExtend.internalStartActivity(
                    this,
                    CmsUserChangePhoneConfirmAct::class.java,
                    arrayOf("USERINFO" to userInfo)
                )
                finish()
            } else {
                showToast(R.string.cms_mine_setting_check_phone_failed)
            }
        }

        viewModel.loadingLiveData.observe(this) {
            // Only ON_BEFORE and ON_AFTER change the dialog; any other status is ignored.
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

    override fun onDestroy() {
        super.onDestroy()
        // Stops the resend countdown so it does not keep updating a destroyed screen.
        smsButtonUtil.cancelCountDown()
    }

    /**
     * Receives the image code from the dialog, but sends the cached userPhoneNum and
     * userCountryCode rather than the phone argument.
     */
    override fun confirm(code: String, phone: String) {
        viewModel.getPhoneCode(
            userCountryCode,
            userPhoneNum, code
        )
    }


}
