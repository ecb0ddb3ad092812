package com.galmelix.client.cms.ui.viewmodel

/**
 * Progress of a fast publish: the upload of its files has started, it is sent, or it failed.
 */
enum class PublishStatus {
    START_UPLOAD,
    SUCCESS,
    FAILED
}
