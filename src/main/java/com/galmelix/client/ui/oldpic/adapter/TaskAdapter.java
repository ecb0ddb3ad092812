/*
 * Shows a list of tasks. Each row has an image, a title, a two-colour progress/max count and a
 * status button. While progress is below max, the button is blue and clickable, and a tap posts a
 * GoIndexEvent with "HOME" on the default EventBus. Once progress reaches max, the button turns
 * grey and its click listener is removed.
 */
package com.galmelix.client.ui.oldpic.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.adapter.newadapter.RecycleBaseAdapter;
import com.galmelix.client.bean.eventbean.GoIndexEvent;
import com.galmelix.client.bean.newbean.oldpic.OldPicTaskBean;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

import org.greenrobot.eventbus.EventBus;

public class TaskAdapter extends RecycleBaseAdapter<OldPicTaskBean> {
    public TaskAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TaskHolder(inflateView(parent.getContext(), R.layout.item_old_pic_task, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The bean is read before the holder type is checked, so position must be within
        // mItemList.
        final OldPicTaskBean bean = mItemList.get(position);
        if (holder instanceof TaskHolder) {
            TaskHolder imageHolder = (TaskHolder) holder;
            imageHolder.setData(mContext, bean);
        }
    }

    private class TaskHolder extends RecyclerView.ViewHolder {
        private ImageView mIvTask;
        private TextView mTvTaskName;
        private TextView mTvTaskProgress;
        private TextView mTvTaskStatus;

        public TaskHolder(View itemView) {
            super(itemView);
            mIvTask = itemView.findViewById(R.id.iv_task);
            mTvTaskName = itemView.findViewById(R.id.tv_task_name);
            mTvTaskProgress = itemView.findViewById(R.id.tv_task_progress);
            mTvTaskStatus = itemView.findViewById(R.id.tv_task_status);
        }

        /**
         * Resets every view on each bind, including the click listener, because holders are reused
         * for other tasks.
         */
        public void setData(final Context context, OldPicTaskBean bean) {
            CommonImageLoader.getLoader(context)
                    .load(bean.getImageId())
                    .fadeOut()
                    .display(mIvTask);
            mTvTaskName.setText(bean.getTitle());
            // Builds HTML with two font tags. For progress 3 and max 5, "3" is shown in #1299b6
            // and "/5" in #999999.
            mTvTaskProgress.setText(Html.fromHtml(String.format("<font color=\"#1299b6\">%1$s</font><font color=\"#999999\">/%2$s</font>", String.valueOf(bean.getProgress()), String.valueOf(bean.getMax()))));
            // A task counts as unfinished only while progress is strictly less than max. 4 of 5 is
            // unfinished; 5 of 5 and 6 of 5 both show as finished.
            if (bean.getProgress() < bean.getMax()) {
                mTvTaskStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_button_small_white_blue_stroke));
                mTvTaskStatus.setText(R.string.old_pic_task_go_finish);
                mTvTaskStatus.setTextColor(context.getResources().getColor(R.color.color_1299b6));
                mTvTaskStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts to the default EventBus; whatever subscribes to GoIndexEvent
                        // decides what "HOME" leads to.
                        EventBus.getDefault().post(new GoIndexEvent("HOME"));
                    }
                });
            } else {
                mTvTaskStatus.setBackground(context.getResources().getDrawable(R.drawable.bg_button_small_gray_gray_stroke));
                mTvTaskStatus.setText(R.string.old_pic_task_finish);
                mTvTaskStatus.setTextColor(context.getResources().getColor(R.color.color_999999));
                // The listener must be cleared here. Otherwise a recycled holder that last showed
                // an unfinished task would keep posting the event from a finished row.
                mTvTaskStatus.setOnClickListener(null);
            }
        }
    }
}
