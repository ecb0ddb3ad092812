/*
 * Shows programs in a two-column grid, either as a picker that returns chosen programs or as a
 * manager that offers rename, delete and publish on the current selection. Selection state lives
 * in the view model, which is driven by select and multiChoose. Preselected programs arrive
 * through cmsDao.programList, and confirmed choices leave through the same field before RESULT_OK
 * is set. Tapping the search box relaunches this activity in search mode. A RESULT_OK from that
 * child, or from plan creation, finishes this instance as well, so the result moves up the stack.
 */
package com.galmelix.client.cms.ui.activity.program

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.bean.vo.ResultWrapper
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.presenter.operator.program.BatchDeleteOperator
import com.galmelix.client.cms.presenter.operator.program.RenameOperator
import com.galmelix.client.cms.presenter.restful.LoadType
import com.galmelix.client.cms.ui.activity.BaseCmsSearchListAct
import com.galmelix.client.cms.ui.activity.publish.CmsPlanCreateAct
import com.galmelix.client.cms.ui.adapter.ProgramAdapter
import com.galmelix.client.cms.ui.adapter.ProgramContainer
import com.galmelix.client.cms.ui.adapter.ProgramType
import com.galmelix.client.cms.ui.adapter.decoration.CmsProgramDecoration
import com.galmelix.client.cms.ui.custom.CmsBottomOperator
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsSelectProgramBinding

class CmsProgramListAct : BaseCmsSearchListAct<Program>(), ProgramContainer, CmsOpt {
    lateinit var binding: ActivityCmsSelectProgramBinding

    override val viewModel: CmsProgramVM by viewModels()

    override fun getContentViewId(): Int = R.layout.activity_cms_select_program

    override var enableLoadMore: Boolean = true

    private var adapter: ProgramAdapter? = null

    override val containerView: FrameLayout get() = binding.listContainer

    override fun initAdapter(): RecycleBaseAdapter<Program> {
        adapter = ProgramAdapter(getAdapterType(), weakSelf())
        return adapter!!
    }

    override fun initContentView() {
        // Binds to a view that already sits in contentContainer rather than inflating a new one.
        // This must run before super.initContentView, because containerView reads the lateinit
        // binding and would throw if it were still unset.
        binding = ActivityCmsSelectProgramBinding.bind(contentContainer.findViewById(R.id.main_container))

        super.initContentView()

        tvTitle.text = "选择节目"
    }

    override fun setContentListener() {
        super.setContentListener()

        // Any post of true on this key reloads the list; false is ignored.
        GlobalLiveData.getInstance().with<Boolean>("CMS_PROGRAM_REFRESH").observe(this,
            Observer {
                if (it) {
                    listView.startRefresh()
                }
            })

        binding.etSearch.firstClick {
            // Copies the selection so far into cmsDao, so that the search instance seeds its own
            // selectedList from it in setContentListener.
            cmsDao.programList = arrayListOf<Program>().apply { addAll(selectedList) }
            CommonExtend.internalStartActivityForResult(this@CmsProgramListAct, CmsProgramListAct::class.java, CmsRequestCode.PUBLISH_PROGRAM, *arrayOf("FLAG" to forSelect, "AS_SEARCH" to true))
        }

        binding.menuOkLayout.findViewById<Button>(R.id.btn_choose_group).firstClick {
            confirmClick()
        }

        if (forSelect) {
            btnRightText.firstClick {
                // The argument is true only while the button shows the select-all label, so each
                // tap flips between the two states.
                viewModel.allChooseWithoutExpired(btnRightText.text == getString(R.string.cms_select_all))
            }
        }

        binding.optLayout.setClickListener {
            weakSelf().get()?.bottomOperatorClick(it)
        }

        // selectedList is handed to the view model as defaultMatchPrograms, and postSetData
        // reselects these programs after each first load or reload.
        selectedList.clear()
        selectedList.addAll(cmsDao.programList)
        viewModel.defaultMatchPrograms = selectedList
    }

    private fun confirmClick() {
        // View-model selections come first, then seeded programs whose id is not already present,
        // and null ids are dropped. For example, selected [A(1), B(2)] and seeded [B(2), C(3)]
        // give [A, B, C].
        val returnList = arrayListOf<Program>().apply {
            addAll(viewModel.getSelectedDataArrayList())
        }
        selectedList.forEach {
            if (returnList.none { p -> p.id == it.id })
                returnList.add(it)
        }
        cmsDao.programList = ArrayList(returnList.filter { it.id != null })
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun postSetData(result: ResultWrapper<ArrayList<Program>>) {
        if (result.loadType in arrayOf(LoadType.FIRST, LoadType.RELOAD)) {
            // In search mode the search box is always hidden; otherwise it is hidden only when the
            // loaded page is null or empty.
            binding.etSearch.visibility = if (!showAsSearch) {
                if (result.sourceData.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else View.GONE

            viewModel.getDefaultMatchList().forEach {
                select(it.first, it.second)
            }
        }
    }

    override fun preSetData(result: ResultWrapper<ArrayList<Program>>) {
        // A reload resets the header and hides the operation bar by passing a count of 0.
        if (result.loadType == LoadType.RELOAD) {
            switchTopLayout(true)
            switchOperateLayout(Triple(0, false, -1))
        }
    }

    override fun updateSelectCount(exit: Boolean, count: Int) {
        // The exit flag is ignored; the title always shows the count.
        tvTitle.text = String.format(getString(R.string.cms_selected_program_count), count)
    }

    private val selectedList = arrayListOf<Program>()
    private val forSelect: Boolean
        get() = intent.getBooleanExtra("FLAG", false)

    private fun getAdapterType(): ProgramType = if (forSelect) {
        ProgramType.SELECT_WITHOUT_EXPIRED
    } else {
        ProgramType.SELECT
    }

    override fun getSearchHint(): String = getString(R.string.cms_search_hint_program)

    private fun bottomOperatorClick(cmsBottomOperator: CmsBottomOperator) {
        when (cmsBottomOperator) {
            CmsBottomOperator.DELETE -> deleteProgram()
            CmsBottomOperator.RENAME -> renameProgram()
            CmsBottomOperator.PUBLISH -> {
                // The selection is posted on the shared key before the plan screen starts, so that
                // screen can read the list from it.
                GlobalLiveData.getInstance().with<ArrayList<Program>>("CMS_PUBLISH_PLAN_PROGRAM_LIST", true).postValue(viewModel.getSelectedDataArrayList())
                CommonExtend.internalStartActivityForResult(this, CmsPlanCreateAct::class.java, CmsRequestCode.PUBLISH_PROGRAM)

                btnLeftText.performClick()
            }
            else -> {
            }
        }
    }

    private fun deleteProgram() {
        BatchDeleteOperator(this, viewModel).deleteProgram(viewModel.getSelectedDataArrayList())
    }

    private fun renameProgram() {
        val pair = viewModel.getSelectedSingleData()
        // Nothing happens unless the view model reports a single selected item.
        if (pair.first == null) return
        val renameOperator = RenameOperator(this, viewModel)
        // After the rename, only the renamed item's position is redrawn.
        renameOperator.renameProgram(pair.first!!) { adapter?.notifyItemChanged(pair.second) }
    }

    override fun switchOperateLayout(allChoose: Triple<Int, Boolean, Int>) {
        if (forSelect) {
            // In picker mode, any selected program with programStatus 2 hides the confirm layout,
            // and so does a count of zero or less.
            val existExpired = viewModel.getSelectedDataArrayList().any { it.programStatus == 2 }
            binding.menuOkLayout.visibility = if (allChoose.first <= 0 || existExpired) View.GONE else View.VISIBLE
        } else {
            val optList: ArrayList<CmsBottomOperator> = arrayListOf(CmsBottomOperator.RENAME, CmsBottomOperator.DELETE, CmsBottomOperator.PUBLISH)
            // The first value of the triple is the selection count. For example, three selected
            // programs leave DELETE and PUBLISH, and if one of them has programStatus 2, only
            // DELETE remains.
            if (allChoose.first > 1) {
                optList.remove(CmsBottomOperator.RENAME)
            }
            val existExpired = viewModel.getSelectedDataArrayList().any { it.programStatus == 2 }
            if (existExpired) {
                optList.remove(CmsBottomOperator.PUBLISH)
            }
            binding.optLayout.visibility = if (allChoose.first == 0) View.GONE else View.VISIBLE
            binding.optLayout.setupLayouts(optList, false)
        }
    }

    override fun refresh() {
        // Search mode reloads through the search path; otherwise the first page of the program
        // list is fetched.
        if (showAsSearch) {
            searchBtnClick(LoadType.RELOAD)
        } else {
            viewModel.getProgramList(LoadType.FIRST)
        }
    }

    override fun loadMore() {
        if (showAsSearch) {
            searchBtnClick(LoadType.MORE)
        } else {
            viewModel.getProgramList(LoadType.MORE)
        }
    }

    override val setupRecycleProcess: (RecyclerView) -> Unit get() = {
        it.layoutManager = GridLayoutManager(this, 2)
        it.addItemDecoration(CmsProgramDecoration(this.kIntWidth(0.04f)))
    }

    override fun toDetail(vo: Program, pos: Int) {
        CommonExtend.internalStartActivity(this, CmsProgramDetailAct::class.java, *arrayOf("BO" to vo))
    }

    override fun select(vo: Program, pos: Int) {
        viewModel.multiChoose(vo, pos)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A search child or plan creation that returns OK with this request code also ends this
        // screen with OK, so a confirm made in search reaches the original caller.
        if (resultCode == Activity.RESULT_OK && requestCode == CmsRequestCode.PUBLISH_PROGRAM) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
