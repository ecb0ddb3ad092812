/*
 * Drives a small subclass of BaseCmsListViewModel over device groups to check its multi-choice
 * tally and its page counter. GroupsVM fills the inherited list directly and exposes setPage, so
 * each test works on the view model's own state with no server. The main looper is idled after a
 * choice so the posted LiveData value has arrived before it is read.
 */
package com.galmelix.client.cms.ui.viewmodel

import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Selection and paging rules of the CMS lists (groups, devices, programs, plans). */
@RunWith(RobolectricTestRunner::class)
class BaseCmsListViewModelTest {

    private class GroupsVM : BaseCmsListViewModel<DeviceGroup>() {
        fun load(vararg names: String) {
            dataArrayList = ArrayList(names.map { n -> DeviceGroup().apply { groupName = n } })
        }
        fun items() = dataArrayList
        fun page(pageCount: Int, total: Int) = setPage(pageCount, total)
    }

    @Test
    fun multiChooseCountsTheSelectionAndTellsWhenAllAreChosen() {
        val vm = GroupsVM()
        vm.load("大厅", "门店")

        vm.multiChoose(vm.items()[0], 0)
        ShadowLooper.idleMainLooper()
        // The expected triple holds the tapped position, the number now chosen and whether every
        // item is chosen: here position 0, one of two chosen, not all.
        assertEquals(Triple(0, 1, false), vm.multiChooseLiveData.value)

        vm.multiChoose(vm.items()[1], 1)
        ShadowLooper.idleMainLooper()
        assertEquals(Triple(1, 2, true), vm.multiChooseLiveData.value)

        // Tapping a chosen item again unchooses it.
        vm.multiChoose(vm.items()[0], 0)
        // No looper idle comes before this read, so the test expects the selection list itself to
        // change at once, leaving only the LiveData post behind.
        assertEquals(listOf("门店"), vm.getSelectedDataArrayList().map { it.groupName })
    }

    @Test
    fun pagingReportsMorePagesUntilTheLastOne() {
        val vm = GroupsVM()
        // resetPage restarts the counter, and identical arguments then give different answers
        // because each setPage call moves that counter on: with a page count of 3 the first two
        // calls report more pages and the third reports plain success.
        vm.resetPage()
        assertEquals(ResultStatus.SUCCESS_HAS_MORE, vm.page(3, 45))
        assertEquals(ResultStatus.SUCCESS_HAS_MORE, vm.page(3, 45))
        assertEquals(ResultStatus.SUCCESS, vm.page(3, 45))
    }
}
