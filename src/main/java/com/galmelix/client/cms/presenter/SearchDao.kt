/*
 * Suspend functions to add, read and clear stored search words.
 */
package com.galmelix.client.cms.presenter

import com.galmelix.client.cms.bean.bo.SearchLog

interface SearchDao {

    suspend fun addSearchLog(searchWord: String)

    suspend fun getSearchLog(): List<SearchLog>

    suspend fun clearSearchLog()
}
