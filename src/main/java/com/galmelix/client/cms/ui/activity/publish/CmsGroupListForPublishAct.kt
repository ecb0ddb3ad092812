/*
 * Lets the user pick device groups as targets for publishing media. The publish kind comes from
 * the "TYPE" intent extra, and setContentListener attaches one of three confirm-button flows for
 * it. In small-icon mode, tapping a group opens that group's device list. Icon taps select groups;
 * when the reported selection count rises above zero, the adapter switches to normal-icon mode and
 * the confirm bar appears. Any child screen that returns RESULT_OK passes its data back and closes
 * this screen, so a publish finished further down the chain closes every screen above it.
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
import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.bean.vo.DeviceGroup
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.operator.fast.RepublishFastOperator
import com.galmelix.client.cms.presenter.operator.program.PublishProgramOperator
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.activity.device.deviceGroupList.CmsDeviceGroupViewModel
import com.galmelix.client.cms.ui.adapter.ChooseDeviceGroupContainer
import com.galmelix.client.cms.ui.adapter.DeviceGroupAdapter
import com.galmelix.client.cms.ui.adapter.DeviceGroupType
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.CmsFastPublishViewModel
import com.galmelix.client.cms.ui.viewmodel.PublishStatus
import com.galmelix.client.cms.ui.viewmodel.PublishTarget
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.internalStartActivityForResult
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsPulishChooseBinding

/**
 * 选择设备组
 */
class CmsGroupListForPublishAct: BaseCmsSearchListAct<DeviceGroup>(), ChooseDeviceGroupContainer, CmsOpt {
    /**
     * Set in initAdapter. Kept so switchListType and itemClick can read and change the list mode.
     */
    private var adapter: DeviceGroupAdapter? = null
    override val viewModel: CmsDeviceGroupViewModel by viewModels()
    // 待发布 信息
    val publishViewModel: CmsFastPublishViewModel by viewModels()
    lateinit var binding: ActivityCmsPulishChooseBinding
    override val containerView: FrameLayout get() = binding.listContainer
    /**
     * Read from cmsDao on every access. The extension flows cast it to CreatePlanReq or
     * FastPublishReq, and if the type does not match, the confirm tap does nothing.
     */
    val publishBo: Any? get() = cmsDao.publishReq
    // 待发布的 媒体内容列表
    val uploadList: ArrayList<ImageItem> get() = intent.getSerializableExtra("ARRAY") as? ArrayList<ImageItem> ?: arrayListOf()
    // 待发布的 类型
    val publishTarget: PublishTarget get() = intent.getSerializableExtra("TYPE") as? PublishTarget ?: PublishTarget.FAST_PUBLISH

    /**
     * publishTarget falls back to FAST_PUBLISH when the extra is missing or of another type, so
     * this also returns true in that case.
     */
    fun isFastPublish(): Boolean { return publishTarget == PublishTarget.FAST_PUBLISH }
    fun isPicRepublish(): Boolean {return publishTarget == PublishTarget.FAST_REPUBLISH_PICTURE}
    fun isVideoRepublish(): Boolean {return publishTarget == PublishTarget.FAST_REPUBLISH_VIDEO}
    fun isNoticeRepublish(): Boolean {return publishTarget == PublishTarget.FAST_REPUBLISH_NOTICE}
    fun isPlanPublish(): Boolean {return publishTarget == PublishTarget.PLAN_PUBLISH}
    // 请求码: 重新发布 / 计划发布 / 快速发布
    private val publishIntentCode: Int get() = when {
        // The three republish kinds share one request code. For example, FAST_REPUBLISH_VIDEO maps
        // to FAST_REPUBLISH, and a missing "TYPE" extra maps to FAST_PUBLISH.
        isNoticeRepublish() || isPicRepublish() || isVideoRepublish() -> CmsRequestCode.FAST_REPUBLISH
        isPlanPublish() -> CmsRequestCode.PUBLISH_PROGRAM
        else -> CmsRequestCode.FAST_PUBLISH
    }

    override fun initContentView() {
        // The binding is created before super.initContentView, so containerView, which reads
        // binding, can be used from that point on.
        binding = ActivityCmsPulishChooseBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
        super.initContentView()
        tvTitle.setText(R.string.cms_choose_device_group_title)
    }

    override fun setContentListener() {
        super.setContentListener()
        when {
            // Exactly one confirm flow is attached. The else branch covers FAST_PUBLISH and any
            // other target.
            isPlanPublish() -> setPlanContentListener()
            isNoticeRepublish() || isPicRepublish() || isVideoRepublish() -> setRepublishContentListener()
            else -> setFastContentListener()
        }
        // The search field acts as a button. It opens a new instance of this screen in search mode
        // with the same extras and request code, so that instance's RESULT_OK reaches
        // onActivityResult here.
        binding.etSearch.firstClick {
            internalStartActivityForResult(
                CmsGroupListForPublishAct::class.java,
                publishIntentCode,
                "ARRAY" to uploadList,
                "TYPE" to publishTarget,
                "AS_SEARCH" to true
            )
        }
        // The argument is true only while the button label equals the cms_select_all string.
        btnRightText.firstClick { viewModel.allChooseWithOutEmptyGroup(btnRightText.text == getString(R.string.cms_select_all)) }

    }

    override fun initAdapter(): RecycleBaseAdapter<DeviceGroup> {
        // The list starts in SMALL_ICON_MULTI_NOT_EMPTY mode, where tapping a row opens that
        // group's devices.
        return DeviceGroupAdapter(DeviceGroupType.SMALL_ICON_MULTI_NOT_EMPTY, weakSelf()).also { this.adapter = it }
    }

    override fun postSetData(result: ResultWrapper<ArrayList<DeviceGroup>>) {
        // Only first loads and reloads update the search field. It is hidden in search mode or
        // when the returned list is null or empty; later page loads leave it as it is.
        if (listOf<LoadType>(LoadType.FIRST, LoadType.RELOAD).contains(result.loadType)) {
            binding.etSearch.visibility = if (showAsSearch || result.sourceData.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun refresh() {
        // A search instance re-runs its query with RELOAD, while a normal instance refetches the
        // groups with FIRST.
        if (showAsSearch) {
            searchBtnClick(LoadType.RELOAD)
        } else {
            viewModel.getGroups(LoadType.FIRST)
        }
    }

    // 多选并选择设备组 非空组
    override fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>) {
        // The first value is used as the selection count. With 2, the confirm bar shows and rows
        // switch to NORMAL_ICON_MULTI_NOT_EMPTY; with 0, the bar hides and rows return to small
        // icons.
        if (allChoose.first > 0) {
            binding.menuMultiOkLayout.visibility = View.VISIBLE
            switchListType(DeviceGroupType.NORMAL_ICON_MULTI_NOT_EMPTY)
        } else {
            binding.menuMultiOkLayout.visibility = View.GONE
            switchListType(DeviceGroupType.SMALL_ICON_MULTI_NOT_EMPTY)
        }
    }

    override fun updateSelectCount(exit: Boolean, count: Int) {
        // When exit is true, the plain title is restored. Otherwise a count of 3 is formatted into
        // cms_selected_count.
        tvTitle.text = if (exit) {
            getString(R.string.cms_choose_device_group_title)
        } else {
            String.format(getString(R.string.cms_selected_count), count)
        }
    }

    private fun switchListType(type: DeviceGroupType) {
        // The list is refreshed after the type change so every row redraws in the new mode.
        adapter?.type = type
        listView.notifyDataSetChanged()
    }

    override fun itemClick(vo: DeviceGroup, pos: Int) {
        // In multi-select mode, a tap toggles the selection. A group whose num is exactly 0 is
        // ignored, while a null num still passes.
        if (adapter?.type == DeviceGroupType.NORMAL_ICON_MULTI_NOT_EMPTY) {
            if (vo.num != null && vo.num == 0) return
            viewModel.multiChoose(vo, pos)
        } else if (adapter?.type == DeviceGroupType.SMALL_ICON_MULTI_NOT_EMPTY) {
            // In browse mode, a tap opens the device list for this group, passed as "BO2". The
            // publish type and media are forwarded, and search mode is off.
            internalStartActivityForResult(
                CmsDeviceListForPublishAct::class.java,
                publishIntentCode,
                "BO2" to vo,
                        "TYPE" to publishTarget,
                        "ARRAY" to uploadList,
                        "AS_SEARCH" to false
            )
        }
    }

    override fun iconClick(vo: DeviceGroup, pos: Int) {
        // An icon tap selects in either mode, with the same guard against groups whose num is 0.
        if (vo.num != null && vo.num == 0) return
        viewModel.multiChoose(vo, pos)
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_pulish_choose
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The requestCode is not checked, so any child returning RESULT_OK is forwarded with its
        // data and this screen closes. Other result codes keep it open.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}

// 节目，设备分组维度，普通发布
fun CmsGroupListForPublishAct.setPlanContentListener() {
    // Plan flow: a successful publish returns RESULT_OK without data and closes this screen.
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
            .firstClick {
                val bo = publishBo as? CreatePlanReq
                if (bo != null) {
                    PublishProgramOperator(this, viewModel as BaseCmsViewModel)
                            .publish(
                                    req = bo,
                                    groupList = viewModel.getSelectedDataArrayList(),
                                    processCallBack = {
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    })
                }
            }
}

/**
 * Republish flow: it follows the plan flow but needs a FastPublishReq and uses
 * RepublishFastOperator.
 */
fun CmsGroupListForPublishAct.setRepublishContentListener() {
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
        .firstClick {
            val bo = publishBo as? FastPublishReq
            if (bo != null) {
                RepublishFastOperator(viewModel)
                    .republish(
                        req = bo,
                        groupList = viewModel.getSelectedDataArrayList(),
                        process = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        })
            }
        }
}

// 快速发布
fun CmsGroupListForPublishAct.setFastContentListener() {
    // START_UPLOAD and SUCCESS both end the screen, putting status.code in the "TYPE" extra. Every
    // other status is ignored.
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

    // The dialog hides on after, fail, error or cancel, and any other loading status shows it.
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

    // Publishing starts here, when the selection is emitted, and sends pair.first together with
    // the media list. Nothing is sent if publishBo is not a FastPublishReq.
    viewModel.selectedVosLiveData.observe(this, Observer { pair ->
        val bo = publishBo as? FastPublishReq
        if (bo != null) {
            publishViewModel.publishWithGroup(bo, pair.first, uploadList)
        }
    })
    // The tap only asks for the current selection. The observer above does the actual publishing.
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
            .setOnClickListener {
                viewModel.getSelectedVos()
            }
}
