/*
 * Base view model giving subclasses LiveData channels for toast text and loading states, a paging
 * cursor, and asyncProcess, which runs suspend work on Dispatchers.Default inside viewModelScope
 * so it is cancelled when the view model is cleared. setPage advances the cursor after each loaded
 * page and reports whether more remain; resetPage starts the cursor over.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.galmelix.client.cms.bean.Page
import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseCmsViewModel : ViewModel() {

    open val toastLiveData by lazy {
        MutableLiveData<String>()
    }
    open val loadingLiveData by lazy {
        MutableLiveData<LoadingStatus>()
    }
    open val processLiveData by lazy {
        MutableLiveData<LoadingStatus>()
    }

    open val defaultPageSize = 20

    protected open var page = Page(pageSize = defaultPageSize)

    open fun resetPage(pageSize: Int = defaultPageSize) {
        page = Page(pageSize = pageSize)
    }

    /**
     * Records the totals and moves pageNo forward while it is within pageCount; with pageCount 3,
     * pageNo 3 becomes 4, which equals totalPage + 1, giving SUCCESS, while pageNo 2 becomes 3,
     * giving SUCCESS_HAS_MORE.
     */
    protected open fun setPage(pageCount: Int, totalCount: Int): ResultStatus {
        page.totalCount = totalCount
        page.totalPage = pageCount
        if (page.pageNo <= pageCount)
            page.pageNo += 1

        return if (page.pageNo == page.totalPage + 1)
            ResultStatus.SUCCESS
        else
            ResultStatus.SUCCESS_HAS_MORE
    }

    /**
     * Uses postValue because the block runs off the main thread; when loading is null no status is
     * posted.
     */
    open fun asyncProcess(suspends: suspend CoroutineScope.() -> Unit, loading: MutableLiveData<LoadingStatus>? = null) {
        viewModelScope.launch(Dispatchers.Default) {
            loading?.postValue(LoadingStatus.ON_BEFORE)
            suspends()
            loading?.postValue(LoadingStatus.ON_AFTER)
        }
    }
}
