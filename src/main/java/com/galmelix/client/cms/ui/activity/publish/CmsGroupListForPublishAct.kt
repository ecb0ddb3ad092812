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

// 节目，设备分组维度，普通发布
fun CmsGroupListForPublishAct.setPlanContentListener() {
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
            .firstClick {
                // The click does nothing unless publishBo is a CreatePlanReq. The selected groups
                // are published through PublishProgramOperator.
                val bo = publishBo as? CreatePlanReq
                if (bo != null) {
                    PublishProgramOperator(this, viewModel as BaseCmsViewModel)
                            .publish(
                                    createBo = bo,
                                    groups = viewModel.selectedDataArrayList,
                                    onSuccess = {
                                        setResult(Activity.RESULT_OK)
                                        finish()
                                    })
                }
            }
}

fun CmsGroupListForPublishAct.setRepublishContentListener() {
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
        .firstClick {
            // Only a FastPublishReq can be republished. Any other request type leaves the click
            // without effect.
            val bo = publishBo as? FastPublishReq
            if (bo != null) {
                RepublishFastOperator(viewModel)
                    .republish(
                        createBo = bo,
                        groups = viewModel.selectedDataArrayList,
                        onSuccess = {
                            setResult(Activity.RESULT_OK)
                            finish()
                        })
            }
        }
}

// 快速发布
fun CmsGroupListForPublishAct.setFastContentListener() {
    publishViewModel.getPublishLiveData().observe(this, Observer { status ->
        when (status) {
            // Both START_UPLOAD and SUCCESS finish with RESULT_OK. status.code under "TYPE" tells
            // the caller which one happened.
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
            // Any of these four statuses ends the request and hides the dialog. All others show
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

    // Publishing runs when the selection arrives, not on click. Only pair.first is sent to
    // publishWithGroup.
    viewModel.getSelectedVosLiveData().observe(this, Observer { pair ->
        val bo = publishBo as? FastPublishReq
        if (bo != null) {
            publishViewModel.publishWithGroup(bo, pair.first, uploadList)
        }
    })
    // The click only requests the selected items. The observer above does the publishing.
    binding.menuMultiOkLayout.findViewById<Button>(R.id.btn_choose_group)
            .setOnClickListener {
                viewModel.getSelectedVos()
            }
}
