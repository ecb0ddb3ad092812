/*
 * Lets the user pick a target group for moving the devices passed in the "ARRAY" extra. Tapping a
 * group opens the device list screen with those devices and the group. The search field opens
 * another instance of this same screen in search mode. Both launches use the MOVE_DEVICE request
 * code. An OK result from either is passed on by setting RESULT_OK and finishing, so a completed
 * move closes each screen in the chain. The group list is requested in refresh, using the groupId
 * of the "BO" extra.
 */
package com.galmelix.client.cms.ui.activity.device.deviceGroupList

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.operator.device.CreateOperator
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.activity.device.deviceList.CmsDeviceListForMoveAct
import com.galmelix.client.cms.ui.adapter.ChooseDeviceGroupContainer
import com.galmelix.client.cms.ui.adapter.DeviceGroupAdapter
import com.galmelix.client.cms.ui.adapter.DeviceGroupType
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsGroupChooseForMoveBinding

class CmsGroupListForMoveDeviceAct : BaseCmsSearchListAct<DeviceGroup>(), ChooseDeviceGroupContainer {
    private lateinit var binding: ActivityCmsGroupChooseForMoveBinding

    override val containerView: FrameLayout
        get() = binding.listContainer

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_group_choose_for_move
    }

    /**
     * This is read from the intent on every access. A missing extra, or one that is not a List,
     * gives an empty list; the element type is not checked.
     */
    private val needMovedDeviceList: List<Device>
        get() = (intent.getSerializableExtra("ARRAY") as? List<Device>) ?: emptyList()

    /**
     * This is null when the "BO" extra is absent or is not a DeviceGroup.
     */
    private val groupVo: DeviceGroup?
        get() = intent.getSerializableExtra("BO") as? DeviceGroup

    override val viewModel: CmsDeviceGroupViewModel by viewModels()

    override fun initAdapter(): RecycleBaseAdapter<DeviceGroup> {
        // The adapter gets a weak reference to this activity as its ChooseDeviceGroupContainer.
        return DeviceGroupAdapter(DeviceGroupType.NONE, weakSelf())
    }

    /**
     * Icon taps are ignored here; only itemClick starts a navigation.
     */
    override fun iconClick(vo: DeviceGroup, pos: Int) {
    }

    override fun initContentView() {
        // The binding is set before super.initContentView runs, because the containerView getter
        // reads binding and would throw if it were used before the binding is initialised.
        binding = ActivityCmsGroupChooseForMoveBinding.bind(contentContainer.findViewById(R.id.main_container))
        super.initContentView()

        tvTitle.setText(R.string.cms_choose_group_for_move_title)
    }

    override fun setContentListener() {
        super.setContentListener()

        binding.menuSingleCreateLayout.findViewById<Button>(R.id.btn_create_group).firstClick {
            // Once a group is created, the list refreshes so the new group appears.
            CreateOperator(this, viewModel)
                .createDeviceGroup {
                    listView.startRefresh()
                }
        }

        binding.etSearch.firstClick {
            // The search instance gets the devices but no "BO" extra.
            CommonExtend.internalStartActivityForResult(
                this,
                CmsGroupListForMoveDeviceAct::class.java,
                CmsRequestCode.MOVE_DEVICE,
                "ARRAY" to this.needMovedDeviceList,
                "AS_SEARCH" to true
            )
        }
    }

    override fun refresh() {
        // In search mode super repeats the current keyword. With no "BO" extra, as in search mode,
        // groupVo is null and no group list is requested.
        super.refresh()
        groupVo?.apply {
            viewModel.getOtherDeviceGroupList(LoadType.FIRST, this.groupId)
        }
    }

    override fun itemClick(vo: DeviceGroup, pos: Int) {
        // The chosen group travels as "BO", together with the same device list.
        CommonExtend.internalStartActivityForResult(
            this,
            CmsDeviceListForMoveAct::class.java,
            CmsRequestCode.MOVE_DEVICE,
            "ARRAY" to this.needMovedDeviceList,
            "BO" to vo,
            "AS_SEARCH" to false
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result, or any other request code, leaves this screen open.
        if (Activity.RESULT_OK == resultCode && CmsRequestCode.MOVE_DEVICE == requestCode) {
            this.setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * The loaded result is not used here. The create menu becomes visible, and the search field is
     * hidden when showAsSearch is true, so a search-mode instance offers no further search entry.
     */
    override fun postSetData(result: ResultWrapper<ArrayList<DeviceGroup>>) {
        binding.menuSingleCreateLayout.visibility = View.VISIBLE
        binding.etSearch.visibility = if (showAsSearch) View.GONE else View.VISIBLE
    }
}
