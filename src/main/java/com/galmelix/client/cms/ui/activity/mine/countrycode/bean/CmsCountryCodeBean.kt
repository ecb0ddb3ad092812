package com.galmelix.client.cms.ui.activity.mine.countrycode.bean

import java.io.Serializable

/**
 * A country or area with its phone code, as the server lists them.
 */
class CmsCountryCodeBean : Serializable {
    var id: Int = 0
    var englishName: String? = null
    var chineseName: String? = null
    var phoneCode: String? = null
    var countryCode: String? = null
    var num: Int = 0
    var isDeleted: Boolean = false
}
