/*
 * Shows the user's programs in a two-column grid with pull-to-refresh and paging, and lets the
 * user pick several programs to rename, delete or publish them. The base list fragment calls
 * refresh and loadMore, which ask CmsProgramVM for a page. preSetData and postSetData run around
 * each result: a reload clears the selection, and a successful load shows the search field and the
 * select button. Selection changes arrive in switchOperateLayout, which hides the host's tabs and
 * builds the bottom action bar. switchListType moves the adapter between ProgramType.SELECT and
 * NONE.
 */
package com.galmelix.client.cms.ui.activity.program

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.operator.program.BatchDeleteOperator
import com.galmelix.client.cms.presenter.operator.program.RenameOperator
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.CmsMainAct
import com.galmelix.client.cms.ui.activity.publish.CmsPlanCreateAct
import com.galmelix.client.cms.ui.adapter.ProgramAdapter
import com.galmelix.client.cms.ui.adapter.ProgramContainer
import com.galmelix.client.cms.ui.adapter.ProgramType
import com.galmelix.client.cms.ui.adapter.decoration.CmsProgramDecoration
import com.galmelix.client.cms.ui.custom.CmsBottomOperator
import com.galmelix.client.cms.ui.fragment.BaseCmsMultiChooseListFrag
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.internalStartFragmentActivity
import com.galmelix.client.cms.utils.internalStartFragmentActivityForResult
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.FragmentCmsProgramBinding
import com.galmelix.client.thirdparty.view.EditTextClearAble

class CmsProgramListFrag : BaseCmsMultiChooseListFrag<Program, FragmentCmsProgramBinding>(),
    ProgramContainer {
    /**
     * Set in initAdapter; refresh checks whether it is still null to choose FIRST over RELOAD.
     */
    private var adapter: ProgramAdapter? = null
    override val viewModel by viewModels<CmsProgramVM>()

    //ProgramContainer
    override val containerView: ViewGroup get() = binding.listContainer

    //BaseCmsMultiChooseListFrag
    override fun getContentViewId() = R.layout.fragment_cms_program

    override fun initViewBinding() =
        FragmentCmsProgramBinding.bind(contentContainer.findViewById(R.id.main_container))

    override fun setContentListener() {
        super.setContentListener()
        (binding.etSearch as? EditTextClearAble)?.hint =
            getString(R.string.cms_search_hint_program)
        // Other screens post true under this key to make this list reload; false is ignored, and
        // the view lifecycle owner stops delivery once the view is gone.
        GlobalLiveData.getInstance().with<Boolean>("CMS_PROGRAM_REFRESH")
            .observe(viewLifecycleOwner, {
                if (it) {
                    listView.startRefresh()
                }
            })
        // Enters selection mode: the top bar switches to the chooser layout and every cell is
        // redrawn in SELECT style.
        binding.btnSelect.firstClick {
            switchTopLayout(false)
            switchListType(ProgramType.SELECT)
        }
        binding.optLayout.setClickListener { weakSelf().get()?.bottomOperatorClick(it) }
        // Tapping the search field does not search in place; it opens the list activity with the
        // AS_SEARCH flag set.
        binding.etSearch.firstClick {
            internalStartFragmentActivityForResult(
                CmsProgramListAct::class.java,
                CmsRequestCode.PUBLISH_PROGRAM,
                "AS_SEARCH" to true
            )
        }
        // Starts the first load only after every listener above is attached.
        listView.startRefresh()
    }

    override fun preSetData(result: ResultWrapper<ArrayList<Program>>) {
        // A reload replaces the whole list, so the old selection is dropped before the new data is
        // bound.
        if (result.loadType == LoadType.RELOAD) {
            viewModel.allChoose(false)
        }
    }

    override fun postSetData(result: ResultWrapper<ArrayList<Program>>) {
        if (result.success) {
            binding.etSearch.isVisible = true
            // Shown only while the list is not already in selection mode.
            binding.btnSelect.isVisible = adapter?.type == ProgramType.NONE
        }
    }

    private fun bottomOperatorClick(cmsBottomOperator: CmsBottomOperator) {
        when (cmsBottomOperator) {
            CmsBottomOperator.RENAME -> renameProgram()
            CmsBottomOperator.DELETE -> deleteProgram()
            CmsBottomOperator.PUBLISH -> {
                // The chosen programs are posted under a global key before the plan screen starts,
                // and that screen is not handed them any other way.
                GlobalLiveData.getInstance().with<ArrayList<Program>>("CMS_PUBLISH_PLAN_PROGRAM_LIST", true)
                    .postValue(viewModel.getSelectedDataArrayList())
                internalStartFragmentActivityForResult(
                    CmsPlanCreateAct::class.java,
                    CmsRequestCode.PUBLISH_PROGRAM
                )
                // Simulates a tap on the left top-bar button once the plan screen has been
                // launched.
                btnLeftText.performClick()
            }
            else -> {
            }
        }
    }

    private fun deleteProgram() {
        activity?.apply {
            // Passes every currently selected program to the operator, together with the same view
            // model.
            BatchDeleteOperator(this, viewModel).deleteProgram(viewModel.getSelectedDataArrayList())
        }
    }

    private fun renameProgram() {
        activity?.let {
            // Holds the selected program and its adapter position; if no program comes back,
            // rename is skipped. The position lets only that cell redraw after the rename.
            val vp = viewModel.getSelectedSingleData()
            val program = vp.first
            if (program == null) return
            val pos = vp.second
            RenameOperator(it, viewModel).renameProgram(program) { adapter?.notifyItemChanged(pos) }
        }
    }

    /**
     * Only has an effect when the host is CmsMainAct; under other activities the tabs are left
     * alone.
     */
    private fun switchActivityBottomLayout(hide: Boolean) {
        (activity as? CmsMainAct)?.switchTabLayout(hide)
    }

    private fun switchListType(type: ProgramType) {
        adapter?.type = type
        // Every cell is redrawn so each one picks up the new type.
        listView.notifyDataSetChanged()
    }

    /**
     * Uses a two-column grid whose item spacing comes from kIntWidth(0.04f).
     */
    override val setupRecycleProcess: RecyclerView.() -> Unit get() = {
        this.layoutManager = GridLayoutManager(activity, 2)
        this.addItemDecoration(CmsProgramDecoration(this@CmsProgramListFrag.kIntWidth(0.04f)))
    }

    override fun initAdapter(): RecycleBaseAdapter<Program> {
        // The adapter gets a weak reference to this fragment as its container, and this field
        // keeps a typed handle so the type can be switched later.
        adapter = ProgramAdapter(ProgramType.NONE, weakSelf())
        return adapter!!
    }

    override fun loadMore() {
        viewModel.getProgramList(LoadType.MORE)
    }

    override fun refresh() {
        viewModel.getProgramList(if (adapter == null) LoadType.FIRST else LoadType.RELOAD)
    }

    /**
     * allChoose.first is the selected count. With 0 selected, the bar hides and the tabs return.
     * With 2 selected where one has programStatus 2, the count above 1 removes RENAME and the
     * status removes PUBLISH, leaving only DELETE.
     */
    override fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>) {
        switchActivityBottomLayout(allChoose.first != 0)
        binding.bottomFl.isGone = allChoose.first == 0
        val array = arrayListOf(
            CmsBottomOperator.RENAME,
            CmsBottomOperator.DELETE,
            CmsBottomOperator.PUBLISH
        )
        if (allChoose.first > 1) {
            array.remove(CmsBottomOperator.RENAME)
        }
        if (viewModel.getSelectedDataArrayList().any { it.programStatus == 2 }) {
            array.remove(CmsBottomOperator.PUBLISH)
        }
        binding.optLayout.setupLayouts(array, false)
    }

    override fun switchTopLayout(exitChoose: Boolean, count: Int) {
        super.switchTopLayout(exitChoose, count)
        // A true exitChoose leaves selection mode: the title view is hidden and the normal control
        // group is shown.
        if (exitChoose) {
            topTitleView.isVisible = false
            binding.groupHide.isVisible = true
        } else {
            topTitleView.isVisible = true
            binding.groupHide.isVisible = false
        }
        binding.groupHide.updatePreLayout(binding.topBarLayout)
    }

    override fun cancelProcess() {
        switchListType(ProgramType.NONE)
    }

    override fun updateSelectCount(exit: Boolean, count: Int) {
        // The title is empty when leaving selection mode; otherwise the localized template is
        // filled with the count.
        tvTitle.text = if (exit) {
            ""
        } else {
            getString(R.string.cms_selected_program_count).format(count)
        }
    }

    override fun toDetail(vo: Program, pos: Int) {
        // The detail screen receives the program under the key "BO".
        internalStartFragmentActivity(CmsProgramDetailAct::class.java, "BO" to vo)
    }

    override fun select(vo: Program, pos: Int) {
        viewModel.multiChoose(vo, pos)
    }

    /**
     * Lets the host trigger the same reload as pull-to-refresh.
     */
    fun refreshPage() {
        listView.startRefresh()
    }
}
