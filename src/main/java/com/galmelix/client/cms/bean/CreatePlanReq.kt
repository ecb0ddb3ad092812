package com.galmelix.client.cms.bean

import com.galmelix.client.cms.bean.vo.PlayConfigBean
import java.io.Serializable

/**
 * A plan to create (or update and republish): its name, play mode and strategy, dates, programs,
 * its play configuration as JSON (plain and encrypted), and the devices or groups it goes to
 * (ids joined by commas). isPublish tells whether it is published at once.
 */
class CreatePlanReq : Serializable {
    var id: Int? = null
    var isPublish: Boolean = false
    var name: String? = null
    var playMode: Int? = null
    var playStrategy: Int? = null
    var publishType: Int? = null
    var publishWay: Int? = null
    var publishStatus: Int? = null
    var deviceIds: String? = null
    var deviceGroupIds: String? = null
    var programIds: String? = null
    var playConfig: String? = null
    var playConfigEncry: String? = null
    var startDatetime: String? = null
    var endDatetime: String? = null

    /** Builds playConfig; emptied before the request is sent. */
    @Transient
    var playConfigBean: ArrayList<PlayConfigBean> = ArrayList()
}
