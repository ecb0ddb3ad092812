/*
 * Sizes each row before loading its picture. The height comes from the item's width and height
 * values, so the picture fills the screen width at its own ratio, and ImageLoader then fills the
 * view.
 */
package com.galmelix.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmelix.client.R;
import com.galmelix.client.bean.DetailsPurchase;
import com.galmelix.client.thirdparty.base.BaseHolder;
import com.galmelix.client.thirdparty.base.BaseSimpleAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageOptions;

/**
 * The long list of a work's detail pictures: each one the full width of the screen, as tall as
 * its own width (kuan) to height (gao) ratio makes it.
 */
public class ImageListAdapter extends BaseSimpleAdapter<DetailsPurchase> {

    public ImageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseHolder<DetailsPurchase> getHolder() {
        return new BaseHolder<DetailsPurchase>() {
            private ImageView image;

            @Override
            public void bindViews(View view) {
                image = (ImageView) view.findViewById(R.id.iv);
            }

            @Override
            public void bindData(DetailsPurchase item, int position) {
                ViewGroup.LayoutParams params = image.getLayoutParams();
                // Both values must be positive; a zero kuan would divide by zero. Without a usable
                // size the row wraps whatever image loads.
                if (item.kuan > 0 && item.gao > 0) {
                    int width = context.getResources().getDisplayMetrics().widthPixels;
                    // Integer arithmetic truncates; on a 1080 px wide screen with kuan 800 and gao
                    // 600 the height is 1080*600/800 = 810.
                    params.height = width * item.gao / item.kuan;
                } else {
                    // Set on every bind, so a recycled row does not keep a height computed for
                    // another picture.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                // Setting the params back applies the changed height to the view.
                image.setLayoutParams(params);
                ImageLoader.getInstance().displayImage(item.image, image, ImageOptions.photoOptions());
            }
        };
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.item_image_list;
    }
}
