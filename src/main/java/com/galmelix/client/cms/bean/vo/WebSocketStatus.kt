package com.galmelix.client.cms.bean.vo

/**
 * The end of a screenshot socket that the screen reports to the user.
 */
enum class WebSocketStatus {
    ON_FAILURE,
    ON_CLOSING,
    ON_CLOSED
}
