package com.galmelix.client.thirdparty.view.nineGridView;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Tells a {@link NineGridImageView} how to load one picture of type T, how a cell is made and
 * what a tap on a cell does.
 */
public abstract class NineGridImageViewAdapter<T> {

    protected abstract void onDisplayImage(Context context, ImageView imageView, T t);

    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Called with the tapped cell, its index and the whole list shown.
     */
    protected void onItemImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }
}
