/*
 * Enumerates the four load modes FIRST, MORE, PULL and RELOAD.
 */
package com.galmelix.client.cms.presenter.restful

enum class LoadType {
    FIRST, MORE, PULL, RELOAD
}
