/*
 * Fills up to eleven fixed label slots from a list and adds a look-more link that appears only
 * when exactly eleven labels are given. setData stores the list and its size. initView then shows
 * or hides the slots, and initData writes the texts. Both rely on views holding the slots in
 * reverse order, with lable10 first. Tapping look-more opens FavouriteLableSelectActivity.
 */
package com.galmelix.client.drawinglist.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.galmelix.client.drawinglist.ui.FavouriteLableSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class LableSelectHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private List<LabelBean> mLables;

    private TextView lable0;
    private TextView lable1;
    private TextView lable2;
    private TextView lable3;
    private TextView lable4;
    private TextView lable5;
    private TextView lable6;
    private TextView lable7;
    private TextView lable8;
    private TextView lable9;
    private TextView lable10;
    private LinearLayout lableMore;

    /**
     * Slots in reverse order: index 0 is lable10 and index 10 is lable0. List item i therefore
     * lands in views.get(10-i), which is lable i.
     */
    private List<TextView> views;

    private Context mContext;

    /**
     * Size of the last bound list, or 0 for null. It must be at most 11, because initData reads
     * views.get(10-i) for each i below num.
     */
    private int num;

    public LableSelectHolder(View itemView,Context context){
        super(itemView);
        mContext = context;
        views = new ArrayList<>();
        lable0 = itemView.findViewById(R.id.lable0);
        lable1 = itemView.findViewById(R.id.lable1);
        lable2 = itemView.findViewById(R.id.lable2);
        lable3 = itemView.findViewById(R.id.lable3);
        lable4 = itemView.findViewById(R.id.lable4);
        lable5 = itemView.findViewById(R.id.lable5);
        lable6 = itemView.findViewById(R.id.lable6);
        lable7 = itemView.findViewById(R.id.lable7);
        lable8 = itemView.findViewById(R.id.lable8);
        lable9 = itemView.findViewById(R.id.lable9);
        lable10 = itemView.findViewById(R.id.lable10);
        lableMore = itemView.findViewById(R.id.look_more);
        lable0.setOnClickListener(this);
        lable1.setOnClickListener(this);
        lable2.setOnClickListener(this);
        lable3.setOnClickListener(this);
        lable4.setOnClickListener(this);
        lable5.setOnClickListener(this);
        lable6.setOnClickListener(this);
        lable7.setOnClickListener(this);
        lable8.setOnClickListener(this);
        lable9.setOnClickListener(this);
        lable10.setOnClickListener(this);
        lableMore.setOnClickListener(this);
        views.add(lable10);
        views.add(lable9);
        views.add(lable8);
        views.add(lable7);
        views.add(lable6);
        views.add(lable5);
        views.add(lable4);
        views.add(lable3);
        views.add(lable2);
        views.add(lable1);
        views.add(lable0);

    }

    /**
     * num must be set before initView and initData run, since both loop on it rather than on the
     * list size.
     */
    public void setData(List<LabelBean> list){
        mLables = list;
        if (list == null){
            num = 0;
        } else {
            num = list.size();
        }
        initView(list);
        initData(list);
    }

    private void initData(List<LabelBean> list) {
        for (int i=0;i<num;i++){
            views.get(10-i).setText(list.get(i).getLabel());
        }
    }

    /**
     * With num 3, the first loop hides views 0..7 (lable10 down to lable3). The second loop shows
     * views 8..10 (lable2, lable1, lable0), which are exactly the slots initData fills.
     */
    private void initView(List<LabelBean> list) {

        // The look-more link shows only when the count is exactly 11.
        if (num!=11){
            lableMore.setVisibility(View.GONE);
        } else {
            lableMore.setVisibility(View.VISIBLE);
        }
        for (int i=0;i<11-num;i++){
            views.get(i).setVisibility(View.GONE);
        }
        // Math.max keeps the start index at 0 when num exceeds 11.
        for (int i=Math.max(0,11-num);i<11;i++){
            views.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only a click on the look_more view starts the selection activity, using the context
        // given to the constructor.
        if (v.getId()==R.id.look_more){//点击跳转到选择标签界面
            mContext.startActivity(new Intent(mContext, FavouriteLableSelectActivity.class));
        }
    }
}
