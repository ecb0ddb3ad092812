/*
 * Shows the devices of the group in the "BO" extra, with one button that hands that group and the
 * devices passed in "ARRAY" to MoveOperator. Loading and keyword search go through
 * CmsDeviceViewModel by the group's id, and the base search-list activity calls refresh,
 * searchKeyWord and postSetData. MoveOperator's completion callback closes the screen with
 * RESULT_OK. The search copy of this screen gets the same extras and request code MOVE_DEVICE, so
 * its OK result closes this screen too.
 */
package com.galmelix.client.cms.ui.activity.device.deviceList

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelLazy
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
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsDeviceListToMoveBinding
import com.galmelix.client.databinding.EmptyDeviceLayoutBinding
import java.util.ArrayList

class CmsDeviceListForMoveAct : BaseCmsSearchListAct<Device>(),
    ChooseDeviceContainer {
    /**
     * Assigned in initContentView, so anything that reads containerView before that call would
     * fail.
     */
    lateinit var binding: ActivityCmsDeviceListToMoveBinding

    private fun getGroupVo(): DeviceGroup? {
        return intent.getSerializableExtra("BO") as? DeviceGroup
    }

    /**
     * The cast is unchecked. A missing extra, or one of another type, gives an empty list, and an
     * empty list keeps the move button hidden.
     */
    private fun getNeedMovedDeviceList(): List<Device> {
        return (intent.getSerializableExtra("ARRAY") as? List<Device>) ?: emptyList()
    }

    private val viewModelLazy = ViewModelLazy(CmsDeviceViewModel::class, {
        viewModelStore
    }, {
        defaultViewModelProviderFactory
    })
    override val viewModel: CmsDeviceViewModel
        get() {
            return viewModelLazy.value
        }

    override val containerView: FrameLayout
        get() = binding.listContainer

    override fun getContentViewId(): Int =
        R.layout.activity_cms_device_list_to_move

    /**
     * Search mode returns null, so the search screen gets no custom empty view. Otherwise a new
     * empty-device view is inflated each time it is needed, with its choose-group button hidden.
     */
    override val emptyLayout: (() -> View)?
        get() {
            if (showAsSearch) {
                return null
            }
            return {
                EmptyDeviceLayoutBinding.inflate(layoutInflater).run {
                    tvDesc.setText("暂无设备")
                    btnChooseGroup.visibility = View.GONE
                    root
                }
            }
        }


    override fun initAdapter(): RecycleBaseAdapter<Device> {
        return DeviceAdapter(DeviceType.NONE, weakSelf()) as RecycleBaseAdapter<Device>
    }

    override fun postSetData(result: ResultWrapper<ArrayList<Device>>) {
        // The button text fills the format with the device count, for example 3 for three devices.
        // The search field's visibility is set only in this branch, so with an empty list it keeps
        // its layout default.
        if (getNeedMovedDeviceList().isNotEmpty()) {
            binding.btnMove.text =
                String.format(getString(R.string.cms_btn_move), getNeedMovedDeviceList().size)
            binding.btnMove.visibility = View.VISIBLE
            binding.etSearch.visibility = if (showAsSearch) View.GONE else View.VISIBLE
        }
    }

    override fun setContentListener() {
        super.setContentListener()
        // Without a group the tap does nothing. On success the callback sets RESULT_OK before
        // finish, so the caller sees the move as done.
        binding.btnMove.setOnClickListener {
            getGroupVo()?.let {
                MoveOperator(this, viewModel)
                    .move(it, getNeedMovedDeviceList()) { setResult(Activity.RESULT_OK);finish() }
            }
        }
        // Reopens this screen in search mode with the same devices to move
        binding.etSearch.firstClick {
            // The same devices are passed on, so the search copy can run the move itself and
            // report back through MOVE_DEVICE.
            CommonExtend.internalStartActivityForResult(
                this,
                CmsDeviceListForMoveAct::class.java,
                CmsRequestCode.MOVE_DEVICE,
                arrayOf(
                    "BO" to getGroupVo(),
                    "ARRAY" to getNeedMovedDeviceList(),
                    "AS_SEARCH" to true
                )
            )
        }
    }

    override fun initContentView() {
        binding = ActivityCmsDeviceListToMoveBinding.bind(
            contentContainer.findViewById<View>(
                R.id.main_container
            )
        )
        // Binding is set before super.initContentView because containerView reads binding.
        super.initContentView()

        // The title falls back to an empty string when no group was passed.
        tvTitle.text = getGroupVo()?.groupName ?: ""
    }

    override fun refresh() {
        getGroupVo()?.let {
            if (showAsSearch) {
                searchBtnClick(LoadType.RELOAD)
            } else {
                // Outside search mode, the first page of this group's devices is requested by its
                // id.
                viewModel.getDevices(LoadType.FIRST, it.groupId)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the search copy closes this screen, and it passes RESULT_OK on to
        // the caller.
        if (requestCode == CmsRequestCode.MOVE_DEVICE && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun searchKeyWord(searchWord: String, loadType: LoadType) {
        getGroupVo()?.let {
            viewModel.searchKeyWord(searchWord, loadType, it.groupId)
        }
    }

    /**
     * Icon taps are ignored.
     */
    override fun iconClick(vo: Device, pos: Int) {
    }

    /**
     * Item taps are ignored, because the whole passed list is moved at once rather than chosen
     * here.
     */
    override fun itemClick(vo: Device, pos: Int) {
    }


}
