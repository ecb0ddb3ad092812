/*
 * Lists device groups for the group carried in the "BO" extra and lets the user pick one, which
 * opens a device list for adding devices to the "BO" group. The base search-list activity drives
 * loading: it calls refresh or searchKeyWord and hands each result to postSetData. The search copy
 * of this screen and the device list it opens both use request code ADD_DEVICE_TO_GROUP. An OK
 * result from either one closes this screen with OK as well, so the whole chain of screens unwinds
 * back to where it began.
 */
package com.galmelix.client.cms.ui.activity.device.deviceGroupList

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.activity.device.deviceList.CmsDeviceListForAddToGroupAct
import com.galmelix.client.cms.ui.adapter.ChooseDeviceGroupContainer
import com.galmelix.client.cms.ui.adapter.DeviceGroupAdapter
import com.galmelix.client.cms.ui.adapter.DeviceGroupType
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsGroupChooseForAddDeviceBinding
import java.util.ArrayList

class CmsGroupListForMultiAddDeviceAct : BaseCmsSearchListAct<DeviceGroup>(),
    ChooseDeviceGroupContainer {
    /**
     * Assigned in initContentView, so containerView and the search field cannot be read before
     * that call.
     */
    private lateinit var binding: ActivityCmsGroupChooseForAddDeviceBinding

    /**
     * Returns null when the "BO" extra is missing or is not a DeviceGroup, and then refresh and
     * searchKeyWord load nothing.
     */
    private fun getGroupVo(): DeviceGroup? {
        return intent.getSerializableExtra(
            "BO"
        ) as? DeviceGroup
    }

    /**
     * The view model is scoped to this activity's viewModelStore and is created on first access to
     * viewModel, so every call shares one instance.
     */
    private val viewModelLazy = ViewModelLazy(CmsDeviceGroupViewModel::class, {
        viewModelStore
    }, {
        defaultViewModelProviderFactory
    })


    override val viewModel: CmsDeviceGroupViewModel
        get() {
            return viewModelLazy.value
        }

    override val containerView: FrameLayout
        get() = binding.listContainer

    override fun initAdapter(): RecycleBaseAdapter<DeviceGroup> {
        // The cast is unchecked and only gives the base class the element type it expects.
        return DeviceGroupAdapter(DeviceGroupType.NORMAL, weakSelf()) as RecycleBaseAdapter<DeviceGroup>
    }

    override fun getContentViewId(): Int =
        R.layout.activity_cms_group_choose_for_add_device


    override fun initContentView() {
        // Binding is set before super.initContentView because containerView reads binding.
        binding = ActivityCmsGroupChooseForAddDeviceBinding.bind(
            contentContainer.findViewById<View>(
                R.id.main_container
            )
        )
        tvTitle.setText(R.string.cms_choose_group_for_move_title)
        super.initContentView()
        // Any screen can post true on this key to reload the list, and false is ignored. Tying the
        // observer to this lifecycle ends it when the activity is destroyed.
        GlobalLiveData.getInstance()
            .with<Boolean>(
                "CMS_DEVICE_GROUP_REFRESH"
            )
            .observe(
                this,
                Observer {
                    if (it) {
                        listView.startRefresh()
                    }
                })
    }


    override fun setContentListener() {
        super.setContentListener()
        // Reopens this screen in search mode
        binding.etSearch.firstClick {
            // The search copy is started with the same request code, so an add that finishes
            // inside it also closes this screen through onActivityResult.
            CommonExtend.internalStartActivityForResult(
                this,
                CmsGroupListForMultiAddDeviceAct::class.java,
                CmsRequestCode.ADD_DEVICE_TO_GROUP,
                arrayOf("BO" to getGroupVo(), "AS_SEARCH" to true),
            )
        }
    }

    override fun refresh() {
        getGroupVo()?.let {
            // In search mode the current keyword is reloaded. Otherwise the first page of groups
            // is requested by the passed group's id.
            if (showAsSearch) {
                searchBtnClick(LoadType.RELOAD)
            } else {
                viewModel.getOtherDeviceGroupList(LoadType.FIRST, it.groupId)
            }
        }
    }


    override fun searchKeyWord(searchWord: String, loadType: LoadType) {
        getGroupVo()?.let {
            viewModel.searchOtherGroupKeyWord(searchWord, loadType, it.groupId)
        }
    }

    override fun itemClick(vo: DeviceGroup, pos: Int) {
        // The device list receives both this screen's group ("BO") and the tapped group ("BO2"),
        // and it opens in normal mode, not search mode.
        CommonExtend.internalStartActivityForResult(
            this, CmsDeviceListForAddToGroupAct::class.java,
            CmsRequestCode.ADD_DEVICE_TO_GROUP, arrayOf("BO" to getGroupVo(), "BO2" to vo,
                "AS_SEARCH" to false)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the request code and RESULT_OK must match, so a cancelled child screen leaves this
        // list open.
        if (Activity.RESULT_OK == resultCode && CmsRequestCode.ADD_DEVICE_TO_GROUP == requestCode) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Icon taps do nothing on this screen.
     */
    override fun iconClick(vo: DeviceGroup, pos: Int) {
    }


    /**
     * The search field is hidden when this instance is itself the search screen. The result is not
     * read here.
     */
    override fun postSetData(result: ResultWrapper<ArrayList<DeviceGroup>>) {
        binding.etSearch.visibility = if (showAsSearch) View.GONE else View.VISIBLE
    }
}
