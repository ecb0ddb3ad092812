/*
 * Audit plan list filtered by the "TYPE" argument, with every page loaded through
 * CmsAuditViewModel. A refresh starts once the observers are attached, and a true global-refresh
 * event restarts it. Tapping a notice opens its preview for a result, and an OK result reloads the
 * list. Other items open the detail activity. Touch-intercept requests from the list turn the host
 * pager's swiping on or off.
 */
package com.galmelix.client.cms.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseVpAct
import com.galmelix.client.cms.ui.activity.plan.CmsAuditDetailAct
import com.galmelix.client.cms.ui.activity.plan.CmsNoticePreViewAct
import com.galmelix.client.cms.ui.adapter.PlanAdapter
import com.galmelix.client.cms.ui.adapter.PlanContainer
import com.galmelix.client.cms.ui.viewmodel.CmsAuditViewModel
import com.galmelix.client.cms.utils.CommonExtend.internalStartActivity
import com.galmelix.client.cms.utils.CommonExtend.internalStartFragmentActivityForResult
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.FragmentCmsSimpleListBinding
import com.galmelix.client.thirdparty.view.refresh.InterceptCallback

class CmsAuditListFrag : BaseCmsListFrag<Plan, FragmentCmsSimpleListBinding>(), PlanContainer,
    InterceptCallback {
    /**
     * Read on every access; it is 0 when there are no arguments.
     */
    private val type get() = arguments?.getInt("TYPE") ?: 0

    override val viewModel: CmsAuditViewModel by viewModels()

    /**
     * Kept so each refresh can call updatePermission on it.
     */
    private var adapter: PlanAdapter? = null

    override fun initAdapter(): RecycleBaseAdapter<Plan> = PlanAdapter(weakSelf()).apply {
        adapter = this
    }

    override val containerView: ViewGroup get() = binding.listContainer

    override fun getContentViewId(): Int = R.layout.fragment_cms_simple_list

    override fun initViewBinding(): FragmentCmsSimpleListBinding =
        FragmentCmsSimpleListBinding.bind(contentContainer.findViewById(R.id.main_container))

    override fun initContentView() {
        super.initContentView()
        listView.disallowInterceptTouchEvent(this)
        viewModel.dataListLiveData.observe(viewLifecycleOwner) {
            // Unlike the multi-select base, the last flag is !hasMore for any load type, including
            // the first page.
            listView.setData(
                it.sourceData ?: emptyList(),
                it.loadType == LoadType.MORE,
                true,
                false,
                !it.hasMore
            )
            listView.setEnableLoadMore(it.hasMore)
        }
        viewModel.globalRefreshLiveData.observe(viewLifecycleOwner) {
            if (it) {
                listView.startRefresh()
            }
        }
        // The observers are registered before this first refresh starts.
        listView.startRefresh()
    }

    override fun loadMore() {
        viewModel.getAudits(LoadType.MORE, type)
    }

    override fun refresh() {
        // Permissions are updated before each first-page fetch.
        adapter?.updatePermission()
        viewModel.getAudits(LoadType.FIRST, type)
    }

    override fun itemClick(vo: Plan, pos: Int) {
        if (vo.isNotice) {
            // Started for a result under PROCESS_NOTICE_DETAIL, the code that onActivityResult
            // checks.
            internalStartFragmentActivityForResult(
                CmsNoticePreViewAct::class.java,
                CmsRequestCode.PROCESS_NOTICE_DETAIL,
                "BO" to vo
            )
        } else {
            activity?.internalStartActivity(CmsAuditDetailAct::class.java, "BO" to vo)
        }
    }

    /**
     * Swiping of the host BaseVpAct's pager is off while a child disallows intercept; nothing
     * happens under any other host.
     */
    override fun disallowIntercept(disAllow: Boolean) {
        (activity as? BaseVpAct)?.viewPage?.isUserInputEnabled = !disAllow
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the notice preview reloads the list; other results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == CmsRequestCode.PROCESS_NOTICE_DETAIL) {
            listView.startRefresh()
        }
    }
}
