/*
 * Builds the screen for writing a scrolling text notice, previewing it live and publishing it
 * either as a new fast publish or as a republish of an existing plan. The host publish activity
 * creates the option rows, and each row is kept in optViews. Text edits and option values go into
 * the activity-scoped view model, whose LiveData drive the preview layout. The publish button asks
 * the view model to validate, and the validation LiveData then store the request in cmsDao and
 * open a group or device list screen. When a plan is passed in, its notice settings are copied
 * into the rows and the view model after every observer is registered.
 */
package com.galmelix.client.cms.ui.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.FastPublishReq
import com.galmelix.client.cms.bean.vo.FastPublish
import com.galmelix.client.cms.bean.vo.FastPublish.*
import com.galmelix.client.cms.bean.vo.Plan
import com.galmelix.client.cms.bean.vo.PublishType
import com.galmelix.client.cms.presenter.CmsDao
import com.galmelix.client.cms.presenter.CmsOpt
import com.galmelix.client.cms.ui.activity.publish.CmsGroupListForPublishAct
import com.galmelix.client.cms.ui.activity.publish.CmsPublishAct
import com.galmelix.client.cms.ui.activity.publish.republish.CmsDeviceListForRepublishAct
import com.galmelix.client.cms.ui.viewmodel.CmsFastPublishViewModel
import com.galmelix.client.cms.ui.viewmodel.PublishTarget
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.InputHandleUtil
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.toARGB
import com.galmelix.client.cms.utils.weakSelf
import com.galmelix.client.databinding.FragmentCmsPublishNoticeBinding
import com.galmelix.client.util.HideSoftKeyboardUtil
import java.text.SimpleDateFormat

class CmsPublishNoticeFrag : BaseCmsFrag<FragmentCmsPublishNoticeBinding>(), CmsOpt {
    override val cmsDao: CmsDao
        get() = super<CmsOpt>.cmsDao

    /**
     * Re-read from the arguments on each access. Null means a fresh fast publish; a Plan means
     * this screen republishes that plan.
     */
    private val planIntent
        get() = arguments?.getSerializable("BO") as? Plan

    /**
     * Scoped to the activity, so the host activity and other fragments under it share this view
     * model and its LiveData.
     */
    override val viewModel: CmsFastPublishViewModel by activityViewModels()

    /**
     * Derived from planIntent each time, so it always matches the current arguments.
     */
    private val publishTarget
        get() = if (planIntent == null) PublishTarget.FAST_PUBLISH else PublishTarget.FAST_REPUBLISH_NOTICE

    /**
     * Null when the host is another activity. In that case no option rows are added and keyboard
     * handling is never set up.
     */
    private val publishAct: CmsPublishAct?
        get() = activity as? CmsPublishAct

    /**
     * Option rows are added in this order.
     */
    private val options = listOf(
        FONT_SIZE, FONT_COLOR, FONT_BACK_COLOR, FONT_BACK_HEIGHT,
        FONT_POS, PLAY_SPEED, NOTICE_PLAY_MODE, NOTICE_START_TIME,
        NOTICE_END_TIME,
    )
    /**
     * Filled by the addOptionView callback. Play-mode visibility and republish prefill work only
     * on rows that have already landed here.
     */
    private val optViews = ArrayList<Pair<FastPublish, View>>()

    override fun getContentViewId() = R.layout.fragment_cms_publish_notice

    override fun initViewBinding(): FragmentCmsPublishNoticeBinding {
        // Binds to the main_container view inside contentContainer rather than to the fragment
        // root.
        return FragmentCmsPublishNoticeBinding.bind(contentContainer.findViewById(R.id.main_container))
    }

    override fun initContentView() {
        super.initContentView()
        options.forEach { opt ->
            publishAct?.addOptionView(opt, binding.optionsLayout) { v ->
                optViews.add(opt to v)
            }
        }
        // The keyboard callback reaches keyboardVisible through weakSelf().get(), so it does
        // nothing once that returns null.
        publishAct?.let { act ->
            InputHandleUtil().handleInputView(
                act.findViewById<View>(android.R.id.content) as FrameLayout,
                binding.scrollview, binding.btnPublish,
                { binding.etNotice?.requestFocus() }
            ) { weakSelf().get()?.keyboardVisible(it) }
        }
        // Registered before the placeholder text is set.
        binding.etNotice.setOnTouchListener(this::onNoticeTouch)
        binding.etNotice.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The placeholder hint text does not count as input
                val str = if (s?.toString() == getString(R.string.cms_publish_notice_hint)) 0
                else s?.toString()?.length ?: 0
                // The counter shows 0 while the placeholder is showing.
                binding.tvTxtCount.text = str.toString()
                // Passes the raw text, placeholder included, so the preview shows the hint text
                // until real text is typed.
                viewModel.setContentText(s.toString())
            }
        })
        // Sized from the layout params height, which is known before the view is measured.
        binding.previewLayout.initView(binding.previewLayout.layoutParams.height)
        // Ties the preview to the view lifecycle, so it gets the view owner's lifecycle events.
        viewLifecycleOwner.lifecycle.addObserver(binding.previewLayout)

        // Only starts validation; the navigation happens in the checkPublishLiveData and
        // checkRePublishLiveData observers.
        binding.btnPublish.firstClick {
            viewModel.checkPublishValid(PublishType.NOTICE, publishTarget)
        }
        // Empty text stops the scroll instead of scrolling an empty string.
        viewModel.contentTextLiveData.observe(viewLifecycleOwner) { str ->
            if (str.isNotEmpty()) {
                binding.previewLayout.setTextAndStart(str)
            } else {
                binding.previewLayout.stopScroll()
            }
        }
        viewModel.fontSizeLiveData.observe(viewLifecycleOwner) {
            // Font size is treated as a percent of preview height, scaled by 0.75. Example: height
            // 200 px and size 40 give 2 × 40 × 0.75 = 60. Before layout the height is 0, so the
            // size is 0.
            val ratio = binding.previewLayout.height / 100f
            binding.previewLayout.setTextSize(ratio * it * 0.75f)
        }
        viewModel.fontColorLiveData.observe(viewLifecycleOwner) {
            // Any value without a leading '#' becomes the fully transparent #00ffffff.
            val color = if (it.startsWith("#")) {
                it.toARGB()
            } else {
                "#00ffffff".toARGB()
            }
            binding.previewLayout.setTextColor(color)
        }
        viewModel.fontBgColorLiveData.observe(viewLifecycleOwner) {
            // Same fallback as the font color, applied to the text background.
            val color = if (it.startsWith("#")) {
                it.toARGB()
            } else {
                "#00ffffff".toARGB()
            }
            binding.previewLayout.setBgTextColor(color)
        }
        viewModel.fontBgHeightLiveData.observe(viewLifecycleOwner) {
            // 56 or more fills the whole preview height
            if (it >= 56) {
                binding.previewLayout.setBgHeight(binding.previewLayout.height)
            } else {
                // Below 56, the height scales in proportion to the preview. Example: preview 112
                // px and value 28 give a ratio of 2, so the background is 56 px.
                val ratio = binding.previewLayout.height / 56f
                binding.previewLayout.setBgHeight((it * ratio).toInt())
            }
        }
        viewModel.fontPositionLiveData.observe(viewLifecycleOwner) {
            binding.previewLayout.setRelativePosition(it)
        }
        viewModel.fontSpeedLiveData.observe(viewLifecycleOwner) {
            binding.previewLayout.setSpeed(it)
        }
        viewModel.noticePlayModeLiveData.observe(viewLifecycleOwner) {
            // True shows the start, end and loop time rows; false hides them.
            optViews.filter { it.first.isTimeType || it.first.isLoopTime }
                .onEach { pair ->
                    pair.second?.visibility = if (it) View.VISIBLE else View.GONE
                }
        }
        viewModel.checkPublishLiveData.observe(viewLifecycleOwner) {
            // The view model is shared at activity scope, so checks for other publish types are
            // ignored here.
            if (it.first.sourceType == PublishType.NOTICE.reqCode) {
                // The validated request is stored before the group list is opened for a new
                // publish.
                cmsDao.publishReq = it.first
                activity?.let { act ->
                    CommonExtend.internalStartActivityForResult(
                        act, CmsGroupListForPublishAct::class.java, CmsRequestCode.FAST_PUBLISH,
                        "TYPE" to publishTarget, "AS_SEARCH" to false
                    )
                }
            }
        }
        viewModel.checkRePublishLiveData.observe(viewLifecycleOwner) {
            if (it.first == PublishType.NOTICE) {
                (it.second as? FastPublishReq)?.let { req ->
                    cmsDao.publishReq = req
                    // A plan with device ids goes to the device list. A plan with none, or a
                    // missing plan, goes to the group list. Both use FAST_REPUBLISH.
                    val hasDevices = planIntent?.deviceIds?.isNotEmpty() ?: false
                    if (hasDevices) {
                        activity?.let { act ->
                            CommonExtend.internalStartActivityForResult(
                                act, CmsDeviceListForRepublishAct::class.java, CmsRequestCode.FAST_REPUBLISH,
                                "TYPE" to publishTarget, "AS_SEARCH" to false
                            )
                        }
                    } else {
                        activity?.let { act ->
                            CommonExtend.internalStartActivityForResult(
                                act, CmsGroupListForPublishAct::class.java, CmsRequestCode.FAST_REPUBLISH,
                                "TYPE" to publishTarget, "AS_SEARCH" to false
                            )
                        }
                    }
                }
            }
        }

        // Fires afterTextChanged, so the counter shows 0 and the view model receives the
        // placeholder text.
        binding.etNotice.setText(R.string.cms_publish_notice_hint)
        // Runs last, so the plan's content replaces the placeholder and the prefilled values reach
        // observers that are already registered.
        loadRepublishConfig()
    }

    // Keeps the scroll container from stealing touches while the notice field is touched
    private fun onNoticeTouch(view: View, event: MotionEvent): Boolean {
        view.parent.requestDisallowInterceptTouchEvent(true)
        if (MotionEvent.ACTION_UP == event.action) {
            view.parent.requestDisallowInterceptTouchEvent(false)
        }
        // Returns false so the EditText still handles the touch itself, keeping cursor and
        // selection.
        return false
    }

    private fun loadRepublishConfig() {
        // Nothing to prefill without a plan, or with a plan that has no notice config.
        if (this.planIntent == null) return
        if (planIntent?.noticeConfig == null) return
        viewModel.setPlan(planIntent!!)
        planIntent?.noticeContent?.let { binding.etNotice.setText(it) }
        // Covers only the rows already added, so it depends on addOptionView having called back
        // synchronously.
        optViews.forEach { pair ->
            val tvValue = pair.second.findViewById<TextView>(R.id.tv_option_value)
            when (pair.first) {
                FONT_SIZE -> {
                    planIntent?.noticeConfig?.fontSize?.let {
                        tvValue.text = it.toString()
                        viewModel.setOptionValue(pair.first, it.toString())
                    }
                }
                FONT_COLOR -> {
                    planIntent?.noticeConfig?.fontColor?.let {
                        publishAct?.setColorOptions(pair.first, tvValue, it)
                        viewModel.setOptionValue(pair.first, it)
                    }
                }
                FONT_BACK_COLOR -> {
                    planIntent?.noticeConfig?.backgroundColor?.let {
                        publishAct?.setColorOptions(pair.first, tvValue, it)
                        viewModel.setOptionValue(pair.first, it)
                    }
                }
                FONT_BACK_HEIGHT -> {
                    planIntent?.noticeConfig?.backgroundHeight?.let {
                        tvValue.text = it.toString()
                        // The view model receives the text shown in the row, so the row and the
                        // view model stay in step.
                        viewModel.setOptionValue(pair.first, tvValue.text.toString())
                    }
                }
                FONT_POS -> {
                    planIntent?.noticeConfig?.fontPosition?.let {
                        // The received position is mapped to its display text, and that same text
                        // is passed to the view model.
                        tvValue.text = FONT_POS.positionMapReceive(it)
                        viewModel.setOptionValue(pair.first, tvValue.text.toString())
                    }
                }
                PLAY_SPEED -> {
                    planIntent?.noticeConfig?.playSpeed?.let {
                        // The received speed is mapped to display text through the FONT_POS entry.
                        tvValue.text = FONT_POS.speedMapReceive(it)
                        viewModel.setOptionValue(pair.first, tvValue.text.toString())
                    }
                }
                NOTICE_PLAY_MODE -> {
                    planIntent?.noticeConfig?.playMode?.let {
                        tvValue.text = NOTICE_PLAY_MODE.playModeMapReceive(it)
                        viewModel.setOptionValue(pair.first, tvValue.text.toString())
                    }
                }
                NOTICE_START_TIME -> {
                    planIntent?.noticeConfig?.startDatetime?.let {
                        // Parses a full date-time in the default time zone. The row shows only the
                        // date, while the view model gets epoch milliseconds as a string. A string
                        // that does not match throws ParseException.
                        val dateSimpleFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date = dateSimpleFormat.parse(it)
                        val date1Format = SimpleDateFormat("yyyy-MM-dd")
                        tvValue.text = date1Format.format(date?.time)
                        viewModel.setOptionValue(pair.first, date?.time.toString())
                    }
                }
                NOTICE_END_TIME -> {
                    planIntent?.noticeConfig?.endDatetime?.let {
                        // Same conversion as the start time.
                        val dateSimpleFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        val date = dateSimpleFormat.parse(it)
                        val date1Format = SimpleDateFormat("yyyy-MM-dd")
                        tvValue.text = date1Format.format(date?.time)
                        viewModel.setOptionValue(pair.first, date?.time.toString())
                    }
                }
                else -> {}
            }
        }
    }

    private fun keyboardVisible(visible: Boolean) {
        // When the keyboard opens, the placeholder is cleared for typing. When it closes on an
        // empty field, the placeholder is put back.
        if (visible && binding.etNotice.text.toString() == getString(R.string.cms_publish_notice_hint)) {
            binding.etNotice?.setText("")
        } else if (!visible && binding.etNotice.text.toString().isEmpty()) {
            binding.etNotice?.setText(R.string.cms_publish_notice_hint)
        }
    }

    override fun onPause() {
        // Hides the soft keyboard before pausing, so it does not stay up over the next screen.
        HideSoftKeyboardUtil.getinstance().hideSoftKeyboard(activity)
        super.onPause()
    }

}
