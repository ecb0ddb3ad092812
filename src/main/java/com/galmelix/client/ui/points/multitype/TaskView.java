/*
 * Binds a points-task row and drives its claim flow. The task's status selects the button: 0 opens
 * the task, 1 claims the points with a collect request, 2 is an inert claimed state. Request
 * callbacks change the shared TaskList object in place, and refreshRow then finds that object's
 * current position in the adapter to redraw it. For type 17 tasks, a report request is sent once
 * notifications are found enabled, guarded by an instance flag so only one report is pending or
 * sent per TaskView unless a request fails.
 */
package com.galmelix.client.ui.points.multitype;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.eventbean.AddPointsEvent;
import com.galmelix.client.bean.newbean.pointshome.TaskList;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.points.NoticeSwitchReportApi;
import com.galmelix.client.httpApi.points.PointsCollectApi;
import com.galmelix.client.thirdparty.utils.ToastUtils;
import com.galmelix.client.ui.points.TaskHelper;
import com.galmelix.client.ui.points.bean.TaskBean;
import com.galmelix.client.view.listwidget.multitype.MultiTypeAdapter;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class TaskView extends MultiItemView<TaskBean> {
    /**
     * Shared by every row this view type binds; it is true while a report is pending or after one
     * succeeded, and only failures clear it, so later binds send no further report.
     */
    private boolean noticeSwitchReport = false;

    @Override
    public int getLayoutId() {
        return R.layout.item_common_task;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, TaskBean item, int position) {
        // The TaskList is kept by reference and changed by the request callbacks, which is how
        // refreshRow later recognises its row.
        final TaskList taskList = item.getTaskList();
        holder.setText(R.id.tv_title, taskList.getTitle());
        holder.getView(R.id.tv_title).setSelected(true);
        holder.setText(R.id.tv_add_point, holder.getContext().getString(R.string.add_points_desc, taskList.getScore()));
        // Both branches set visibility because a recycled holder keeps the last state; a null or
        // empty subtitle hides the view.
        if (TextUtils.isEmpty(taskList.getSubtitle())) {
            holder.setVisible(R.id.tv_sub_title, false);
        } else {
            holder.setVisible(R.id.tv_sub_title, true);
            holder.setText(R.id.tv_sub_title, taskList.getSubtitle());
        }
        // Reset first because only the status 1 branch shows the plus icon again; otherwise a
        // recycled row would keep it.
        holder.setVisible(R.id.iv_add_point, false);

        // For a type 17 task, if notifications are already on at bind time, the report goes out
        // here without any tap.
        if (taskList.getStatus() == 0) {// 去完成
            holder.setBackgroundRes(R.id.tv_remind, R.drawable.border_00abe6_white_round_2_bg);
            holder.setTextColor(R.id.tv_remind, holder.itemView.getResources().getColor(R.color._3fabe7));
            holder.setText(R.id.tv_remind, holder.getContext().getString(R.string.task_go_finish));
            if (taskList.getType() == 17) {
                noticeSwitchReport(taskList, holder);
            }

            holder.setOnClickListener(R.id.tv_remind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //开启了推送之后 handler状态的改变不会回调  这个时候置为完成 因此在点击的时候增加判断是否必须开启 如果已经开启，直接置为完成
                    if (taskList.getType() == 17) {
                        if (NotificationManagerCompat.from(holder.getContext()).areNotificationsEnabled()) {
                            noticeSwitchReport(taskList, holder);
                        } else {
                            TaskHelper.goTask(holder.getContext(), taskList.getType());
                        }
                    } else {
                        TaskHelper.goTask(holder.getContext(), taskList.getType());
                    }
                }
            });

        } else if (taskList.getStatus() == 1) {//待领取
            holder.setBackgroundRes(R.id.tv_remind, R.drawable.bg_1299b6);
            holder.setTextColor(R.id.tv_remind, Color.WHITE);
            holder.setVisible(R.id.iv_add_point, true);
            holder.setText(R.id.tv_remind, holder.getContext().getString(R.string.task_go_get));
            // The row changes only after the collect request succeeds; on error or failure the
            // status stays 1 and a toast is shown.
            holder.setOnClickListener(R.id.tv_remind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pointsCollectApi(taskList, holder);
                }
            });
        } else if (taskList.getStatus() == 2) {//已领取
            holder.setBackgroundRes(R.id.tv_remind, R.drawable.bg_cfcfcf);
            holder.setTextColor(R.id.tv_remind, Color.WHITE);
            holder.setText(R.id.tv_remind, holder.getContext().getString(R.string.task_have_get));
            // The empty listener replaces any listener the recycled view kept from an earlier
            // status.
            holder.setOnClickListener(R.id.tv_remind, new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

        // New-user tasks hide the finished/required counter; other tasks show it, for example
        // "2/5".
        if (item.isNewUserTask()) {
            holder.setVisible(R.id.tv_progress, false);
        } else {
            holder.setVisible(R.id.tv_progress, true);
            holder.setText(R.id.tv_progress, taskList.getFinishNum() + "/" + taskList.getRequiredNum());
        }
    }

    /**
     * Sends the report only when notifications are enabled and the flag is clear; the binding
     * adapter is captured now because the holder may be rebound before the reply arrives.
     */
    private void noticeSwitchReport(TaskList taskList, MultiViewHolder holder) {
        boolean isOpen = NotificationManagerCompat.from(holder.getContext()).areNotificationsEnabled();
        if (!noticeSwitchReport && isOpen) {
            // Set before the request starts, so binds or taps while it runs do not send a second
            // report.
            noticeSwitchReport = true;
            final RecyclerView.Adapter<?> adapter = holder.getBindingAdapter();
            NoticeSwitchReportApi api = new NoticeSwitchReportApi();
            HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {
                @Override
                public void onSuccess(BaseModel model, String message) {
                    // Only moves status 0 to 1, so a task that has already advanced is not rolled
                    // back. The task's row is then redrawn wherever it now is.
                    if (taskList.getStatus() == 0) {
                        taskList.setStatus(1);
                        refreshRow(adapter, taskList);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Clearing the flag lets the next bind or tap try again.
                    noticeSwitchReport = false;
                }

                @Override
                public void onFailed(BaseModel data, String desc) {
                    noticeSwitchReport = false;
                }
            });
        }
    }

    /**
     * The holder may show another task by the time a request answers, so the row is looked up by
     * its task in the adapter that bound it.
     */
    private void refreshRow(RecyclerView.Adapter<?> adapter, TaskList taskList) {
        // Only MultiTypeAdapter exposes its items; with any other adapter, or a null one, nothing
        // is redrawn.
        if (!(adapter instanceof MultiTypeAdapter)) {
            return;
        }
        List<?> items = ((MultiTypeAdapter) adapter).getItems();
        for (int i = 0; i < items.size(); i++) {
            // The match is by identity, not equals, so only the exact object the callback changed
            // counts; the first match wins, and a task no longer in the list redraws nothing.
            if (items.get(i) instanceof TaskBean && ((TaskBean) items.get(i)).getTaskList() == taskList) {
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    private void pointsCollectApi(TaskList taskList, MultiViewHolder holder) {
        // The collect request is keyed by the task's record id, not by its type.
        PointsCollectApi api = new PointsCollectApi(taskList.getRecordId());
        final RecyclerView.Adapter<?> adapter = holder.getBindingAdapter();
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<BaseModel>() {

            @Override
            public void onSuccess(BaseModel model, String message) {
                // The event carrying the task's score and type is posted before the task moves to
                // status 2 and its row is redrawn.
                EventBus.getDefault().post(new AddPointsEvent(taskList.getScore(), taskList.getType()));
                taskList.setStatus(2);
                refreshRow(adapter, taskList);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(R.string.points_receive_fail);
            }

            @Override
            public void onFailed(BaseModel data, String desc) {
                ToastUtils.showToast(R.string.points_receive_fail);
            }
        });
    }
}
