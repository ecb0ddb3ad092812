/*
 * Adds search history to a list view model: searchKeyWord records each non-blank term, and every
 * change to the stored log is followed by re-reading it from searchDao into historySearchList and
 * posting it to searchHistoryLiveData. All dao work runs through asyncProcess off the main thread,
 * so the list and LiveData update only after the call returns. An override of searchKeyWord that
 * skips super records no history.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.bean.bo.SearchLog
import com.galmelix.client.cms.presenter.SearchOpt
import com.galmelix.client.cms.presenter.restful.LoadType

open class BaseCmsSearchListVM<T : SelectAble> : BaseCmsListViewModel<T>(),SearchOpt {

    open val searchHistoryLiveData by lazy {
        MutableLiveData<List<SearchLog>>()
    }
    /**
     * Cached copy for index lookups; it is replaced whole on each change, never edited in place.
     */
    private var historySearchList = listOf<SearchLog>()

    open fun searchKeyWord(searchWord: String, loadType: LoadType, id : Int?=null) {
        addHistorySearchLog(searchWord)
    }

    /**
     * Gives null for an index out of range, e.g. index 3 on a two-entry list.
     */
    fun getHistorySearchLog(index: Int): SearchLog? {
        return historySearchList.getOrNull(index)
    }

    fun clearSearchResult() {
        dataArrayList.clear()
    }

    /**
     * Only this load reports its start and end through processLiveData.
     */
    fun getHistorySearchLog() {
        asyncProcess({
            historySearchList = searchDao.getSearchLog()
            searchHistoryLiveData.postValue(historySearchList)
        }, processLiveData)
    }

    protected fun addHistorySearchLog(searchWord: String) {
        // Blank or whitespace-only terms such as "  " are not stored.
        if (searchWord.trim().isEmpty()) return
        asyncProcess({
            searchDao.addSearchLog(searchWord)
            historySearchList = searchDao.getSearchLog()
            searchHistoryLiveData.postValue(historySearchList)
        })
    }

    fun clearHistorySearchLog() {
        asyncProcess({
            searchDao.clearSearchLog()
            // Emptied locally instead of re-reading the dao after the clear.
            historySearchList = ArrayList()
            searchHistoryLiveData.postValue(historySearchList)
        })
    }
}
