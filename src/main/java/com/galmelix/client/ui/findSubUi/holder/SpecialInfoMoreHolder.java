/*
 * Renders a row in a special's info section whose content depends on an integer type code, and
 * passes taps on its "more" and comment areas to an OnInfoClick callback. setData first sets the
 * empty text and the dividers back to their defaults, then the switch picks which child is
 * visible. The holder registers itself as click listener only in the branch that shows the
 * clickable view, and onClick dispatches by view id.
 */
package com.galmelix.client.ui.findSubUi.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public  class SpecialInfoMoreHolder extends BaseViewHolder implements View.OnClickListener{
    private Context context;
    private TextView infoTv;
    private LinearLayout moreTv,commentLl;
    private TextView emptyTv;
    private View topDivider,hotDivider;
    private OnInfoClick infoClick;

    public SpecialInfoMoreHolder(View itemView,Context context,OnInfoClick infoClick) {
        super(itemView);
        this.context = context;
        this.infoClick = infoClick;
        infoTv = itemView.findViewById(R.id.infoTv);
        moreTv = itemView.findViewById(R.id.moreTv);
        commentLl = itemView.findViewById(R.id.commentLl);
        emptyTv = itemView.findViewById(R.id.emptyTv);
        hotDivider = itemView.findViewById(R.id.hotDivider);
        topDivider = itemView.findViewById(R.id.topDivider);
    }

    /**
     * Setting these three views back first stops a recycled row from carrying over the previous
     * type's state; for a type not listed below, info, more and comment keep whatever visibility
     * they had.
     */
    public void setData(String info,int type){
        emptyTv.setVisibility(View.GONE);
        hotDivider.setVisibility(View.GONE);
        topDivider.setVisibility(View.VISIBLE);
        switch (type){
            case 16:
                infoTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.GONE);
                commentLl.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
                break;
            case 11:
                infoTv.setVisibility(View.VISIBLE);
                infoTv.setText(info);
                moreTv.setVisibility(View.GONE);
                commentLl.setVisibility(View.GONE);
                break;
            case 15:
                infoTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.GONE);
                commentLl.setVisibility(View.VISIBLE);
                commentLl.setOnClickListener(this);
                break;
            case 13:
                infoTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setOnClickListener(this);
                commentLl.setVisibility(View.GONE);
                hotDivider.setVisibility(View.VISIBLE);
                topDivider.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only moreTv and commentLl are routed here; with a null infoClick either tap does
        // nothing.
        switch (v.getId()) {
            case R.id.moreTv:
                if(infoClick!=null){
                    infoClick.clickMore();
                }
                break;
            case R.id.commentLl:
                if(infoClick!=null){
                    infoClick.clickComment();
                }
                break;
        }
    }

    /**
     * Implemented by the owner to react to taps on "more" and on the comment area.
     */
    public  interface OnInfoClick{
        void clickMore();
        void clickComment();
    }
}
