/*
 * Holds the bitmap and matrix that PictureContainer.draw paints while saving. Calls run in order:
 * initOriginBitmap, initFilterState, then startHandleState, which may replace saveBitmap with a
 * filtered copy.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.free;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.galmelix.hzx.pesdk.utils.BitmapUtils;

final class Saver {

    Bitmap saveBitmap;
    Matrix originMatrix;
    private byte[] nativeFilterLut;

    void initOriginBitmap(Bitmap saveBitmap, Matrix originMatrix) {
        this.saveBitmap = saveBitmap;
        // A null matrix becomes identity, so draw never sees a null originMatrix from this method.
        this.originMatrix = originMatrix == null ? new Matrix() : originMatrix;
    }

    void initFilterState(byte[] nativeFilterLut) {
        this.nativeFilterLut = nativeFilterLut;
    }


    void startHandleState() {
        // If the lut does not decode to a bitmap, saveBitmap stays unfiltered; otherwise the
        // unfiltered bitmap is recycled and replaced.
        Bitmap filter = BitmapUtils.decodeImage(nativeFilterLut);
        if (filter != null) {
            Bitmap handle = BitmapUtils.apply3Dluts(saveBitmap, filter);
            saveBitmap.recycle();
            saveBitmap = handle;
            System.gc();
            filter.recycle();
        }
    }

}
