package com.galmelix.client.cms.bean.vo

import java.io.Serializable

/**
 * How a published scrolling notice plays, as the plan detail returns it.
 */
class NoticeConfig : Serializable {
    var fontSize: Int? = null
    var fontColor: String? = null
    var backgroundColor: String? = null
    var backgroundHeight: Int? = null
    var fontPosition: Int? = null
    var playSpeed: Int? = null
    var playMode: Int? = null
    var startDatetime: String? = null
    var endDatetime: String? = null
}
