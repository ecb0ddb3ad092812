/*
 * Keeps a single instance, created on the first call to instant; later calls return that same
 * object whatever view they pass.
 */
package com.galmelix.client.util;

import android.widget.ImageView;

public class MyBitmapImageViewTarget {
    private static MyBitmapImageViewTarget instant;

    private MyBitmapImageViewTarget(ImageView imageView) {
        super();
    }

    public static MyBitmapImageViewTarget instant(ImageView imageView) {
        if (instant == null) {
            instant = new MyBitmapImageViewTarget(imageView);
        }
        return instant;
    }
}
