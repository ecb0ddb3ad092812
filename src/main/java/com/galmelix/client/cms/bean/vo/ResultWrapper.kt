/*
 * Carries loaded data with a status and load type; success accepts SUCCESS or SUCCESS_HAS_MORE,
 * hasMore only the latter, and getErrorMsg reads the status's string resource through the
 * application instance.
 */
package com.galmelix.client.cms.bean.vo

import com.galmelix.client.IGalleryApplication
import com.galmelix.client.cms.presenter.restful.LoadType

/**
 * 结果类型
 */
class ResultWrapper<BO>(var sourceData: BO?, private var status:ResultStatus=ResultStatus.SUCCESS, val loadType: LoadType = LoadType.FIRST) {



    val hasMore get() = status == ResultStatus.SUCCESS_HAS_MORE

    val success get() = arrayOf(ResultStatus.SUCCESS,ResultStatus.SUCCESS_HAS_MORE).contains(status)

    /**
     * 获取错误提示信息
     */
    fun getErrorMsg(): String = IGalleryApplication.getInstance().getString(status.msgId)

}
