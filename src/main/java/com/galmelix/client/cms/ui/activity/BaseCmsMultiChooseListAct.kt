/*
 * Turns the list screen into a multi-select page: the top bar's text buttons become cancel and
 * select-all. Three view-model streams drive the page: one fills or appends data, one applies
 * select-all or clear, and one updates a single row and the selection count. Subclasses react
 * through empty hooks, and multiChooseFlag is passed to switchOperateLayout each time it is
 * called.
 */
package com.galmelix.client.cms.ui.activity

import android.view.View
import androidx.activity.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.viewmodel.BaseCmsListViewModel
import com.galmelix.client.cms.utils.firstClick

/**
 * 通用多选页面
 */
abstract class BaseCmsMultiChooseListAct<BO : SelectAble> : BaseCmsListAct<BO>() {

    /**
     * Narrows the inherited view model to the list variant, which supplies the data, select-all
     * and single-select streams.
     */
    override val viewModel: BaseCmsListViewModel<BO> by viewModels<BaseCmsListViewModel<BO>>()

    /** 操作布局的状态码*/
    protected open var multiChooseFlag = -1

    /**
     * While false, load-more and over-scroll stay off and no footer shows; while true, load-more
     * stays on only as long as results report hasMore.
     */
    open var enableLoadMore = false

    override fun initContentView() {
        setStatusLightMode()
        btnLeftText.text = getString(R.string.cms_cancel)
        btnRightText.text = getString(R.string.cms_select_all)
        btnRightText.setTextColor(resources.getColor(R.color.color_cms_btn_primary))
        listView.setEnableLoadMore(enableLoadMore)
        listView.setEnableOverScroll(enableLoadMore)
        super.initContentView()
    }

    override fun setContentListener() {
        super.setContentListener()
        viewModel.dataListLiveData.observe(this) {
            preSetData(it)
            // A MORE load appends and any other load type replaces the list; the footer shows only
            // when enableLoadMore is true, hasMore is false and loadType is MORE.
            listView.setData(
                dataSource = it.sourceData ?: emptyList(),
                isAppend = it.loadType == LoadType.MORE,
                setEmpty = true,
                showFooter = enableLoadMore && !it.hasMore && it.loadType == LoadType.MORE
            )
            listView.setEnableLoadMore(enableLoadMore && it.hasMore)
            postSetData(it)
        }
        // The triple holds the selected count, the all-chosen flag and a title flag. The count
        // reaches updateSelectCount only when the title flag is UpdateTitle.TRUE's code, which
        // select-all sends and cancel does not.
        viewModel.allChooseLiveData.observe(this) {
            switchAllChooseLayout(allChoose = it.second)
            switchOperateLayout(Triple(it.first, it.second, multiChooseFlag))
            if (it.third == BaseCmsListViewModel.UpdateTitle.TRUE.code) updateSelectCount(false, it.first)
            listView.notifyDataSetChanged()
        }
        // Only the changed row is redrawn, then the top bar enters select mode showing selectSize.
        viewModel.multiChooseLiveData.observe(this) { (position, selectSize, isAllChoose) ->
            listView.notifyItemChanged(position)
            switchOperateLayout(Triple(selectSize, isAllChoose, multiChooseFlag))
            switchTopLayout(exitChoose = false, selectSize as Int)
            switchAllChooseLayout(allChoose = isAllChoose as Boolean)
        }
        // Cancel clears every selection without a title update, restores the normal bar, resets
        // the operate layout to count 0 and flag -1, and then runs the hook.
        btnLeftText.firstClick {
            viewModel.allChoose(choose = false, flag = BaseCmsListViewModel.UpdateTitle.FALSE.code)
            switchTopLayout(exitChoose = true)
            switchOperateLayout(Triple(0, false, -1))
            cancelProcess()
        }
        btnRightText.firstClick {
            // The label decides the action: while it reads select-all, a tap selects everything,
            // and otherwise it clears all.
            viewModel.allChoose(choose = btnRightText.text == getString(R.string.cms_select_all), BaseCmsListViewModel.UpdateTitle.TRUE.code)
        }
    }

    /**
     * 切换头部布局
     */
    protected open fun switchTopLayout(exitChoose: Boolean, count: Int = 0) {
        if (exitChoose) {
            updateSelectCount(exit = true, 0)
            btnLeft.visibility = View.VISIBLE
            btnLeftText.visibility = View.GONE
            btnRightText.visibility = View.GONE
            switchAllChooseLayout(allChoose = false)
        } else {
            updateSelectCount(exit = false, count)
            btnLeft.visibility = View.GONE
            btnLeftText.visibility = View.VISIBLE
            btnRightText.visibility = View.VISIBLE
        }
    }

    /**
     * 切换全选布局
     */
    protected open fun switchAllChooseLayout(allChoose: Boolean) {
        // The label names the next action, so it shows cancel-select-all once everything is
        // chosen.
        btnRightText.text =
            getString (if (allChoose) R.string.cms_cancel_select_all else R.string.cms_select_all)
    }

    /**
     * 切换操作布局
     * flag : 顶部被选中的数量 ， 全选状态， 状态码
     */
    protected open fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>){}

    /**
     * 取消后需要做的操作
     */
    protected open fun cancelProcess(){}

    /**
     * 数据处理前的数据处理逻辑
     */
    protected open fun preSetData(result: ResultWrapper<ArrayList<BO>>) {}

    /**
     * 数据处理后的数据处理逻辑
     */
    protected open fun postSetData(result: ResultWrapper<ArrayList<BO>>) {}

    /**
     * 选中数量刷新
     */
    protected open fun updateSelectCount(exit: Boolean, count: Int) {}
}
