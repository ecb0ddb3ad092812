/*
 * Shows the user's messages in a paged list and opens a review detail screen for a tapped message.
 * BaseCmsListAct supplies the list view, adapter wiring and paging hooks. This activity provides
 * the container, a linear layout manager and a CmsMsgListAdapter built from weakSelf(). refresh
 * and loadMore ask CmsMsgListViewModel for the first or next page, and observer feeds each
 * published result into listView. itemClick copies the message's fields into a Plan for
 * CmsAuditDetailAct.
 */
package com.galmelix.client.cms.ui.activity.mine.msgcontent

import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseCmsListAct
import com.galmelix.client.cms.ui.activity.mine.msgcontent.adapter.CmsMsgListAdapter
import com.galmelix.client.cms.ui.activity.mine.msgcontent.adapter.MsgContainer
import com.galmelix.client.cms.ui.activity.mine.msgcontent.bean.CmsMsgItemBean
import com.galmelix.client.cms.ui.activity.plan.CmsAuditDetailAct
import com.galmelix.client.cms.ui.viewmodel.CmsMsgListViewModel
import com.galmelix.client.cms.utils.CommonExtend.internalStartActivity
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsMsgListBinding

open class CmsMsgListAct : BaseCmsListAct<CmsMsgItemBean>(), MsgContainer {

    private lateinit var binding: ActivityCmsMsgListBinding
    /**
     * Scoped to this activity, so the model is kept across configuration changes.
     */
    override val viewModel: CmsMsgListViewModel by viewModels()
    override val containerView: ViewGroup
        get() = binding.listContainer

    override val setupRecycleProcess: ((RecyclerView) -> Unit)?
        get() = {
            it.layoutManager = LinearLayoutManager(this)
        }

    /**
     * The adapter gets this activity as its MsgContainer through weakSelf(), and clicks come back
     * via itemClick.
     */
    override fun initAdapter(): RecycleBaseAdapter<CmsMsgItemBean> {
        return CmsMsgListAdapter(weakSelf())
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_msg_list
    }

    override fun initContentView() {
        tvTitle.text = getString(R.string.cms_mine_msg_list_title)
        setStatusLightMode()
        // Assigned before super.initContentView because containerView reads binding.listContainer.
        binding = ActivityCmsMsgListBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
        super.initContentView()
        listView.setEmptyText(getString(R.string.cms_error_data_null))
        observer()
    }


    fun observer() {
        // A MORE result is appended, and any other result replaces the list. A null page counts as
        // empty. For example, a MORE page with hasMore false is appended, shows the footer and
        // disables further load-more.
        viewModel.dataListLiveData.observe(this, Observer { wrapper ->
            listView.setData(
                wrapper.sourceData ?: emptyList(),
                wrapper.loadType == LoadType.MORE,
                true,
                showFooter = !wrapper.hasMore
            )

            listView.setEnableLoadMore(wrapper.hasMore)
        })

        // Any pending loading indicator is finished first, and a true value then starts a fresh
        // refresh.
        viewModel.globalRefreshLiveData.observe(this, Observer {
            listView.finishLoading()
            if (it) {
                listView.startRefresh()
            }
        })

        // The first load starts only after both observers are attached, so its result is not
        // missed.
        listView.startRefresh()
    }

    override fun loadMore() {
        viewModel.getMsgList(LoadType.MORE)
    }

    override fun refresh() {
        viewModel.getMsgList(LoadType.FIRST)
    }

    /**
     * Only these fields are copied into the Plan, which is passed under the "BO" key.
     */
    override fun itemClick(vo: CmsMsgItemBean) {
        val plan = Plan()
        plan.name = vo.planName
        plan.previewUrl = vo.url
        plan.code = vo.code
        plan.createDatetime = vo.createDatetime
        plan.planForProgramsList = vo.planProgramsVOList
        plan.type = vo.type
        internalStartActivity(CmsAuditDetailAct::class.java, "BO" to plan)
    }

}
