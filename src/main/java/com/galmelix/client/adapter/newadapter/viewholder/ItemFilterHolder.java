/*
 * Binds one filter group: an optional title and a TagFlowLayout of sub-options taken from
 * IGalleryFilterItemBean. Each tag's selected state lives on its sub-option bean. The adapter
 * reads that state for the tag's initial selection and look, and the onSelected and unSelected
 * callbacks write it back and restyle the tag. Selecting a tag also notifies the OnSelectedJudge
 * given at construction, passing the group's parent position and the tag's position.
 */
package com.galmelix.client.adapter.newadapter.viewholder;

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

public class ItemFilterHolder extends RecyclerView.ViewHolder{
    private View itemView;
    private TextView titleTv;
    private TagFlowLayout flowLayout;

    /**
     * May be null; it is checked before each notification.
     */
    private OnSelectedJudge onSelectedJudge;
    public ItemFilterHolder(View itemView, OnSelectedJudge onSelectedJudgeTag) {
        super(itemView);
        this.itemView = itemView;
        this.onSelectedJudge = onSelectedJudgeTag;
        titleTv = (TextView) itemView.findViewById(R.id.tv_title);
        flowLayout = (TagFlowLayout) itemView.findViewById(R.id.itemFilterFragmentTagFlowLayout);

    }

    private int limitNum=0;
    /**
     * A new TagAdapter is built on every bind, so the layout's selection is rebuilt from the beans
     * each time.
     */
    public void setViewData(final Context mContext, final IGalleryFilterItemBean itemBean, final int parentPos){
        // An empty or null title hides the title view. It is made visible again on bind, because
        // rows are recycled.
        if (TextUtils.isEmpty(itemBean.getTitle())){
            titleTv.setVisibility(View.GONE);
        }else {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(itemBean.getTitle());
        }
        // The group at parent position 1 allows a single selection; the other groups have the
        // layout's own limit, none (-1), set again as a recycled holder may carry the 1.
        if(parentPos==1){
            flowLayout.setMaxSelectCount(1);
        }else {
            flowLayout.setMaxSelectCount(-1);
        }

        // The same list of sub-option beans is both the tag source and the store of selection
        // state.
        flowLayout.setAdapter(new TagAdapter<IGalleryFilterFragmentBean>(itemBean.getLstSubClass()) {
            private int firstNum=0;
            // Beans already marked selected start selected in the layout too, so its own selection
            // set matches them.
            @Override
            public boolean setSelected(int position, IGalleryFilterFragmentBean mSubClass) {
                return mSubClass.isSelect();
            }

            @Override
            public View getView(FlowLayout parent, int position, IGalleryFilterFragmentBean mSubClass) {
                // The view is inflated against flowLayout without being attached, so it gets
                // margin layout params that the cast below relies on. Its left margin is then set
                // to 0.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_tv_width_90_sp,
                        flowLayout, false);
                // A selected tag gets a "√" prefix, the blue border and colour c1; an unselected
                // one gets the plain title, the grey border and colour c4.
                if (mSubClass.isSelect()) {
                    tv.setText("√" + mSubClass.getTitle());
                    tv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                    tv.setTextColor(mContext.getResources().getColor(R.color.c1));
                } else {
                    tv.setText(mSubClass.getTitle());
                    tv.setBackgroundResource(R.drawable.border_e2e2e2_round_20_bg);
                    tv.setTextColor(mContext.getResources().getColor(R.color.c4));
                }
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
                params.leftMargin = 0;
                tv.setLayoutParams(params);
                return tv;
            }


            @Override
            public void onSelected(int position, View view) {
                // The super calls let the layout's own selection handling run before the view and
                // bean are updated.
                super.onSelected(position, view);
                TextView tv = (TextView) view;
                tv.setText("√" + itemBean.getLstSubClass().get(position).getTitle());
                tv.setBackgroundResource(R.drawable.border_00abe6_white_round_20_bg);
                tv.setTextColor(mContext.getResources().getColor(R.color.c1));
                itemBean.getLstSubClass().get(position).setSelect(true);
                // Only selection is reported to the listener; unselecting a tag updates the bean
                // and view without a callback.
                if(onSelectedJudge!=null){
                    onSelectedJudge.Onselected(parentPos,position);
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView tv = (TextView) view;
                tv.setText(itemBean.getLstSubClass().get(position).getTitle());
                tv.setBackgroundResource(R.drawable.border_e2e2e2_round_20_bg);
                itemBean.getLstSubClass().get(position).setSelect(false);
                tv.setTextColor(mContext.getResources().getColor(R.color.c4));
            }
        });
    }


    /**
     * Receives the group's parent position as position and the tapped tag's index as childPos.
     */
    public  interface OnSelectedJudge{
        void Onselected(int position,int childPos);
    }
}
