/*
 * Binds CollectionList users to rows of item_collection_user through BaseSimpleAdapter. The holder
 * finds the photo, nickname and count views once in bindViews and fills them for each user in
 * bindData.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.CollectionList;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of a list of users (the ones followed, the fans, the ones who like a work): the user's photo, nickname
 * and collection count.
 */
public class CollectionAdapter extends BaseSimpleAdapter<CollectionList> {

    public CollectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<CollectionList> getHolder() {
        return new BaseHolder<CollectionList>() {
            private ImageView headView;
            private TextView nameView, numView;

            @Override
            public void bindViews(View view) {
                headView = (ImageView) view.findViewById(R.id.iv_head);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                numView = (TextView) view.findViewById(R.id.tv_num);
            }

            @Override
            public void bindData(CollectionList item, int position) {
                // The placeholder drawable shows while the user's photo loads.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(headView);
                nameView.setText(item.nike);
                // String.valueOf turns the count into text; handing a bare int to setText would
                // make Android look it up as a string resource id.
                numView.setText(String.valueOf(item.collection));
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_collection_user;
    }
}
