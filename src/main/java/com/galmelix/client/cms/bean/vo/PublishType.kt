package com.galmelix.client.cms.bean.vo

/**
 * What is published. reqCode is the sourceType of a fast publish request.
 */
enum class PublishType(val reqCode: Int) {
    PICTURE(0),
    VIDEO(1),
    NOTICE(2),
    PLAN(3)
}
