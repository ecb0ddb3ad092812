package com.galmelix.client.cms.bean.db.search

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SearchLogDbDao {
    /** The user's words, the last searched first. */
    @Query("SELECT * FROM search_log WHERE cms_uid = :cmsUid ORDER BY timestamp DESC")
    suspend fun getSearchLog(cmsUid: String): List<SearchLogDbo>

    /** A row with the id of an existing one replaces it. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun addSearchLog(searchLog: SearchLogDbo)

    @Query("DELETE FROM search_log WHERE cms_uid = :cmsUid")
    suspend fun deleteSearchLog(cmsUid: String)
}
