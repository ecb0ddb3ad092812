/*
 * Device picker reused for republishing. It takes the device ids from the previous publish request
 * and gives them to CmsDeviceRepublishViewModel as default matches. When the first or reloaded
 * page arrives, it re-selects each matched device through iconClick. Search opens another instance
 * of this screen in search mode, and leaving by back sets the REPUBLISH_SELECTED_DEVICE_CANCEL
 * result with the publish target.
 */
package com.galmelix.client.cms.ui.activity.publish.republish

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsResultCode
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.publish.CmsDeviceListForPublishAct
import com.galmelix.client.cms.ui.adapter.DeviceAdapter
import com.galmelix.client.cms.ui.adapter.DeviceType
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf

class CmsDeviceListForRepublishAct : CmsDeviceListForPublishAct() {
    override val viewModel by viewModels<CmsDeviceRepublishViewModel>()

    /**
     * Plan requests hold the ids as one comma-separated string, while fast-publish requests hold a
     * list of strings. Blank entries are dropped and entries that do not parse become -1, so
     * "3,,x" gives [3, -1]. Any other mode, or a request of the wrong type, gives an empty array.
     */
    private fun getPreviousGroupIds(): Array<Int> {
        return if (isPlanPublish) {
            val vo = publishBo as? CreatePlanReq
            vo?.deviceIds?.split(",")?.filter { it.isNotEmpty() }?.map { it.toIntOrNull() ?: -1 }?.toTypedArray()
                ?: arrayOf()
        } else if (isPicRepublish || isVideoRepublish || isNoticeRepublish) {
            val vo = publishBo as? FastPublishReq
            vo?.deviceIds?.filter { it.isNotEmpty() }?.map { it.toIntOrNull() ?: -1 }?.toTypedArray() ?: arrayOf()
        } else {
            arrayOf()
        }
    }

    override fun initAdapter(): RecycleBaseAdapter<Device> {
        // With no previous ids the small-icon multi-select layout is used; otherwise the
        // normal-icon one is used.
        val type = if (getPreviousGroupIds().isEmpty()) DeviceType.SMALL_ICON_MULTI
        else DeviceType.NORMAL_ICON_MULTI
        adapter = DeviceAdapter(type, weakSelf())
        return adapter!!
    }

    override fun setContentListener() {
        super.setContentListener()
        viewModel.defaultMatchIds = getPreviousGroupIds()
        btnLeft.firstClick { backClick() }
        setSwipeBackEnable(false)
    }

    override fun searchClickListener() {
        binding.etSearch.firstClick {
            CommonExtend.internalStartActivityForResult(
                this,
                CmsDeviceListForRepublishAct::class.java,
                publishIntentCode,
                arrayOf(
                    "BO2" to groupVo,
                    "TYPE" to publishTarget,
                    "ARRAY" to uploadList,
                    "AS_SEARCH" to true
                )
            )
        }
    }

    override fun postSetData(result: ResultWrapper<ArrayList<Device>>) {
        if (result.loadType in arrayOf(LoadType.FIRST, LoadType.RELOAD)) {
            binding.etSearch.visibility =
                if (showAsSearch || result.sourceData.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Matches are applied only on a first load or reload, so loading more pages does not
            // replay these clicks.
            viewModel.getMatchList().forEach {
                iconClick(it.first, it.second)
            }
        }
    }

    override fun refresh() {
        // In search mode the keyword search is run again; otherwise devices are fetched by id with
        // a FIRST load.
        if (showAsSearch) {
            searchBtnClick(LoadType.RELOAD)
        } else {
            viewModel.getDevicesByIds(LoadType.FIRST)
        }
    }

    override fun searchKeyWord(searchWord: String, loadType: LoadType) {
        viewModel.searchKeyWord(searchWord, loadType)
    }

    override fun backClick(): Boolean {
        val intent = Intent().apply {
            putExtra("TYPE", publishTarget)
        }
        // The cancel result is set before handing over to the parent's back handling.
        setResult(CmsResultCode.REPUBLISH_SELECTED_DEVICE_CANCEL, intent)
        return super.backClick()
    }
}
