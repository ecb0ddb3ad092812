/*
 * Empty-state row that resizes itself to the list's height minus a fixed dimension, so the
 * no-content layout fills the remaining visible space.
 */
package com.galmelix.client.ui.points.multitype;

import android.view.View;
import android.view.ViewGroup;

import com.galmelix.client.R;
import com.galmelix.client.ui.points.bean.NoDataBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class NoDataView extends MultiItemView<NoDataBean> {
    @Override
    public int getLayoutId() {
        return R.layout.no_content_layout;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, NoDataBean item, int position) {
        // Posted so the parent has been laid out before its height is read; during bind it can
        // still report 0. Example: a 1200 px parent with space190 at 190 px gives a 1010 px row.
        holder.itemView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                layoutParams.height = ((View) holder.itemView.getParent()).getHeight() - holder.getContext().getResources().getDimensionPixelSize(R.dimen.space190);
                holder.itemView.setLayoutParams(layoutParams);
            }
        });
    }


}
