/*
 * Drives one multipurpose list row whose setData type picks which child views are visible: an
 * empty-comment message, a show-more button, a plain text line or a comment entry. Clicks on the
 * button and on the comment entry go to the OnInfoClick callback given to the constructor.
 */
package com.galmelix.client.ui.comment.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galmelix.client.R;

/**
 * 查看更多的holder
 */
public class InfoMoreHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private OnInfoClick infoClick;
    //查看更多
    private LinearLayout moreTv;

    //评论
    private LinearLayout commentLl;
    private TextView infoTv;

    //无评论显示
    private TextView emptyTv;

    //最热评论分割线
    private View hotDivider;

    //顶部分割线
    private View topDivider;

    public InfoMoreHolder(@NonNull View itemView, Context context, OnInfoClick listener) {
        super(itemView);
        this.context = context;
        this.infoClick = listener;
        infoTv = itemView.findViewById(R.id.infoTv);
        moreTv = itemView.findViewById(R.id.moreTv);
        commentLl = itemView.findViewById(R.id.commentLl);
        emptyTv = itemView.findViewById(R.id.emptyTv);
        hotDivider = itemView.findViewById(R.id.hotDivider);
        topDivider = itemView.findViewById(R.id.topDivider);
    }

    /**
     * @param infoStr 显示文字
     * @param type    布局类型 评论布局，more布局，显示文字
     */
    public void setData(String infoStr, int type) {
        // The shared views are reset first so a recycled row does not keep the previous type's
        // state; each case then overrides only what it needs.
        emptyTv.setVisibility(View.GONE);
        hotDivider.setVisibility(View.GONE);
        topDivider.setVisibility(View.VISIBLE);
        switch (type) {
            case 16:
                infoTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.GONE);
                commentLl.setVisibility(View.GONE);
                emptyTv.setVisibility(View.VISIBLE);
                break;
            case 13:
                infoTv.setVisibility(View.GONE);
                // Type 13 shows the more button with the hot divider and hides the top divider;
                // this is the only case that registers the button's listener.
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setOnClickListener(this);
                commentLl.setVisibility(View.GONE);
                hotDivider.setVisibility(View.VISIBLE);
                topDivider.setVisibility(View.GONE);
                break;
            // Type 11 is the only case that uses infoStr.
            case 11:
                infoTv.setVisibility(View.VISIBLE);
                infoTv.setText(infoStr);
                moreTv.setVisibility(View.GONE);
                commentLl.setVisibility(View.GONE);
                break;
            case 15:
                infoTv.setVisibility(View.GONE);
                moreTv.setVisibility(View.GONE);
                commentLl.setVisibility(View.VISIBLE);
                // This is the only case that registers the comment entry's listener.
                commentLl.setOnClickListener(this);
                // Any other type leaves infoTv, moreTv and commentLl as the previous bind set
                // them.
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch goes by view id; only commentLl and moreTv are ever given this holder as their
        // listener.
        switch (v.getId()) {
            case R.id.commentLl:
                //评论
                if (infoClick != null) {
                    infoClick.clickComment();
                }
                break;
            case R.id.moreTv:
                if (infoClick != null) {
                    infoClick.clickMore();
                }
                break;
        }
    }

    /**
     * Calllback
     */
    public interface OnInfoClick {
        void clickMore();

        void clickComment();
    }
}
