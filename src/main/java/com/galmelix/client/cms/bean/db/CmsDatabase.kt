/*
 * Declares the Room database at schema version 1, whose only table stores SearchLogDbo rows; with
 * exportSchema false, no schema file is written.
 */
package com.galmelix.client.cms.bean.db

import androidx.room.Database
import androidx.room.RoomDatabase
import com.galmelix.client.cms.bean.db.search.SearchLogDbDao
import com.galmelix.client.cms.bean.db.search.SearchLogDbo

/**
 * The CMS database (CmsDBName.CMS_DB): the search history.
 */
@Database(entities = [SearchLogDbo::class], version = 1, exportSchema = false)
abstract class CmsDatabase : RoomDatabase() {
    abstract fun searchLogDbDao(): SearchLogDbDao
}
