/*
 * Fills a date heading row from a RecmomendDateBean, hiding the spacer view when the row is at
 * adapter position 0.
 */
package com.galmelix.client.recommendhis.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.recommendhis.service.model.RecmomendDateBean;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public class RecomendHisItemDateHolder extends BaseViewHolder {
    private TextView tvDate1, tvDate2;
    private View space;

    public RecomendHisItemDateHolder(View view) {
        super(view);
        tvDate1 = view.findViewById(R.id.tv_date1);
        tvDate2 = view.findViewById(R.id.tv_date2);
        space = view.findViewById(R.id.space_view);
    }

    public void setDate(RecmomendDateBean lstWorkBean, int pos) {
        space.setVisibility(pos == 0 ? View.GONE : View.VISIBLE);
        // With a non-empty title, the first line shows the date and weekday together and the title
        // goes below. Without a title, the weekday comes first and the date sits on the second
        // line. A null title counts as empty.
        if (!TextUtils.isEmpty(lstWorkBean.getTitle())){
            tvDate1.setText(lstWorkBean.getDate()+" "+lstWorkBean.getDayOfWeek());
            tvDate2.setText(lstWorkBean.getTitle());
        }else {
            tvDate1.setText(lstWorkBean.getDayOfWeek());
            tvDate2.setText(lstWorkBean.getDate());
        }

    }
}
