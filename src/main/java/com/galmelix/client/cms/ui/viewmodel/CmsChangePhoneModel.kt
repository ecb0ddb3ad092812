/*
 * Backs a change-phone-number screen with four server calls: fetching an image code, sending an
 * SMS code, checking an SMS code and submitting the new number. Each method fills a request bean,
 * passes it to cmsDao, attaches failed, error and success callbacks, hands the shared
 * loadingLiveData to the chain and runs it with exec. Results reach the screen only through
 * LiveData fields, so callers observe them rather than read return values. Server failure messages
 * go to toastLiveData, and the SMS-send, SMS-check and change calls all post exceptions to the
 * single phoneResultError.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData

import com.galmelix.client.cms.bean.CmsResponseModel
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneChangeBean
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneCheckCodeBean
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneImgCodeBean
import com.galmelix.client.cms.ui.activity.mine.security.bean.CmsPhoneSmsCodeBean
import com.task.force.commonacc.sdk.http.BaseModel

/**
 * cmsDao, toastLiveData and loadingLiveData are not declared here and come from the supertypes;
 * each LiveData below is created lazily on first access.
 */
class CmsChangePhoneModel : BaseCmsViewModel(), CmsOpt {
    /**
     * 获取短信验证码验证结果
     */
    val getCodeLiveResultData by lazy { MutableLiveData<Boolean>() }

    /**
     * 图形验证码
     */
    val getImgCodeLiveResultData by lazy { MutableLiveData<CmsPhoneImgCodeBean>() }

    /**
     * 验证短信验证成功
     */
    val checkSmsCodeLiveResultData by lazy { MutableLiveData<Boolean>() }

    /**
     * 更换手机号结果
     */
    val changePhoneNumLiveResultData by lazy { MutableLiveData<Boolean>() }

    //异常回调
    val phoneResultError by lazy { MutableLiveData<Throwable>() }

    //异常回调
    val imgCodeResultError by lazy { MutableLiveData<Throwable>() }

    //失败回调
    val imgCodeResultFailed by lazy { MutableLiveData<BaseModel>() }

    //发送手机验证码验证
    fun getPhoneCode(countryCode: String, phoneNum: String, imgCode: String) {
        // The country code goes into phoneCode and the number into mobile, next to the image code
        // passed in.
        val paramBean = CmsPhoneSmsCodeBean()
        paramBean.also {
            it.imageCode = imgCode
            it.mobile = phoneNum
            it.phoneCode = countryCode
        }
        // The Boolean result is decided in wrapSuccess from the response code, not the body: a
        // non-null response with code 200 posts true, and anything else, such as code 500 or a
        // null response, posts false.
        cmsDao.getPhoneCode(paramBean)
            .failed { res: CmsResponseModel<Boolean>, s: String ->
                toastLiveData.postValue(
                    res.message
                )
            }
            .error { it -> phoneResultError.postValue(it) }
            .wrapSuccess { cmsResponseModel: CmsResponseModel<Boolean>?, s: String ->
                if (cmsResponseModel != null && cmsResponseModel.code == 200) {
                    // postValue lets the result be set from a background thread; observers receive
                    // it on the main thread.
                    getCodeLiveResultData.postValue(true)
                } else {
                    getCodeLiveResultData.postValue(false)
                }
            }
            .success { res: Boolean, s: String ->  }
            .handlerLiveData(loadingLiveData)
            .exec()
    }

    /**
     * 获取到图形验证码
     */
    fun getPhoneImgCode(phoneNum: String) {
        // Unlike the other calls, this one sends exceptions to imgCodeResultError and registers
        // two failed handlers, one posting the message as a toast and one posting the whole
        // response to imgCodeResultFailed; success posts the returned bean as it is.
        cmsDao.getPhoneImgCode(phoneNum)
            .failed { res: CmsResponseModel<CmsPhoneImgCodeBean>, s: String ->
                toastLiveData.postValue(
                    res.message
                )
            }
            .failed { res: CmsResponseModel<CmsPhoneImgCodeBean>, s: String ->
                imgCodeResultFailed.postValue(res)
            }
            .error { it -> imgCodeResultError.postValue(it) }
            .success { res: CmsPhoneImgCodeBean, s: String ->
                getImgCodeLiveResultData.postValue(res)
            }
            .handlerLiveData(loadingLiveData)
            .exec()
    }

    //短信验证
    fun checkSmsCode(verifyCode: String, phoneNum: String) {
        // Only the number and the SMS code are sent, with no country code, unlike the send and
        // change requests.
        var paramBean = CmsPhoneCheckCodeBean().also {
            it.mobile = phoneNum
            it.verifyCode = verifyCode
        }
        // The same code-200 rule as in getPhoneCode decides the value posted to
        // checkSmsCodeLiveResultData.
        cmsDao.checkSmsCode(paramBean)
            .failed { res: CmsResponseModel<Boolean>, s: String ->
                toastLiveData.postValue(
                    res.message
                )
            }
            .error { it -> phoneResultError.postValue(it) }
            .wrapSuccess { cmsResponseModel, s ->
                if (cmsResponseModel != null && cmsResponseModel.code == 200) {
                    checkSmsCodeLiveResultData.postValue(true)
                } else {
                    checkSmsCodeLiveResultData.postValue(false)
                }
            }
            .success { res: Boolean, s: String ->  }
            .handlerLiveData(loadingLiveData)
            .exec()
    }

    //更换手机号
    fun changePhone(countryCode: String, verifyCode: String, phoneNum: String) {
        // The change request carries the country code, the new number and the SMS code together.
        val paramBean = CmsPhoneChangeBean().also {
            it.mobile = phoneNum
            it.phoneCode = countryCode
            it.verifyCode = verifyCode
        }
        // Posts true to changePhoneNumLiveResultData only for a non-null response with code 200,
        // so observers see false for any other code.
        cmsDao.changePhoneNum(paramBean)
            .failed { res: CmsResponseModel<Boolean>, s: String ->
                toastLiveData.postValue(
                    res.message
                )
            }
            .error { it -> phoneResultError.postValue(it) }
            .wrapSuccess { cmsResponseModel: CmsResponseModel<Boolean>?, s: String ->
                if (cmsResponseModel != null && cmsResponseModel.code == 200) {
                    changePhoneNumLiveResultData.postValue(true)
                } else {
                    changePhoneNumLiveResultData.postValue(false)
                }
            }
            .success { res: Boolean, s: String ->  }
            .handlerLiveData(loadingLiveData)
            .exec()
    }
}
