/*
 * Holds a list of selectable items and applies selection changes to it, publishing the results to
 * observers through LiveData. Each selection method changes the isSelected flags in dataArrayList,
 * recounts the selected items and posts counts, positions or an all-selected flag. Flag values
 * pass through unchanged so observers can tell which caller asked.
 */
package com.galmelix.client.cms.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.bean.vo.ResultWrapper

open class BaseCmsListViewModel<T : SelectAble> : BaseCmsViewModel() {
    open val dataListLiveData by lazy {
        MutableLiveData<ResultWrapper<ArrayList<T>>>()
    }

    /**
     * 0: 位置  1: 选中数量  2: 是否全选
     */
    open val multiChooseLiveData: MutableLiveData<Triple<Int, Int, Boolean>> by lazy {
        MutableLiveData()
    }

    /**
     * 0: 选中数量
     * 1: 是否全选
     * 2: 标识位
     */
    open val allChooseLiveData: MutableLiveData<Triple<Int, Boolean, Int>> by lazy {
        MutableLiveData()
    }

    /**
     * 0: 赋值List<T>
     * 1: 标识位
     */
    open val selectedVosLiveData: MutableLiveData<Pair<List<T>, Int>> by lazy {
        MutableLiveData()
    }

    open val processResultLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    open val singleChooseLiveData: MutableLiveData<Pair<Int, Int>> by lazy {
        MutableLiveData()
    }

    open val processItemLiveData: MutableLiveData<Pair<Int, T>> by lazy {
        MutableLiveData()
    }

    open val dialogProcessLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }

    open val dialogProcessItemLiveData: MutableLiveData<Pair<Int, T>> by lazy {
        MutableLiveData()
    }

    protected open var dataArrayList = ArrayList<T>()

    enum class UpdateTitle(val code: Int) {
        TRUE(0), FALSE(1)
    }

    open fun getSelectedDataArrayList(): ArrayList<T> {
        return ArrayList(dataArrayList.filter { it.isSelected })
    }

    /**
     * Returns the first selected item with its index in dataArrayList, or null with -1 when
     * nothing is selected.
     */
    fun getSelectedSingleData(): Pair<T?, Int> {
        val oldPosition = dataArrayList.indexOfFirst { it.isSelected }
        getSelectedDataArrayList().forEach {
            if (it.isSelected) {
                return Pair(it, oldPosition)
            }
        }
        return Pair(null, oldPosition)
    }

    open fun getSelectedVos(flag: Int = 0) {
        selectedVosLiveData.postValue(Pair(dataArrayList.filter { it.isSelected }, flag))
    }

    open fun allChoose(choose: Boolean, flag: Int = 0) {
        dataArrayList.forEach { it.isSelected = choose }
        val selectedList = dataArrayList.filter { it.isSelected }
        // The all-selected check also holds for an empty list, because 0 equals 0, so clearing an
        // empty list posts (0, true, flag).
        allChooseLiveData.postValue(
            Triple(
                selectedList.size, selectedList.size == dataArrayList.size, flag
            )
        )
    }

    open fun multiChoose(vo: T, position: Int) {
        vo.isSelected = !vo.isSelected
        // The count is taken after the toggle. With 5 items and 2 selected, tapping an unselected
        // one posts (position, 3, false).
        val selectedList = dataArrayList.filter { it.isSelected }
        multiChooseLiveData.postValue(
            Triple(
                position, selectedList.size, selectedList.size == dataArrayList.size
            )
        )
    }

    open fun singleChoose(vo: T, position: Int) {
        // Tapping the item that is already selected does nothing, so this path never leaves zero
        // items selected once one is chosen.
        if (vo.isSelected) {
            return
        }
        val last = dataArrayList.firstOrNull { it.isSelected }
        last?.isSelected = false
        // -1 tells observers that no item was selected before.
        val oldPosition = if (last == null) -1 else dataArrayList.indexOf(last)
        vo.isSelected = !vo.isSelected
        // Uses value rather than postValue, so this must run on the main thread and observers are
        // notified at once.
        singleChooseLiveData.value = Pair(oldPosition, position)
    }
}
