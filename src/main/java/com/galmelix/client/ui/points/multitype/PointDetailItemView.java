/*
 * Row of the points history that binds one record's title, date and signed point change.
 */
package com.galmelix.client.ui.points.multitype;

import com.galmelix.client.R;
import com.galmelix.client.ui.points.bean.PointDetailItemBean;
import com.galmelix.client.view.listwidget.multitype.base.MultiItemView;
import com.galmelix.client.view.listwidget.multitype.base.MultiViewHolder;

public class PointDetailItemView extends MultiItemView<PointDetailItemBean> {
    @Override
    public int getLayoutId() {
        return R.layout.item_point_detail;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, PointDetailItemBean item, int position) {
        holder.setText(R.id.tv_title, item.getPointsDetailList().getTitle());
        holder.setText(R.id.tv_date, item.getPointsDetailList().getPointDate());
        // A focusable, selected title is what a marquee-ellipsized TextView needs before it
        // scrolls a long title.
        holder.getView(R.id.tv_title).setFocusable(true);
        holder.getView(R.id.tv_title).setSelected(true);
        holder.getView(R.id.tv_title).setFocusableInTouchMode(true);
        // Only positive values get a plus sign; negative values already carry their minus.
        // Example: 5 shows "+5", -3 shows "-3", 0 shows "0".
        if (item.getPointsDetailList().getPoints() > 0) {
            holder.setText(R.id.tv_point, "+" + item.getPointsDetailList().getPoints());
        } else {
            holder.setText(R.id.tv_point, "" + item.getPointsDetailList().getPoints());
        }
    }
}
