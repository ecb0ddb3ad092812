/*
 * Binds a date row in a recycler list: the constructor looks up two text views and a spacer once,
 * and setDate fills the first text with the bean's month and the second with its year.
 */
package com.galmelix.client.discovery.everydaypic.adapter;

import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.recommendhis.service.model.RecmomendDateBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public class RecomendDailyDateHolder extends BaseViewHolder {

    private TextView tvDate1;
    private TextView tvDate2;
    private View space;


    public RecomendDailyDateHolder(View view) {
        super(view);
        tvDate1 = view.findViewById(R.id.tv_date1);
        tvDate2 = view.findViewById(R.id.tv_date2);
        space = view.findViewById(R.id.space_view);

    }

    public void setDate(RecmomendDateBean recmomendDateBean, int postiton) {
        // Position 0 collapses the spacer, since GONE takes no layout room; every other position
        // keeps it visible.
        space.setVisibility(postiton == 0 ? View.GONE : View.VISIBLE);
        tvDate1.setText(recmomendDateBean.getMonth());
        tvDate2.setText(recmomendDateBean.getYear());
    }


}
