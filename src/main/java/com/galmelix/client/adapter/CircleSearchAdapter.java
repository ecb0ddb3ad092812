/*
 * Binds CircleSearch results to rows of the item_collection_user layout through BaseSimpleAdapter.
 * The holder finds the picture, title and count views in bindViews and fills them for each item in
 * bindData.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.CircleSearch;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of a circle search: the circle's picture, title and number of members.
 */
public class CircleSearchAdapter extends BaseSimpleAdapter<CircleSearch> {

    public CircleSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<CircleSearch> getHolder() {
        return new BaseHolder<CircleSearch>() {
            private ImageView headView;
            private TextView nameView, numView;

            @Override
            public void bindViews(View view) {
                headView = (ImageView) view.findViewById(R.id.iv_head);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                numView = (TextView) view.findViewById(R.id.tv_num);
            }

            @Override
            public void bindData(CircleSearch item, int position) {
                // The placeholder drawable shows while the circle's picture loads.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(headView);
                nameView.setText(item.title);
                // Uses people_num for the count where the circle-list rows use convers_num, though
                // both share one layout.
                numView.setText(item.people_num);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_collection_user;
    }
}
