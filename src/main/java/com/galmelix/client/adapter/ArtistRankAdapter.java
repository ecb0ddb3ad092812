/*
 * Builds the artist rows for a BaseSimpleAdapter. The holder from getHolder looks up the photo,
 * nickname and fans views in bindViews, then fills them from an Artist in bindData.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galmelix.client.R;
import com.galmelix.client.bean.Artist;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Rows of the artists' ranking: the artist's photo, nickname and fans count.
 */
public class ArtistRankAdapter extends BaseSimpleAdapter<Artist> {

    public ArtistRankAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<Artist> getHolder() {
        return new BaseHolder<Artist>() {
            private ImageView headView;
            private TextView nameView, numView;

            @Override
            public void bindViews(View view) {
                headView = (ImageView) view.findViewById(R.id.iv_head);
                nameView = (TextView) view.findViewById(R.id.tv_name);
                numView = (TextView) view.findViewById(R.id.tv_num);
            }

            @Override
            public void bindData(Artist item, int position) {
                // The placeholder drawable shows in the photo view until the artist's image is
                // displayed.
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(headView);
                nameView.setText(item.nike);
                numView.setText(item.fans);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // Rows use the collection-user item layout, which must contain iv_head, tv_name and tv_num
        // for bindViews to find them.
        return R.layout.item_collection_user;
    }
}
