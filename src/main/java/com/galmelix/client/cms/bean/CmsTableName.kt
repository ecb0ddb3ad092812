/*
 * Keeps a table name string as a single compile-time constant in an object.
 */
package com.galmelix.client.cms.bean

object CmsTableName {
    /**
     *  搜索记录
     */
    const val SEARCH_LOG = "search_log"
}
