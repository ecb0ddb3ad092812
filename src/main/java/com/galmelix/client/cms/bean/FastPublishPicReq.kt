package com.galmelix.client.cms.bean

import java.io.Serializable

/**
 * An uploaded picture of a fast publish: file type, size in bytes, name, the ETag the storage
 * gave it, its url, and 1 for landscape or 2 for portrait.
 */
class FastPublishPicReq(
    var type: String? = null,
    var size: Long = 0,
    var name: String? = null,
    var md5: String? = null,
    var url: String? = null,
    var direction: Int = 1
) : Serializable
