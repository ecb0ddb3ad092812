/*
 * Shows a strip of daily sign-in rewards, one cell per CheckDayBean, with its points, a day label
 * and a tinted background and dot. The adapter owns the list, and callers fill it through
 * getCheckDayBeans and must then notify the adapter, as with any RecyclerView data change. Because
 * holders are recycled, each bind first resets visibilities and colour filters. It then styles the
 * first and last cells as the ends of the connecting line and tints the cell by its sign status.
 */
package com.galmelix.client.ui.points.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.pointshome.SignBean;
import com.galmelix.client.ui.points.bean.CheckDayBean;
import com.task.force.commonacc.sdk.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class CheckDayAdapter extends RecyclerView.Adapter<CheckDayAdapter.ViewHolder> {
    /**
     * Starts empty and has no setter, so the reference returned by the getter stays the adapter's
     * live list.
     */
    private List<CheckDayBean> checkDayBeans = new ArrayList<>();

    public List<CheckDayBean> getCheckDayBeans() {
        return checkDayBeans;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_check_day, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        SignBean signBean = checkDayBeans.get(i).getSignBean();

        // Defaults are restored first because a recycled holder may still have the first or last
        // cell's hidden line or visible spacer.
        viewHolder.v_line_l.setVisibility(View.VISIBLE);
        viewHolder.v_line_r.setVisibility(View.VISIBLE);
        viewHolder.space_l.setVisibility(View.GONE);

        if (i == 0) {
            viewHolder.v_line_l.setVisibility(View.INVISIBLE);
            viewHolder.space_l.setVisibility(View.VISIBLE);

            // The spacer width centres seven cells, each space68 wide with a space11 margin on
            // both sides, in a screen inset by space20 on each edge. If these resolve to 68, 11
            // and 20 px on a 1080 px screen: (1080 - 40 - (68 + 22) * 7) / 2 = 205 px. The count 7
            // is fixed here, whatever the list size.
            float itemWidth = viewHolder.space_l.getResources().getDimension(R.dimen.space68);
            float itemSpaceWidth = viewHolder.space_l.getResources().getDimension(R.dimen.space11);
            float screenWidthSpace = viewHolder.space_l.getResources().getDimension(R.dimen.space20);
            float screenWidth = ScreenUtil.getScreenWidth(viewHolder.space_l.getContext());
            float width = (screenWidth - screenWidthSpace * 2 - ((itemWidth + itemSpaceWidth * 2) * 7)) / 2;
            ViewGroup.LayoutParams layoutParams = viewHolder.space_l.getLayoutParams();
            layoutParams.width = (int) width;
            viewHolder.space_l.setLayoutParams(layoutParams);
        } else if (i == checkDayBeans.size() - 1) {
            viewHolder.v_line_r.setVisibility(View.INVISIBLE);
        }
        // Points show as "+N", and the day label is the day value followed by a string-resource
        // suffix.
        viewHolder.tv_point.setText("+" + signBean.getPoints());
        viewHolder.tv_day.setText(signBean.getDay() + viewHolder.itemView.getContext().getString(R.string.to_pay_of_day_txt));

        // Status 1 gets the filled style: white points text, primary background, primary dot ring
        // and white inner dot; any other status gets the muted style. DST_IN keeps the drawable's
        // own pixels scaled by the filter colour's alpha, while SRC_ATOP paints the colour over
        // the drawable's shape.
        if (signBean.getStatus() == 1) {
            viewHolder.tv_point.setTextColor(Color.WHITE);
            viewHolder.v_bg.getBackground().setColorFilter(
                    new PorterDuffColorFilter(viewHolder.itemView.getResources().getColor(R.color.color_btn_primary), PorterDuff.Mode.DST_IN));

            viewHolder.v_dot_bg.getBackground().setColorFilter(
                    new PorterDuffColorFilter(viewHolder.itemView.getResources().getColor(R.color.color_btn_primary), PorterDuff.Mode.SRC_ATOP));

            viewHolder.v_dot.getBackground().setColorFilter(
                    new PorterDuffColorFilter(viewHolder.itemView.getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP));
        } else {
            // Both branches set the text colour and all three filters, so a recycled cell never
            // keeps the other status's look.
            viewHolder.tv_point.setTextColor(viewHolder.itemView.getResources().getColor(R.color.color_btn_primary));
            viewHolder.v_bg.getBackground().setColorFilter(
                    new PorterDuffColorFilter(viewHolder.itemView.getResources().getColor(R.color.color_btn_primary_33), PorterDuff.Mode.DST_IN));

            viewHolder.v_dot_bg.getBackground().setColorFilter(
                    new PorterDuffColorFilter(Color.parseColor("#d8d8d8"), PorterDuff.Mode.SRC_ATOP));

            viewHolder.v_dot.getBackground().setColorFilter(
                    new PorterDuffColorFilter(Color.parseColor("#929292"), PorterDuff.Mode.SRC_ATOP));
        }
    }

    @Override
    public int getItemCount() {
        return checkDayBeans.size();
    }

    /**
     * Holds one cell's views, looked up once for each inflated item_check_day layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_point;
        TextView tv_day;
        View v_bg;
        View v_dot_bg;
        View v_dot;
        View v_line_l;
        View v_line_r;
        View space_l;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            v_bg = itemView.findViewById(R.id.v_bg);
            v_line_l = itemView.findViewById(R.id.v_line_l);
            v_line_r = itemView.findViewById(R.id.v_line_r);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_point = (TextView) itemView.findViewById(R.id.tv_point);
            v_dot_bg = itemView.findViewById(R.id.v_dot_bg);
            v_dot = itemView.findViewById(R.id.v_dot);
            space_l = itemView.findViewById(R.id.space_l);
        }
    }
}
