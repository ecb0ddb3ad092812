package com.galmelix.client.cms.bean.vo

import com.galmelix.client.R

/**
 * Outcome of a list load: loaded and complete, loaded with more pages to come, or failed; msgId
 * is the text an empty or failed list shows.
 */
enum class ResultStatus(val msgId: Int) {
    SUCCESS(R.string.cms_error_data_null),
    SUCCESS_HAS_MORE(R.string.cms_error_data_null),
    COMMON_ERROR(R.string.cms_error_data_null_refresh)
}
