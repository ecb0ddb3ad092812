/*
 * List row for a task section heading: it inflates the task-title layout and, on every bind,
 * copies the bean's title and subtitle into the row's two text views.
 */
package com.galmelix.client.ui.points.multitype;

import com.galmelix.client.R;
import com.galmelix.client.ui.points.bean.CommonTaskTitleBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class CommonTaskTitleView extends MultiItemView<CommonTaskTitleBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_common_task_title;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, CommonTaskTitleBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_sub_title, item.getSubTitle());
    }
}
