/*
 * Shows a pull-to-refresh list of content items from E2ContentManageVM, lets the user pick items
 * and delete them, and sorts the list by time, file type or pusher. setContentListener builds the
 * adapter, wires the refresh layout, sort rows and selection buttons, then calls initObserver and
 * the first refreshData(true). From then on the observers copy the ViewModel's LiveData into the
 * views: list, sort arrow and labels, selection state, paging switches and the loading dialog. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy; an update event
 * clears the selection and reloads the list.
 */
package com.galmelix.client.e2.contentmanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.databinding.ActivityE2ContentManagerBinding
import com.galmelix.client.e2.bean.E2ParentContentInfoBean
import com.galmelix.client.e2.bean.E2ParentContentUpdateEvent
import com.galmelix.client.e2.viewmodel.E2ContentManageVM
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout
import com.galmelix.client.util.HandleExceptionUtil
import com.task.force.commonacc.sdk.utils.NetUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class E2ContentManageActivity : IGalleryBaseActivity() {

    companion object {
        /**
         * Starts the screen with a plain intent that carries no extras.
         */
        fun launch(activity: Activity) {
            val intent = Intent(activity, E2ContentManageActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * viewModels() ties the ViewModel to this activity, so its LiveData outlives configuration
     * changes while the views are rebuilt.
     */
    private val viewModel: E2ContentManageVM by viewModels()
    /**
     * Assigned only in initContentView, so every handler and observer that touches binding relies
     * on that method having run first.
     */
    lateinit var binding: ActivityE2ContentManagerBinding
    /**
     * Assigned in setContentListener before initObserver is called, because the list and sort
     * observers call into the adapter.
     */
    lateinit var mImageAdapter: E2ContentInfoAdapter

    //筛选选择颜色
    private val sortSelectColor: Int by lazy {
        ContextCompat.getColor(mActivity, R.color.color_1299b6)
    }

    //筛选正常颜色
    private val sortNormalColor: Int by lazy {
        ContextCompat.getColor(mActivity, R.color.color_222222)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, so the handler can touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverUpdate(event: E2ParentContentUpdateEvent) {
        if (isFinishing) {
            return
        }
        // Clears the selection and stops any load-more spinner before reloading; offline, only a
        // toast is shown.
        viewModel.unSelectAll()
        binding.e2ParentTrl.finishLoadmore()
        if (NetUtil.isNetworkAvailable(this)) {
            viewModel.refreshData(false)
        } else {
            this.showToast(R.string.public_loading_net_null_errtxt)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_e2_content_manager
    }

    override fun initContentView() {
        tvTitle.text = getString(R.string.e2_parent_home_content_manager)
        binding = ActivityE2ContentManagerBinding.bind(
            contentContainer.findViewById(
                R.id.llParentContainer
            )
        )
        // Load-more stays off until the enableLoadMore observer switches it on.
        binding.e2ParentTrl.setEnableLoadmore(false)
        setStatusLightMode()
    }

    override fun setContentListener() {
        mImageAdapter = E2ContentInfoAdapter(this)
        // Each item toggle asks the ViewModel to recheck whether all items are selected, which
        // feeds isSelectAllData below.
        mImageAdapter.onItemSelected = {
            viewModel.checkIsAllSelected()
        }
        binding.rvData.adapter = mImageAdapter
        binding.e2ParentTrl.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout) {
                viewModel.unSelectAll()
                // Stops a running load-more so that only the refresh indicator is active.
                binding.e2ParentTrl.finishLoadmore()
                if (NetUtil.isNetworkAvailable(this@E2ContentManageActivity)) {
                    viewModel.refreshData(false)
                } else {
                    showToast(R.string.public_loading_net_null_errtxt)
                    // Offline, nothing is requested and loadingFlag never drops, so the refresh
                    // indicator has to be stopped here.
                    binding.e2ParentTrl.finishRefreshing()
                }
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout) {
                // Mirrors onRefresh: the refresh indicator is stopped so only load-more runs.
                binding.e2ParentTrl.finishRefreshing()

                if (NetUtil.isNetworkAvailable(this@E2ContentManageActivity)) {
                    viewModel.loadMoreData(false)
                } else {
                    showToast(R.string.public_loading_net_null_errtxt)
                    binding.e2ParentTrl.finishLoadmore()
                }
            }
        })

        binding.msgTv.setOnClickListener {
            // startRefresh fires onRefresh above, so tapping the empty-state message reloads the
            // list.
            binding.e2ParentTrl.startRefresh()
        }
        binding.typeSortLayout.setOnClickListener {
            // Toggles the sort panel from its current visibility; the spinnerVisibilityData
            // observer then shows or hides it.
            viewModel.changeSortVisibility(!binding.llSpinner.isVisible)
        }
        binding.shadowView.setOnClickListener {
            viewModel.changeSortVisibility(!binding.llSpinner.isVisible)
        }
        // Each sort row cycles its own status between 1 and 2 and resets the other two rows to 0.
        // Example: status 0 becomes 1 and changeSortTime(true) is called; the next tap turns 1
        // into 2 and passes false.
        binding.tvSortTimeView.setOnParentCheckClick {
            viewModel.changeSortVisibility(false)
            binding.tvSortFileTypeView.setSortStatus(0)
            binding.tvSortPusherView.setSortStatus(0)
            if (binding.tvSortTimeView.getSortStatus() == 1) {
                binding.tvSortTimeView.setSortStatus(2)
            } else {
                binding.tvSortTimeView.setSortStatus(1)
            }
            // Display type 0 is used for time and file type sorting, and 1 for pusher sorting.
            mImageAdapter.setDisplayType(0, false)
            viewModel.changeSortTime(binding.tvSortTimeView.getSortStatus() == 1)
        }

        binding.tvSortFileTypeView.setOnParentCheckClick {
            viewModel.changeSortVisibility(false)
            binding.tvSortTimeView.setSortStatus(0)
            binding.tvSortPusherView.setSortStatus(0)
            if (binding.tvSortFileTypeView.getSortStatus() == 1) {
                binding.tvSortFileTypeView.setSortStatus(2)
            } else {
                binding.tvSortFileTypeView.setSortStatus(1)
            }
            mImageAdapter.setDisplayType(0, false)
            viewModel.changeSortFileType(binding.tvSortFileTypeView.getSortStatus() == 1)
        }
        binding.tvSortPusherView.setOnParentCheckClick {
            viewModel.changeSortVisibility(false)
            binding.tvSortTimeView.setSortStatus(0)
            binding.tvSortFileTypeView.setSortStatus(0)
            if (binding.tvSortPusherView.getSortStatus() == 1) {
                binding.tvSortPusherView.setSortStatus(2)
            } else {
                binding.tvSortPusherView.setSortStatus(1)
            }
            mImageAdapter.setDisplayType(1, false)
            viewModel.changeSortPusher(binding.tvSortPusherView.getSortStatus() == 1)
        }

        binding.tvSelectAll.setOnClickListener {
            viewModel.selectAll()
        }
        binding.ivSelectAll.setOnClickListener {
            viewModel.selectAll()
        }
        binding.tvDelete.setOnClickListener {
            showDeleteDialog()
        }

        initObserver()
        viewModel.refreshData(true)
    }

    /**
     * Maps a sort code from 0 to 5 onto the three rows. Even codes set status 1 with the arrow at
     * 0 degrees, and odd codes set status 2 with the arrow at 180 degrees. Example: 3 selects the
     * file-type row with status 2, display type 0 and the file-type label. Codes outside 0 to 5
     * leave the views unchanged.
     */
    private fun updateSortSelectDisp(sortSelectVal: Int) {
        when (sortSelectVal) {
            0, 1 -> {
                binding.tvSortFileTypeView.setSortStatus(0)
                binding.tvSortPusherView.setSortStatus(0)
                if (sortSelectVal == 0) {
                    binding.tvSortTimeView.setSortStatus(1)
                    binding.ivSort.rotation = 0f
                } else {
                    binding.ivSort.rotation = 180f
                    binding.tvSortTimeView.setSortStatus(2)
                }
                mImageAdapter.setDisplayType(0, false)
                binding.tvSort.setText(R.string.e2_eye_sort_push_time)
            }

            2, 3 -> {
                binding.tvSortTimeView.setSortStatus(0)
                binding.tvSortPusherView.setSortStatus(0)
                if (sortSelectVal == 2) {
                    binding.tvSortFileTypeView.setSortStatus(1)
                    binding.ivSort.rotation = 0f
                } else {
                    binding.ivSort.rotation = 180f
                    binding.tvSortFileTypeView.setSortStatus(2)
                }
                mImageAdapter.setDisplayType(0, false)
                binding.tvSort.setText(R.string.e2_eye_sort_file_type)
            }

            4, 5 -> {
                binding.tvSortTimeView.setSortStatus(0)
                binding.tvSortFileTypeView.setSortStatus(0)
                if (sortSelectVal == 4) {
                    binding.tvSortPusherView.setSortStatus(1)
                    binding.ivSort.rotation = 0f
                } else {
                    binding.ivSort.rotation = 180f
                    binding.tvSortPusherView.setSortStatus(2)
                }
                mImageAdapter.setDisplayType(1, false)
                binding.tvSort.setText(R.string.e2_eye_sort_pusher)
            }
        }
    }

    // Runs the action only when the network is available, otherwise shows a toast
    private fun View.setOnParentCheckClick(action: (view: View) -> Unit) {
        // Replaces any click listener already set on the view, so the network check wraps the only
        // handler.
        this.setOnClickListener {
            if (!NetUtil.isNetworkAvailable(this@E2ContentManageActivity)) {
                showToast(R.string.public_loading_net_null_errtxt)
                return@setOnClickListener
            }
            action(this)
        }
    }

    private fun showDeleteDialog() {
        // Confirming calls delSelectItem; the delListResult observer then clears the selection.
        // Closing the dialog does nothing.
        val deleteDialog = E2DeleDeviceContentDialog(mActivity)
        deleteDialog.clickListener = object : E2DeleDeviceContentDialog.OnClickListener {
            override fun onConfirm() {
                viewModel.delSelectItem()
            }

            override fun onClose() {

            }
        }
        deleteDialog.show()
    }

    /**
     * The second parameter is text that has already been resolved, not a resource id. The message
     * shows only when the list is empty, and the action container only when it is not.
     */
    private fun updateExceptionUi(isEmpty: Boolean, txtResId: String) {
        binding.run {
            msgTv.text = txtResId
            msgTv.isVisible = isEmpty
            clActionContainer.isVisible = !isEmpty
        }
    }

    /**
     * An orderType of "asc" maps to status 2, and any other value maps to status 1. An unknown
     * sorType changes nothing. Unlike updateSortSelectDisp, this does not reset the other two
     * rows.
     */
    private fun udpateSortTypeView(orderType: String, sorType: String) {
        when (sorType) {
            "date" -> {
                binding.tvSort.setText(R.string.e2_eye_sort_push_time)
                if (orderType == "asc") {
                    binding.tvSortTimeView.setSortStatus(2)
                } else {
                    binding.tvSortTimeView.setSortStatus(1)
                }
            }

            "filetype" -> {
                binding.tvSort.setText(R.string.e2_eye_sort_file_type)
                if (orderType == "asc") {
                    binding.tvSortFileTypeView.setSortStatus(2)
                } else {
                    binding.tvSortFileTypeView.setSortStatus(1)
                }
            }

            "pusher" -> {
                binding.tvSort.setText(R.string.e2_eye_sort_pusher)
                if (orderType == "asc") {
                    binding.tvSortPusherView.setSortStatus(2)
                } else {
                    binding.tvSortPusherView.setSortStatus(1)
                }
            }

        }
    }

    private fun initObserver() {

        viewModel.contentListData.observe(this) {
            // An empty list clears the adapter and shows the empty message; any other list hides
            // the message and replaces the adapter's items.
            if (it.isEmpty()) {
                mImageAdapter.clearList()
                updateExceptionUi(true, getString(R.string.data_content_null))
            } else {
                updateExceptionUi(false, getString(R.string.data_content_null))
                mImageAdapter.setItemList(it as ArrayList<E2ParentContentInfoBean>)
            }
        }
        viewModel.spinnerVisibilityData.observe(this) {
            binding.llSpinner.isVisible = it
            // The sort label is highlighted while the panel is open.
            binding.tvSort.setTextColor(if (it) sortSelectColor else sortNormalColor)
        }
        viewModel.spinnerSelectionData.observe(this) {
            // "asc" turns the arrow to 180 degrees, matching the status-2 rows that
            // udpateSortTypeView sets for the same value.
            if (it.orderType == "asc") {
                binding.ivSort.rotation = 180f
            } else {
                binding.ivSort.rotation = 0f
            }
            udpateSortTypeView(it.orderType, it.sorType)
        }
        viewModel.isSelectData.observe(this) {
            // While items are selected, the delete action replaces the sort control.
            binding.tvDelete.isVisible = it
            binding.typeSortLayout.isVisible = !it
        }
        viewModel.isSelectAllData.observe(this) {
            binding.tvSelectAll.isSelected = it
            if (it) {
                binding.ivSelectAll.setImageResource(R.mipmap.ic_e2_content_select_all)
                // Selecting all forces isSelectData to true; otherwise the ViewModel checks
                // whether any single item is still selected.
                viewModel.isSelectData.value = true
            } else {
                binding.ivSelectAll.setImageResource(R.mipmap.ic_e2_content_unselect)
                viewModel.checkHasAnySelectedItem()
            }
        }
        viewModel.enableLoadMore.observe(this) {
            binding.e2ParentTrl.setEnableLoadmore(it)
        }
        viewModel.enableRefresh.observe(this) {
            binding.e2ParentTrl.setEnableRefresh(it)
        }
        viewModel.failHeader.observe(this) {
            HandleExceptionUtil.handleException(it, this)
        }
        viewModel.failMsg.observe(this) {
            HandleExceptionUtil.handleException(it, this)
        }
        // A false flag marks the end of a request, so the dialog and both refresh-layout
        // indicators are stopped together.
        viewModel.loadingFlag.observe(this) {
            if (it) {
                showDialog()
            } else {
                hideDialog()
                binding.e2ParentTrl.finishLoadmore()
                binding.e2ParentTrl.finishRefreshing()
            }
        }
        viewModel.delListResult.observe(this) {
            // After a delete returns, the selection is cleared, which also resets the select-all
            // and delete views through the observers above.
            viewModel.unSelectAll()
        }

        viewModel.contentSortOrderData.observe(this) {
            // Receives the 0 to 5 sort codes that updateSortSelectDisp decodes.
            updateSortSelectDisp(it)
        }
    }
}
