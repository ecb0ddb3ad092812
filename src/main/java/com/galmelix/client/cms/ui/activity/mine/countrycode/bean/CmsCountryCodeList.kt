/*
 * Serializable holder for a list of country-code records, which starts empty.
 */
package com.galmelix.client.cms.ui.activity.mine.countrycode.bean

import java.io.Serializable
import java.util.ArrayList

open class CmsCountryCodeList : Serializable {
    var recordList: ArrayList<CmsCountryCodeBean> = ArrayList()
}
