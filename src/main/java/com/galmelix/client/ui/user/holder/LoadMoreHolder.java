/*
 * Inflates a load-more row and forwards taps on its text to a MoreClick callback supplied by the
 * owner, which decides what loading more means.
 */
package com.galmelix.client.ui.user.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.ui.user.model.UserInfoDrawItemModel;
import com.galmelix.client.view.easyrecyclerview.adapter.BaseViewHolder;

public class LoadMoreHolder extends BaseViewHolder<UserInfoDrawItemModel> {
    private Context context;
    private TextView nameTv;
    private MoreClick moreClick;

    public LoadMoreHolder(ViewGroup parent, Context context, final MoreClick moreClick) {
        super(parent, R.layout.item_user_detail_normal_user_draw_load_more);
        this.context = context;
        this.moreClick = moreClick;
        nameTv = $(R.id.loadMoreTv);
        nameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null callback makes the tap do nothing.
                if(moreClick != null){
                    moreClick.loadMore();
                }
            }
        });
    }

 /**
  * Implemented by the owner of the list; loadMore runs on the main thread once per tap.
  */
 public interface MoreClick{
      void loadMore();
 }

}
