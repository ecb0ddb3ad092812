package com.galmelix.client.cms.ui.viewmodel

/**
 * Progress of a fast publish: the upload of its files has started, it is sent, or it failed.
 * code is what the publish screens hand back to the home screen under "TYPE".
 */
enum class PublishStatus(val code: Int) {
    START_UPLOAD(0),
    SUCCESS(1),
    FAILED(2)
}
