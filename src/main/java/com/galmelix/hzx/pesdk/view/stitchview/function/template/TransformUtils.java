/*
 * Replays a Transformer's recorded state on a bitmap: horizontal flip, then vertical flip, then a
 * single rotation by the recorded angle.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.template;

import android.graphics.Bitmap;

import com.galmelix.hzx.pesdk.utils.BitmapUtils;

public final class TransformUtils {

    /**
     * Each replaced bitmap, including the one passed in, is recycled, so callers should keep only
     * the returned bitmap. With no flips and NUM_0, the same object comes back untouched.
     */
    public static Bitmap execute(Transformer transformer, Bitmap source) {
        if (transformer.realHorizontalFlip) {
            // 水平翻转
            Bitmap target = BitmapUtils.flipAndScaleBitmap(source, -1, 1);
            source.recycle();
            source = target;
        }
        if (transformer.realVerticalFlip) {
            // 垂直翻转
            Bitmap target = BitmapUtils.flipAndScaleBitmap(source, 1, -1);
            source.recycle();
            source = target;
        }
        switch (transformer.orientation) {
            case NUM_90:
                Bitmap bitmap1 = BitmapUtils.rotateBitmap(source, 90);
                source.recycle();
                source = bitmap1;
                break;
            case NUM_180:
                Bitmap bitmap2 = BitmapUtils.rotateBitmap(source, 180);
                source.recycle();
                source = bitmap2;
                break;
            case NUM_270:
                Bitmap bitmap3 = BitmapUtils.rotateBitmap(source, 270);
                source.recycle();
                source = bitmap3;
                break;
        }
        return source;
    }
}
