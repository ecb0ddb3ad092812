/*
 * Binds each PreList into a purchase row of five views. The picture loads asynchronously through
 * the common loader behind a placeholder, and the four text fields are set straight from the item.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.PreList;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of my purchases (MyPurchaseActivity, app.php/User/pre_list): the work's picture, title, seller, order time and price.
 */
public class PurchaseListAdapter extends BaseSimpleAdapter<PreList> {

    public PurchaseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<PreList> getHolder() {
        return new BaseHolder<PreList>() {
            private ImageView photoView;
            private TextView titleView, nameView, timeView, priceView;

            @Override
            public void bindViews(View view) {
                // All five ids must exist in the item layout returned below.
                photoView = (ImageView) view.findViewById(R.id.iv_photo);
                titleView = (TextView) view.findViewById(R.id.tv_title);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                timeView = (TextView) view.findViewById(R.id.tv_time);
                priceView = (TextView) view.findViewById(R.id.tv_price);
            }

            @Override
            public void bindData(PreList item, int position) {
                // The placeholder covers the view during the load, so a recycled row does not show
                // the previous purchase's picture.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(photoView);
                titleView.setText(item.title);
                // u_name is the field the seller's name is read from.
                nameView.setText(item.u_name);
                // created_at is what the row shows as the order time.
                timeView.setText(item.created_at);
                priceView.setText(item.price);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_pre_list;
    }
}
