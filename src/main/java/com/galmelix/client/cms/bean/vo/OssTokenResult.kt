package com.galmelix.client.cms.bean.vo

/**
 * The answer to a storage token request: whether one was issued, and the token.
 */
class OssTokenResult {
    var result: Boolean = false
    var token: OssToken? = null
}
