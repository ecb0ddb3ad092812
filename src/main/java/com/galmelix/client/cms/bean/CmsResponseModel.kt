package com.galmelix.client.cms.bean

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.task.force.commonacc.sdk.http.BaseModel

/**
 * The envelope of every CMS server answer: code (200 is success; 4020 an expired token, 4026 a
 * login elsewhere), message, and the data asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CmsResponseModel<T> : BaseModel() {
    var message: String = ""
    var data: T? = null
}
