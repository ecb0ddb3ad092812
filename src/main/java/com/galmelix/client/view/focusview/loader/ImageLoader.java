package com.galmelix.client.view.focusview.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads one slide image of a Banner (path is the item handed to setImages) into its ImageView.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
