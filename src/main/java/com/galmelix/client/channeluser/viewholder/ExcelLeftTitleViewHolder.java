/*
 * Binds only the title of a LstWorkBean into a table row's title cell. Long titles are shortened,
 * and an empty title falls back to the marks_tips string.
 */
package com.galmelix.client.channeluser.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;

public class ExcelLeftTitleViewHolder extends RecyclerView.ViewHolder {

    private final TextView titleTv;

    public ExcelLeftTitleViewHolder(View itemView) {
        super(itemView);
        titleTv = (TextView) itemView.findViewById(R.id.title);
    }

    public void setData(RecommendHisBean.LstWorkBean data) {
        String goodsName = data.getTitle();
        // Titles over five characters keep their first four plus an ellipsis, so ABCDEF becomes
        // ABCD... while a five-character title is shown whole.
        if (!TextUtils.isEmpty(goodsName) && goodsName.length() > 5) {
            goodsName = goodsName.substring(0, 4) + "...";
        }
        titleTv.setText(getText(goodsName));
    }

    public String getText(String text) {
        return TextUtils.isEmpty(text) ? itemView.getContext().getResources().getString(R.string.marks_tips) : text;
    }

}
