/*
 * Fills an artist's works grid. Each cell's holder finds one ImageView once. bindData loads the
 * ArtistWorkList item's image into it through CommonImageLoader, showing a placeholder until the
 * image arrives.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.ArtistWorkList;
import com.ixnezo.base.BaseSimpleAdapter;
import com.task.force.commonacc.sdk.imageloader.CommonImageLoader;

/**
 * Cells of an artist's works grid: each work's picture.
 */
public class WorksGridAdapter extends BaseSimpleAdapter<ArtistWorkList> {

    public WorksGridAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<ArtistWorkList> getHolder() {
        return new BaseHolder<ArtistWorkList>() {
            private ImageView workImage;

            @Override
            public void bindViews(View view) {
                workImage = (ImageView) view.findViewById(R.id.iv_work_photo);
            }

            @Override
            public void bindData(ArtistWorkList item, int position) {
                CommonImageLoader.getLoader(context)
                        .placeholder(R.drawable.default_bg_cdb3dd)
                        .load(item.image)
                        .display(workImage);
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        // item_works_grid must hold an ImageView with id iv_work_photo.
        return R.layout.item_works_grid;
    }
}
