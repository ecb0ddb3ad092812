package com.galmelix.client.cms.bean.vo

/**
 * How long a publication plays: without end, or between a start and an end date. reqCode is the
 * value the server takes and sends back.
 */
enum class PlayMode(val reqCode: Int, val desc: String) {
    ENDLESS(0, "永久播放"),
    PERIOD(1, "时间段播放")
}
