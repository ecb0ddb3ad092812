/*
 * Runs the search-log DAO of CmsDatabase against an in-memory Room database that is built fresh
 * for each test and closed after it. The log helper builds a row from a CMS uid, a word and a
 * timestamp. Tests write rows for two users and read them back by uid. They check that results
 * come newest first, that saving a fetched row again with a later time moves it up without adding
 * a copy, and that deleting by uid leaves the other user's rows alone.
 */
package com.galmelix.client.cms.bean.db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import com.galmelix.client.cms.bean.db.search.SearchLogDbo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The CMS search history: kept per CMS user in CmsDatabase, the last searched word first. */
@RunWith(RobolectricTestRunner::class)
class CmsDatabaseSearchLogTest {

    private lateinit var db: CmsDatabase

    @Before
    fun open() {
        // allowMainThreadQueries lets the test thread call the DAO directly; an in-memory database
        // is dropped on close, so no rows carry over between tests.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CmsDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun close() = db.close()

    private fun log(uid: String, word: String, time: Long) = SearchLogDbo().apply {
        cmsUid = uid
        content = word
        timestamp = time
    }

    @Test
    fun historyIsPerUserNewestFirstAndSearchingAgainMovesAWordUp() = runBlocking {
        val dao = db.searchLogDbDao()
        dao.addSearchLog(log("u1", "大厅", 1))
        dao.addSearchLog(log("u1", "门店", 2))
        // A row for u2 with the newest time shows that reads are filtered by uid.
        dao.addSearchLog(log("u2", "仓库", 3))

        assertEquals(listOf("门店", "大厅"), dao.getSearchLog("u1").map { it.content })

        // Searching "大厅" again: the stored row gets a new time and is saved under its own id.
        val again = dao.getSearchLog("u1").first { it.content == "大厅" }.apply { timestamp = 4 }
        dao.addSearchLog(again)
        assertEquals(listOf("大厅", "门店"), dao.getSearchLog("u1").map { it.content })
    }

    @Test
    fun clearingRemovesOnlyThatUsersWords() = runBlocking {
        val dao = db.searchLogDbDao()
        dao.addSearchLog(log("u1", "大厅", 1))
        dao.addSearchLog(log("u2", "仓库", 2))

        dao.deleteSearchLog("u1")

        assertEquals(0, dao.getSearchLog("u1").size)
        assertEquals(listOf("仓库"), dao.getSearchLog("u2").map { it.content })
    }
}
