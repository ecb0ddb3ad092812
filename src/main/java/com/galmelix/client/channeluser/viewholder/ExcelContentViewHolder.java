/*
 * A plain RecyclerView holder for the same six-cell LstWorkBean row as ExcelContentVH, taking an
 * already inflated row view instead of a parent and a layout id. The constructor finds the cells
 * once, setData fills them, and getText replaces empty values with the marks_tips string.
 */
package com.galmelix.client.channeluser.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.util.NumberUtils;

public class ExcelContentViewHolder extends RecyclerView.ViewHolder {

    private final TextView text1;
    private final TextView text2;
    private final TextView text3;
    private final TextView text4;
    private final TextView text5;
    private final TextView text6;
    /**
     * Declares its own public itemView, which hides the inherited RecyclerView.ViewHolder field.
     * The constructor points it at the same view, and getText reads its context from it.
     */
    public View itemView;
    /**
     * Public so callers can reach the row's content container directly.
     */
    public LinearLayout contentLl;

    public ExcelContentViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        text1 = (TextView) itemView.findViewById(R.id.text1);
        text2 = (TextView) itemView.findViewById(R.id.text2);
        text3 = (TextView) itemView.findViewById(R.id.text3);
        text4 = (TextView) itemView.findViewById(R.id.text4);
        text5 = (TextView) itemView.findViewById(R.id.text5);
        text6 = (TextView) itemView.findViewById(R.id.text6);
        contentLl = (LinearLayout) itemView.findViewById(R.id.contentLl);
    }

    public void setData(RecommendHisBean.LstWorkBean data) {
        text1.setText(getText(data.getId()) + "text1");
        text2.setText(NumberUtils.formatToPrice(1000.0) + "text2");
        text3.setText(data.getTitle() + "text3");
        text4.setText(NumberUtils.formatToPrice(2000.0) + "text4");
        text5.setText(getText(data.getTitle()) + "text5");
        text6.setText(getText(data.getTitle()) + "text6");
    }

    public String getText(String text) {
        return TextUtils.isEmpty(text) ? itemView.getContext().getResources().getString(R.string.marks_tips) : text;
    }
}
