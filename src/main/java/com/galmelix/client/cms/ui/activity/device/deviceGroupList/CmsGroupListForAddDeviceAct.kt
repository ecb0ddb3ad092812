/*
 * Lets the user pick one device group and returns it to the calling screen as an activity result.
 * Loading and searching run through the shared search-list base class and the device group view
 * model. Tapping the search field opens a second instance of this activity in search mode. When
 * the user chooses a group in either mode, the screen finishes with RESULT_OK and an "ARRAY" extra
 * holding that group. The parent instance passes the search instance's result on unchanged, so
 * both screens close together.
 */
package com.galmelix.client.cms.ui.activity.device.deviceGroupList

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.operator.device.CreateOperator
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.adapter.ChooseDeviceGroupContainer
import com.galmelix.client.cms.ui.adapter.DeviceGroupAdapter
import com.galmelix.client.cms.ui.adapter.DeviceGroupType
import com.galmelix.client.cms.utils.CommonExtend.internalStartActivityForResult
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsGroupChooseForAddDeviceBinding
import java.io.Serializable

class CmsGroupListForAddDeviceAct : BaseCmsSearchListAct<DeviceGroup>(),
    ChooseDeviceGroupContainer {

    /** 在 initContentView() 中绑定 */
    private lateinit var binding: ActivityCmsGroupChooseForAddDeviceBinding
    private val deviceGroupViewModel: CmsDeviceGroupViewModel by viewModels()

    override fun getContentViewId(): Int = R.layout.activity_cms_group_choose_for_add_device
    override val containerView: FrameLayout get() = binding.listContainer
    override val viewModel: CmsDeviceGroupViewModel get() = deviceGroupViewModel
    override fun initAdapter(): RecycleBaseAdapter<DeviceGroup>? =
        DeviceGroupAdapter(DeviceGroupType.NONE, weakSelf<ChooseDeviceGroupContainer>())

    override fun initContentView() {
        // Bound before super.initContentView() so that binding-backed overrides such as
        // containerView are ready if the base setup reads them.
        binding = ActivityCmsGroupChooseForAddDeviceBinding.bind(contentContainer.findViewById(R.id.main_container))
        tvTitle.setText(R.string.cms_choose_group_for_move_title)
        super.initContentView()
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.menuSingleCreateLayout.findViewById<Button>(R.id.btn_create_group).firstClick {
            // Once a group is created, the list refreshes so the new group shows up.
            CreateOperator(this, deviceGroupViewModel).createDeviceGroup {
                listView.startRefresh()
            }
        }
        binding.etSearch.firstClick {
            // Opens this same activity in search mode. Its result comes back through
            // onActivityResult under CHOOSE_DEVICE_GROUP.
            internalStartActivityForResult(
                CmsGroupListForAddDeviceAct::class.java,
                CmsRequestCode.CHOOSE_DEVICE_GROUP,
                "AS_SEARCH" to true
            )
        }

    }

    override fun postSetData(result: ResultWrapper<ArrayList<DeviceGroup>>) {
        binding.menuSingleCreateLayout.isVisible = true
        // The search field is hidden in the search-mode instance, so it cannot open yet another
        // search screen.
        binding.etSearch.isVisible = !showAsSearch
    }

    override fun refresh() {
        // In search mode the current query runs again with RELOAD; otherwise the first page of
        // groups is loaded.
        if (showAsSearch) {
            searchBtnClick(LoadType.RELOAD)
        } else {
            deviceGroupViewModel.getGroups(LoadType.FIRST)
        }
    }

    override fun itemClick(vo: DeviceGroup, pos: Int) {
        val result = Intent()
        // The chosen group is sent as a one-element array under the "ARRAY" key.
        result.putExtra("ARRAY", arrayOf(vo) as Serializable)
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    override fun iconClick(vo: DeviceGroup, pos: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful search result is passed on; a cancelled search leaves this list open.
        if (requestCode == CmsRequestCode.CHOOSE_DEVICE_GROUP && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
