/*
 * Shows a searchable list of device groups that switches between a browse mode and a multi-select
 * edit mode. The base search list activity loads results and calls preSetData and postSetData
 * around each one. The adapter's type decides what clicks do: in NORMAL a tap opens the group's
 * device list, while in the multi-select type taps toggle selection through the view model. The
 * view model reports the selection as a triple, which switchOperateLayout turns into the bottom
 * operator bar. That bar's clicks pass the selected groups to OperatorDispatcher, and both the
 * global refresh event and group creation restart the list refresh.
 */
package com.galmelix.client.cms.ui.activity.device.deviceGroupList

import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.operator.device.CreateOperator
import com.galmelix.client.cms.presenter.operator.device.OperatorDispatcher
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.activity.device.deviceList.CmsDeviceListAct
import com.galmelix.client.cms.ui.adapter.ChooseDeviceGroupContainer
import com.galmelix.client.cms.ui.adapter.DeviceGroupAdapter
import com.galmelix.client.cms.ui.adapter.DeviceGroupType
import com.galmelix.client.cms.ui.custom.CmsBottomOperator
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsSearchGroupBinding

class CmsSearchGroupListAct: BaseCmsSearchListAct<DeviceGroup>(), ChooseDeviceGroupContainer {
    override val viewModel: CmsDeviceGroupViewModel by viewModels()
    private lateinit var binding: ActivityCmsSearchGroupBinding
    override fun getContentViewId(): Int {
        return R.layout.activity_cms_search_group
    }

    override val containerView: FrameLayout get() {
        return binding.listContainer
    }

    private var adapter: DeviceGroupAdapter? = null

    override fun initContentView() {
        // The binding is created before calling super, so containerView and other members backed
        // by the binding are ready if the base setup reads them.
        binding = ActivityCmsSearchGroupBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
        super.initContentView()
    }

    override fun setContentListener() {
        super.setContentListener()
        // The listener reaches the activity only through weakSelf, so a stale callback after the
        // activity is gone does nothing.
        binding.optLayout.setClickListener { cmsBottomOperator ->
            this.weakSelf().get()?.bottomOperatorClick(cmsBottomOperator)
        }
        val groupRefresh = GlobalLiveData.getInstance().with<Boolean>("CMS_DEVICE_GROUP_REFRESH")
        // Only a true value triggers a refresh; posting false is ignored.
        groupRefresh.observe(this) {
            if (it)
                listView.startRefresh()
        }
        binding.btnOperatorGroup.setOnClickListener {
            // Entering edit mode hides the top bar, because switchTopLayout shows it only when
            // exitChoose is true.
            switchTopLayout(false)
            // In this mode itemClick and iconClick skip default groups, so they can never be
            // selected.
            switchListType(DeviceGroupType.NORMAL_ICON_MULTI_NO_DEFAULT)
        }
        binding.btnAddGroup.firstClick {
            //创建分组
            CreateOperator(this, viewModel).createDeviceGroup {
                listView.startRefresh()
            }

        }
    }

    override fun switchTopLayout(exitChoose: Boolean, count: Int) {
        super.switchTopLayout(exitChoose, count)
        if(exitChoose) binding.topBarLayout.visibility = View.VISIBLE else binding.topBarLayout.visibility = View.GONE
    }

    override fun preSetData(result: ResultWrapper<ArrayList<DeviceGroup>>) {
        if(result.loadType == LoadType.RELOAD){
            // A full reload clears every selection, so selected positions from the old data do not
            // carry over to the new rows.
            viewModel.allChoose(false)
        }
    }

    override fun postSetData(result: ResultWrapper<ArrayList<DeviceGroup>>) {
        // A null source list is shown as "0"; with 3 groups the format string receives 3.
        binding.tvGroupCount.text = String.format(getString(R.string.cms_group_count), result.sourceData?.size?:"0")
        // The count bar stays visible only in browse mode and is hidden while choosing.
        binding.topBarLayout.visibility = if(adapter?.type == DeviceGroupType.NORMAL) View.VISIBLE else View.GONE
    }



    private fun switchListType(type: DeviceGroupType) {
        adapter?.type = type
        // The whole list is redrawn because every row's look depends on the adapter type.
        listView.notifyDataSetChanged()
    }


    override fun initAdapter(): RecycleBaseAdapter<DeviceGroup> {
        adapter = DeviceGroupAdapter(DeviceGroupType.NORMAL, this.weakSelf())
        // The adapter is also kept in a field so switchListType and the click handlers can read
        // and change its type later.
        return adapter!!
    }

    override fun itemClick(vo: DeviceGroup, pos: Int) {
        when {
            adapter?.type == DeviceGroupType.NORMAL_ICON_MULTI_NO_DEFAULT -> {
                if(!vo.defaultGroup) {
                    viewModel.multiChoose(vo, pos)
                }
            }
            adapter?.type == DeviceGroupType.NORMAL -> {
                // The tapped group is passed under "BO", with "AS_SEARCH" set to false.
                CommonExtend.internalStartActivity(this, CmsDeviceListAct::class.java, "BO" to vo, "AS_SEARCH" to false)
            }
        }
    }

    override fun iconClick(vo: DeviceGroup, pos: Int) {
        if(vo.defaultGroup) return
        viewModel.multiChoose(vo, pos)
    }

    override fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>) {
        // The first value of the triple is the selected count; with 0 the bar is hidden, with 1 it
        // offers RENAME and DELETE, and with 3 it offers only DELETE.
        binding.optLayout.visibility = if (allChoose.first > 0) View.VISIBLE else View.GONE
        val list = if (allChoose.first == 1) {
            listOf(CmsBottomOperator.RENAME, CmsBottomOperator.DELETE)
        } else {
            listOf(CmsBottomOperator.DELETE)
        }
        binding.optLayout.setupLayouts(list, false)
    }

    override fun switchSearchListLayout(showSearchHistory: Boolean) {
        super.switchSearchListLayout(showSearchHistory)
        if(showSearchHistory){
            binding.topBarLayout.visibility = View.GONE
        }
    }

    private fun bottomOperatorClick(cmsBottomOperator: CmsBottomOperator){
        when (cmsBottomOperator) {
            CmsBottomOperator.RENAME -> {
                val (selectedVal, position) = viewModel.getSelectedSingleData()
                // Rename works on a single selection, so it does nothing when no single selected
                // group is returned.
                if(selectedVal == null) return
                OperatorDispatcher(this, viewModel, processCallBack = {
                    adapter?.notifyItemChanged(position)
                    btnLeftText.performClick()
                }).process(selectedVal, cmsBottomOperator)
            }
            CmsBottomOperator.DELETE -> {
                OperatorDispatcher(this, viewModel, processCallBack = {
                    refresh()
                }).process(viewModel.getSelectedDataArrayList(), cmsBottomOperator)
            }
            else -> {}
        }
    }

    override fun cancelProcess() {
        // Cancelling returns the adapter to browse mode and redraws every row.
        switchListType(DeviceGroupType.NORMAL)
    }

}
