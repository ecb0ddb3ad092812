/*
 * Lets the user view and set the scheduled power-on/power-off timer for the devices passed in the
 * launching intent under "ARRAY". On start it loads each device's command info, merges it into one
 * switch state, one pair of times and one weekday set, then reveals the form. The weekday flags in
 * repeatIndex come from that merge or from CmsSelectWeekDayAct, and they are reordered when sent
 * and when received. Confirming validates the form and sends an enable command, and turning the
 * switch off sends a disable command.
 */
package com.galmelix.client.cms.ui.activity.device.remote

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.galmelix.client.R
import com.galmelix.client.cms.bean.CmsRequestCode
import com.galmelix.client.cms.bean.vo.Device
import com.galmelix.client.cms.bean.vo.DeviceCommand
import com.galmelix.client.cms.bean.vo.WeekDay
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.ui.viewmodel.CmsDeviceControlViewModel
import com.galmelix.client.cms.ui.viewmodel.DeviceControlViewModelFactory
import com.galmelix.client.cms.utils.CommonExtend
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.cms.utils.getIGApp
import com.galmelix.client.cms.utils.kIntWidth
import com.galmelix.client.databinding.ActivityCmsTimePoweredBinding
import com.galmelix.client.thirdparty.utils.ToastUtils
import java.text.SimpleDateFormat
import java.util.Calendar

//定时开关
class CmsDeviceTimePoweredAct : BaseCmsAct() {

    /**
     * The factory gets the timer command type and the device list, so every request from this
     * screen targets those devices.
     */
    override val viewModel: CmsDeviceControlViewModel by viewModels {
        DeviceControlViewModelFactory(DeviceCommand.SA_TIMER_POWER_ON, getDevices())
    }

    /**
     * Uses the extra only when it deserializes as a List, casting its elements to Device
     * unchecked; a missing or non-list extra gives an empty list.
     */
    private fun getDevices(): List<Device> {
        return if (intent.getSerializableExtra("ARRAY") is List<*>) {
            intent.getSerializableExtra("ARRAY") as List<Device>
        } else emptyList()
    }

    /**
     * Assigned in initContentView, which must run before setContentListener because every handler
     * reads it.
     */
    private lateinit var binding: ActivityCmsTimePoweredBinding

    private fun getSettingEnabled(): Boolean {
        return binding.ivSwitch.isChecked
    }

    override fun initContentView() {
        tvTitle.setText(DeviceCommand.SA_TIMER_POWER_ON.title)
        setStatusLightMode()
        binding = ActivityCmsTimePoweredBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
    }

    override fun setContentListener() {
        super.setContentListener()
        binding.ivSwitch.setOnCheckedChangeListener { compoundButton, b ->
            switchChecked(b)
            // While mainContainer is hidden, switch changes only update visibility, so setting
            // isChecked during loading sends nothing. Only turning the switch off sends a command
            // here; turning it on waits for btnOk.
            if (binding.mainContainer.visibility == View.VISIBLE) {
                if (!b) viewModel.sendPowerOnTimeCommand(b)
            }
        }
        // Both time rows open the picker only while the switch is on, and the picker writes its
        // result straight into the given TextView.
        binding.offTimeLayout.firstClick {
            if (getSettingEnabled()) timePicker(binding.tvOffTime)
        }

        binding.onTimeLayout.firstClick {
            if (getSettingEnabled()) timePicker(binding.tvOnTime)
        }

        // Passes the current flags to the weekday screen, which replies through onActivityResult.
        binding.repeatLayout.firstClick {
            if (getSettingEnabled()) {
                CommonExtend.internalStartActivityForResult(
                    this,
                    CmsSelectWeekDayAct::class.java,
                    CmsRequestCode.PICK_WEEK_DAY,
                    arrayOf(
                        "ARRAY" to repeatIndex
                    )
                )
            }
        }

        binding.btnOk.firstClick {
            if (repeatIndex.sum() == 0) {
                showToast(R.string.cms_error_empty_power_repeat)
                return@firstClick
            }

            if (binding.tvOffTime.text.isEmpty() && binding.tvOnTime.text.isEmpty()) {
                showToast(R.string.cms_error_empty_power_time)
                return@firstClick
            }

            // Either time may be empty; the order check runs only when both are set. For example,
            // on 08:00:00 with off 07:30:00 is rejected, and so are equal times.
            if (binding.tvOffTime.text.isNotEmpty() && binding.tvOnTime.text.isNotEmpty()) {
                val dateOn = SimpleDateFormat("HH:mm:ss").parse(binding.tvOnTime.text.toString())
                val dateOff =
                    SimpleDateFormat("HH:mm:ss").parse(binding.tvOffTime.text.toString())
                if (dateOff == dateOn || (dateOff != null && dateOff.before(dateOn))) {
                    //关机时间不能小于开机时间
                    showToast(R.string.cms_error_time_power_range)
                    return@firstClick
                }


            }
            // Moves the last flag to the front, so [1,1,1,1,1,0,0] is sent as "0,1,1,1,1,1,0". The
            // merge step below undoes this.
            val resRepeatIndex =
                arrayListOf(
                    repeatIndex[6],
                    repeatIndex[0],
                    repeatIndex[1],
                    repeatIndex[2],
                    repeatIndex[3],
                    repeatIndex[4],
                    repeatIndex[5]
                )
            val repeatStr =
                resRepeatIndex.joinToString(",", transform = { it.toString() })
            viewModel.sendPowerOnTimeCommand(
                true,
                repeatStr,
                binding.tvOnTime.text.toString(),
                binding.tvOffTime.text.toString()
            )
        }


        viewModel.processResultLiveData.observe(this) {
            ToastUtils.showIconToast(
                it.second,
                ContextCompat.getDrawable(
                    this.getIGApp(),
                    R.mipmap.ic_pop_success
                )
            )
        }

        // The switch shows on only if every device has powerEnable true, with null counting as
        // false. For repeat and both times, the first non-null value becomes the reference, and
        // any later device with a different value, including null, leaves that field unchanged.
        // With an empty list every flag stays true and both time texts are set to null.
        viewModel.commandInfoListLiveData.observe(this) {
            var allSwitchOn = true
            var onTime: String? = null
            var offTime: String? = null
            var repeat: String? = null
            var haveRepeat = true

            var haveOnTime = true
            var haveOffTime = true

            it.forEach { commandInfo ->
                allSwitchOn = allSwitchOn and (commandInfo.powerEnable ?: false)

                repeat = repeat ?: commandInfo.timePowerConfig
                if (repeat != commandInfo.timePowerConfig) {
                    haveRepeat = false
                }

                onTime = onTime ?: commandInfo.powerOnDate
                if (onTime != commandInfo.powerOnDate) {
                    haveOnTime = false
                }

                offTime = offTime ?: commandInfo.powerOffDate
                if (offTime != commandInfo.powerOffDate) {
                    haveOffTime = false
                }


            }

            binding.ivSwitch.isChecked = allSwitchOn

            if (haveOnTime) {
                binding.tvOnTime.text = onTime
            }

            if (haveOffTime) {
                binding.tvOffTime.text = offTime
            }

            // Expects seven comma-separated integers and moves the first to the end, the inverse
            // of the send order: "0,1,1,1,1,1,0" becomes [1,1,1,1,1,0,0]. Fewer entries or a
            // non-number throws.
            if (haveRepeat && repeat != null && repeat!!.isNotEmpty()) {
                setTvRepeat(arrayListOf<Int>().apply {
                    repeat!!.split(",").map {
                        it.toInt()
                    }.also {
                        add(it[1])
                        add(it[2])
                        add(it[3])
                        add(it[4])
                        add(it[5])
                        add(it[6])
                        add(it[0])
                    }
                })

            }

            // Revealed only after the first merge, which is also when switch changes start sending
            // commands.
            binding.mainContainer.visibility = View.VISIBLE

        }

        // Runs after both observers are registered so the loaded info reaches them.
        viewModel.getDevicesCommandInfo()
    }

    /**
     * Hides the editable rows, tip and confirm button while off, so a disabled timer can't be
     * edited or submitted.
     */
    private fun switchChecked(isChecked: Boolean) {

        binding.offTimeLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.onTimeLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.repeatLayout.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.tvTips.visibility = if (isChecked) View.VISIBLE else View.GONE
        binding.btnOk.visibility = if (isChecked) View.VISIBLE else View.GONE

    }

    /**
     * Shows a bottom picker limited to hours, minutes and seconds. It starts from the time already
     * in the TextView when that text parses.
     */
    private fun timePicker(valueTextView: TextView) {
        val pvTime: TimePickerView =
            TimePickerBuilder(
                this
            ) { date, _ ->
                val dateInfo = SimpleDateFormat("HH:mm:ss").format(date)
                valueTextView.text = dateInfo
            }.apply {
                isDialog(true)
                setType(booleanArrayOf(false, false, false, true, true, true))
                setItemVisibleCount(5)
                setLineSpacingMultiplier(2f)
                isAlphaGradient(true)
            }.build()

        if (valueTextView.text.isNotEmpty()) {
            val date = SimpleDateFormat("HH:mm:ss").parse(valueTextView.text.toString())
            if (date != null) {
                val cal = Calendar.getInstance()
                cal.time = date
                pvTime.setDate(cal)
            }
        }

        val dialog = pvTime.dialog
        // Full screen width from kIntWidth(1f), anchored to the bottom with no side margins.
        val lp: ViewGroup.LayoutParams? =
            FrameLayout.LayoutParams(this.kIntWidth(1f), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)

        if (lp is FrameLayout.LayoutParams) {
            lp.leftMargin = 0
            lp.rightMargin = 0
        }

        pvTime.dialogContainerLayout.layoutParams = lp

        val dialogWindow = dialog.window
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim) //修改动画样式
            dialogWindow.setGravity(Gravity.BOTTOM) //改成Bottom,底部显示
            dialogWindow.setDimAmount(0.3f)
        }

        pvTime.show()
    }


    /**
     * Seven 0/1 flags in WeekDay declaration order. The sums in setTvRepeat and btnOk rely on the
     * values being only 0 or 1.
     */
    private var repeatIndex: ArrayList<Int> = arrayListOf(0, 0, 0, 0, 0, 0, 0)

    /**
     * Takes over the given list itself rather than a copy. Only indices 5 and 6 gives the weekend
     * label, only 0 to 4 the workday label, and all seven the every-day label. Any other pattern
     * joins the desc of each selected WeekDay, so [1,0,1,0,0,0,0] lists the first and third.
     */
    private fun setTvRepeat(repeatList: ArrayList<Int>) {
        repeatIndex = repeatList
        val sum = repeatIndex.sum()
        binding.tvRepeat.text = when {
            sum == 2 && repeatIndex[5] == 1 && repeatIndex[6] == 1 -> "周末"
            sum == 5 && repeatIndex[5] == 0 && repeatIndex[6] == 0 -> "工作日"
            sum == 7 -> "每天"
            else -> {
                val arrayList = java.util.ArrayList<String>()
                WeekDay.values().forEachIndexed { index, weekDay ->
                    if (repeatIndex[index] == 1) {
                        arrayList.add(weekDay.desc)
                    }
                }

                arrayList.joinToString(",")
            }
        }

    }

    /**
     * Checks neither requestCode nor resultCode. Any returned intent carrying an "ARRAY" integer
     * list becomes the new selection, and a result with no data leaves it unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        data?.getIntegerArrayListExtra("ARRAY")?.also {
            setTvRepeat(it)
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_time_powered
    }


}
