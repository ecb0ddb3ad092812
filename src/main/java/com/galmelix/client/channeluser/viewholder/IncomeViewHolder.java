/*
 * Binds one promoted-order income record into a row holding a title cell, six data cells and a
 * SyncHorizontalScrollView. Empty values go through getText and show the marks_tips string, and
 * the goods name is shortened to fit the title cell. The isLayoutFinish flag is only stored here,
 * for outside code to set and read.
 */
package com.galmelix.client.channeluser.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.channeluser.bean.IncomeBean;
import com.galmelix.client.channeluser.utils.DateUtils;
import com.galmelix.client.channeluser.view.SyncHorizontalScrollView;
import com.galmelix.client.util.NumberUtils;

public class IncomeViewHolder extends RecyclerView.ViewHolder {

    private final TextView text1;
    private final TextView text2;
    private final TextView text3;
    private final TextView text4;
    private final TextView text5;
    private final TextView text6;
    public SyncHorizontalScrollView horizontalScrollView;
    /**
     * Starts false and is touched only through its two accessors.
     */
    private boolean isLayoutFinish;
    public View itemView;
    private final TextView titleTv;
    public LinearLayout contentLl;

    public boolean isLayoutFinish() {
        return isLayoutFinish;
    }

    public void setLayoutFinish(boolean layoutFinish) {
        isLayoutFinish = layoutFinish;
    }

    public IncomeViewHolder(View itemView) {
        super(itemView);
        this.itemView=itemView;
        horizontalScrollView = (SyncHorizontalScrollView) itemView.findViewById(R.id.horizontalScrollView);
        // The scroll view is given the whole row view as soon as it is found, before any data is
        // bound.
        horizontalScrollView.setParentView(itemView);
        titleTv = (TextView) itemView.findViewById(R.id.title);
        text1 = (TextView) itemView.findViewById(R.id.text1);
        text2 = (TextView) itemView.findViewById(R.id.text2);
        text3 = (TextView) itemView.findViewById(R.id.text3);
        text4 = (TextView) itemView.findViewById(R.id.text4);
        text5 = (TextView) itemView.findViewById(R.id.text5);
        text6 = (TextView) itemView.findViewById(R.id.text6);
        contentLl = (LinearLayout) itemView.findViewById(R.id.contentLl);
    }

    public void setData(IncomeBean.PromoteUserListBean data) {
        String goodsName = data.getGoodsName();
        // Names over five characters keep four characters plus an ellipsis, so a seven-character
        // name becomes its first four followed by "...".
        if (!TextUtils.isEmpty(goodsName) && goodsName.length() > 5) {
            goodsName = goodsName.substring(0, 4) + "...";
        }
        titleTv.setText(getText(goodsName));
        text1.setText(getText(data.getGoodsType()));
        text2.setText(NumberUtils.formatToPrice(data.getGoodsRoyalty()));
        // getCustomDateWithYear expects seconds and returns an empty string for an empty time,
        // which getText then turns into the fallback string. A non-numeric time throws instead.
        text3.setText(getText(DateUtils.getCustomDateWithYear(data.getCreateTime())));
        text4.setText(NumberUtils.formatToPrice(data.getAmount()));
        text5.setText(getText(data.getCouponAmount()));
        text6.setText(getText(data.getOrderNo()));
    }

    public String getText(String text) {
        return TextUtils.isEmpty(text) ? itemView.getContext().getResources().getString(R.string.marks_tips) : text;
    }

}
