/*
 * Holds one row of six text cells for a LstWorkBean. It is built through BaseViewHolder, with the
 * item_excel_content_holder layout passed to the superclass constructor. setData writes all six
 * cells, and getText supplies a fallback for empty strings.
 */
package com.galmelix.client.channeluser.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;

import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.galmelix.client.util.NumberUtils;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public class ExcelContentVH extends BaseViewHolder<RecommendHisBean.LstWorkBean> {

    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private Context mContext;

    public ExcelContentVH(ViewGroup parent, Context context) {
        super(parent, R.layout.item_excel_content_holder);
        mContext = context;
        text1 = (TextView) $(R.id.text1);
        text2 = (TextView) $(R.id.text2);
        text3 = (TextView) $(R.id.text3);
        text4 = (TextView) $(R.id.text4);
        text5 = (TextView) $(R.id.text5);
        text6 = (TextView) $(R.id.text6);
    }

    @Override
    public void setData(RecommendHisBean.LstWorkBean data) {
        text1.setText(getText(data.getId()) + "text1");
        text2.setText(NumberUtils.formatToPrice(1000.0) + "text2");
        text3.setText(data.getTitle() + "text3");
        text4.setText(NumberUtils.formatToPrice(2000.0) + "text4");
        text5.setText(getText(data.getTitle()) + "text5");
        text6.setText(getText(data.getTitle()) + "text6");
    }

    /**
     * Returns text unchanged unless it is null or empty. In that case it returns the marks_tips
     * string resource, read through the row view's context.
     */
    public String getText(String text) {
        return TextUtils.isEmpty(text) ? itemView.getContext().getResources().getString(R.string.marks_tips) : text;
    }

}
