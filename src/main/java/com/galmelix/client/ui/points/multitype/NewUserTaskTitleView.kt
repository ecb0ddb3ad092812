/*
 * Binds the collapsible title row of the newbie task section, using layout
 * item_new_user_task_title. The reminder switch and its label both pass the opposite of the bean's
 * taskSwitch to switchOpenDialog. The tip icon follows newbieTask.hasPoint. The more button opens
 * NewUserTaskActivity. The title and the open/close button toggle the bean's isShowNewUserTask
 * flag, report it through showHideNewUserTask and save it per account. The arrow is rotated from
 * that flag only during binding.
 */
package com.galmelix.client.ui.points.multitype

import android.widget.ImageView
import android.widget.Switch
import com.galmelix.client.R
import com.galmelix.client.dao.LocalDao
import com.galmelix.client.ui.points.NewUserTaskActivity
import com.galmelix.client.ui.points.bean.NewUserTaskTitleBean
import com.galmelix.client.util.UserInfoUtil
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder

class NewUserTaskTitleView(
    val showHideNewUserTask: (Boolean) -> Unit,
    val switchOpenDialog: (Boolean) -> Unit
) : MultiItemView<NewUserTaskTitleBean>() {

    override fun onBindViewHolder(holder: MultiViewHolder, item: NewUserTaskTitleBean, position: Int) {
        // Checked only when taskSwitch is exactly 1; 0 or any other value shows it off.
        holder.getView<Switch>(R.id.switch_remind).isChecked = item.pointsHomeBean.taskSwitch == 1
        // The value sent comes from the bean, not from the switch's own state: taskSwitch 1 sends
        // false, and anything else sends true.
        holder.getView<Switch>(R.id.switch_remind).setOnClickListener { switchOpenDialog(item.pointsHomeBean.taskSwitch != 1) }

        holder.setVisible(R.id.iv_tip, item.pointsHomeBean.newbieTask.hasPoint == 1)

        // The label sends the same request as the switch, so both controls behave alike.
        holder.setOnClickListener(R.id.tv_remind) {
            switchOpenDialog(item.pointsHomeBean.taskSwitch != 1)
        }
        holder.setOnClickListener(R.id.bt_more_new_user_task) {
            NewUserTaskActivity.launch(it.context)
        }

        holder.setOnClickListener(R.id.bt_open_close_new_user_task) {
            saveShowHide(item)
        }
        holder.setOnClickListener(R.id.tv_title) {
            saveShowHide(item)
        }

        showHide(holder, item)
    }

    /**
     * The flag is flipped first, so the callback and the stored value both get the new state.
     */
    private fun saveShowHide(item: NewUserTaskTitleBean) {
        item.isShowNewUserTask = !item.isShowNewUserTask
        showHideNewUserTask(item.isShowNewUserTask)

        // Appending the account id gives each account its own saved expand state.
        LocalDao.getInstance().saveBoolean(
            "SP_SETTINGS",
            "KEY_SWITCH_NEW_USER_TASK_DETAIL" + UserInfoUtil.getInstance().accountid,
            item.isShowNewUserTask
        )
    }

    private fun showHide(holder: MultiViewHolder, item: NewUserTaskTitleBean) {
        // Expanded shows the arrow at 0 degrees and collapsed shows it at 180.
        if (item.isShowNewUserTask) {
            //开
            holder.getView<ImageView>(R.id.iv_open_close_new_user_task).run {
                // Centring the pivot makes the 180 degree flip turn the arrow in place.
                pivotX = width / 2f
                pivotY = height / 2f
                rotation = 0f
            }
        } else {
            //关
            holder.getView<ImageView>(R.id.iv_open_close_new_user_task).run {
                pivotX = width / 2f
                pivotY = height / 2f
                rotation = 180f
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.item_new_user_task_title

}
