/*
 * Password change screen. Each of the three fields sets a flag on every edit, and the commit
 * button is enabled only while all three flags are true. On commit, checkPwd requires the
 * confirmation to equal the new password and the new password to pass isPasswordVaidate, then asks
 * the view model to update it. Observers registered from setListener handle the result, loading
 * and error LiveData; success clears the stored CMS user data and reopens login. binding is set in
 * initContentView and must exist before setContentListener attaches listeners to it.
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
import com.galmelix.client.cms.ui.activity.login.CmsLoginAct
import com.galmelix.client.cms.ui.activity.mine.headphoto.bean.CmsUserInfo
import com.galmelix.client.cms.ui.viewmodel.CmsChangePwdModel
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.databinding.ActivityCmsUserChangePwdBinding
import com.galmelix.client.util.HandleExceptionUtil

open class CmsUserChangePwdAct: BaseCmsAct() {
    protected lateinit var binding: ActivityCmsUserChangePwdBinding
    /**
     * Reads the CmsUserInfo passed under the USERINFO extra; the safe cast yields null when the
     * extra is absent or of another type.
     */
    private fun getUserInfo(): CmsUserInfo?{
        return intent.getSerializableExtra("USERINFO") as? CmsUserInfo
    }
    override val viewModel: CmsChangePwdModel by viewModels()


    /**
     * All three flags start false and affect the button only when setChangeBtnStatus runs after an
     * edit.
     */
    var oldPwdEnable = false
    var newPwdEnable = false
    var surePwdEnable = false

    override fun getContentViewId() = R.layout.activity_cms_user_change_pwd

    override fun initContentView() {
        setStatusLightMode()
        topTitleView.visibility = View.VISIBLE
        tvTitle.text = getString(R.string.cms_mine_security_change_pwd)
        binding = ActivityCmsUserChangePwdBinding.bind(contentContainer.findViewById(R.id.container_layout))
    }

    override fun setContentListener() {
        super.setContentListener()
        setListener()
    }

    protected fun setListener() {
        binding.cmsMineSecurityOldPwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val oldPwd = charSequence.toString()
                // Any non-empty old password counts; no length check is made here.
                if (!TextUtils.isEmpty(oldPwd)) {
                    oldPwdEnable = true
                } else {
                    oldPwdEnable = false
                }
                setChangeBtnStatus()
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })

        binding.cmsMineSecurityNewPwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val newPwd = charSequence.toString()
                // Only length is checked while typing: 8 characters sets the flag and 7 clears it.
                // The required character mix is checked only at commit.
                if (!TextUtils.isEmpty(newPwd) && newPwd.length >= 8) {
                    newPwdEnable = true
                } else {
                    newPwdEnable = false
                }
                setChangeBtnStatus()
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })


        binding.cmsMineSecuritySurePwdEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val surePwd = charSequence.toString()
                // Same 8-character minimum as the new password; equality with it is checked only
                // in checkPwd.
                if (!TextUtils.isEmpty(surePwd) && surePwd.length >= 8) {
                    surePwdEnable = true
                } else {
                    surePwdEnable = false
                }
                setChangeBtnStatus()
            }

            override fun afterTextChanged(editable: Editable) {
            }

        })


        // Commit runs checkPwd, which can still reject input that the flags allowed.
        binding.changePwdCommitBt.setThrottleClick(1L) {
            checkPwd()
        }
        // LiveData observers are registered here, tied to this activity's lifecycle.
        observe()
    }

    /**
     * Enabled state and background drawable are switched together, so the button looks disabled
     * exactly when it is.
     */
    fun setChangeBtnStatus() {
        if (oldPwdEnable && newPwdEnable && surePwdEnable) {
            binding.changePwdCommitBt.isEnabled = true
            binding.changePwdCommitBt.setBackgroundResource(R.drawable.bg_cms_1890ff_corner_44)
        } else {
            binding.changePwdCommitBt.isEnabled = false
            binding.changePwdCommitBt.setBackgroundResource(R.drawable.bg_button_gray_gray_stroke)
        }
    }

    fun checkPwd() {
        val oldPwd = binding.cmsMineSecurityOldPwdEt.text.toString()
        val newPwd = binding.cmsMineSecurityNewPwdEt.text.toString()
        val surePwd = binding.cmsMineSecuritySurePwdEt.text.toString()
        // The mismatch check runs first, so a mismatched pair shows only the not-equal toast, even
        // if the new password is also invalid.
        if(surePwd!=newPwd){
            showToast(R.string.igallery_password_not_equal)
            return
        }
        if(!isPasswordVaidate(newPwd)){
            return
        }
        // The old password is sent as typed; the enable flags only guaranteed it was non-empty.
        viewModel.updatePwd(oldPwd,newPwd)

    }

    /**
     * Shows a toast for the first rule broken and returns false. Length must be 8 to 16 inclusive,
     * then the regex needs a letter, a digit and one listed symbol. Example: abcd1234 passes the
     * length checks but fails the symbol lookahead, while abcd123! passes.
     */
    fun isPasswordVaidate(password:String):Boolean{
        if (TextUtils.isEmpty(password)) {
            //密码不能为空
            showToast(R.string.register_password_is_empty)
            return false
        } else if (password.length < 8) {
            //密码不能小于8个字符
            showToast(R.string.cms_mine_security_validate_tag)
            return false
        } else if (password.length > 16) {
            //密码不能大于16个字符
            showToast(R.string.cms_mine_security_validate_tag)
            return false
        } else if (!password.matches(Regex("""^(?=.*[a-zA-Z])(?=.*\d)(?=.*[~!@#${'$'}%^&*()_+`\-={}:";'<>,.\/\|]).{8,16}"""))) {
            //密码需为8-16位数字加字母加符号的组合，可用符号包括“~！@#$%^&*()+_`-={}:”“;'<>,./|”
            showToast(R.string.cms_mine_security_validate_tag)
            return false
        }
        return true
    }

    fun observe(){
        // True means success: stored CMS user data is removed and login opens before this screen
        // finishes. False only shows a failure toast.
        viewModel.changePwdLiveResultData.observe(this){
            if(it){
                showToast(R.string.cms_mine_security_change_succeed)
                //"注销互动平台客户登录数据"
                LocalDao.getInstance().removeCmsUsrInfo()
                // "直接打开互动平台登录"
                CmsLoginAct.launchCmsLoginAct(this)
                finish()
                return@observe
            }else {
                showToast(R.string.cms_mine_security_change_failed)
            }
        }

        // ON_BEFORE shows the progress dialog and ON_AFTER hides it; other statuses are ignored.
        viewModel.loadingLiveData.observe(this) {
            when (it) {
                LoadingStatus.ON_BEFORE -> showDialog()
                LoadingStatus.ON_AFTER -> hideDialog()
                else -> {}
            }
        }
        // Errors are passed to HandleExceptionUtil together with this activity.
        viewModel.changePwdResultError.observe(this) {
            HandleExceptionUtil.handleException(it, this)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }


}
