package com.galmelix.client.cms.ui.activity.publish

import android.app.Activity
import android.content.Intent
import android.widget.Button
import androidx.lifecycle.Observer
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.presenter.operator.fast.RepublishFastOperator
import com.galmelix.client.cms.presenter.operator.program.PublishProgramOperator
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.cms.ui.viewmodel.PublishStatus
import com.galmelix.client.cms.utils.firstClick

// 节目，设备维度，普通发布
fun CmsDeviceListForPublishAct.setPlanContentListener() {
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
        .firstClick {
            // The click does nothing unless publishBo is a CreatePlanReq. A null request or any
            // other request type is skipped.
            val bo = publishBo as? CreatePlanReq
            if (bo != null) {
                PublishProgramOperator(this, viewModel as BaseCmsViewModel)
                    .publish(
                        createBo = bo,
                        devices = viewModel.selectedDataArrayList,
                        onSuccess = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        })
            }
        }
}

fun CmsDeviceListForPublishAct.setRepublishContentListener() {
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
        .firstClick {
            // Republishing needs a FastPublishReq. With any other request type the click has no
            // effect.
            val bo = publishBo as? FastPublishReq
            if (bo != null) {
                RepublishFastOperator(viewModel)
                    .republish(
                        createBo = bo,
                        devices = viewModel.selectedDataArrayList,
                        onSuccess = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        })
            }
        }
}

// 快速发布
fun CmsDeviceListForPublishAct.setFastContentListener() {
    publishViewModel.getPublishLiveData().observe(this, Observer { status ->
        when (status) {
            // Starting the upload and full success both close this screen with RESULT_OK. The
            // caller reads status.code under "TYPE" to tell them apart.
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

    publishViewModel.getProcessLiveData().observe(this, Observer { status ->
        when (status) {
            // These four statuses end a request, so the dialog is hidden. Every other status shows
            // it.
            LoadingStatus.ON_AFTER,
            LoadingStatus.ON_FAIL,
            LoadingStatus.ON_ERROR,
            LoadingStatus.ON_CANCEL -> {
                hideDialog()
            }
            else -> showDialog()
        }
    })

    // Publishing happens here, not in the click handler. The button only asks for the selection,
    // which arrives through this LiveData, and only pair.first is passed on.
    viewModel.getSelectedVosLiveData().observe(this, Observer { pair ->
        val bo = publishBo as? FastPublishReq
        if (bo != null) {
            publishViewModel.publishWithDevice(bo, pair.first, uploadList)
        }
    })
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
        .setOnClickListener {
            viewModel.getSelectedVos()
        }
}
