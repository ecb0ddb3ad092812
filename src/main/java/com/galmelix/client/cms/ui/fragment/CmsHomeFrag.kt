/*
 * Drives the CMS home screen: a paged list of plans fed by CmsHomeViewModel, plus shortcuts back
 * to the main gallery, to adding a device and to fast publishing. Refresh and load-more callbacks
 * ask the view model for data, and its dataListLiveData observer pushes each result into listView.
 * The fragment is also the plan adapter's container and user-operation handler, so taps inside the
 * adapter come back here as itemClick, morePlan, fastPublish and addDevice. While CmsUploadService
 * reports a live upload, fast publishing only shows a toast, and leaving for the gallery needs a
 * confirmation first.
 */
package com.galmelix.client.cms.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.base.IGalleryBaseActivity
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.presenter.UserOpt
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.service.CmsUploadService
import com.galmelix.client.cms.ui.activity.plan.CmsAuditDetailAct
import com.galmelix.client.cms.ui.activity.plan.CmsNoticePreViewAct
import com.galmelix.client.cms.ui.activity.plan.CmsPlanCheckAct
import com.galmelix.client.cms.ui.activity.publish.CmsPublishAct
import com.galmelix.client.cms.ui.adapter.PlanAdapter
import com.galmelix.client.cms.ui.adapter.PlanContainer
import com.galmelix.client.cms.ui.adapter.PlanDeviceContainer
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.viewmodel.CmsHomeViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.ui.viewmodel.PublishStatus
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.FragmentCmsHomeBinding
import com.galmelix.client.thirdparty.activitymanager.CommonActivityManager
import com.galmelix.client.ui.IndexActivity

class CmsHomeFrag : BaseCmsListFrag<Plan, FragmentCmsHomeBinding>(), PlanContainer,
    PlanDeviceContainer, UserOpt {

    override val viewModel by viewModels<CmsHomeViewModel>()
    override fun getContentViewId() = R.layout.fragment_cms_home

    override val containerView: ViewGroup
        get() = binding.listContainer

    override fun initViewBinding() = FragmentCmsHomeBinding.bind(
        contentContainer.findViewById(
            R.id.main_container
        )
    )

    /**
     * Set in initAdapter and null until then. It is kept so refresh can update permissions and the
     * observer can read the current items and redraw the first row.
     */
    private var planAdapter: PlanAdapter? = null

    /**
     * Opens IndexActivity, then asks CommonActivityManager to destroy activities except the one
     * tagged with IndexActivity's simple name. With a live upload, this navigation runs only
     * inside the dialog callback.
     */
    fun openIgalleryMain() {
        if (CmsUploadService.SERVICE_IS_LIVE) {
            activity?.let {
                CmsDialog(it).noticeDialog(
                    getString(R.string.cms_notice_uploading_exit_title),
                    getString(R.string.cms_notice_uploading_exit),
                    getString(R.string.cms_cancel),
                    getString(R.string.cms_sure),
                    false
                ) { dialog ->
                    dialog.dismiss()
                    // The upload is stopped before the activity stack is cleared.
                    CmsUploadService.stopUpload()
                    CommonExtend.internalStartFragmentActivity(this, IndexActivity::class.java, arrayOf())
                    CommonActivityManager.destoryActivityExceptTag(
                        IndexActivity::class.java.simpleName,
                    )
                }
            }
        } else {
            CommonExtend.internalStartFragmentActivity(this, IndexActivity::class.java, arrayOf())
            CommonActivityManager.destoryActivityExceptTag(
                IndexActivity::class.java.simpleName,
            )
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they stop when the view is destroyed. The
     * closing startRefresh call triggers the first load.
     */
    override fun initContentView() {
        super.initContentView()
        binding.cmsToIgalleryView.firstClick {
            openIgalleryMain()
        }
        binding.scanIv.firstClick {
            addDevicesClick()
        }
        viewModel.dataListLiveData.observe(viewLifecycleOwner) {
            // The no-more footer shows only when paging is done and the list being shown holds
            // more than one item. A missing adapter counts as one item, so no footer appears: 5 items with
            // no more pages shows it, 1 item never does.
            val shownCount = (it.sourceData?.size ?: 0) +
                if (it.loadType == LoadType.MORE) (planAdapter?.itemList?.size ?: 0) else 0
            // The loadType check tells setData whether this result is a further page rather than a
            // fresh list.
            listView.setData(
                it.sourceData ?: listOf(),
                it.loadType == LoadType.MORE,
                true,
                showFooter = !it.hasMore && planAdapter != null && shownCount > 1
            )
            // The first row is rebound after every data update, whatever the update contained.
            planAdapter?.notifyItemChanged(0)
        }
        // Any value posted under this key restarts the list refresh; the Boolean itself is
        // ignored.
        GlobalLiveData.getInstance().with<Boolean>("CMS_HOME_REFRESH_FRAG")
            .observe(viewLifecycleOwner) {
                listView.startRefresh()
            }
        listView.startRefresh()
    }

    override fun initAdapter(): RecycleBaseAdapter<Plan> {
        // The fragment passes itself through weakSelf for both container roles.
        planAdapter = PlanAdapter(this.weakSelf(), this.weakSelf(), true)
        return planAdapter as PlanAdapter
    }

    override fun itemClick(vo: Plan, pos: Int) {
        // Notices open the preview screen and other plans open the audit detail screen; both
        // receive the plan under the extra key "BO".
        if (vo.isNotice) {
            activity?.let {
                CommonExtend.internalStartActivity(it, CmsNoticePreViewAct::class.java, arrayOf("BO" to vo))
            }
        } else {
            activity?.let {
                CommonExtend.internalStartActivity(it, CmsAuditDetailAct::class.java, arrayOf("BO" to vo))
            }
        }

    }

    override fun morePlan() {
        activity?.let {
            CommonExtend.internalStartActivity(it, CmsPlanCheckAct::class.java, arrayOf())
        }
    }

    override fun fastPublish() {
        fastPublishClick()
    }

    private fun fastPublishClick() {
        // The publish screen is started for a result, so onActivityResult can toast its outcome.
        userDao.checkUserLogin {
            if (CmsUploadService.SERVICE_IS_LIVE) {
                showToast(getString(R.string.cms_notice_uploading_wait))
            } else {
                // 4096 is the request code handled in onActivityResult
                CommonExtend.internalStartFragmentActivityForResult(this, CmsPublishAct::class.java, CmsRequestCode.FAST_PUBLISH, arrayOf())
            }
        }
    }

    override fun addDevice() {
        addDevicesClick()
    }

    private fun addDevicesClick() {
        // Nothing happens if the host activity is not an IGalleryBaseActivity.
        userDao.checkUserLogin {
            (activity as? IGalleryBaseActivity)?.insertDummyContactWrapper("cms_bing")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CmsRequestCode.FAST_PUBLISH && resultCode == Activity.RESULT_OK) {
            // A null intent gives a null type and shows nothing. Otherwise only the SUCCESS and
            // START_UPLOAD codes produce a toast.
            val type = data?.getIntExtra("TYPE", -1);
            if (type != null) {
                if (type == PublishStatus.SUCCESS.code) {
                    showToast(getString(R.string.cms_publish_success))
                } else if (type == PublishStatus.START_UPLOAD.code) {
                    showToast(getString(R.string.cms_publish_doing))
                }
            }
        }
    }

    /**
     * A refresh updates the adapter's permissions and asks the view model for device status, not
     * directly for the audit list.
     */
    override fun refresh() {
        planAdapter?.updatePermission()
        viewModel.getDeviceStatus()
    }

    override fun loadMore() {
        // Requests the next audit page; the MORE load type makes the observer treat it as a
        // continuation.
        viewModel.getAuditList(LoadType.MORE)
    }

    /**
     * Gives other classes the same list refresh that the global refresh event triggers.
     */
    fun refreshPage() {
        listView.startRefresh()
    }
}
