/*
 * Binds the top sign-in card: points market button, sign button, nickname with level, points
 * total, a horizontal row of sign days and a sign reminder switch. The sign button is restyled as
 * already signed when any sign entry has both today and status equal to 1. One CheckDayAdapter
 * belongs to each TopSignView and is emptied and refilled on every bind. Any holder bound by the
 * same instance therefore shares it. The reminder switch and label pass the opposite of signSwitch
 * to switchOpenDialog.
 */
package com.galmelix.client.ui.points.multitype

import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmelix.client.R
import com.galmelix.client.mvvm_homemall.HomeMallActivity
import com.galmelix.client.thirdparty.utils.ToastUtils
import com.galmelix.client.ui.points.adapter.CheckDayAdapter
import com.galmelix.client.ui.points.bean.CheckDayBean
import com.galmelix.client.ui.points.bean.SignBean
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder

class TopSignView(val doSign: () -> Unit, val switchOpenDialog: (Boolean) -> Unit) :
    MultiItemView<SignBean>() {
    /**
     * Created once per TopSignView, not per holder, so each bind replaces its contents.
     */
    private val checkDayAdapter = CheckDayAdapter()
    override fun onBindViewHolder(holder: MultiViewHolder, item: SignBean, position: Int) {
        holder.setOnClickListener(R.id.bt_point_market) {
            // Only shopOpen equal to 1 opens the mall, tagged "POINTS_HOME_MALL"; any other value
            // shows the coming-soon toast.
            if (item.shopOpen == 1) {
                HomeMallActivity.launch(it.context, "POINTS_HOME_MALL")
            } else {
                ToastUtils.showToast(R.string.points_market_come_soon)
            }
        }
        // Setting a click listener makes the view clickable, so the isClickable = false below must
        // run after this line to take effect.
        holder.setOnClickListener(R.id.v_check) { doSign() }
        //对上一次的签到情况进行判断一次，改掉签到按钮的状态及显示内容
        item.pointsHomeBean.signInfo.signBean?.forEach {
            var today = it.today
            var status = it.status
            // For example, today=1 with status=0 is today but unsigned, so the button is not
            // changed.
            if (today == 1 && status == 1) {
                var checkBt = holder.getView<TextView>(R.id.v_check)
                checkBt.setBackgroundResource(R.drawable.bg_button_c8c8c8)
                checkBt.setText(R.string.points_sign_have_bt)
                checkBt.setTextColor(holder.context.resources.getColor(R.color.color_1299b6))
                //今日已签过，签到按钮置灰
                checkBt.isClickable = false
            }
        }

        // For example, nike "Ann" and level 3 give "Ann（Lv3）", with full-width parentheses.
        holder.setText(R.id.tv_nick, item.pointsHomeBean.nike + "（Lv" + item.pointsHomeBean.level + "）")
        holder.setText(R.id.tv_pointer, item.pointsHomeBean.points.toString())

        holder.getView<RecyclerView>(R.id.ry_check).run {

            layoutManager = LinearLayoutManager(holder.itemView.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = checkDayAdapter
            //清空防止重用
            checkDayAdapter.checkDayBeans.clear()
            item.pointsHomeBean.signInfo.signBean?.forEach {
                // Each sign entry is wrapped in a CheckDayBean, keeping the list order.
                val element = CheckDayBean(it)
                checkDayAdapter.checkDayBeans.add(element)
            }
            // A full refresh, because the whole list was replaced.
            checkDayAdapter.notifyDataSetChanged()
        }

        // Checked only when signSwitch is exactly 1.
        holder.getView<Switch>(R.id.switch_remind).isChecked = 1 == item.pointsHomeBean.signSwitch
        // Sends the requested new state, taskSwitch-style: signSwitch 1 sends false, and anything
        // else sends true.
        holder.getView<Switch>(R.id.switch_remind).setOnClickListener { switchOpenDialog(item.pointsHomeBean.signSwitch != 1) }
        holder.setOnClickListener(R.id.tv_remind) {
            switchOpenDialog(item.pointsHomeBean.signSwitch != 1)
        }
    }

    override fun getLayoutId(): Int = R.layout.item_top_sign_view

}
