/*
 * Binds each ImagesSearch to a one-image cell by handing its address to ImageLoader with thumbnail
 * options; the cell has no text or click handling of its own.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ImagesSearch;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

/**
 * The grid of the works about to be pushed, in the device popup: one thumbnail per image.
 */
public class ImageSearchAdapter extends BaseSimpleAdapter<ImagesSearch> {

    public ImageSearchAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<ImagesSearch> getHolder() {
        return new BaseHolder<ImagesSearch>() {
            private ImageView image;

            @Override
            public void bindViews(View view) {
                image = (ImageView) view.findViewById(R.id.iv);
            }

            @Override
            public void bindData(ImagesSearch item, int position) {
                // Loading is asynchronous, and the thumbnail options decide what the cell shows
                // while it runs.
                ImageLoader.getInstance().displayImage(item.image, image, ImageOptions.thumbnailOptions());
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_image_search;
    }
}
