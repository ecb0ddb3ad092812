/*
 * Binds CircleList items to rows of the shared item_collection_user layout through
 * BaseSimpleAdapter. The holder from getHolder finds the picture, title and count views in
 * bindViews and fills them for each item in bindData.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.CircleList;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of the circle tab's lists (the user's circles and the hot ones): the circle's picture,
 * title and number of members.
 */
public class CircleListAdapter extends BaseSimpleAdapter<CircleList> {

    public CircleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<CircleList> getHolder() {
        return new BaseHolder<CircleList>() {
            private ImageView headView;
            private TextView nameView, numView;

            @Override
            public void bindViews(View view) {
                headView = (ImageView) view.findViewById(R.id.iv_head);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                numView = (TextView) view.findViewById(R.id.tv_num);
            }

            @Override
            public void bindData(CircleList item, int position) {
                // The placeholder drawable shows while the circle's picture loads.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(headView);
                nameView.setText(item.title);
                // convers_num is shown exactly as the field holds it, with no formatting.
                numView.setText(item.convers_num);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_collection_user;
    }
}
