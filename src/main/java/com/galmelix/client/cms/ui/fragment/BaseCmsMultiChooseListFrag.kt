/*
 * Base for list screens with a multi-select mode. Three view model streams drive it: list pages
 * feed the list view, select-all results redraw the whole list, and single toggles redraw one row.
 * Each stream also updates the top bar and the overridable hooks. The left text button leaves
 * multi-select and the right one toggles select-all. A back press first leaves multi-select while
 * the cancel button is shown.
 */
package com.galmelix.client.cms.ui.fragment

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import com.galmelix.client.R
import com.galmelix.client.cms.bean.SelectAble
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.viewmodel.BaseCmsListViewModel
import com.galmelix.client.cms.utils.firstClick

abstract class BaseCmsMultiChooseListFrag<BO : SelectAble, BINDING : ViewDataBinding> :
    BaseCmsListFrag<BO, BINDING>() {
    //多选功能标识（-1 表示无）
    protected var multiChooseFlag = -1

    override val viewModel: BaseCmsListViewModel<BO> by viewModels()

    /**
     * Button labels are set before the base setup runs, and the observers and click listeners are
     * attached only after it.
     */
    override fun initContentView() {
        btnLeftText.text = getString(R.string.cms_cancel)
        btnRightText.text = getString(R.string.cms_select_all)
        btnRightText.setTextColor(resources.getColor(R.color.color_cms_btn_primary))
        super.initContentView()
        setContentListener()
    }


    protected open fun setContentListener() {
        viewModel.dataListLiveData.observe(viewLifecycleOwner) { result ->
            preSetData(result)
            // The last flag is true only when a MORE page reports no further data; a FIRST page
            // with hasMore false passes false.
            listView.setData(
                result.sourceData ?: emptyList(),
                result.loadType == LoadType.MORE,
                true,
                false,
                !result.hasMore && result.loadType == LoadType.MORE
            )
            listView.setEnableLoadMore(result.hasMore)
            postSetData(result)
        }
        // The Triple holds the selected count, whether all are chosen, and an update-title code;
        // the whole list is redrawn.
        viewModel.allChooseLiveData.observe(viewLifecycleOwner) {
            switchAllChooseLayout(it.second)
            switchOperateLayout(Triple(it.first, it.second, multiChooseFlag))
            //更改数量标题适配
            if (it.third == BaseCmsListViewModel.UpdateTitle.TRUE.code) {
                updateSelectCount(false, it.first)
            }
            listView.notifyDataSetChanged()
        }
        // Here the Triple holds the changed row position, the selected count and the all-chosen
        // flag, so only that row is redrawn.
        viewModel.multiChooseLiveData.observe(viewLifecycleOwner) {
            listView.notifyItemChanged(it.first)
            switchOperateLayout(Triple(it.second, it.third, multiChooseFlag))
            //更改数量标题适配
            switchTopLayout(false, it.second)
            //更改右上角全选/取消全选按钮适配
            switchAllChooseLayout(it.third)
        }
        // Clears every selection, restores the normal top bar, resets the operate bar to count 0
        // and flag -1, then runs the subclass hook.
        btnLeftText.firstClick {
            //取消选择
            viewModel.allChoose(false, BaseCmsListViewModel.UpdateTitle.FALSE.code)
            switchTopLayout(true)
            switchOperateLayout(Triple(0, false, -1))
            cancelProcess()
        }
        // The current label decides the action: "select all" selects everything, any other label
        // clears all, and switchAllChooseLayout keeps the label in step.
        btnRightText.firstClick {
            //全选
            viewModel.allChoose(
                btnRightText.text == getString(R.string.cms_select_all),
                BaseCmsListViewModel.UpdateTitle.TRUE.code
            )
        }
    }
    /**
     * 页面取消选择操作
     */
    protected open fun cancelProcess() {}

    /**
     * 多选操作栏状态切换
     */
    protected open fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>) {}


    // 数据列表二次设置
    protected open fun postSetData(result: ResultWrapper<ArrayList<BO>>) {}

    // 数据设置列表预处理
    protected open fun preSetData(result: ResultWrapper<ArrayList<BO>>) {}

    /**
     * 切换上方布局显示样式
     * @param exitChoose Boolean 退出多选
     */
    protected open fun switchTopLayout(exitChoose: Boolean, count: Int = 0) {
        //如果是退出多选
        if (exitChoose) {
            // Exit mode shows the back button, hides both text buttons and resets the right label
            // to "select all".
            updateSelectCount(true, 0)
            btnLeft.visibility = View.VISIBLE
            btnLeftText.visibility = View.GONE
            btnRightText.visibility = View.GONE
            switchAllChooseLayout(false)
        } else {
            updateSelectCount(false, count)
            btnLeft.visibility = View.GONE
            btnLeftText.visibility = View.VISIBLE
            btnRightText.visibility = View.VISIBLE
        }
    }

    override fun backClick(): Boolean {
        // A visible cancel button marks multi-select mode, so back leaves that mode and consumes
        // the event instead of closing the page.
        if (btnLeftText.visibility == View.VISIBLE) {
            btnLeftText.performClick()
            return true
        }
        return super.backClick()
    }

    /**
     * 更新选择数量
     * @param exit Boolean 是否退出多选状态
     * @param count Int 选中数量
     */
    protected open fun updateSelectCount(exit: Boolean, count: Int) {

    }

    /**
     * 切换（全选\取消全选）布局样式
     * @param allChoose Boolean 是否全选
     */
    protected open fun switchAllChooseLayout(allChoose: Boolean) {
        // This label is also what the right button's click reads to choose between selecting and
        // clearing all.
        btnRightText.text =
            if (allChoose) getString(R.string.cms_cancel_select_all) else getString(R.string.cms_select_all)
    }
}
