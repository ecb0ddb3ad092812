/*
 * Holds the database name as a compile-time constant in a singleton object.
 */
package com.galmelix.client.cms.bean

object CmsDBName {
    /**
     *  CMS数据库
     */
    const val CMS_DB = "cms_db"
}
