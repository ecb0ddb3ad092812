/*
 * Lists the devices of one group and lets the user pick several of them, then sends the picks into
 * one of three publish flows chosen by the "TYPE" extra: program plan publish, republish of a
 * picture, video or notice, or fast publish. setContentListener decides which extension function
 * wires the confirm button, and each flow ends with RESULT_OK and finish. Searching opens this
 * same activity again in search mode with the same extras, and onActivityResult passes an OK
 * result from that screen back to the caller, so both screens close together. The group, upload
 * list and target are read from the intent on every access.
 */
package com.galmelix.client.cms.ui.activity.publish

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.bean.ImageItem
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.operator.fast.RepublishFastOperator
import com.galmelix.client.cms.presenter.operator.program.PublishProgramOperator
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.activity.device.deviceList.CmsDeviceViewModel
import com.galmelix.client.cms.ui.adapter.ChooseDeviceContainer
import com.galmelix.client.cms.ui.adapter.DeviceAdapter
import com.galmelix.client.cms.ui.adapter.DeviceType
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.CmsFastPublishViewModel
import com.galmelix.client.cms.ui.viewmodel.PublishStatus
import com.galmelix.client.cms.ui.viewmodel.PublishTarget
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsPulishChooseBinding

open class CmsDeviceListForPublishAct : BaseCmsSearchListAct<Device>(), ChooseDeviceContainer, CmsOpt {

    /**
     * Holds the device list and the multi-selection; publishViewModel is only observed by the fast
     * publish flow.
     */
    override val viewModel: CmsDeviceViewModel by viewModels()
    val publishViewModel: CmsFastPublishViewModel by viewModels()
    protected var adapter: DeviceAdapter? = null
    override fun initContentView() {
        binding = ActivityCmsPulishChooseBinding.bind(contentContainer.findViewById(R.id.main_container))
        super.initContentView()
        tvTitle.setText(R.string.cms_choose_device_title)
    }

    /**
     * Read from cmsDao on each access. The plan flow casts it to CreatePlanReq and the other flows
     * cast it to FastPublishReq; if the type does not match, the confirm handler does nothing.
     */
    val publishBo get() = cmsDao.publishReq
    /**
     * Falls back to an empty list when the extra is missing or is not an ArrayList of ImageItem.
     */
    val uploadList get() = intent.getSerializableExtra("ARRAY") as? ArrayList<ImageItem> ?: arrayListOf()
    /**
     * When this is null, refresh and searchKeyWord do nothing, because both run inside
     * groupVo?.run.
     */
    val groupVo get() = intent.getSerializableExtra("BO2") as? DeviceGroup

    /**
     * A missing TYPE extra, or one that is not a PublishTarget, counts as FAST_PUBLISH.
     */
    val publishTarget get() = intent.getSerializableExtra("TYPE") as? PublishTarget ?: PublishTarget.FAST_PUBLISH
    val isFastPublish get() = publishTarget == PublishTarget.FAST_PUBLISH
    val isPicRepublish get() = publishTarget == PublishTarget.FAST_REPUBLISH_PICTURE
    val isVideoRepublish get() = publishTarget == PublishTarget.FAST_REPUBLISH_VIDEO
    val isNoticeRepublish get() = publishTarget == PublishTarget.FAST_REPUBLISH_NOTICE
    val isPlanPublish get() = publishTarget == PublishTarget.PLAN_PUBLISH

    // Request code of the publish flow this list was opened for
    protected val publishIntentCode get() = when {
        // For example, FAST_REPUBLISH_VIDEO gives FAST_REPUBLISH, PLAN_PUBLISH gives
        // PUBLISH_PROGRAM, and anything else gives FAST_PUBLISH. The search screen is opened with
        // this code, and onActivityResult checks for the same code.
        isNoticeRepublish || isPicRepublish || isVideoRepublish -> CmsRequestCode.FAST_REPUBLISH
        isPlanPublish -> CmsRequestCode.PUBLISH_PROGRAM
        else -> CmsRequestCode.FAST_PUBLISH

    }

    override val containerView: FrameLayout get() = binding.listContainer
    lateinit var binding: ActivityCmsPulishChooseBinding
    /**
     * In search mode the empty message comes from a string resource; otherwise it is a fixed
     * literal.
     */
    override val emptyText: String get() = if (showAsSearch) getString(R.string.cms_error_data_null_search) else "暂无设备"

    override fun setContentListener() {
        super.setContentListener()
        // Runs after super.setContentListener. Exactly one flow listener is attached, and the
        // order of the branches follows publishIntentCode.
        when {
            isPlanPublish -> setPlanContentListener()
            isPicRepublish || isVideoRepublish || isNoticeRepublish -> setRepublishContentListener()
            else -> setFastContentListener()
        }

        searchClickListener()
    }

    protected open fun searchClickListener() {
        // Tapping the search field opens a new copy of this screen with AS_SEARCH set to true. It
        // passes the same group, target and upload list, so the search screen can publish on its
        // own.
        binding.etSearch.firstClick {
            CommonExtend.internalStartActivityForResult(
                this,
                CmsDeviceListForPublishAct::class.java,
                publishIntentCode,
                arrayOf(
                    Pair("BO2", groupVo),
                    Pair("TYPE", publishTarget),
                    Pair("ARRAY", uploadList),
                    Pair("AS_SEARCH", true)
                )
            )
        }
    }

    override fun postSetData(result: ResultWrapper<java.util.ArrayList<Device>>) {
        when (result.loadType) {
            LoadType.FIRST, LoadType.RELOAD -> {
                // On a first load or reload, the search field shows only on the non-search screen
                // and only when the result has devices. Other load types leave its visibility as
                // it is.
                binding.etSearch.visibility = if (!showAsSearch) {
                    if (result.sourceData.isNullOrEmpty()) View.GONE else View.VISIBLE

                } else View.GONE

            }
            else -> {}
        }

    }

    override fun refresh() {
        groupVo?.run {
            // In search mode this repeats the current search as a RELOAD. Otherwise it loads the
            // group's devices as a FIRST load.
            if (showAsSearch) {
                searchBtnClick(LoadType.RELOAD)
            } else {
                viewModel.getDevices(LoadType.FIRST, groupId)
            }
        }
    }

    override fun searchKeyWord(searchWord: String, loadType: LoadType) {
        groupVo?.run { viewModel.searchKeyWord(searchWord, loadType,groupId) }
    }

    override fun initAdapter(): RecycleBaseAdapter<Device> {
        // Starts in small-icon mode; switchOperateLayout changes the mode as the selection
        // changes. The activity is passed through weakSelf as the adapter's container.
        adapter = DeviceAdapter(DeviceType.SMALL_ICON_MULTI, weakSelf())
        return adapter as DeviceAdapter
    }

    override fun updateSelectCount(exit: Boolean, count: Int) {
        // When exit is true the plain title comes back. Otherwise the title shows count through
        // the format resource, for example a count of 3 fills that resource with 3.
        tvTitle.text = if (exit) {
            getString(R.string.cms_choose_device_title)
        } else {
            String.format(getString(R.string.cms_selected_device_count), count)
        }
    }

    private fun switchListType(type: DeviceType) {
        adapter?.type = type
        // notifyDataSetChanged is needed so rows already on screen redraw in the new icon mode.
        listView.notifyDataSetChanged()
    }

    override fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>) {
        // Only the first value of the triple is read. When it is positive, the confirm layout
        // appears and rows switch to normal icons; when it is zero or less, both go back.
        if (allChoose.first > 0) {
            binding.menuMultiOkLayout.visibility = View.VISIBLE
            switchListType(DeviceType.NORMAL_ICON_MULTI)
        } else {
            binding.menuMultiOkLayout.visibility = View.GONE
            switchListType(DeviceType.SMALL_ICON_MULTI)
        }
    }


    /**
     * A tap on the row and a tap on the icon toggle the selection in the same way.
     */
    override fun itemClick(vo: Device, pos: Int) {
        viewModel.multiChoose(vo, pos)
    }

    override fun iconClick(vo: Device, pos: Int) {
        viewModel.multiChoose(vo, pos)
    }

    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result under this screen's own request code is passed on. The Intent goes
        // through unchanged, so the fast publish "TYPE" status code still reaches the first
        // caller.
        if (requestCode == publishIntentCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_cms_pulish_choose
}

// 节目，设备维度，普通发布
fun CmsDeviceListForPublishAct.setPlanContentListener() {
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
        .firstClick {
            val bo = publishBo as? CreatePlanReq
            if (bo != null) {
                // The selected devices are sent with the plan request. The callback sets RESULT_OK
                // and closes this screen.
                PublishProgramOperator(this, viewModel as BaseCmsViewModel)
                    .publish(
                        req = bo,
                        deviceList = viewModel.getSelectedDataArrayList(),
                        processCallBack = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        })
            }
        }
}

fun CmsDeviceListForPublishAct.setRepublishContentListener() {
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
        .firstClick {
            val bo = publishBo as? FastPublishReq
            if (bo != null) {
                // Republish sends the selected devices with the fast request. It closes this
                // screen with RESULT_OK when the operator calls process.
                RepublishFastOperator(viewModel)
                    .republish(
                        req = bo,
                        deviceList = viewModel.getSelectedDataArrayList(),
                        process = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        })
            }
        }
}

// 快速发布
fun CmsDeviceListForPublishAct.setFastContentListener() {
    // The observers are registered before any click. START_UPLOAD and SUCCESS both close the
    // screen and put the status code into "TYPE"; any other status leaves the screen open.
    publishViewModel.publishLiveData.observe(this, Observer { status ->
        when (status) {
            PublishStatus.START_UPLOAD,
            PublishStatus.SUCCESS -> {
                val intent = Intent().apply {
                    putExtra("TYPE", status.code)
                }
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            else -> {
                return@Observer
            }
        }
    })

    // The four end states hide the progress dialog, and every other loading status shows it.
    publishViewModel.processLiveData.observe(this, Observer { status ->
        when (status) {
            LoadingStatus.ON_AFTER,
            LoadingStatus.ON_FAIL,
            LoadingStatus.ON_ERROR,
            LoadingStatus.ON_CANCEL -> {
                hideDialog()
            }
            else -> showDialog()
        }
    })

    // Publishing starts here, not in the click handler. It uses a copy of pair.first together with
    // the upload list, and it is skipped when the request is not a FastPublishReq.
    viewModel.selectedVosLiveData.observe(this, Observer { pair ->
        val bo = publishBo as? FastPublishReq
        if (bo != null) {
            publishViewModel.publishWithDevice(bo, ArrayList(pair.first), uploadList)
        }
    })
    // Unlike the other flows, this button uses a plain click listener. It only asks viewModel for
    // the selection, and the selectedVosLiveData observer above then does the publishing.
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
        .setOnClickListener {
            viewModel.getSelectedVos()
        }
}
