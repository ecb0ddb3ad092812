/*
 * Lets the user pick repeat days: one row per WeekDay value, preselected from the intent's "ARRAY"
 * list, where 1 at an index means that day is on. Clicking a row toggles its icon. On finish, the
 * icons' states go back as a 1/0 list under the same key, in WeekDay order.
 */
package com.galmelix.client.cms.ui.activity.device.remote

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.galmelix.client.R
import com.galmelix.client.cms.bean.vo.WeekDay
import com.galmelix.client.cms.ui.activity.BaseCmsAct
import com.galmelix.client.cms.utils.firstClick
import com.galmelix.client.databinding.ActivityCmsWeekDayBinding

class CmsSelectWeekDayAct : BaseCmsAct() {

    /**
     * Re-read from the intent on every access, including once per row in the loop.
     */
    private val selectedIndex: ArrayList<Int>
        get() {
            return intent.getIntegerArrayListExtra("ARRAY") ?: ArrayList()
        }

    override fun initContentView() {
        tvTitle.text = getString(R.string.cms_title_time_power_repeat)
        setStatusLightMode()
        binding = ActivityCmsWeekDayBinding.bind(contentContainer.findViewById<View>(R.id.main_container))
        // Cleared so a repeated init doesn't add icons twice and lengthen the result.
        selectedStatus.clear()
        WeekDay.values().forEachIndexed { index, item ->
            val itemView = layoutInflater.inflate(R.layout.item_cms_weekday, null)
            itemView.findViewById<TextView>(R.id.tv_day_name).text = item.getDesc()
            val ivSelected = itemView.findViewById<ImageView>(R.id.iv_multi_choose)
            // a missing or short list leaves the day unselected
            ivSelected.isSelected = (selectedIndex.getOrNull(index) == 1)
            selectedStatus.add(ivSelected)

            itemView.firstClick {
                ivSelected.isSelected = !ivSelected.isSelected
            }

            binding.dayContainer.addView(itemView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

        }
    }

    /**
     * Holds the icons in WeekDay order, so index i in the result is day i.
     */
    private val selectedStatus: ArrayList<ImageView> = ArrayList()

    /**
     * Sets the result on every path through finish, including back; with only the first and third
     * rows on, it returns [1, 0, 1, 0, ...].
     */
    override fun finish() {
        val intent = Intent()
        val result = selectedStatus.map {
            if (it.isSelected) 1 else 0
        }
        intent.putIntegerArrayListExtra("ARRAY", ArrayList(result))
        setResult(RESULT_OK, intent)
        super.finish()
    }

    private lateinit var binding: ActivityCmsWeekDayBinding

    override fun getContentViewId(): Int {
        return R.layout.activity_cms_week_day
    }

}
