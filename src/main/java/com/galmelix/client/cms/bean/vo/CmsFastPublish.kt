package com.galmelix.client.cms.bean.vo

import com.galmelix.client.bean.ImageItem

/**
 * The draft a publish screen builds up option by option: the scrolling notice and its look, the
 * pictures and videos, the plan and its programs, and for each kind its play mode, dates (epoch
 * milliseconds) and daily loop time ("HH:mm:ss-HH:mm:ss" and its two ends).
 */
class CmsFastPublish {
    var plan: Plan? = null
    var isPublish: Boolean = false

    var content: String = ""
    var fontSize: Int? = null
    var fontColor: String? = null
    var fontBgColor: String? = null
    var fontBgHeight: Int? = null
    var fontPos: Int? = null
    var fontSpeed: Int? = null
    var noticePlayMode: Int = PlayMode.ENDLESS.reqCode
    var noticeStartTime: Long = 0
    var noticeEndTime: Long = 0
    var noticeLoopTime: String = ""
    var noticeLoopStartDate: Long = 0
    var noticeLoopEndDate: Long = 0

    var picList: ArrayList<ImageItem> = ArrayList()
    var picPlayMode: Int = PlayMode.ENDLESS.reqCode
    var picPlayInterval: Int = 30
    var picSwitchEffect: Int = 0
    var picStartTime: Long = 0
    var picEndTime: Long = 0
    var picLoopTime: String = ""
    var picLoopStartDate: Long = 0
    var picLoopEndDate: Long = 0

    var videoList: ArrayList<ImageItem> = ArrayList()
    var videoPlayMode: Int = PlayMode.ENDLESS.reqCode
    var videoStartTime: Long = 0
    var videoEndTime: Long = 0
    var videoLoopTime: String = ""
    var videoLoopStartDate: Long = 0
    var videoLoopEndDate: Long = 0

    var planName: String = ""
    var planPlayMode: Int = PlayMode.ENDLESS.reqCode
    var planPlayStrategy: Int = PlanPlayStrategy.REPLACE.reqCode
    var programList: ArrayList<Program> = ArrayList()
    var planStartDate: Long = 0
    var planEndDate: Long = 0
    var planLoopTime: String = ""
    var planLoopStartDate: Long = 0
    var planLoopEndDate: Long = 0
}
