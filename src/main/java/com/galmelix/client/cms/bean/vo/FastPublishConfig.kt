/*
 * Serializable holder of an earlier fast publish's settings: target device ids, picture and video
 * entries, interval, effect, plan play mode, time range and total time. Every field is nullable
 * and starts as null.
 */
package com.galmelix.client.cms.bean.vo

import com.galmelix.client.cms.bean.FastPublishPicReq
import com.galmelix.client.cms.bean.FastPublishVideoReq
import java.io.Serializable

/**
 * The settings of an earlier fast publish, loaded to republish it.
 */
class FastPublishConfig : Serializable {
    var deviceIds: ArrayList<String>? = null
    var images: ArrayList<FastPublishPicReq>? = null
    var videos: ArrayList<FastPublishVideoReq>? = null
    var intervalTime: Int? = null
    var effect: Int? = null
    var planPlayMode: Int? = null
    var starttime: String? = null
    var endtime: String? = null
    var startDatetime: String? = null
    var endDatetime: String? = null
    var totalTime: Int? = null
}
