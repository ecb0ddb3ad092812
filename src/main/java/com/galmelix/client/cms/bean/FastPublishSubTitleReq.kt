package com.galmelix.client.cms.bean

import java.io.Serializable

/**
 * The scrolling notice of a fast publish and how it is shown and played.
 */
class FastPublishSubTitleReq(
    var fontSize: Int? = null,
    var fontColor: String? = null,
    var backgroundColor: String? = null,
    var backgroundHeight: Int? = null,
    var fontPosition: Int? = null,
    var playSpeed: Int? = null,
    var playMode: Int? = null,
    var content: String? = null,
    var startDatetime: String? = null,
    var endDatetime: String? = null
) : Serializable
