/*
 * Binds one filter group: a title plus a flow of tag chips built from the group's sub-item list.
 * The chips come from a TagFlowLayout adapter. Its setSelected reads each sub-item's select flag,
 * so the initial checks mirror the data. Its onSelected and unSelected restyle the tapped chip and
 * write the new flag back into the same sub-item, which keeps view and model in step. Each call
 * installs a new adapter, so rebinding a recycled holder redraws every chip from the current
 * flags.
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
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

public class ItemSelectLabelHolder extends RecyclerView.ViewHolder {
    private View itemView;
    private TextView titleTv;

    private int mTitleposition;

    private TagFlowLayout flowLayout;

    public ItemSelectLabelHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        titleTv = itemView.findViewById(R.id.tv_sub_tag_title);
        flowLayout = itemView.findViewById(R.id.flow_layout);
    }

    /**
     * Hides the title when it is null or empty; otherwise shows it after a GBK round-trip.
     */
    public void setViewData(Context mContext, IGalleryFilterItemBean itemBean) {

        if (TextUtils.isEmpty(itemBean.getTitle())) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setVisibility(View.VISIBLE);
            // Encodes the title to GBK bytes and decodes them again, so only text GBK can
            // represent is sure to come back unchanged. getBytes(String) declares the checked
            // UnsupportedEncodingException, so the catch shows the raw title instead.
            try {
                String gbk = new String(itemBean.getTitle().getBytes("GBK"),"GBK");
                titleTv.setText(gbk);
            } catch (Exception e) {
                titleTv.setText(itemBean.getTitle());
            }
        }
        // The adapter wraps the sub-item list itself, so every position passed to the callbacks
        // below indexes into itemBean.getLstSubClass().
        flowLayout.setAdapter(new TagAdapter<IGalleryFilterFragmentBean>(itemBean.getLstSubClass()) {

            private int firstNum = 0;

            // Marks a chip as initially checked whenever its sub-item's select flag is set, so
            // earlier choices reappear after a rebind.
            @Override
            public boolean setSelected(int position, IGalleryFilterFragmentBean showLabel) {
                return showLabel.isSelect();
            }

            @Override
            public View getView(FlowLayout parent, int position, IGalleryFilterFragmentBean showLabel) {
                // Inflates a fresh chip for each position, with the flow layout as parent but not
                // attached, so the chip gets layout params from the flow layout. A selected item
                // gets a '√' prefix, the 00abe6 border drawable and colour c1. An unselected one
                // gets the e2e2e2 border and colour c4.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_tv_width_90_sp,
                        flowLayout, false);
                if (showLabel.isSelect()) {
                    try {
                        String gbk = new String(showLabel.getTitle().getBytes("GBK"),"GBK");
                        tv.setText("√" + gbk);
                    } catch (Exception e) {
                        tv.setText("√" + showLabel.getTitle());
                    }
                    tv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                    tv.setTextColor(mContext.getResources().getColor(R.color.c1));
                } else {
                    try {
                        String gbk = new String(showLabel.getTitle().getBytes("GBK"),"GBK");
                        tv.setText(gbk);
                    } catch (Exception e) {
                        tv.setText(showLabel.getTitle());
                    }
                    tv.setBackgroundResource(R.drawable.border_e2e2e2_round_20_bg);
                    tv.setTextColor(mContext.getResources().getColor(R.color.c4));
                }

                // Zeroes the chip's left margin so chips in a row carry no left spacing from the
                // item layout; the cast requires the inflated params to be MarginLayoutParams.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                layoutParams.leftMargin = 0;
                tv.setLayoutParams(layoutParams);

                return tv;
            }

            // Runs when the user checks a chip. After the base call it styles the view exactly as
            // getView styles a selected item and sets the sub-item's flag to true, so a later
            // rebind shows the chip checked.
            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                try {
                    String gbk = new String(itemBean.getLstSubClass().get(position).getTitle().getBytes("GBK"),"GBK");
                    tv.setText("√" + gbk);
                } catch (Exception e) {
                    tv.setText("√" + itemBean.getLstSubClass().get(position).getTitle());
                }
                tv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                tv.setTextColor(mContext.getResources().getColor(R.color.c1));
                itemBean.getLstSubClass().get(position).setSelect(true);
            }

            // Mirrors onSelected: it drops the '√', restores the unselected style and clears the
            // sub-item's flag.
            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                try {
                    String gbk = new String(itemBean.getLstSubClass().get(position).getTitle().getBytes("GBK"),"GBK");
                    tv.setText(gbk);
                } catch (Exception e) {
                    tv.setText(itemBean.getLstSubClass().get(position).getTitle());
                }
                tv.setBackgroundResource(R.drawable.border_e2e2e2_round_20_bg);
                tv.setTextColor(mContext.getResources().getColor(R.color.c4));
                itemBean.getLstSubClass().get(position).setSelect(false);
            }
        });
    }
}
