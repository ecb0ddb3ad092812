/*
 * Enumerates five request stages: before, after, fail, error, cancel.
 */
package com.galmelix.client.cms.presenter.restful

enum class LoadingStatus{
    ON_BEFORE,
    ON_AFTER,
    ON_FAIL,
    ON_ERROR,
    ON_CANCEL
}
