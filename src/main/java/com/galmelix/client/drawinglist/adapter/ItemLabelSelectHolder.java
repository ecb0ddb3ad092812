package com.galmelix.client.drawinglist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.bean.newbean.IGalleryFilterFragmentBean;
import com.galmelix.client.bean.newbean.IGalleryFilterItemBean;
import com.galmelix.client.view.flowView.FlowLayout;

import java.util.List;

/**
 * One row of the label picker: a group's title row (type "parent") or the row of that group's
 * labels. A tap on a label flips its selection, which is kept on the label's bean; each new
 * selection is reported through {@link OnSelectedJudge} so the adapter can enforce its limit.
 */
public class ItemLabelSelectHolder extends RecyclerView.ViewHolder {
    private final TextView titleTv;
    private final FlowLayout flowLayout;
    private final OnSelectedJudge onSelectedJudge;

    public ItemLabelSelectHolder(View itemView, OnSelectedJudge onSelectedJudge) {
        super(itemView);
        this.onSelectedJudge = onSelectedJudge;
        titleTv = itemView.findViewById(R.id.tv_title);
        flowLayout = itemView.findViewById(R.id.flowlayout_label);
    }

    public void setViewData(final Context mContext, final IGalleryFilterItemBean itemBean, final int position) {
        if (DrawingListLabelAdapter.PARENT_BEAN.equals(itemBean.getType())) {
            titleTv.setVisibility(TextUtils.isEmpty(itemBean.getTitle()) ? View.GONE : View.VISIBLE);
            titleTv.setText(itemBean.getTitle());
            flowLayout.setVisibility(View.GONE);
            flowLayout.removeAllViews();
            return;
        }
        titleTv.setVisibility(View.GONE);
        flowLayout.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        final List<IGalleryFilterFragmentBean> labels = itemBean.getLstSubClass();
        if (labels == null) {
            return;
        }
        for (int i = 0; i < labels.size(); i++) {
            final int childPos = i;
            final IGalleryFilterFragmentBean label = labels.get(i);
            final TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_tv_width_90_sp, flowLayout, false);
            showLabel(mContext, tv, label);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    label.setSelect(!label.isSelect());
                    showLabel(mContext, tv, label);
                    if (label.isSelect() && onSelectedJudge != null) {
                        onSelectedJudge.Onselected(position, childPos);
                    }
                }
            });
            flowLayout.addView(tv);
        }
    }

    /**
     * A selected label shows a "√" before its title on the highlighted background.
     */
    private void showLabel(Context context, TextView tv, IGalleryFilterFragmentBean label) {
        if (label.isSelect()) {
            tv.setText("√" + label.getTitle());
            tv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
            tv.setTextColor(context.getResources().getColor(R.color.c1));
        } else {
            tv.setText(label.getTitle());
            tv.setBackgroundResource(R.drawable.border_e2e2e2_round_20_bg);
            tv.setTextColor(context.getResources().getColor(R.color.c4));
        }
    }

    /**
     * position is the row in the adapter; childPos indexes that row's lstSubClass.
     */
    public interface OnSelectedJudge {
        void Onselected(int position, int childPos);
    }
}
