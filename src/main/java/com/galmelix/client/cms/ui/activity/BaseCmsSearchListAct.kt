/*
 * Turns a multi-choose list screen into a search screen when the "AS_SEARCH" intent extra is true
 * or absent. It inflates a search-history panel into the content container and a search input bar
 * into the top title view, then swaps between the history panel and the result list.
 * initContentView must run before setContentListener, because the listeners use lateinit bindings
 * that exist only in search mode. Tag clicks, the search button, the keyboard search action and
 * refresh all go through searchBtnClick, which trims the input and passes it to the view model.
 * While items are being chosen, the search bar gives way to a selected-count title.
 */
package com.galmelix.client.cms.ui.activity

import android.view.LayoutInflater
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.lifecycle.Observer
import com.galmelix.client.R
import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.bean.bo.SearchLog
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.viewmodel.BaseCmsSearchListVM
import com.galmelix.client.cms.utils.dip
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.databinding.CmsSearchEditTextBinding
import com.galmelix.client.databinding.CmsSearchHistoryViewBinding
import com.galmelix.client.view.flowView.FlowLayout
import com.galmelix.client.view.flowView.TagAdapter

/**
 * 搜索界面-基类
 */
abstract class BaseCmsSearchListAct<BO : SelectAble> : BaseCmsMultiChooseListAct<BO>() {

    /**
     * Obtained with viewModels, so it is scoped to this activity and shared by every search and
     * history call here.
     */
    override val viewModel: BaseCmsSearchListVM<BO> by viewModels<BaseCmsSearchListVM<BO>>()

    /**
     * Both bindings are assigned only when showAsSearch is true; reading them otherwise throws
     * UninitializedPropertyAccessException, which is why setContentListener returns early in that
     * case.
     */
    protected lateinit var searchHistoryBinding: CmsSearchHistoryViewBinding
    protected lateinit var searchInputBinding: CmsSearchEditTextBinding


    /**
     * 将页面作为搜索页面
     */
    protected val showAsSearch: Boolean
        get() = intent.getBooleanExtra("AS_SEARCH", true)


    /**
     * Subclasses override this to change the hint set on the search field in initTopView.
     */
    protected open fun getSearchHint(): String {
        return getString(R.string.cms_search_hint)
    }

    /**
     * In search mode an empty result shows the search-specific message instead of the base one.
     */
    override val emptyText: String
        get() = when {
            showAsSearch -> getString(R.string.cms_error_data_null_search)
            else -> super.emptyText
        }

    /**
     * 判断是否显示搜索布局
     */
    protected val isShowSearchLayout: Boolean
        get() = searchInputBinding.root.visibility == View.VISIBLE

    /**
     * The search views are built before super.initContentView(), and switchSearchLayout(true)
     * opens the screen on the history panel with the input bar shown.
     */
    override fun initContentView() {
        if (showAsSearch) {
            initHistoryView()
            initTopView()
            switchSearchLayout(true)
        }
        return super.initContentView()
    }

    private fun initHistoryView() {
        searchHistoryBinding = CmsSearchHistoryViewBinding.inflate(layoutInflater)
        // -1, -1 are MATCH_PARENT for width and height, so the history panel fills the container.
        containerView.addView(searchHistoryBinding.historyContainer, -1, -1)
    }

    /**
     * 搜索输入栏view
     */
    private fun initTopView() {
        searchInputBinding = CmsSearchEditTextBinding.inflate(layoutInflater)
        // Width 0 with both left and right constraints makes the input stretch between the left
        // action button and the right button, minus a 15dp end margin.
        val etParam = LayoutParams(0, WRAP_CONTENT)
        etParam.leftToRight = R.id.action_bar_left_btn
        etParam.topToTop = PARENT_ID
        etParam.bottomToBottom = PARENT_ID
        etParam.rightToLeft = R.id.right_btn
        etParam.marginEnd = dip(15)
        searchInputBinding.etSearch.hint = getSearchHint()
        topTitleView.addView(searchInputBinding.root, etParam)

        // The divider and text buttons are hidden because the input bar takes their place.
        action_bar_line.visibility = View.GONE
        btnLeftText.visibility = View.GONE
        btnRightText.visibility = View.GONE
    }

    /**
     * 对应显示隐藏搜索view
     */
    private fun switchTopSearchLayout(showSearchInput: Boolean) {
        // The two groups are always opposite: the input and back button show together while the
        // text buttons and title are hidden, and the reverse.
        val v = if (showSearchInput) VISIBLE else View.GONE
        listOf(searchInputBinding.root, btnLeft)
                .forEach {
                    it.visibility = v
                }
        listOf(btnLeftText, btnRightText, tvTitle)
                .forEach {
                    it.visibility = if (showSearchInput) View.GONE else VISIBLE
                }
    }

    /**
     * 切换搜索布局
     */
    private fun switchSearchLayout(showSearch: Boolean) {
        switchSearchListLayout(showSearch)
        switchTopSearchLayout(showSearch)
    }

    /**
     * 列表显示切换搜索历史
     * @param showSearchHistory true-搜索历史 false-列表
     */
    protected open fun switchSearchListLayout(showSearchHistory: Boolean) {
        // The history panel and the result list are mutually exclusive; exactly one is visible.
        if (showSearchHistory) {
            listView.visibility = View.GONE
            searchHistoryBinding.root.visibility = VISIBLE
        } else {
            listView.visibility = VISIBLE
            searchHistoryBinding.root.visibility = View.GONE
        }
    }


    /**
     * 初始化搜索历史数据观察者
     */
    protected fun initHistoryObs() {
        viewModel.searchHistoryLiveData.observe(this, Observer { dataList ->
            val showLogs = dataList.take(10)
            searchHistoryBinding.historySearchList.adapter = object : TagAdapter<SearchLog>(showLogs) {
                override fun getView(parent: FlowLayout, position: Int, t: SearchLog): View {
                    val tv = LayoutInflater.from(getIGApp()).inflate(R.layout.item_cms_search_log_tag, searchHistoryBinding.historySearchList, false) as TextView
                    tv.text = when {
                        // Content longer than 5 characters is cut, e.g. "abcdefgh" shows as
                        // "abcde...".
                        showLogs[position].content.length > 5 -> showLogs[position].content.substring(0, 5) + "..."
                        else -> showLogs[position].content
                    }

                    return tv
                }
            }
        })
    }

    @CallSuper
    override fun setContentListener() {
        super.setContentListener()
        // Outside search mode there are no search bindings, so the list just starts loading and no
        // search listeners are registered.
        if (!showAsSearch) {
            listView.startRefresh()
            return
        }
        initHistoryObs()
        searchHistoryBinding.historySearchList.setOnTagClickListener { view, position, parent ->
            // 输入框填入，执行搜索
            viewModel.getHistorySearchLog(position)?.let { log ->
                searchInputBinding.etSearch.setText(log.content)
                // The field is filled first because searchBtnClick reads its keyword from the
                // input text.
                searchBtnClick()
            }
            return@setOnTagClickListener false
        }

        searchInputBinding.btnSearch.firstClick {
            searchBtnClick()
        }
        // 软键盘搜索
        searchInputBinding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBtnClick()
            }
            // Returning false reports the action as not consumed, so the default editor handling
            // still runs.
            return@setOnEditorActionListener false
        }
        // Cancelling clears the results and goes back to the history panel.
        searchInputBinding.etSearch.setCancelListenter {
            viewModel.clearSearchResult()
            switchSearchLayout(true)
        }

        searchHistoryBinding.btnDeleteHistory.firstClick {
            viewModel.clearHistorySearchLog()
        }
        // 获得搜索历史
        viewModel.getHistorySearchLog()

    }

    /**
     * 搜索点击事件
     */
    protected fun searchBtnClick(loadType: LoadType = LoadType.FIRST) {
        // Whitespace-only input counts as empty and aborts the search, leaving the layout
        // unchanged.
        searchInputBinding.etSearch.text.toString().trim().apply {
            if (this.isEmpty()) {
                return
            }
            searchInputBinding.etSearch.clearFocus()
            switchSearchListLayout(false)
            // searchKeyWord is open, so subclasses can change how the keyword reaches the view
            // model.
            searchKeyWord(this, loadType)
        }

    }


    /**
     * 搜索关键字
     * @param searchWord 关键字
     * @param loadType 加载类型
     */
    open protected fun searchKeyWord(searchWord: String, loadType: LoadType) {
        viewModel.searchKeyWord(searchWord, loadType)
    }

    override fun updateSelectCount(exit: Boolean, count: Int) {
        // The exit flag is ignored; the title always shows the count through cms_selected_count.
        tvTitle.text = String.format(getString(R.string.cms_selected_count), count)
    }

    /**
     * In search mode, leaving choose mode resets the count to 0, restores the search bar and hides
     * the select-all layout; entering it shows the count title in place of the input.
     */
    override fun switchTopLayout(exitChoose: Boolean, count: Int) {
        if (showAsSearch) {
            if (exitChoose) {
                updateSelectCount(true, 0)
                switchTopSearchLayout(true)
                switchAllChooseLayout(false)
            } else {
                updateSelectCount(false, count)
                switchTopSearchLayout(false)

            }
        } else {
            super.switchTopLayout(exitChoose, count)
        }

    }

    @CallSuper
    override fun refresh() {
        // The base refresh always runs first, in either mode.
        super.refresh()
        // In search mode a refresh repeats the current keyword with RELOAD; with empty input only
        // the base refresh runs.
        if (showAsSearch) {
            searchBtnClick(LoadType.RELOAD)
        }
    }

    /**
     *  获得内容view
     */
    abstract override val containerView: FrameLayout
}
