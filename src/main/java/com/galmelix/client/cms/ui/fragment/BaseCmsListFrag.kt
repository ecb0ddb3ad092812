/*
 * Puts a pull-to-refresh list into a subclass-supplied container and wires it to the view model.
 * initContentView calls the base setup, then attaches the lazily built CmsListView. It forwards
 * refresh and load-more gestures to the overridable refresh and loadMore. It stops the list's
 * loading indicator when loadingLiveData reports a final status. Subclasses supply the container
 * and adapter, and may override the empty text and recycler setup.
 */
package com.galmelix.client.cms.ui.fragment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.ViewDataBinding
import android.view.ViewGroup
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.presenter.restful.LoadingStatus
import com.galmelix.client.cms.ui.custom.CmsListView
import com.galmelix.client.cms.ui.viewmodel.BaseCmsViewModel
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout

abstract class BaseCmsListFrag<BO, BINDING : ViewDataBinding> : BaseCmsFrag<BINDING>() {

    /*scrollView、linearLayout之类的嵌套层*/
    abstract val containerView: ViewGroup
    override val viewModel: BaseCmsViewModel by viewModels()


    /**
     * Lazy, so one list per fragment instance, reused when the view is recreated; building it
     * needs rootView, and the setup hook is copied only when non-null.
     */
    open val listView: CmsListView<BO> by lazy {
        CmsListView<BO>(rootView.context) {
            setEmptyText(emptyText)
            adapterInit = { initAdapter() }
            this@BaseCmsListFrag.setupRecycleProcess?.let { process ->
                setupRecycleProcess = process
            }
        }
    }

    abstract fun initAdapter(): RecycleBaseAdapter<BO>

    /**
     * Null leaves the list's own setupRecycleProcess unchanged.
     */
    open val setupRecycleProcess: ((RecyclerView) -> Unit)? = null

    /**
     * Default does nothing; gestures have no effect unless overridden.
     */
    open fun loadMore() {
    }

    open fun refresh() {
    }

    open val emptyText: String
        get() = getString(R.string.cms_error_data_null_refresh)


    override fun initContentView() {
        // super runs first, so binding and the dialog and toast observers exist before
        // containerView is read.
        super.initContentView()

        // The list is created on first access here, or detached from an earlier container, and fills the container.
        (listView.parent as? ViewGroup)?.removeView(listView)
        containerView.addView(listView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        listView.setOnRefreshListener(object : RefreshListenerAdapter() {
            override fun onRefresh(refreshLayout: TwinklingRefreshLayout?) {
                refresh()
            }

            override fun onLoadMore(refreshLayout: TwinklingRefreshLayout?) {
                loadMore()
            }
        })

        // Only final statuses call finishLoading; other statuses are ignored here, while the
        // dialog is handled by the base observer.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            when (it) {
                LoadingStatus.ON_AFTER,
                LoadingStatus.ON_FAIL,
                LoadingStatus.ON_ERROR,
                LoadingStatus.ON_CANCEL -> listView.finishLoading()

                else -> {}
            }
        }
    }
}
