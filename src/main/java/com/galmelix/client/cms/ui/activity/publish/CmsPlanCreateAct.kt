/*
 * Builds the screen for creating or re-publishing a playback plan. It shows a grid of chosen
 * programs and a column of option rows (name, strategy, mode, start and end date, loop time, add
 * program), and every value set in a row is pushed into CmsFastPublishViewModel. A Plan passed as
 * the "BO" extra pre-fills the rows and programs. Without one, the rows are built when the first
 * program list arrives. Publishing runs the name check, then publish validation, then opens a
 * device or group list, and a successful result from that screen finishes this one with the same
 * data.
 */
package com.galmelix.client.cms.ui.activity.publish

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.CmsResultCode
import com.galmelix.client.cms.bean.CreatePlanReq
import com.galmelix.client.cms.bean.vo.AuditPublishStatus
import com.galmelix.client.cms.bean.vo.FastPublish
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PlanPlayConfigBean
import com.galmelix.client.cms.bean.vo.PlayMode
import com.galmelix.client.cms.bean.vo.Program
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.activity.program.CmsProgramDetailAct
import com.galmelix.client.cms.ui.activity.program.CmsProgramListAct
import com.galmelix.client.cms.ui.activity.publish.republish.CmsDeviceListForRepublishAct
import com.galmelix.client.cms.ui.adapter.SelectProgramAdapter
import com.galmelix.client.cms.ui.adapter.SelectProgramContainer
import com.galmelix.client.cms.ui.adapter.decoration.CmsMediaDecoration
import com.galmelix.client.cms.ui.adapter.touch.CmsMediaItemTouchHelper
import com.galmelix.client.cms.ui.custom.LoopTimeDialogFragment
import com.galmelix.client.cms.ui.custom.OnCmsTimeSelectListener
import com.galmelix.client.cms.ui.viewmodel.CmsFastPublishViewModel
import com.galmelix.client.cms.ui.viewmodel.GlobalLiveData
import com.galmelix.client.cms.ui.viewmodel.PublishTarget
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.ActivityCmsPlanCreateLayoutBinding
import com.galmelix.client.util.TimeUtils
import com.task.force.commonacc.sdk.log.Logger
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

/**
 * Hosts the program grid as a SelectProgramContainer, so the adapter calls back into itemClick and
 * itemRemove here.
 */
class CmsPlanCreateAct :
    BaseCmsAct(),
    SelectProgramContainer,
    CmsOpt {

    /**
     * Holds every option value, the plan's program list and the loop time, and emits the check
     * results observed in initContentView.
     */
    override val viewModel by viewModels<CmsFastPublishViewModel>()
    lateinit var binding: ActivityCmsPlanCreateLayoutBinding
    private var adapter: SelectProgramAdapter? = null
    /**
     * Used for the grid's column count, the item decoration and the adapter, so these three stay
     * in step.
     */
    val spanCount = 3
    /**
     * Programs picked on another screen, with id-less entries filtered out; setData prefers this
     * list over the plan's stored config.
     */
    private var programList = ArrayList<Program>()
    /**
     * Deserialized from the intent on each read; null means a plan is being created from scratch
     * rather than edited.
     */
    private val plan: Plan? get() = intent.getSerializableExtra("BO") as? Plan
    /**
     * Defaults to true when the extra is absent; it is passed to the view model and ends up
     * deciding the isPublish flag on the request handled in checkRePublishLiveData.
     */
    private val isPublish: Boolean get() = intent.getBooleanExtra("FLAG", true)
    /**
     * The order here is the top-to-bottom order of the rows. PLAN_NAME_TITLE comes first, so
     * edPlanTitleView is assigned before any other row is built.
     */
    private val options = listOf(
        FastPublish.PLAN_NAME_TITLE,
        FastPublish.PLAN_PLAY_STRATEGY,
        FastPublish.PLAN_PLAY_MODE,
        FastPublish.PLAN_START_TIME,
        FastPublish.PLAN_END_TIME,
        FastPublish.PLAN_LOOP_TIME,
        FastPublish.PLAN_ADD_PROGRAM
    )

    /**
     * Pairs each row with its option so that planModeLiveData can show or hide the date and
     * loop-time rows later.
     */
    private val optViews = arrayListOf<Pair<FastPublish, View>>()

    //循环播放时间段
    private val playConfigList: List<PlanPlayConfigBean>
        get() = plan?.playConfig?.let {
            // Parsed afresh from the plan's JSON playConfig on each read; with no plan or no
            // config, the result is an empty list.
            JSON.parseArray(
                it,
                PlanPlayConfigBean::class.java
            )
        } ?: arrayListOf()


    /**
     * Set to today's 08:00:00 and 20:00:00 when the loop-time row is built, and replaced by the
     * values picked in timeRangePicker.
     */
    private lateinit var dateStartTme: Date
    private lateinit var dateEndTme: Date

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_plan_create_layout
    }

    override fun initContentView() {
        // The binding is made from the inflated main_container inside the base activity's
        // contentContainer, not from a fresh inflate.
        binding =
            ActivityCmsPlanCreateLayoutBinding.bind(contentContainer.findViewById(R.id.main_container))

        tvTitle.text = getText(R.string.cms_publish_option_name_plan_create_title)
        setStatusLightMode()
        setSwipeBackEnable(false)
        plan?.let {
            // The view model receives the edited plan before any option row writes values into it.
            viewModel.setPlan(it)
        }
        adapter = SelectProgramAdapter(weakSelf(), spanCount)
        binding.recyclerview.addItemDecoration(
            CmsMediaDecoration(kIntWidth(0.02f), spanCount)
        )
        binding.recyclerview.layoutManager = GridLayoutManager(this, spanCount)
        binding.recyclerview.adapter = adapter
        // Program lists posted under this key go through obsProgramData with isInit true, which
        // also attaches drag-to-reorder.
        val data = GlobalLiveData.instance.with<ArrayList<Program>>(
            "CMS_PUBLISH_PLAN_PROGRAM_LIST", true
        )
        data.observe(this) {
            obsProgramData(it ?: arrayListOf(), true)
        }

        // With an existing plan, the rows and grid are built at once. Otherwise the rows wait for
        // the first program list, which obsProgramData handles.
        if (plan != null) {
            options.forEach {
                addOptionView(it, binding.optionsLayout) { v ->
                    optViews.add((it to v))
                }
            }
            setData(true)
        }

        viewModel.setPlanPublishType(isPublish)

        //校验不通过时显示提示信息
        viewModel.checkInvalidLiveData.observe(this) {
            showToast(it)
        }

        viewModel.planModeLiveData.observe(this) {
            // A true value shows the start, end and loop-time rows and a false value hides them,
            // matching the PERIOD-only rule applied when the rows are built.
            optViews.filter { it.first.isTimeType || it.first.isLoopTime }
                .forEach { (_, v) -> v.visibility = if (it) View.VISIBLE else View.GONE }
        }

        // Removal goes through the view model (see itemRemove) and comes back here. The adapter
        // list is then updated and the title is re-derived.
        viewModel.removePlanProgramLiveData.observe(this) {
            adapter?.let { it1 ->
                it1.itemList?.remove(it)
                it1.notifyDataSetChanged()
                // setData keeps an id-less add tile in the list, so this branch expects a real
                // program at index 0. Its name becomes the plan name and is also stored in the
                // view model.
                if (it1.itemCount > 1) {
                    //将第一个素材名称 作为 name 显示
                    val title = it1.itemList[0].name ?: ""
                    edPlanTitleView.setText(title)
                    edPlanTitleView.setSelection(title.length)
                    viewModel.setOptionValue(FastPublish.PLAN_NAME_TITLE, title)
                } else {
                    edPlanTitleView.setText("")
                }
            }

        }


        //创建计划
        viewModel.checkRePublishLiveData.observe(this) {
            // Only plan requests are handled here; other publish types posted on this LiveData are
            // ignored.
            if (it.first.reqCode == PublishType.PLAN.reqCode) {
                (it.second as? CreatePlanReq)?.let { req ->
                    cmsDao.publishReq = req
                    // Taken when the request is not a fresh publish and the plan's device ids are
                    // not known to be empty. A null plan or null deviceIds also take this branch.
                    // The device-list screen opens instead of the group list.
                    if (!req.isPublish && plan?.deviceIds?.isEmpty() != true) {
                        CommonExtend.internalStartActivityForResult(
                            this,
                            CmsDeviceListForRepublishAct::class.java,
                            CmsRequestCode.PUBLISH_PROGRAM,
                            arrayOf(
                                "TYPE" to PublishTarget.PLAN_PUBLISH,
                                "AS_SEARCH" to false
                            )
                        )
                        // Without this return, the group list would also open on top of the device
                        // list.
                        return@observe
                    }
                    // The group list is the default target, and it is also opened from
                    // onActivityResult when device selection is cancelled.
                    CommonExtend.internalStartActivityForResult(
                        this,
                        CmsGroupListForPublishAct::class.java,
                        CmsRequestCode.PUBLISH_PROGRAM,
                        arrayOf(
                            "TYPE" to PublishTarget.PLAN_PUBLISH,
                            "AS_SEARCH" to false
                        )
                    )
                }
            }
        }


        viewModel.checkPlanNameLiveData.observe(this) {
            if (it) {
                // Publish validation runs only after the name check passes. Its failure text
                // arrives through checkInvalidLiveData, and its success arrives through
                // checkRePublishLiveData.
                viewModel.checkPublishValid(
                    PublishType.PLAN,
                    PublishTarget.PLAN_PUBLISH
                )
            }
        }

        binding.btnPublish.firstClick {
            // Starts the chain: name check, then checkPlanNameLiveData, then checkPublishValid,
            // then checkRePublishLiveData.
            viewModel.checkPlanName()
        }
    }

    /**
     * Replaces the held program list and refreshes the grid. On the first call without a plan, it
     * also builds the option rows, so the name row can take the first program's name.
     */
    private fun obsProgramData(programs: ArrayList<Program>, isInit: Boolean) {
        programList.clear()
        // Id-less entries are dropped so that the add tile appended by setData is never doubled.
        programList.addAll(programs.filter { it.id != null })
        // Guards against building a second set of rows when a later pick result arrives.
        if (optViews.isEmpty()) {
            options.forEach {
                addOptionView(it, binding.optionsLayout) { v ->
                    optViews.add((it to v))
                }
            }
        }
        setData(isInit)
    }

    /**
     * Source order: picked programs first, then the first play config's programs. If neither
     * exists, the adapter list is left as it is. Example: an edited plan with no new pick shows
     * playConfigList[0].programList.
     */
    private fun setData(isInit: Boolean) {
        adapter?.let {
            if (programList.isNotEmpty()) {
                viewModel.setPlanProgramList(programList)
                it.setItemListDirect(programList)
            } else {
                playConfigList.getOrNull(0)?.programList?.let { programs ->
                    viewModel.setPlanProgramList(programs)
                    it.setItemListDirect(programs)
                }
            }
            // Appends one add tile only when the list has no id-less entry, so repeated calls keep
            // exactly one.
            if (it.itemList.none { id -> id.id == null }) {
                it.itemList.add(Program())
            }
            // Sort numbers are renumbered after every change so the order sent with the plan
            // matches the grid.
            it.reorderSortNum()
            it.notifyDataSetChanged()
            // Drag support is attached only on initial loads. Reloads from onActivityResult pass
            // false.
            if (isInit) {
                val callback: ItemTouchHelper.Callback = CmsMediaItemTouchHelper(it)
                val itemTouchHelper = ItemTouchHelper(callback)
                itemTouchHelper.attachToRecyclerView(binding.recyclerview)
            }
        }
    }

    /**
     * Assigned when the PLAN_NAME_TITLE row is built; reading it before that row exists throws.
     */
    private lateinit var edPlanTitleView: EditText

    /**
     * Inflates one option row, fills it according to the option, appends it to the container and
     * hands the row to the result callback for recording.
     */
    fun addOptionView(
        fastPublish: FastPublish,
        containerView: ViewGroup,
        result: (View) -> Unit
    ) {
        val optionView = layoutInflater.inflate(R.layout.layout_text_options, null).apply {
            val tvOptionTextView = findViewById<TextView>(R.id.tv_option_name)
            val tvOptionValueView = findViewById<TextView>(R.id.tv_option_value)
            val tvOptionEdValueView = findViewById<EditText>(R.id.tv_option_ed_value)
            val ivArrowView = findViewById<View>(R.id.iv_arrow)
            when (fastPublish) {
                FastPublish.PLAN_NAME_TITLE -> {
                    // Kept so that removal updates and the 30-character limit in nameTextWatcher
                    // can rewrite the title.
                    edPlanTitleView = tvOptionEdValueView
                    tvOptionTextView.text = getString(fastPublish.titleResId)
                    tvOptionValueView.visibility = View.GONE
                    tvOptionEdValueView.visibility = View.VISIBLE
                    var title = ""
                    if (plan != null) {
                        // An edited plan gets a copy-style name, for example "Lobby" becomes
                        // "Lobby(1)".
                        title = "${plan?.name}(1)"
                    } else {
                        if (programList.isNotEmpty()) {
                            //将第一个素材名称 作为 name 显示
                            title = programList.first().name ?: ""
                        }
                    }

                    //待发布的计划保留原名称
                    if (plan != null && plan?.publishStatus != null && (plan?.publishStatus
                            ?: 0) == AuditPublishStatus.TO_BE_RELEASED.code
                    ) {
                        // A plan still waiting to be released keeps its exact name instead of the
                        // "(1)" form.
                        title = plan?.name ?: ""
                    }
                    // The watcher is attached before setText, so the initial title reaches the
                    // view model through onTextChanged.
                    tvOptionEdValueView.addTextChangedListener(nameTextWatcher)
                    tvOptionEdValueView.setText(title)
                    tvOptionEdValueView.setSelection(title.length)
                }
                FastPublish.PLAN_PLAY_STRATEGY -> {
                    tvOptionTextView.text = getString(fastPublish.titleResId)
                    // The plan's stored code is used as an index into valueArray, and 0 is used
                    // when there is no plan.
                    tvOptionValueView.text = fastPublish.valueArray[plan?.playStrategy ?: 0]
                }
                FastPublish.PLAN_PLAY_MODE -> {
                    tvOptionTextView.text = getString(fastPublish.titleResId)
                    tvOptionValueView.text = fastPublish.valueArray[plan?.playMode ?: 0]
                }
                FastPublish.PLAN_LOOP_TIME -> {
                    tvOptionTextView.text = getString(fastPublish.titleResId)

                    val cal = Calendar.getInstance()
                    // The same Calendar is reused for both times, so only the hour changes:
                    // 08:00:00 and 20:00:00 on the current day.
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 8, 0, 0)
                    dateStartTme = cal.time
                    cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 20, 0, 0)
                    dateEndTme = cal.time

                    // A stored loop time wins, taken from the first play config entry only.
                    // Otherwise the 08:00–20:00 default is shown and stored.
                    if (playConfigList.isNotEmpty()) {
                        val startTime = playConfigList.first().startTime
                        val endTime = playConfigList.first().endTime
                        tvOptionValueView.text = "${startTime}-${endTime}"
                        viewModel.setLoopTimeByStringValue(fastPublish, startTime ?: "", endTime ?: "")
                    } else {
                        tvOptionValueView.text = "08:00:00-20:00:00"
                        viewModel.setLoopTimeOptionValue(fastPublish, dateStartTme, dateEndTme)
                    }

                }
                else -> {
                    tvOptionTextView.text = getString(fastPublish.titleResId)
                }
            }
            // Any row still without text shows its first listed value.
            if (tvOptionValueView.text.isEmpty() && fastPublish.valueArray.isNotEmpty()) {
                tvOptionValueView.text = fastPublish.valueArray.first()
            }
            if (!fastPublish.showIcon) {
                ivArrowView.visibility = View.GONE
            }
            setOnClickListener {
                optionClick(fastPublish, tvOptionValueView)
            }
            // Date rows are visible only in PERIOD mode. An empty start or end date is first
            // filled with today as yyyy-MM-dd and then parsed back.
            if (fastPublish.isTimeType) {
                val flag =
                    plan?.playMode != null && plan?.playMode == PlayMode.PERIOD.reqCode
                if (flag) {
                    visibility = View.VISIBLE
                    val c = when (fastPublish) {
                        FastPublish.PLAN_START_TIME -> {
                            val date = Date()
                            // An empty start date is filled with the current date as yyyy-MM-dd
                            // before being parsed.
                            if (plan?.startDatetime.isNullOrEmpty()) {
                                plan?.startDatetime = SimpleDateFormat("yyyy-MM-dd").format(date)
                            }
                            TimeUtils.parseStringToDate(
                                plan?.startDatetime,
                                "yyyy-MM-dd"
                            )
                        }
                        FastPublish.PLAN_END_TIME -> {
                            val date = Date()
                            if (plan?.endDatetime.isNullOrEmpty()) {
                                plan?.endDatetime = SimpleDateFormat("yyyy-MM-dd").format(date)
                            }
                            TimeUtils.parseStringToDate(
                                plan?.endDatetime,
                                "yyyy-MM-dd"
                            )
                        }
                        else -> Date()
                    }
                    // The view model stores dates as epoch milliseconds in a decimal string, the
                    // same form timePicker writes.
                    viewModel.setOptionValue(fastPublish, c.time.toString())
                    tvOptionValueView.text = TimeUtils.parseDateToString(c, "yyyy-MM-dd")
                } else {
                    // Hidden rows still store today's date, so the view model never lacks a start
                    // or end value.
                    visibility = View.GONE
                    tvOptionValueView.text = SimpleDateFormat("yyyy-MM-dd").format(Date())
                    viewModel.setOptionValue(fastPublish, Date().time.toString())
                }
            }

            if (fastPublish.isLoopTime) {
                // The loop-time row is hidden unless the plan's mode is PERIOD; planModeLiveData
                // can change this later.
                visibility = View.GONE
                val flag =
                    plan?.playMode != null && plan?.playMode == PlayMode.PERIOD.reqCode
                if (flag) {
                    visibility = View.VISIBLE
                }
            }
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        containerView.addView(optionView, -1, -2)
        result.invoke(optionView)
    }

    /**
     * The time type is checked first. Options with none of the three flags, such as the name row,
     * do nothing on click.
     */
    private fun optionClick(option: FastPublish, valueTextView: TextView) {
        if (option.isTimeType) {
            timePicker(option, valueTextView)
        } else if (option.isNormalTxtType) {
            textPicker(option, valueTextView)
        } else if (option.isLoopTime) {
            timeRangePicker(option, valueTextView)
        }

    }

    /**
     * Opens the loop-time dialog with the view model's current range preselected, and stores the
     * new range back only when start is not after end.
     */
    private fun timeRangePicker(option: FastPublish, valueTextView: TextView) {
        val mDialogFragment = LoopTimeDialogFragment(object : OnCmsTimeSelectListener {
            override fun onTimeSelect(dateStartTmeTmp: Date, dateEndTmeTmp: Date) {
                this@CmsPlanCreateAct.dateStartTme = dateStartTmeTmp
                this@CmsPlanCreateAct.dateEndTme = dateEndTmeTmp
                val time1 = viewModel.getTime(this@CmsPlanCreateAct.dateStartTme)
                val time2 = viewModel.getTime(this@CmsPlanCreateAct.dateEndTme)
                Logger.HT().e("time1 = $time1  time2 = $time2")
                // An equal start and end is accepted; only a start later than the end is refused,
                // with a toast.
                if(this@CmsPlanCreateAct.dateStartTme.time > this@CmsPlanCreateAct.dateEndTme.time){
                    showToast(getString(R.string.cms_error_time_range))
                }else{
                    valueTextView.text = "$time1 - $time2"
                    valueTextView.requestFocus()
                    viewModel.setLoopTimeOptionValue(option, this@CmsPlanCreateAct.dateStartTme, this@CmsPlanCreateAct.dateEndTme)
                }
            }

            override fun onTimeCancel() {
            }

        })
        // The dialog is shown only when the view model already has a range for this option.
        viewModel.getLoopTime(option)?.let {
            mDialogFragment.setSelectedTime(it.first, it.second)
            mDialogFragment.show(supportFragmentManager, "LoopTimeDialogFragment")
        }
    }

    /**
     * Date-only picker. Its range runs from now, with seconds zeroed, to the same calendar day in
     * 2080.
     */
    private fun timePicker(option: FastPublish, valueTextView: TextView) {
        // 创建Calendar对象
        val endDate = Calendar.getInstance()
        endDate.set(Calendar.YEAR, 2080)
        // 创建Calendar对象
        val startDate = Calendar.getInstance()
        startDate.set(Calendar.SECOND, 0)
        val pvTime: TimePickerView = TimePickerBuilder(this
        ) { date, view ->
            valueTextView.text = SimpleDateFormat("yyyy-MM-dd").format(date).toString()
            valueTextView.requestFocus()
            // The value is stored as epoch milliseconds, matching what addOptionView writes.
            viewModel.setOptionValue(option, date.time.toString())
        }.isDialog(true) // 以对话框形式显示
            .setType(booleanArrayOf(true, true, true, false, false, false)) //分别对应年月日时分秒的显示控制
            .setItemVisibleCount(5) //可视化数据的数量
            .setLineSpacingMultiplier(2f) //设置行距系数
            .isAlphaGradient(true) //透明渐变
            .setRangDate(startDate, endDate) //设置时间选择范围
            .build()
        // Opens on the date already shown in the row. If the text does not parse as yyyy-MM-dd,
        // the parse step throws.
        if (valueTextView.text.isNotEmpty()) {
            SimpleDateFormat("yyyy-MM-dd")
                .parse(valueTextView.text.toString())?.let {
                    val cl = Calendar.getInstance()
                    cl.time = it
                    pvTime.setDate(cl)
                }
        }

        // The dialog is resized to full screen width and anchored to the bottom, with a slide
        // animation and light dim.
        val mDialog: Dialog = pvTime.getDialog()
        val params = FrameLayout.LayoutParams(
            kIntWidth(1F),  //获取手机屏幕宽度
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        ).apply {
            leftMargin = 0
            rightMargin = 0
        }
        pvTime.getDialogContainerLayout().layoutParams = params
        mDialog.window?.apply {
            setWindowAnimations(R.style.picker_view_slide_anim)
            setGravity(Gravity.BOTTOM)
            setDimAmount(0.3f)
        }
        pvTime.show()
    }

    /**
     * Single-column picker over the option's valueArray. The selected index maps straight back to
     * the shown and stored text.
     */
    private fun textPicker(option: FastPublish, valueTextView: TextView) {
        val pvNoLinkOptions =
            OptionsPickerBuilder(
                this
            ) { options1, _, _, _ ->
                val value = option.valueArray[options1]
                valueTextView.text = value
                valueTextView.requestFocus()
                viewModel.setOptionValue(option, value)
            }.apply {
                isDialog(true) // 以对话框形式显示
                setItemVisibleCount(5) //可视化数据的数量
                setLineSpacingMultiplier(2f) //设置行距系数
                isAlphaGradient(true) //透明渐变
            }.build<String>()

        val mDialog: Dialog = pvNoLinkOptions.dialog
        val params = FrameLayout.LayoutParams(
            kIntWidth(1F),  //获取手机屏幕宽度
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        ).apply {
            leftMargin = 0
            rightMargin = 0
        }
        pvNoLinkOptions.getDialogContainerLayout().layoutParams = params
        val dialogWindow = mDialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f)
        }

        pvNoLinkOptions.setPicker(option.valueArray.toList())
        if (valueTextView.text.isNotEmpty()) {
            // indexOf gives -1 when the row text is not one of the values.
            val indexOf = option.valueArray.toList().indexOf(valueTextView.text.toString())
            pvNoLinkOptions.setSelectOptions(indexOf)
        }
        pvNoLinkOptions.show()
    }

    /**
     * A null vo opens the program picker. The current plan programs are copied into
     * cmsDao.programList first so the picker starts with them, and the result returns under
     * PICK_PLAN_PROGRAM. A non-null vo opens that program's detail screen.
     */
    override fun itemClick(vo: Program?, position: Int) {
        if (vo == null) {
            val arrayList = arrayListOf<Program>()
            arrayList.addAll(viewModel.getPlanProgramList())
            cmsDao.programList = arrayList
            CommonExtend.internalStartActivityForResult(
                this,
                CmsProgramListAct::class.java,
                CmsRequestCode.PICK_PLAN_PROGRAM,
                arrayOf("AS_SEARCH" to false, "FLAG" to true)
            )
        } else {
            CommonExtend.internalStartActivity(
                this,
                CmsProgramDetailAct::class.java,
                arrayOf("BO" to vo, "FLAG" to false)
            )
        }
    }

    /**
     * Mirrors the name field into the view model and caps it at 30 characters. Example: a
     * 35-character entry is cut to its first 30, trimmed and re-set. That setText re-enters this
     * watcher with the shorter text, which takes the plain branch.
     */
    private val nameTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Blank input stores an empty name, which the name check then sees.
            if (s.isNullOrEmpty() || s.isBlank()) {
                viewModel.setOptionValue(FastPublish.PLAN_NAME_TITLE, "")
            } else {
                if (s.length > 30) {
                    val title = s.subSequence(0, 30).toString().trim()
                    showToast(R.string.cms_plan_create_title_tips)
                    edPlanTitleView.setText(title)
                    edPlanTitleView.setSelection(title.length)
                    viewModel.setOptionValue(FastPublish.PLAN_NAME_TITLE, title)
                } else {
                    viewModel.setOptionValue(
                        FastPublish.PLAN_NAME_TITLE,
                        s.toString().trim()
                    )
                }
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }


    /**
     * Only tells the view model; the grid is updated when removePlanProgramLiveData fires.
     */
    override fun itemRemove(vo: Program) {
        viewModel.removePlanProgram(vo)
    }

    /**
     * A successful publish passes its data up and closes this screen. A cancelled device selection
     * falls back to the group list. A program pick reloads the grid from cmsDao.programList
     * without re-attaching drag support.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == CmsRequestCode.PUBLISH_PROGRAM && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data)
            finish()
        } else if (requestCode == CmsRequestCode.PUBLISH_PROGRAM && resultCode == CmsResultCode.REPUBLISH_SELECTED_DEVICE_CANCEL) {
            CommonExtend.internalStartActivityForResult(
                this,
                CmsGroupListForPublishAct::class.java,
                CmsRequestCode.PUBLISH_PROGRAM,
                arrayOf(
                    "TYPE" to PublishTarget.PLAN_PUBLISH,
                    "AS_SEARCH" to false
                )
            )

        } else if (requestCode == CmsRequestCode.PICK_PLAN_PROGRAM && resultCode == Activity.RESULT_OK) {
            val arrayList = arrayListOf<Program>()
            arrayList.addAll(cmsDao.programList)
            obsProgramData(arrayList, false)
        }
    }
}
