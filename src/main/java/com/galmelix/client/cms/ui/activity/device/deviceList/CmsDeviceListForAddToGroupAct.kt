/*
 * Lists the devices that can be added to a device group and adds a device when its row is tapped.
 * The same class runs in two modes: a normal list, and a search mode that it starts itself by
 * passing both groups again with "AS_SEARCH" set to true. Loading and keyword search use the group
 * id of the "BO2" group, while the add operation uses the "BO" group. When a search screen adds a
 * device it returns RESULT_OK, and the normal screen that started it then refreshes its list.
 */
package com.galmelix.client.cms.ui.activity.device.deviceList

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.operator.device.MoveOperator
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.adapter.ChooseDeviceContainer
import com.galmelix.client.cms.ui.adapter.DeviceAdapter
import com.galmelix.client.cms.ui.adapter.DeviceType
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.internalStartActivityForResult
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsAddDeviceToGroupBinding

class CmsDeviceListForAddToGroupAct : BaseCmsSearchListAct<Device>(), ChooseDeviceContainer {
    override val viewModel: CmsDeviceViewModel by viewModels()
    lateinit var binding: ActivityCmsAddDeviceToGroupBinding
    /**
     * Read from the intent on every access. It is null when the extra is missing or is not a
     * DeviceGroup, and then tapping a row does nothing.
     */
    private val groupVo: DeviceGroup?
        get() = intent.getSerializableExtra("BO") as? DeviceGroup
    /**
     * Gives the title and the group whose devices are loaded. When it is null the title is empty,
     * and refresh and search do nothing.
     */
    private val showGroupVo: DeviceGroup?
        get() = intent.getSerializableExtra("BO2") as? DeviceGroup

    override fun initAdapter(): RecycleBaseAdapter<Device> {
        return DeviceAdapter(DeviceType.ADD_TO_GROUP, weakSelf()) as RecycleBaseAdapter<Device>
    }

    override val emptyText: String
        get() {
            return if (showAsSearch) getString(R.string.cms_error_data_null_search)
            else "暂无设备"
        }
    override val containerView: FrameLayout
        get() = binding.listContainer

    override fun initContentView() {
        // The binding is set up before the base setup runs, because containerView reads it and
        // reading a lateinit property before it is assigned throws.
        binding = ActivityCmsAddDeviceToGroupBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
        super.initContentView()
        tvTitle.text = showGroupVo?.groupName ?: ""
        btnRightText.text = getString(R.string.cms_btn_finish)
    }

    override fun setContentListener() {
        super.setContentListener()
        btnRightText.setOnClickListener {
            finish()
        }
        binding.run {
            // The first tap on the search box opens this screen again in search mode
            etSearch.firstClick {
                this@CmsDeviceListForAddToGroupAct.internalStartActivityForResult(
                    CmsDeviceListForAddToGroupAct::class.java,
                    CmsRequestCode.ADD_DEVICE_TO_GROUP,
                    "BO" to groupVo,
                    "BO2" to showGroupVo,
                    "AS_SEARCH" to true
                )
            }
        }
    }

    override fun postSetData(result: ResultWrapper<ArrayList<Device>>) {
        // The finish button and the search box are hidden in search mode and whenever the result
        // has no devices.
        if (showAsSearch || result.sourceData.isNullOrEmpty()) {
            btnRightText.visibility = View.GONE
            binding.etSearch.visibility = View.GONE
        } else {
            btnRightText.visibility = View.VISIBLE
            binding.etSearch.visibility = View.VISIBLE
        }
    }

    override fun refresh() {
        showGroupVo?.run {
            // Search mode runs the current search again with RELOAD. Normal mode loads the first
            // page of the group's devices.
            if (showAsSearch) searchBtnClick(LoadType.RELOAD) else viewModel.getDevices(LoadType.FIRST, groupId)
        }
    }

    override fun searchKeyWord(searchWord: String, loadType: LoadType) {
        showGroupVo?.run {
            viewModel.searchKeyWord(searchWord, loadType, groupId)
        }
    }

    override fun getContentViewId(): Int =
        R.layout.activity_cms_add_device_to_group


    override fun iconClick(vo: Device, pos: Int) {
        //do nothing
    }

    override fun itemClick(vo: Device, pos: Int) {
        groupVo?.run {
            // The callback runs only after the add succeeds. It marks the row as selected, redraws
            // only that row, and sets RESULT_OK so the screen that started this one knows
            // something changed.
            MoveOperator(this@CmsDeviceListForAddToGroupAct, viewModel).addToGroup(this, vo, pos) {
                vo.isSelected = true
                listView.notifyItemChanged(pos)
                setResult(Activity.RESULT_OK)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The list restarts only when the search screen returns OK, which means it added at least
        // one device. If the user backs out without adding, the list is left as it is.
        if (requestCode == CmsRequestCode.ADD_DEVICE_TO_GROUP && resultCode == Activity.RESULT_OK) {
            listView.startRefresh()
        }
    }
}
