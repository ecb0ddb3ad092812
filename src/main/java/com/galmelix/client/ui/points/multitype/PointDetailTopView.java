/*
 * Header row of the points history that shows the current and total points as plain numbers.
 */
package com.galmelix.client.ui.points.multitype;

import com.galmelix.client.R;
import com.galmelix.client.ui.points.bean.PointDetailTopBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class PointDetailTopView extends MultiItemView<PointDetailTopBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_point_detail_top;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, PointDetailTopBean item, int position) {
        // A null bean or a missing detail shows 0 in both fields, so a recycled row never keeps
        // the previous values.
        if (item == null || item.getPointsDetail() == null){
            holder.setText(R.id.tv_cur_point, String.valueOf(0));
            holder.setText(R.id.tv_total_point, String.valueOf(0));
        } else {
            holder.setText(R.id.tv_cur_point, String.valueOf(item.getPointsDetail().getPoints()));
            holder.setText(R.id.tv_total_point, String.valueOf(item.getPointsDetail().getTotalPoints()));
        }
    }
}
