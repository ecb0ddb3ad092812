/*
 * Shows the works related to a work as thumbnails. The holder finds the one ImageView once per row
 * view, and bindData loads each GuessList item's image into it with the thumbnail options; no text
 * or count is bound.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.GuessList;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

/**
 * Works related to the one on a work's page (WorksInfoActivity makes it): one thumbnail each.
 */
public class RelatedWorksAdapter extends BaseSimpleAdapter<GuessList> {

    public RelatedWorksAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<GuessList> getHolder() {
        return new BaseHolder<GuessList>() {
            private ImageView image;

            @Override
            public void bindViews(View view) {
                // item_image_search must contain an ImageView with id iv. The layout is shared
                // with image search, so a change there changes this list too.
                image = (ImageView) view.findViewById(R.id.iv);
            }

            @Override
            public void bindData(GuessList item, int position) {
                ImageLoader.getInstance().displayImage(item.image, image, ImageOptions.thumbnailOptions());
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_image_search;
    }
}
