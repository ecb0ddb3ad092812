/*
 * Stores and reads each user's search history in a Room database, keyed by the uid that userDao
 * returns. Adding a word reuses any row with the same content and only refreshes its timestamp.
 * Reads convert the rows to SearchLog through mappingDao.
 */
package com.galmelix.client.cms.presenter.impl

import androidx.room.Room
import com.galmelix.client.cms.bean.bo.SearchLog
import com.galmelix.client.cms.bean.db.CmsDatabase
import com.galmelix.client.cms.bean.db.search.SearchLogDbDao
import com.galmelix.client.cms.bean.db.search.SearchLogDbo
import com.galmelix.client.cms.presenter.MappingAbility
import com.galmelix.client.cms.presenter.SearchDao
import com.galmelix.client.cms.presenter.UserOpt
import com.galmelix.client.cms.utils.iGApp

class SearchImpl : SearchDao, MappingAbility, UserOpt {
  /**
   * Built on first access, so the database is not opened until a search method runs.
   */
  private val cmsDb: CmsDatabase by lazy {
    Room.databaseBuilder(iGApp, CmsDatabase::class.java, "cms_db")
        .build()
  }
  
  private fun getSearchLogDao(): SearchLogDbDao {
    return cmsDb.searchLogDbDao()
  }
  
  override suspend fun addSearchLog(searchWord: String) {
    val searchLog = getSearchLogDao().getSearchLog(userDao.getCmsUid())
    // The match is exact string equality. Searching the same word twice updates one row's
    // timestamp instead of adding a second row.
    val searchLogDbo: SearchLogDbo = searchLog.find { it.content == searchWord }
        ?.apply { timestamp = System.currentTimeMillis() }
        ?: SearchLogDbo().apply {
          cmsUid = userDao.getCmsUid()
          content = searchWord
          timestamp = System.currentTimeMillis()
        }
    cmsDb.searchLogDbDao().addSearchLog(searchLogDbo)
  }
  
  override suspend fun clearSearchLog() {
    if (userDao.getCmsUid().isEmpty()){
      return
    }
    getSearchLogDao().deleteSearchLog(userDao.getCmsUid())
  }
  
  override suspend fun getSearchLog(): List<SearchLog> {
    if (userDao.getCmsUid().isEmpty()){
      return emptyList()
    }
    val dboList = getSearchLogDao().getSearchLog(userDao.getCmsUid())
    // Depends on a multi-transfer registered for SearchLogDbo to SearchLog; without one, the
    // default returns an empty list.
    return mappingDao.multiTransfer(dboList, SearchLogDbo::class.java, SearchLog::class.java)
  }
}
