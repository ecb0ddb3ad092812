/*
 * Backs a paged, sortable content list with selection and deletion, and exposes every result
 * through LiveData. reqContentList sends the current sort fields and page number to
 * E2ContentManageRepo. It merges each page into one shared list and reads the server's reported
 * sort back into contentSortOrderData. The changeSort methods set the sort fields, then request
 * page 1 only when the choice differs from lastOrderByValue. Selection flags live on the list
 * items themselves, so selectAll, unSelectAll and delSelectItem change those beans and repost the
 * list.
 */
package com.galmelix.client.e2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.galmelix.client.IGalleryApplication
import com.galmelix.client.e2.bean.E2ContentSpinnerBean
import com.galmelix.client.e2.bean.E2ParentContentBeanList
import com.galmelix.client.e2.bean.E2ParentContentDelBean
import com.galmelix.client.e2.bean.E2ParentContentOrderBean
import com.galmelix.client.e2.bean.E2ParentContentResponseData
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack
import com.task.force.commonacc.sdk.http.HeaderResponse

class E2ContentManageVM : ViewModel() {
    private val dataRepo: E2ContentManageRepo = E2ContentManageRepo()

    /**
     * Sent with each list request: it is 1 when the sort choice has just changed, and refresh and
     * load-more set it to 0.
     */
    var ifOrderChanges:Int = 0
    /**
     * The single list that every page is merged into; each load posts this same object to
     * contentListData, so later in-place item changes land in it too.
     */
    private val dataItemList = E2ParentContentBeanList()
    val contentListData = MutableLiveData<E2ParentContentBeanList>()
    val contentSortOrderData = MutableLiveData<Int>()

    val failHeader = MutableLiveData<HeaderResponse?>()
    val failMsg = MutableLiveData<Throwable?>()
    val loadingFlag = MutableLiveData<Boolean>()
    val delListResult = MutableLiveData<Boolean>(false)

    val spinnerVisibilityData = MutableLiveData<Boolean>()
    val isSelectAllData = MutableLiveData(false)
    val isSelectData = MutableLiveData(false)
    val spinnerSelectionData = MutableLiveData(E2ContentSpinnerBean("date",  "desc"))

    val enableRefresh = MutableLiveData(true)
    val enableLoadMore = MutableLiveData(true)
    val currentSortType: E2ContentSpinnerBean?
        get() = spinnerSelectionData.value

    /**
     * Time order is kept apart from the filetype or pusher order, so both pairs go out in one
     * request; changeSortTime empties the second pair.
     */
    var orderByTime = "date"
    var orderTypeTime = "desc"
    var orderByOthers = ""
    var orderTypeOthers = ""
    /**
     * Starts with sorType normal, which no change method sets, so the first sort selection always
     * counts as a change and triggers a load.
     */
    var lastOrderByValue: E2ContentSpinnerBean = E2ContentSpinnerBean("normal", "desc")
    /**
     * Next page to request, counted from 1; it advances only after a full page arrives.
     */
    private var pageNum = 1
    private val pageSize = 20

    /**
     * Requests page pageNum with the current sort fields; showProgress only decides what before
     * puts into loadingFlag.
     */
    fun reqContentList(showProgress: Boolean) {
        dataRepo.reqContentList(ifOrderChanges, orderByOthers, orderTypeOthers, orderByTime, orderTypeTime,pageNum, pageSize, object :
            E2ResponseCallBack<E2ParentContentResponseData, HeaderResponse> {
            override fun loadSuccess(responseData: E2ParentContentResponseData?) {
                val pushList = responseData?.pushList
                // The response's orders overwrite the local sort fields that the next request will
                // send.
                updateSortTypeDisp(responseData?.orders)
                // Page 1 replaces the list and later pages append to it; a null or empty page
                // leaves enableLoadMore unchanged and only reposts the list.
                if (1 == pageNum) {
                    dataItemList.clear()
                }
                pushList?.takeIf { it.size > 0 }?.let {
                    dataItemList.addAll(it)
                    // A short page marks the end. With 45 items, pages of 20 and 20 advance
                    // pageNum to 3, then the 5-item page turns load-more off and pageNum stays at
                    // 3.
                    if (it.size < pageSize) {
                        enableLoadMore.postValue(false)
                    } else {
                        pageNum += 1
                        enableLoadMore.postValue(true)
                        enableRefresh.postValue(true)
                    }
                }
                contentListData.postValue(dataItemList)
            }

            override fun loadError(e: Throwable) {
                failMsg.postValue(e)
            }

            override fun loadFail(t: HeaderResponse?) {
                failHeader.postValue(t)
            }

            override fun after() {
                loadingFlag.postValue(false)
            }

            override fun before() {
                loadingFlag.postValue(showProgress)
            }
        })
    }

    fun reqDelPushData(delPushList: E2ParentContentDelBean) {
        dataRepo.reqDelPushData(delPushList, object : E2ResponseCallBack<Boolean, HeaderResponse> {
            override fun loadSuccess(result: Boolean) {
                delListResult.postValue(result)
            }

            override fun loadError(e: Throwable) {
                failMsg.postValue(e)
            }

            override fun loadFail(t: HeaderResponse?) {
                failHeader.postValue(t)
            }

            override fun after() {
                loadingFlag.postValue(false)
            }

            override fun before() {
                loadingFlag.postValue(true)
            }
        })
    }

    /**
     * Maps the reported orders to one code: date desc is 0, date asc 1, filetype 2/3 and pusher
     * 4/5, and any orderType other than desc takes the odd code. A filetype or pusher code wins
     * over date, so date asc plus pusher desc posts 4. Null orders change nothing.
     */
    fun updateSortTypeDisp(orders: List<E2ParentContentOrderBean>?) {
        if (orders == null) {
            return
        }
        var orderByTypeInt = 0
        var orderDateTypeInt = 0
        orders.forEach {
            when(it.orderBy){
                "date" -> {
                    orderTypeTime = it.orderType
                    orderByTime = "date"
                    orderDateTypeInt = if (it.orderType == "desc") 0 else 1
                }
                "filetype" -> {
                    orderTypeOthers = it.orderType
                    orderByOthers = "filetype"
                    orderByTypeInt = if (it.orderType == "desc") 2 else 3
                }
                "pusher"->{
                    orderTypeOthers = it.orderType
                    orderByOthers = "pusher"
                    orderByTypeInt = if (it.orderType == "desc") 4 else 5
                }
            }
        }

        if (orderByTypeInt> 1){
            contentSortOrderData.postValue(orderByTypeInt)
        }else{
            contentSortOrderData.postValue(orderDateTypeInt)
        }
    }

    fun changeSortVisibility(visible: Boolean) {
        spinnerVisibilityData.postValue(visible)
    }

    /**
     * Picking a time sort clears the filetype/pusher pair, while the filetype and pusher variants
     * keep the existing time order.
     */
    fun changeSortTime(isTimeDesc: Boolean) {
        if (isTimeDesc){
            orderTypeTime = "desc"
        }else{
            orderTypeTime = "asc"
        }
        // Uses setValue, not postValue, so changeSort below reads the new selection at once; this
        // requires the main thread.
        spinnerSelectionData.value = E2ContentSpinnerBean("date",  orderTypeTime)
        orderByTime = "date"
        orderByOthers = ""
        orderTypeOthers = ""
        changeSort()
    }

    fun changeSortFileType(isDesc: Boolean) {
        orderByOthers = "filetype"
        if (isDesc){
            orderTypeOthers = "desc"
        }else{
            orderTypeOthers = "asc"
        }
        spinnerSelectionData.value = E2ContentSpinnerBean("filetype",  orderTypeOthers)
        changeSort()
    }

    fun changeSortPusher(isDesc: Boolean) {
        orderByOthers = "pusher"
        if (isDesc){
            orderTypeOthers = "desc"
        }else{
            orderTypeOthers = "asc"
        }
        spinnerSelectionData.value = E2ContentSpinnerBean("pusher",  orderTypeOthers)
        changeSort()
    }

    private fun changeSort() {
        // Example: the first changeSortTime(true) compares date/desc with normal/desc. They
        // differ, so pageNum resets to 1 and a load starts; repeating the same call sets 0 and
        // sends nothing.
        val sortSpinBean = spinnerSelectionData.value?: E2ContentSpinnerBean("date", "desc")
        ifOrderChanges = if (lastOrderByValue.sorType == sortSpinBean.sorType &&
                lastOrderByValue.orderType == sortSpinBean.orderType){
            0
        }else{
            pageNum = 1
            1
        }
        lastOrderByValue = sortSpinBean

        //获取数据
        if  (1 == ifOrderChanges){
            reqContentList(true)
        }
    }

    /**
     * Keeps pageNum as reqContentList left it, so this fetches the page after the last full one.
     */
    fun loadMoreData(showProgress: Boolean) {
        spinnerSelectionData.value ?: E2ContentSpinnerBean("date", "desc")
        ifOrderChanges = 0
        reqContentList(showProgress)
    }

    /**
     * Reloads from page 1 without marking a sort change.
     */
    fun refreshData(showProgress: Boolean) {
        pageNum  = 1
        ifOrderChanges = 0
        reqContentList(showProgress)
    }

    fun unSelectAll() {
        val listData = contentListData.value?:return
        for (bean in listData) {
            bean.selected = false
        }
        contentListData.postValue(listData)
        isSelectAllData.postValue(false)
    }

    /**
     * Acts as a toggle: when isSelectAllData is already true every item is cleared, otherwise
     * every item is selected. isSelectAllData is then recomputed from the items.
     */
    fun selectAll() {
        val listData = contentListData.value?:return
        val selectAll = isSelectAllData.value?:false
        for (bean in listData) {
            bean.selected = !selectAll
        }
        contentListData.postValue(listData)
        checkIsAllSelected()
    }

    fun delSelectItem() {
        val curList = contentListData.value?:return
        val delList = E2ParentContentDelBean()
        // Computed before the loop below clears the selected flags, because afterwards it could no
        // longer be true.
        delList.type = if (isCheckAll()) "all" else ""
        delList.mac = IGalleryApplication.getInstance().defaultMacId
        val selectList = E2ParentContentBeanList()
        for (bean in curList) {
            // status 2 marks an item already being deleted
            if (bean.selected && bean.status != 2) {
                bean.status = 2
                bean.selected = false
                selectList.add(bean)
            }
        }
        delList.pushList = selectList
        // Reposted before the request so the status-2 items and cleared checks show at once.
        contentListData.postValue(curList)
        reqDelPushData(delList)
    }

    fun checkIsAllSelected() {
        isSelectAllData.postValue(isCheckAll())
    }

    /**
     * Kotlin's all returns true for an empty list, so an empty list counts as fully selected; a
     * null list counts as not.
     */
    private fun isCheckAll(): Boolean {
        val value = contentListData.value ?: return false
        return value.all { it.selected }
    }

    fun checkHasAnySelectedItem() {
        isSelectData.postValue(checkHasSelectedItem())
    }

    private fun checkHasSelectedItem(): Boolean {
        val value = contentListData.value ?: return false
        return value.any { it.selected }
    }
}
