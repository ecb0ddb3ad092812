package com.galmelix.client.cms.bean.vo

import java.io.Serializable

/**
 * Temporary credentials and place (endpoint, bucket) for uploading publish files to the storage.
 */
class OssToken : Serializable {
    var accessKeyId: String? = null
    var accessKeySecret: String? = null
    var securityToken: String? = null
    var endpoint: String? = null
    var bucketName: String? = null
}
