/*
 * Fetches the user's equipment through E2BindEquListRepo and keeps only E2-series devices whose
 * type or status is 1. It also sets the default E2 device by MAC id. Each request gives the repo
 * an E2ResponseCallBack that posts into this ViewModel's LiveData fields: the list or update
 * result on success, the Throwable to failMsg on error, and the header to failHeader on a failed
 * response. Both requests share failMsg and failHeader, so those fields do not show which request
 * failed.
 */
package com.galmelix.client.e2.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean
import com.galmelix.client.e2.bean.E2BindEquBeanList
import com.galmelix.client.e2.bean.EquipmentUserBean
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack
import com.task.force.commonacc.sdk.http.HeaderResponse

class E2BindEquListVM : ViewModel () {
    private val dataRepo = E2BindEquListRepo()
    /**
     * Each successful fetch posts a new list; when no device passes the filter, an empty list is
     * posted rather than null.
     */
    val e2BindEquListLiveData: MutableLiveData<E2BindEquBeanList> = MutableLiveData()
    val failHeader: MutableLiveData<HeaderResponse> = MutableLiveData()
    val failMsg: MutableLiveData<Throwable> = MutableLiveData()
    /**
     * Set true in before() and false in after() of updateDefaultE2 only; reqBindEquData never
     * changes it.
     */
    val loadingFlag = MutableLiveData<Boolean>()
    /**
     *@Discripe  isDefaultE2更新的数据结果
     */
    val updateDefaultE2LiveData = MutableLiveData<Boolean>()

    fun reqBindEquData() {
        dataRepo.reqBindEquData(object : E2ResponseCallBack<IGalleryEquipmentDataBean, HeaderResponse>{

            override fun loadSuccess(bean: IGalleryEquipmentDataBean) {
                val equs = bean.equs
                val data = E2BindEquBeanList()
                for (item in equs) {
                    val series = item.series
                    if (!TextUtils.isEmpty(series)) {
                        // The match is case-sensitive: series "E2-A" with type 0 and status 1 is
                        // kept, "E2-A" with type 0 and status 0 is dropped, and "e2" never
                        // matches.
                        if (series.contains("E2") && (item.type == 1 || item.status == 1)) {
                            val equipmentUserBean = EquipmentUserBean()
                            equipmentUserBean.bindType = item.type
                            equipmentUserBean.title = item.title
                            equipmentUserBean.bluetooth = item.bluetooth
                            equipmentUserBean.mac = item.macId
                            data.add(equipmentUserBean)
                        }
                    }
                }
                // postValue lets the callback run on any thread, and observers receive the value
                // on the main thread.
                e2BindEquListLiveData.postValue(data)
            }

            override fun loadError(e: Throwable) {
                failMsg.postValue(e)
            }

            override fun loadFail(bean: HeaderResponse?) {
                failHeader.postValue(bean)
            }

            override fun before() {

            }

            override fun after() {

            }
        })
    }

    fun updateDefaultE2(macId:String) {
        dataRepo.updateDefaultE2Data(object : E2ResponseCallBack<Boolean, HeaderResponse>{

            override fun loadSuccess(bean: Boolean) {
                updateDefaultE2LiveData.postValue(bean)
            }

            override fun loadError(e: Throwable) {
                failMsg.postValue(e)
            }

            override fun loadFail(bean: HeaderResponse?) {
                failHeader.postValue(bean)
            }

            override fun before() {
                loadingFlag.postValue(true)
            }

            override fun after() {
                loadingFlag.postValue(false)
            }
        }, macId)
    }
}
