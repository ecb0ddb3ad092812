package com.galmelix.client.cms.ui.viewmodel

/**
 * What the device or group list is chosen for: a fast publish, the republish of a fast-published
 * picture, video or notice plan, or the publish of a plan.
 */
enum class PublishTarget {
    FAST_PUBLISH,
    FAST_REPUBLISH_PICTURE,
    FAST_REPUBLISH_VIDEO,
    FAST_REPUBLISH_NOTICE,
    PLAN_PUBLISH
}
