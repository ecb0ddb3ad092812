/*
 * Backs a paged, searchable program list with multi-selection, plus program detail and status
 * lookups. Each load or search appends a fetched page to dataArrayList and posts only that page to
 * dataListLiveData. Selection is kept twice: as the isSelected flag on each loaded item, and in
 * selectedList, which keeps items across pages and reloads. Each selection method updates both and
 * posts its counts to multiChooseLiveData or allChooseLiveData. getDefaultMatchList rebuilds
 * selectedList from defaultMatchPrograms against the items loaded so far.
 */
package com.galmelix.client.cms.ui.activity.program

import androidx.lifecycle.MutableLiveData

import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.bean.vo.ProgramStatus
import com.galmelix.client.cms.bean.vo.ResultStatus
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.viewmodel.BaseCmsSearchListVM

class CmsProgramVM : BaseCmsSearchListVM<Program>(), CmsOpt {

    val programDetailLiveData: MutableLiveData<Program> by lazy {
        MutableLiveData<Program>()
    }

    val programStatusLiveData: MutableLiveData<ProgramStatus> by lazy {
        MutableLiveData<ProgramStatus>()
    }

    /**
     * An item that sits in selectedList but has been unflagged is left out of the result.
     */
    override fun getSelectedDataArrayList(): ArrayList<Program> {
        return ArrayList(selectedList.filter { it.isSelected })
    }

    //预选项
    var defaultMatchPrograms: ArrayList<Program>? = null

    val selectedList = ArrayList<Program>()

    override val defaultPageSize: Int = 30

    /**
     * The count and all-selected check cover only dataArrayList. For example, with 30 loaded and
     * 29 flagged, flagging the last posts (position, 30, true).
     */
    override fun multiChoose(vo: Program, position: Int) {
        vo.isSelected = !(vo.isSelected)
        val selectedCount = dataArrayList.count { it.isSelected }
        var isAllSelected = selectedCount == dataArrayList.size
        if (!selectedList.contains(vo) && vo.isSelected) {
            selectedList.add(vo)
        } else if (selectedList.contains(vo) && !vo.isSelected) {
            selectedList.remove(vo)
        }

        multiChooseLiveData.postValue(Triple(position, selectedCount, isAllSelected))
    }

    /**
     * Deselecting clears the whole of selectedList, including items kept from earlier loads that
     * are no longer in dataArrayList.
     */
    override fun allChoose(choose: Boolean, flag: Int) {
        dataArrayList.forEach {
            it.isSelected = choose
        }
        val selectedCount = dataArrayList.count { it.isSelected }
        var isAllSelected = selectedCount == dataArrayList.size
        if (choose) {
            for (tmp in dataArrayList) {
                if (!selectedList.contains(tmp)) {
                    selectedList.add(tmp)
                }
            }
        } else {
            selectedList.clear()
        }
        allChooseLiveData.postValue(Triple(selectedCount, isAllSelected, flag))
    }

    /**
     * Items are matched by id, not by identity, and selectedList is replaced by the matches. Their
     * isSelected flags are left unchanged. If defaultMatchPrograms is null, the result is empty
     * and selectedList ends up empty.
     */
    fun getDefaultMatchList(): List<Pair<Program, Int>> {
        val defaultList = dataArrayList.filter { program ->
            defaultMatchPrograms?.any {
                it.id == program.id
            } ?: false
        }

        selectedList.clear()
        selectedList.addAll(defaultList)

        //返回预选项及其在当前列表中的index
        return defaultList.map {
            // The index comes from indexOf, so it is the first equal item's position in
            // dataArrayList.
            Pair(it, dataArrayList.indexOf(it))
        }
    }

    fun getProgramList(loadType: LoadType) {
        // On FIRST or RELOAD the list is cleared and the paging is reset before the request, so
        // page.pageNo is read after the reset. Other load types request the next page and append
        // to it.
        if (loadType == LoadType.FIRST || loadType == LoadType.RELOAD) {
            dataArrayList.clear()
            resetPage()
        }

        cmsDao.programList(page.pageNo, page.pageSize)
            .wrapFailed { _, _ ->
                dataListLiveData.postValue(
                    ResultWrapper(
                        null,
                        ResultStatus.COMMON_ERROR
                    )
                )
            }
            .error {
                dataListLiveData.postValue(
                    ResultWrapper(
                        null,
                        ResultStatus.COMMON_ERROR
                    )
                )
            }
            .success { t, _ ->
                val status = setPage(t.pageCount, t.totalCount)
                dataArrayList.addAll(t.list)
                dataListLiveData.postValue(ResultWrapper(t.list, status, loadType))
            }
            .handlerLiveData(loadingLiveData)
            .exec()
    }

    /**
     * On FIRST, this search reports progress through processLiveData, and every other load type
     * uses loadingLiveData. The parent's searchKeyWord runs after this request has been started.
     */
    override fun searchKeyWord(searchWord: String, loadType: LoadType, id: Int?) {
        if (loadType == LoadType.FIRST || loadType == LoadType.RELOAD) {
            dataArrayList.clear()
            resetPage()
        }

        cmsDao.programList(page.pageNo, page.pageSize, searchWord)
            .handlerLiveData(if (loadType == LoadType.FIRST) processLiveData else loadingLiveData)
            .wrapFailed { _, _ ->
                dataListLiveData.postValue(
                    ResultWrapper(
                        null,
                        ResultStatus.COMMON_ERROR
                    )
                )
            }
            .error {
                dataListLiveData.postValue(
                    ResultWrapper(
                        null,
                        ResultStatus.COMMON_ERROR
                    )
                )
            }
            .success { t, _ ->
                val status = setPage(t.pageCount, t.totalCount)
                dataArrayList.addAll(t.list)
                dataListLiveData.postValue(ResultWrapper(t.list, status, loadType))
            }
            .exec()

        super.searchKeyWord(searchWord, loadType, id)
    }

    fun getProgramDetail(vo: Program) {
        cmsDao.programDetail(vo)
            .success { t, _ ->
                programDetailLiveData.postValue(t)
            }.exec()
    }

    /**
     * A null status result is ignored. The result is set with value, not posted, unlike the other
     * results here.
     */
    fun programStatus(vo: Program) {
        cmsDao.programStatus(vo)
            .success { t, _ ->
                t?.let {
                    programStatusLiveData.value = t
                }
            }
            .handlerLiveData(processLiveData)
            .exec()
    }

    /**
     * Items whose programStatus is 2 keep their flag and their place in selectedList untouched.
     * The flag posted with the counts is always 0.
     */
    fun allChooseWithoutExpired(choose: Boolean) {
        dataArrayList.forEach {
            if (it.programStatus != 2) {
                it.isSelected = choose
                if (choose) {
                    if (!selectedList.contains(it)) {
                        selectedList.add(it)
                    }
                } else {
                    selectedList.remove(it)
                }
            }
        }
        val selectedCount = dataArrayList.count { it.isSelected }
        val tmpData = dataArrayList.filter { it.programStatus != 2 }

        // selectedCount can include programStatus 2 items that were already selected, while
        // tmpData leaves them out. selectedList follows the items changed above.
        var isAllSelected = tmpData.all { it.isSelected }
        allChooseLiveData.postValue(Triple(selectedCount, isAllSelected, 0))
    }

}
