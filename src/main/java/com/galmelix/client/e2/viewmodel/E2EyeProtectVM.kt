/*
 * Loads and saves eye-care settings through E2EyesProtectRepo and reports results via LiveData.
 * Both requests drive loadingFlag, with before setting it true and after setting it false. They
 * report failure differently: a failed load goes to failMsg or failHeader, while a failed save
 * only posts false to updateSettingData.
 */
package com.galmelix.client.e2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galmelix.client.e2.bean.E2ParentEyesCareSettingBean
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack
import com.task.force.commonacc.sdk.http.HeaderResponse

class E2EyeProtectVM : ViewModel() {
    private val dataRepo: E2EyesProtectRepo = E2EyesProtectRepo()

    val settingData = MutableLiveData<E2ParentEyesCareSettingBean>()
    val updateSettingData = MutableLiveData<Boolean>()

    val failHeader = MutableLiveData<HeaderResponse?>()
    val failMsg = MutableLiveData<Throwable?>()
    val loadingFlag = MutableLiveData<Boolean>()

    fun reqSettingData() {
        dataRepo.getSettingData(object : E2ResponseCallBack<E2ParentEyesCareSettingBean, HeaderResponse> {
                override fun loadSuccess(bean: E2ParentEyesCareSettingBean?) {
                    // A null bean posts nothing, so observers keep the last settings.
                    bean?.let { settingData.postValue(it) }
                }

                override fun loadError(e: Throwable) {
                    failMsg.postValue(e)
                }

                override fun loadFail(bean: HeaderResponse?) {
                    failHeader.postValue(bean)
                }

                override fun after() {
                    loadingFlag.postValue(false)
                }

                override fun before() {
                    loadingFlag.postValue(true)
                }
            })
    }

    fun updateSettingData(updateBean: E2ParentEyesCareSettingBean) {
        dataRepo.updateSettingData(object : E2ResponseCallBack<Boolean, HeaderResponse> {
            // A null result counts as success.
            override fun loadSuccess(result: Boolean?) {
                updateSettingData.postValue(result ?: true)
            }

            // Errors become false in updateSettingData; failMsg and failHeader are not set here.
            override fun loadError(e: Throwable) {
                updateSettingData.postValue(false)
            }

            override fun loadFail(bean: HeaderResponse?) {
                updateSettingData.postValue(false)
            }

            override fun after() {
                loadingFlag.postValue(false)
            }

            override fun before() {
                loadingFlag.postValue(true)
            }
        }
            , updateBean)
    }
}
