/*
 * Hosts a CmsListView inside a container the subclass supplies, and routes its pull-to-refresh and
 * load-more gestures to the overridable refresh and loadMore hooks. The list view gets its empty
 * text, empty layout, recycler setup and adapter from the subclass. Its loading indicator stops
 * whenever the view model reports a terminal loading status. A successful return from the
 * OTHER_LOGIN request starts a new refresh.
 */
package com.galmelix.client.cms.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.custom.CmsListView
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout

abstract class BaseCmsListAct<BO : Any> : BaseCmsAct() {
    override val viewModel: BaseCmsViewModel by viewModels<BaseCmsViewModel>()

    abstract val containerView: ViewGroup
    open val emptyText: String
        get() = getString(R.string.cms_error_data_null_refresh)
    open val emptyLayout: (() -> View)? = null
    open val setupRecycleProcess: ((RecyclerView) -> Unit)? = null

    /**
     * Lazy, so the subclass overrides read here are resolved on first access, such as when
     * initContentView adds the view, rather than at construction.
     */
    open val listView: CmsListView<BO> by lazy {
        CmsListView<BO>(this) {
            this.setEmptyText(this@BaseCmsListAct.emptyText)
            this.adapterInit = { initAdapter() }
            this.emptyLayoutProcess = this@BaseCmsListAct.emptyLayout
            // The recycler setup is assigned only when the subclass provides one; otherwise the
            // list view keeps its own.
            this@BaseCmsListAct.setupRecycleProcess?.let { setupRecycleProcess = it }
        }
    }

    override fun initContentView() {
        containerView.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun setContentListener() {
        listView.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                this@BaseCmsListAct.refresh()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                this@BaseCmsListAct.loadMore()
            }
        })
        viewModel.loadingLiveData.observe(this) {
            // Any of these four statuses ends the refresh or load-more animation, and any other
            // status leaves it running.
            if (it == LoadingStatus.ON_AFTER ||
                it == LoadingStatus.ON_FAIL ||
                it == LoadingStatus.ON_ERROR ||
                it == LoadingStatus.ON_CANCEL
            ) {
                listView.finishLoading()
            }
        }
        super.setContentListener()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for OTHER_LOGIN triggers a refresh; every other result goes to super
        // alone.
        if (requestCode == CmsRequestCode.OTHER_LOGIN && resultCode == Activity.RESULT_OK){
            listView.startRefresh()
        }
    }

    abstract fun initAdapter(): RecycleBaseAdapter<BO>?
    open fun loadMore() {}
    open fun refresh() {}

}
