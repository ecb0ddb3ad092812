/*
 * Wraps a pull-to-refresh layout around a RecyclerView with an empty-state view, and takes its
 * lists through setData. The first setData builds the adapter from adapterInit, applies
 * setupRecycleProcess and hands over the list. Later calls either append, replace the list with a
 * full notify, or replace it without one. After each setData, either the empty view or the list is
 * shown, never both. Refresh and load-more calls go straight to the refresh layout, and
 * dispatchTouchEvent reports vertical drags to an optional callback so an enclosing view can stay
 * out of them.
 */
package com.galmelix.client.cms.ui.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.thirdparty.view.refresh.InterceptCallback
import com.galmelix.client.thirdparty.view.refresh.RefreshListenerAdapter
import com.galmelix.client.thirdparty.view.refresh.TwinklingRefreshLayout

class CmsListView<BO> : RelativeLayout {

    /**
     * Stays null until a setData gets a non-null adapter from adapterInit; while it is null, every
     * setData goes to initAdapter.
     */
    private var adapter: RecycleBaseAdapter<BO>? = null
    /**
     * Called by initAdapter on each setData until it returns a non-null adapter.
     */
    var adapterInit: (() -> RecycleBaseAdapter<BO>?)? = null
    /**
     * Read only by setupEmptyLayout. When it is set, its view replaces the empty layout's children
     * and the click-to-refresh handler is not installed.
     */
    var emptyLayoutProcess: (() -> View)? = null
    private lateinit var refreshLayout: TwinklingRefreshLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var emptyLayout: RelativeLayout
    private lateinit var emptyTextView: TextView
    /**
     * Every constructor sets it to a vertical LinearLayoutManager. It runs only in initAdapter, so
     * a replacement must be assigned before the first setData.
     */
    lateinit var setupRecycleProcess: (RecyclerView) -> Unit

    /**
     * init runs after the default setupRecycleProcess is assigned, so it can override it. It also
     * runs before setupEmptyLayout, so an emptyLayoutProcess set inside init is used.
     */
    constructor(ctx: Context, init: (CmsListView<BO>).() -> Unit) : super(ctx) {
        val layout = inflate(context, R.layout.cms_listview, this)
        refreshLayout = layout.findViewById(R.id.refresh_layout)
        recyclerView = layout.findViewById(R.id.recyclerview)
        emptyLayout = layout.findViewById(R.id.empty_rl)
        emptyTextView = layout.findViewById(R.id.empty_tv)
        setupRecycleProcess = { rv ->
            rv.layoutManager = LinearLayoutManager(context)
        }
        init()
        setupEmptyLayout()
    }

    /**
     * The XML constructors do not run setupEmptyLayout, so the empty layout keeps what the
     * inflated layout holds.
     */
    constructor(ctx: Context, attrs: AttributeSet) : super(ctx, attrs) {
        val layout = inflate(context, R.layout.cms_listview, this)
        refreshLayout = layout.findViewById(R.id.refresh_layout)
        recyclerView = layout.findViewById(R.id.recyclerview)
        emptyLayout = layout.findViewById(R.id.empty_rl)
        emptyTextView = layout.findViewById(R.id.empty_tv)
        setupRecycleProcess = { rv ->
            rv.layoutManager = LinearLayoutManager(context)
        }
    }

    constructor(ctx: Context, attrs: AttributeSet, defStyle: Int) : super(ctx, attrs, defStyle) {
        val layout = inflate(context, R.layout.cms_listview, this)
        refreshLayout = layout.findViewById(R.id.refresh_layout)
        recyclerView = layout.findViewById(R.id.recyclerview)
        emptyLayout = layout.findViewById(R.id.empty_rl)
        emptyTextView = layout.findViewById(R.id.empty_tv)
        setupRecycleProcess = { rv ->
            rv.layoutManager = LinearLayoutManager(context)
        }
    }

    fun setEmptyText(emptyText: String) {
        emptyTextView.text = emptyText
    }

    /**
     * There are two cases. With emptyLayoutProcess set, its view fills the empty layout. Without
     * it, the empty layout gets a click handler and the text view is made visible.
     */
    private fun setupEmptyLayout() {
        emptyLayoutProcess?.let {
            emptyLayout.removeAllViews()
            emptyLayout.addView(
                emptyLayoutProcess?.invoke(), LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT
                )
            )
        } ?: emptyLayout.firstClick {
            if (this.getIGApp().getString(R.string.cms_error_data_null_refresh) == emptyTextView.text) {
                refreshLayout.startRefresh()
            }
        }.also {
            emptyTextView.visibility = View.VISIBLE
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(
        dataSource: List<BO>, isAppend: Boolean = false, setEmpty: Boolean = true,
        diffUpdate: Boolean = false,
        showFooter: Boolean = false,
    ) {
        adapter?.let {
            appendData(dataSource, isAppend, diffUpdate, showFooter)
        } ?: initAdapter(dataSource)
        // Example: setData(emptyList()) shows the empty view. setData(emptyList(), isAppend =
        // true) or setData(emptyList(), setEmpty = false) keeps the list visible even with no
        // items.
        if (dataSource.isEmpty() && setEmpty && !isAppend) {
            emptyLayout.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            emptyLayout.visibility = View.GONE
            recyclerView.visibility = View.VISIBLE
        }
    }

    private fun initAdapter(dataSource: List<BO>) {
        if (adapter == null) {
            // If the factory returns null, adapter stays null and the next setData comes back
            // here.
            adapter = adapterInit?.invoke()
            setupRecycleProcess(recyclerView)
            // A List that is not an ArrayList is copied into a new ArrayList.
            adapter?.setItemListDirect(dataSource as? ArrayList<BO> ?: ArrayList(dataSource))
            // The list is given to the adapter before the adapter is attached, so no notify call
            // is needed here.
            recyclerView.adapter = adapter
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun appendData(
        dataSource: List<BO>,
        isAppend: Boolean = false,
        diffUpdate: Boolean = false,
        showFooter: Boolean = false,
    ) {
        adapter?.run {

            if (isAppend) {
                // An ArrayList is passed through as the same object, so after this call the
                // adapter and the caller share it.
                addItems(dataSource as? ArrayList<BO> ?: ArrayList(dataSource))
                // The footer check uses itemList after the append, so earlier items count. For
                // example, appending an empty page to a list of 20 items with showFooter true
                // still shows the footer.
                addFooter(itemList.isNotEmpty() && showFooter)

            } else {
                // This branch differs from the one below only in not calling notifyDataSetChanged
                // here.
                if (diffUpdate) {
                    // The footer flag is set before the list is replaced and reflects the new list.
                    addFooter(dataSource.isNotEmpty() && showFooter)
                    setItemListDirect(dataSource as? ArrayList<BO> ?: ArrayList(dataSource))
                } else {
                    addFooter(dataSource.isNotEmpty() && showFooter)
                    setItemListDirect(dataSource as? ArrayList<BO> ?: ArrayList(dataSource))
                    notifyDataSetChanged()
                }

            }

        }
    }

    fun setOnRefreshListener(listener: RefreshListenerAdapter) {
        refreshLayout.setOnRefreshListener(listener)
    }

    fun startRefresh() {
        refreshLayout.startRefresh()
    }

    fun startLoadMore() {
        refreshLayout.startLoadMore()
    }

    /**
     * Both the load-more and the refresh states are finished together, whichever one was running.
     */
    fun finishLoading() {
        refreshLayout.finishLoadmore()
        refreshLayout.finishRefreshing()
    }

    fun setEnableLoadMore(hasMore: Boolean) {
        refreshLayout.setEnableLoadmore(hasMore)
    }

    fun setEnableRefresh(refresh: Boolean) {
        refreshLayout.setEnableRefresh(refresh)
    }

    fun setEnableOverScroll(b: Boolean) {
        refreshLayout.setEnableOverScroll(b)
    }

    /**
     * These calls go through recyclerView.adapter, so they do nothing until the first setData has
     * attached an adapter.
     */
    fun notifyItemChanged(pos: Int) {
        recyclerView.adapter?.notifyItemChanged(pos)
    }

    fun notifyDataSetChanged() {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    private var interceptCallback: InterceptCallback? = null
    /**
     * Position of the last ACTION_DOWN in this view's coordinates; each move is measured against
     * it.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * True from the first move judged vertical until the gesture ends, which keeps the callback to
     * one true and one false per gesture.
     */
    private var pulling = false

    /**
     * The callback is told when a vertical drag (a pull of the refresh layout or a scroll of the
     * list) starts (true) and when it ends (false), so the page holding the list can keep its own
     * swiping out of it meanwhile; a sideways drag is left to the page.
     */
    fun disallowInterceptTouchEvent(interceptCallback: InterceptCallback) {
        this.interceptCallback = interceptCallback
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                pulling = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(ev.x - downX)
                val dy = Math.abs(ev.y - downY)
                // Example: a down at (100, 100) and a move to (105, 140) give dy 40 and dx 5. If
                // the touch slop is below 40, the drag counts as vertical.
                if (!pulling && dy > ViewConfiguration.get(context).scaledTouchSlop && dy > dx) {
                    pulling = true
                    interceptCallback?.disallowIntercept(true)
                }
            }
            // Only a gesture that sent true gets the matching false.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (pulling) {
                pulling = false
                interceptCallback?.disallowIntercept(false)
            }
        }
        // The event is always passed on, so the refresh layout and the list still handle it.
        return super.dispatchTouchEvent(ev)
    }
}
