/*
 * A tabbed publish screen with picture, video and notice tabs, plus the option rows those tabs
 * show for FastPublish settings. addOptionView inflates a row into a container the caller supplies
 * and fills in its default value. A click on the row goes through optionClick to a date, list,
 * color or loop-time picker. Each picker writes the chosen value to the row's value TextView and
 * to the shared CmsFastPublishViewModel, which also holds the hidden defaults for time rows.
 * onActivityResult either passes a finished publish result back to the caller or reopens group
 * selection.
 */
package com.galmelix.client.cms.ui.activity.publish

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.galmelix.client.R
import com.galmelix.client.base.IGalleryBaseFragment
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.CmsResultCode
import com.galmelix.client.cms.bean.vo.FastPublish
import com.galmelix.client.cms.ui.activity.BaseVpAct
import com.galmelix.client.cms.ui.custom.CmsDialog
import com.galmelix.client.cms.ui.custom.LoopTimeDialogFragment
import com.galmelix.client.cms.ui.custom.OnCmsTimeSelectListener
import com.galmelix.client.cms.ui.fragment.CmsPublishNoticeFrag
import com.galmelix.client.cms.ui.fragment.CmsPublishPicFrag
import com.galmelix.client.cms.ui.fragment.CmsPublishVideoFrag
import com.galmelix.client.cms.ui.viewmodel.CmsFastPublishViewModel
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.TextSpan
import com.galmelix.client.cms.utils.dip
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.cms.utils.setText
import com.galmelix.client.cms.utils.style
import com.galmelix.client.cms.utils.toARGB
import com.galmelix.client.databinding.ActivityCmsFastPublishBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

open class CmsPublishAct : BaseVpAct() {
    override val viewModel: CmsFastPublishViewModel by viewModels()
    lateinit var binding: ActivityCmsFastPublishBinding

    override fun initFragments(): List<Pair<String, IGalleryBaseFragment>> {
        // Each call builds new fragment instances, each paired with its tab title string.
        return listOf(
            Pair(getString(R.string.cms_publish_tab_pic), CmsPublishPicFrag()),
            Pair(getString(R.string.cms_publish_tab_video), CmsPublishVideoFrag()),
            Pair(getString(R.string.cms_publish_tab_notice), CmsPublishNoticeFrag()),
        )
    }

    override fun initContentView() {
        super.initContentView()
        // Binds to the main_container view already inside contentContainer instead of inflating a
        // new layout, so that view must exist when this runs.
        binding = ActivityCmsFastPublishBinding.bind(contentContainer.findViewById(R.id.main_container))
        tvTitle.text = getText(R.string.cms_fast_publish)
        setStatusLightMode()
        setSwipeBackEnable(false)
    }

    override fun setContentListener() {
        super.setContentListener()
        // The activity is the lifecycle owner, so validation messages are shown as toasts only
        // while it is active.
        viewModel.checkInvalidLiveData.observe(this) {
            showToast(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the two publish request codes are handled here; every other result
        // just goes to super.
        if(requestCode in arrayOf(CmsRequestCode.FAST_PUBLISH, CmsRequestCode.FAST_REPUBLISH)){
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // A successful publish forwards the returned data unchanged to this activity's
                    // caller and closes the screen.
                    setResult(Activity.RESULT_OK, data)
                    finish()
                }
                CmsResultCode.REPUBLISH_SELECTED_DEVICE_CANCEL -> {
                    // A cancelled device selection during republish restarts group selection as a
                    // fresh FAST_PUBLISH. It carries the returned TYPE extra, which is null if
                    // data is null, and sets AS_SEARCH to false. Other result codes are ignored.
                    CommonExtend.internalStartActivityForResult(
                        this,
                        CmsGroupListForPublishAct::class.java,
                        CmsRequestCode.FAST_PUBLISH,
                        arrayOf(
                            "TYPE" to data?.getSerializableExtra("TYPE"),
                            "AS_SEARCH" to false
                        )
                    )
                }
            }
        }
    }

    /**
     * Builds one row: it sets name and value by enum case, adds the click handler, seeds defaults
     * for time rows, appends the row to containerView and then passes it to result.
     */
    fun addOptionView(fastPublish: FastPublish, containerView: ViewGroup, result: (View) -> Unit) {
        // With a null root, the layout root's XML params are not applied, and addView below
        // supplies the params instead.
        val optionsView = layoutInflater.inflate(R.layout.layout_text_options, null)
        val tvName = optionsView.findViewById<TextView>(R.id.tv_option_name)
        val tvValue = optionsView.findViewById<TextView>(R.id.tv_option_value)
        val ivArrow = optionsView.findViewById<View>(R.id.iv_arrow)


        when (fastPublish) {
            // Font color takes element [1] of the string array named by drawableResId and
            // background color takes element [0]. The !! throws if drawableResId is null.
            FastPublish.FONT_COLOR -> {
                tvName.text = getString(fastPublish.titleResId)
                setColorOptions(
                    fastPublish,
                    tvValue,
                    resources.getStringArray(fastPublish.drawableResId!!)[1]
                )
            }
            FastPublish.FONT_BACK_COLOR -> {
                tvName.text = getString(fastPublish.titleResId)
                setColorOptions(
                    fastPublish,
                    tvValue,
                    resources.getStringArray(fastPublish.drawableResId!!)[0]
                )
            }
            FastPublish.FONT_SIZE -> {
                tvName.text = getString(fastPublish.titleResId)
                // This fixed default is non-empty, so the valueArray fallback below is skipped for
                // font size.
                tvValue.text = "4"
            }
            FastPublish.PLAY_SPEED -> {
                tvName.text = getString(fastPublish.titleResId)
                tvValue.text = fastPublish.valueArray[1]
            }
            FastPublish.PIC_PLAY_INTERVAL -> {
                tvName.text = getString(fastPublish.titleResId)
                tvValue.text = fastPublish.valueArray[1]
            }
            FastPublish.ADD_VIDEO_TITLE -> {
                // The name is two styled segments: the title in the darker color, then the memo in
                // the lighter grey.
                val span = TextSpan("")
                span.plus(style(getString(fastPublish.titleResId)) { foregroundColor(ContextCompat.getColor(getIGApp(), R.color.color_333333)) })
                span.plus(style(getString(R.string.cms_publish_option_name_add_video_title_memo)) { foregroundColor(ContextCompat.getColor(getIGApp(), R.color.color_999999)) })
                tvName.setText(span)
            }
            FastPublish.ADD_PICTURE_TITLE -> {
                val span = TextSpan("")
                span.plus(style(getString(fastPublish.titleResId)) { foregroundColor(ContextCompat.getColor(getIGApp(), R.color.color_333333)) })
                span.plus(style(getString(R.string.cms_publish_option_name_add_pic_title_memo)) { foregroundColor(ContextCompat.getColor(getIGApp(), R.color.color_999999)) })
                tvName.setText(span)
            }
            else -> {
                tvName.text = getString(fastPublish.titleResId)
            }

        }
        // This fallback covers rows whose value is still empty. That includes the title rows, the
        // else branch, and color rows whose value started with "#", because setColorOptions clears
        // the text for them.
        if (tvValue.text.isEmpty() && fastPublish.valueArray.isNotEmpty()) {
            tvValue.text = fastPublish.valueArray.first()
        }
        if(!fastPublish.showIcon){
            // Hiding the arrow does not stop clicks, because the listener below is still attached.
            ivArrow.visibility = View.GONE
        }
        optionsView.setOnClickListener {
            optionClick(fastPublish, tvValue)
        }
        // Time rows are hidden but still seeded: they show today's date and store local midnight
        // as epoch milliseconds in string form.
        if (fastPublish.isTimeType) {
            optionsView.visibility = View.GONE
            tvValue.text = SimpleDateFormat("yyyy-MM-dd").format(Date())
            val calendar = Calendar.getInstance()
            // Zeroing the fields from milliseconds up to hours turns, for example, 14:37:12.500
            // into 00:00:00.000 on the same day.
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            viewModel.setOptionValue(fastPublish, calendar.time.time.toString())
        }
        if (fastPublish.isLoopTime) {
            optionsView.visibility = View.GONE
            // Loop-time rows are hidden too; they show the view model's default text and register
            // that default as the option's value.
            tvValue.text = viewModel.loopTimeDefaultStringValue
            viewModel.setLoopTimeDefaultValue(fastPublish)
        }
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        containerView.addView(optionsView, -1, -2)
        result(optionsView)
    }

    private fun optionClick(fastPublish: FastPublish, valueTextView: TextView) {
        // The checks run in this order, so a FastPublish with several flags set opens the first
        // matching picker. If no flag is set, the click does nothing.
        if (fastPublish.isTimeType) {
            timePicker(fastPublish, valueTextView)
        } else if (fastPublish.isNormalTxtType) {
            textPicker(fastPublish, valueTextView)
        } else if (fastPublish.isColorPickType) {
            colorPicker(fastPublish, valueTextView)
        } else if (fastPublish.isLoopTime) {
            setLoopTime(fastPublish,valueTextView)
        }
    }

    private fun setLoopTime(fastPublish: FastPublish, valueTextView: TextView) {
        // The listener converts both dates to display text through the view model before it checks
        // the range.
        val loopTimeDialog = LoopTimeDialogFragment(object : OnCmsTimeSelectListener{
            override fun onTimeSelect(dateStartTmeTmp: Date, dateEndTmeTmp: Date) {
                val startTimeTxt =  viewModel.getTime(dateStartTmeTmp)
                val endTimeTxt =  viewModel.getTime(dateEndTmeTmp)
                // A start after the end is rejected with a toast and the value stays unchanged;
                // equal start and end times are accepted.
                if(dateStartTmeTmp.time > dateEndTmeTmp.time){
                    showToast(getString(R.string.cms_error_time_range))
                }else {
                    valueTextView.text =  "$startTimeTxt - $endTimeTxt"
                    valueTextView.requestFocus()
                    viewModel.setLoopTimeOptionValue(fastPublish,dateStartTmeTmp,dateEndTmeTmp)
                }
            }

            override fun onTimeCancel() {

            }
        })
        // The dialog opens only when the view model returns a stored pair, and it preselects that
        // start and end; with null, nothing is shown.
        viewModel.getLoopTime(fastPublish)?.let {
            loopTimeDialog.setSelectedTime(it.first,it.second)
            loopTimeDialog.show(supportFragmentManager,"LoopTimeDialogFragment")
        }


    }

    fun setColorOptions(fastPublish: FastPublish, valueTextView: TextView, valueString: String) {
        // The tag always keeps the raw value, so colorPicker can preselect it even when the text
        // shows something else.
        valueTextView.tag = valueString
        // A value without a leading "#" shows the first entry of the color array as text and no
        // swatch. A hex value shows a colored swatch instead of text.
        if (!valueString.startsWith("#")) {
            val colors = resources.getStringArray(fastPublish.drawableResId!!)

            valueTextView.text = colors.first()
            valueTextView.setCompoundDrawables(null, null, null, null)

        } else {
            valueTextView.text = ""
            val bg = GradientDrawable()
            bg.shape = GradientDrawable.RECTANGLE
            bg.setStroke(dip(1), ContextCompat.getColor(getIGApp(), R.color.color_cms_color_border))
            bg.cornerRadius = dip(5).toFloat()
            bg.setColor(valueString.toARGB())
            // setCompoundDrawables uses the drawable's own bounds, so without this 20dp by 20dp
            // box the swatch would have zero size.
            bg.setBounds(0, 0, dip(20), dip(20))
            valueTextView.setCompoundDrawables(null, null, bg, null)


        }
    }


    private fun colorPicker(fastPublish: FastPublish, valueTextView: TextView) {
        val cmsDialog = CmsDialog(this)
        // The current tag is the preselected color, or an empty string when no tag is set yet.
        cmsDialog.colorPickDialog(fastPublish,valueTextView.tag as? String ?: ""){
            dialog,valueString->
            if(viewModel.checkColorDuplicate(fastPublish,valueString)){
                showToast("文字和背景色不可以一致")
            }else {
                setColorOptions(fastPublish,valueTextView,valueString)
                valueTextView.requestFocus()
                viewModel.setOptionValue(fastPublish,valueString)
                dialog.dismiss()
            }

        }
    }

    private fun timePicker(fastPublish: FastPublish, valueTextView: TextView) {
        // 可选范围：今天至2038-01-19
        val startDate = Calendar.getInstance()
        // Calendar months start at 0, so this is January 19 of 2038, still at the current time of
        // day.
        startDate.set(2038, 0, 19)
        val endDate = Calendar.getInstance()
        endDate.set(Calendar.MILLISECOND, 0)
        endDate.set(Calendar.SECOND, 0)
        endDate.set(Calendar.MINUTE, 0)
        endDate.set(Calendar.HOUR_OF_DAY, 0)
        val pvTime = TimePickerBuilder(this) { date, _ ->

            if (viewModel.checkTime(fastPublish, date.time)) {
                valueTextView.text = SimpleDateFormat("yyyy-MM-dd").format(date)
                valueTextView.requestFocus()
                viewModel.setOptionValue(fastPublish, date.time.toString())
            } else {
                showToast(getString(R.string.cms_error_time_range))
            }
        }.run {
            isDialog(true)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .setRangDate(endDate, startDate)
                .build()
        }
        // The picker starts at the date already shown, parsed back from the same yyyy-MM-dd form
        // used when the text is written.
        if (valueTextView.text.isNotEmpty()) {
            val localFormat = SimpleDateFormat("yyyy-MM-dd")
            localFormat.parse(valueTextView.text.toString())?.let {
                val calendar = Calendar.getInstance()
                calendar.time = it
                pvTime.setDate(calendar)
            }
        }
        val dialog = pvTime.dialog
        // The picker container spans the full width, has no side margins and sits at the bottom of
        // the dialog.
        val params = FrameLayout.LayoutParams(
            kIntWidth(1.0f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pvTime.dialogContainerLayout.layoutParams = params
        // The window slides in, sits at the bottom and dims the screen behind it to 30%.
        val timeWindow = dialog.window
        timeWindow?.setWindowAnimations(R.style.picker_view_slide_anim)
        timeWindow?.setGravity(Gravity.BOTTOM)
        timeWindow?.setDimAmount(0.3f)
        pvTime.show()
    }

    private fun textPicker(fastPublish: FastPublish, valueTextView: TextView) {
        val pickerBuilder = OptionsPickerBuilder(
            this
        ) { options1: Int, _: Int, _: Int, _: View? ->
            val value = fastPublish.valueArray[options1]
            valueTextView.text = value
            valueTextView.requestFocus()
            viewModel.setOptionValue(fastPublish, value)
        }.run {
            isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true)
                .build<String>()
        }
        val dialog = pickerBuilder.dialog
        val params = FrameLayout.LayoutParams(
            kIntWidth(1.0f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        params.leftMargin = 0
        params.rightMargin = 0
        pickerBuilder.dialogContainerLayout.layoutParams = params
        val timeWindow = dialog.window
        timeWindow?.setWindowAnimations(R.style.picker_view_slide_anim)
        timeWindow?.setGravity(Gravity.BOTTOM)
        timeWindow?.setDimAmount(0.3f)
        // The items must be set before setSelectOptions, because that selection is an index into
        // this list.
        pickerBuilder.setPicker(fastPublish.valueArray.toList())
        if (valueTextView.text.isNotEmpty()) {
            // If the shown text is not in valueArray, indexOf returns -1.
            pickerBuilder.setSelectOptions(fastPublish.valueArray.toList().indexOf(valueTextView.text.toString()))
        }
        pickerBuilder.show()
    }

    override fun getContentViewId(): Int {
        // BaseVpAct uses this layout together with the tab layout and pager ids below.
        return R.layout.activity_cms_fast_publish
    }

    override val tabLayoutId: Int
        get() = R.id.tabLayout

    override val viewPageId: Int
        get() = R.id.viewpage


}
