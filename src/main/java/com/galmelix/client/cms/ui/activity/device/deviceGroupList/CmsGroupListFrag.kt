/*
 * Shows the device groups as a refreshable list that switches between a browse mode and a
 * multi-select mode for renaming or deleting groups. refresh asks the view model for the groups,
 * and preSetData and postSetData run around each result. The adapter's type is the shared mode
 * flag read by the click handlers, backClick and postSetData. btnOperatorGroup enters select mode
 * and cancelProcess returns to NORMAL. Rename and delete go through OperatorDispatcher, whose
 * callback either redraws one row or reloads the whole list.
 */
package com.galmelix.client.cms.ui.activity.device.deviceGroupList

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.operator.device.CreateOperator
import com.galmelix.client.cms.presenter.operator.device.OperatorDispatcher
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.CmsMainAct
import com.galmelix.client.cms.ui.activity.device.deviceList.CmsDeviceListAct
import com.galmelix.client.cms.ui.adapter.ChooseDeviceGroupContainer
import com.galmelix.client.cms.ui.adapter.DeviceGroupAdapter
import com.galmelix.client.cms.ui.adapter.DeviceGroupType
import com.galmelix.client.cms.ui.custom.CmsBottomOperator
import com.galmelix.client.cms.ui.fragment.BaseCmsMultiChooseListFrag
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.FragmentCmsDeviceBinding

class CmsGroupListFrag : BaseCmsMultiChooseListFrag<DeviceGroup, FragmentCmsDeviceBinding>(),
    ChooseDeviceGroupContainer {
    override fun getContentViewId(): Int {
        return R.layout.fragment_cms_device
    }

    override val containerView: ViewGroup get() {
        return binding.listContainer
    }

    override fun initViewBinding(): FragmentCmsDeviceBinding {
        val binding = FragmentCmsDeviceBinding.bind(contentContainer.findViewById<RelativeLayout>(R.id.main_container))
        return binding
    }

    override val viewModel: CmsDeviceGroupViewModel by viewModels()

    override fun setContentListener() {
        super.setContentListener()
        // 监听其他页面数据变更刷新本页数据
        GlobalLiveData.getInstance().with("CMS_DEVICE_GROUP_REFRESH")
            .observe(viewLifecycleOwner) {
                // Only a true value on the shared key starts a refresh, so a false or null value
                // is ignored; the observer is tied to viewLifecycleOwner.
                if (it == true) {
                    listView.startRefresh()
                }
            }
        // Enters select mode: the selection title bar is shown, and the
        // NORMAL_ICON_MULTI_NO_DEFAULT type keeps default groups out of the selection.
        binding.btnOperatorGroup.firstClick {
            switchTopLayout(false)
            switchListType(DeviceGroupType.NORMAL_ICON_MULTI_NO_DEFAULT)
        }
        // The chosen operator is forwarded through weakSelf().get(), so nothing happens if that
        // returns null.
        binding.optLayout.setClickListener(bottomOperatorClick@{ operator ->
            weakSelf().get()?.bottomOperatorClick(operator)
        })

        binding.btnScan.firstClick {
            (activity as? IGalleryBaseActivity)?.apply {
                insertDummyContactWrapper("cms_bing")
            }
        }
        binding.btnAddGroup.firstClick {
            activity?.let {

                // After a group is created the list is reloaded so the new group appears.
                CreateOperator(it, viewModel).createDeviceGroup {
                    listView.startRefresh()
                }
            }
        }
        binding.etSearch.firstClick {
            // Opens the group search screen with request code 1 and AS_SEARCH set to true.
            CommonExtend.internalStartFragmentActivityForResult(
                this,
                CmsSearchGroupListAct::class.java,
                1, arrayOf(
                    "AS_SEARCH" to true,
                )
            )

        }
        btnRightText.firstClick {
            // The button text decides the direction: while it reads the select-all string, every
            // non-default group is selected; otherwise all are cleared.
            viewModel.allChooseWithOutDefault(btnRightText.text == getString(R.string.cms_select_all))
        }
        // Initial load; refresh picks FIRST or RELOAD depending on whether the adapter exists yet.
        listView.startRefresh()
    }

    override fun initContentView() {
        super.initContentView()
        // Only pull-to-refresh is used, so load-more paging and over-scroll are turned off.
        listView.setEnableLoadMore(false)
        listView.setEnableOverScroll(false)
    }


    override fun preSetData(result: ResultWrapper<ArrayList<DeviceGroup>>) {
        // A reload clears the selection before new data arrives, so no selected positions carry
        // over from the old list.
        if (result.loadType == LoadType.RELOAD) {
            viewModel.allChoose(false)
        }
    }

    override fun postSetData(result: ResultWrapper<ArrayList<DeviceGroup>>) {
        super.postSetData(result)
        // The count comes from sourceData's size, or "0" when it is null; for example, three
        // groups fill the format with 3.
        binding.tvGroupCount.text = String.format(
            getString(R.string.cms_group_count), result.sourceData?.size
                ?: "0"
        )
        if (result.success) {
            // Add, operate and count are visible only in NORMAL mode, while search stays visible
            // after any successful load.
            binding.btnAddGroup.visibility = if (adapter?.type == DeviceGroupType.NORMAL) View.VISIBLE else View.GONE
            binding.btnOperatorGroup.visibility = if (adapter?.type == DeviceGroupType.NORMAL) View.VISIBLE else View.GONE
            binding.tvGroupCount.visibility = if (adapter?.type == DeviceGroupType.NORMAL) View.VISIBLE else View.GONE
            binding.etSearch.visibility = View.VISIBLE
        }
    }

    private fun bottomOperatorClick(cmsBottomOperator: CmsBottomOperator) {
        when (cmsBottomOperator) {
            CmsBottomOperator.RENAME -> {
                renameGroup()
            }

            CmsBottomOperator.DELETE -> {
                deleteGroup()
            }

            else -> {

            }
        }

    }

    private fun renameGroup() {
        val activity = activity ?: return
        val selectedSingleData = viewModel.getSelectedSingleData()
        // Nothing is renamed without a single selected group; the pair's second value is the row
        // position that gets redrawn.
        if (selectedSingleData.first == null) return

        val dispatcher =
            OperatorDispatcher(activity, viewModel, processCallBack = { adapter?.notifyItemChanged(selectedSingleData.second) })
        dispatcher.process(selectedSingleData.first!!, CmsBottomOperator.RENAME)

    }

    private fun deleteGroup() {
        val activity = activity ?: return
        val dispatcher =
            OperatorDispatcher(activity, viewModel, processCallBack = { listView.startRefresh() })
        dispatcher.process(viewModel.getSelectedDataArrayList(), CmsBottomOperator.DELETE)
    }


    private fun switchActivityBottomLayout(exitChoose: Boolean) {
        val activity = activity ?: return
        // Only CmsMainAct has a tab layout to switch.
        if (activity is CmsMainAct) {
            activity.switchTabLayout(exitChoose)
        }
    }

    private fun switchListType(type: DeviceGroupType) {
        adapter?.type = type
        // All rows are redrawn so that every item shows the layout of the new mode.
        listView.notifyDataSetChanged()
    }


    override fun updateSelectCount(exit: Boolean, count: Int) {
        // Outside select mode the plain title is shown; otherwise the count fills the format, for
        // example 2 selected.
        tvTitle.text =
            if (exit) getString(R.string.cms_choose_device_group_title)
            else
                String.format(
                    getString(R.string.cms_selected_count),
                    count
                )
    }

    override fun switchTopLayout(exitChoose: Boolean, count: Int) {
        super.switchTopLayout(exitChoose, count)
        // When exiting select mode, groupHide is shown and the selection title is hidden; entering
        // does the reverse.
        if (exitChoose) {
            topTitleView.visibility = View.GONE
            binding.groupHide.visibility = View.VISIBLE
        } else {
            topTitleView.visibility = View.VISIBLE
            binding.groupHide.visibility = View.GONE
        }
        binding.groupHide.updatePreLayout(binding.topBarLayout)
    }


    override fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>) {
        // The triple's first value is the number of selected groups. A nonzero count passes true
        // to the host's tab switch and shows bottomFl. One selected offers RENAME and DELETE, two
        // or more offer only DELETE, and zero hides the bar.
        if (allChoose.first != 0) switchActivityBottomLayout(true)
        else
            switchActivityBottomLayout(false)
        binding.bottomFl.isVisible = allChoose.first != 0
        binding.optLayout.setupLayouts(
            if (allChoose.first == 1)
                listOf(CmsBottomOperator.RENAME, CmsBottomOperator.DELETE)
            else listOf(CmsBottomOperator.DELETE),
            false
        )

    }

    override fun refresh() {
        // FIRST is used only before the adapter is created; later loads use RELOAD, which makes
        // preSetData clear the selection.
        viewModel.getGroups(if (adapter == null) LoadType.FIRST else LoadType.RELOAD)
    }

    private var adapter: DeviceGroupAdapter? = null
    /**
     * The adapter is kept as a DeviceGroupAdapter so its type can be read and changed; it starts
     * in NORMAL.
     */
    override fun initAdapter(): RecycleBaseAdapter<DeviceGroup> {
        DeviceGroupAdapter(DeviceGroupType.NORMAL, weakSelf()).apply {
            adapter = this
        }
        return adapter!!
    }

    override fun cancelProcess() {
        switchListType(DeviceGroupType.NORMAL)
    }

    override fun backClick(): Boolean {
        // In any mode other than NORMAL, back acts as cancel by clicking btnLeftText and consumes
        // the event.
        if (adapter?.type != DeviceGroupType.NORMAL) {
            btnLeftText.performClick()
            return true
        }
        return super.backClick()
    }

    override fun itemClick(vo: DeviceGroup, pos: Int) {
        // In select mode, tapping a default group does nothing. In NORMAL mode a tap opens the
        // group's device list, passing the group as BO.
        if (adapter?.type == DeviceGroupType.NORMAL_ICON_MULTI_NO_DEFAULT && !vo.defaultGroup) {
            viewModel.multiChoose(vo, pos)
        } else {
            if (adapter?.type == DeviceGroupType.NORMAL)
                CommonExtend.internalStartFragmentActivity(
                    this, CmsDeviceListAct::class.java, arrayOf(
                        "BO" to vo, "AS_SEARCH" to false,
                    )
                )
        }

    }


    override fun iconClick(vo: DeviceGroup, pos: Int) {
        // Icon taps toggle selection in any mode, but default groups can never be selected.
        if (vo.defaultGroup) return
        viewModel.multiChoose(vo, pos)
    }

    /**
     * Lets callers outside the fragment start a list refresh.
     */
    fun refreshPage() {
        listView.startRefresh()
    }
}
