/*
 * Renders one group of filter labels: a title above a flow layout of tag chips built from the
 * group's sub-classes. setViewData installs a new TagAdapter on each bind. The adapter inflates
 * one chip per sub-class. When the flow layout reports a chip as selected, it passes that
 * sub-class's id and title to the ActionMoreCallBack.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;
import com.galmelix.client.drawinglist.callback.ActionMoreCallBack;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ItemAllLabelHolder extends RecyclerView.ViewHolder {
    private TextView titleTv;
    private TagFlowLayout flowLayout;
    private int mTitleposition;
    private   View   itemView ;

    public ItemAllLabelHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleTv = (TextView) itemView.findViewById(R.id.titleTv);
        flowLayout =(TagFlowLayout) itemView.findViewById(R.id.flowlayout_label);
    }

    public void setViewData(Context mContext, IGalleryFilterItemBean itemBean, ActionMoreCallBack callBack) {
        // An empty or null title hides the title view instead of leaving a blank line.
        if (TextUtils.isEmpty(itemBean.getTitle())) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            try {
                // The title is encoded to GBK bytes and decoded back; if that throws, the raw
                // title is shown instead.
                titleTv.setText (new String(itemBean.getTitle ().getBytes ("GBK"),"GBK")) ;
            } catch (Exception e) {
                titleTv.setText(itemBean.getTitle());
            }
        }

        // A fresh adapter on each bind ties the chips and the selection callback to this item's
        // sub-class list and callback.
        flowLayout.setAdapter(new TagAdapter<IGalleryFilterFragmentBean>(itemBean.getLstSubClass()) {
            private int firstNum=0;
            @Override
            public View getView(FlowLayout parent, int position, IGalleryFilterFragmentBean bean) {
                TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_tv_width_90_sp, flowLayout, false);
                try {
                    textView.setText (new String(bean.getTitle ().getBytes ("GBK"),"GBK")) ;
                } catch (Exception e) {
                    textView.setText(bean.getTitle());
                }

                textView.setBackgroundResource(R.drawable.border_e2e2e2_round_20_bg);
                textView.setTextColor(mContext.getResources().getColor(R.color.c4));
                // The inflated chip gets margin layout params because flowLayout is passed as its
                // parent; the left margin is set to zero so the chips start flush.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                layoutParams.leftMargin = 0;
                textView.setLayoutParams(layoutParams);
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // The position indexes the same list handed to the adapter, so the id and title
                // match the chip that was tapped.
                String id=itemBean.getLstSubClass().get(position).getId();
                String title=itemBean.getLstSubClass().get(position).getTitle();
                callBack.onRecall(id,title);

            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
            }
        });

    }

}
