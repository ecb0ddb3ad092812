/*
 * Holds the bitmap and matrix that Receptacle draws in place of its live picture when saving.
 * initOriginBitmap must run first. If a lut was given to initFilterState, startHandleState decodes
 * it into a filter image, applies it with apply3Dluts and swaps the result in, recycling the old
 * bitmap.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.poster;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.galmelix.hzx.pesdk.utils.BitmapUtils;

final class Saver {

    Bitmap saveBitmap;
    Matrix originMatrix;
    private byte[] nativeFilterLut;

    void initOriginBitmap(Bitmap origin, Matrix matrix) {
        saveBitmap = origin;
        // A null matrix becomes identity, so draw always has a matrix to use.
        if (matrix == null) {
            originMatrix = new Matrix();
        } else {
            originMatrix = matrix;
        }
    }

    void initFilterState(byte[] lut) {
        nativeFilterLut = lut;
    }

    /**
     * If decodeImage returns null, saveBitmap is left unfiltered. Otherwise the original is
     * recycled before the filtered copy replaces it, so any other holder of that bitmap loses it.
     */
    void startHandleState() {
        Bitmap filterBitmap = BitmapUtils.decodeImage(nativeFilterLut);
        if (filterBitmap != null) {
            Bitmap temp = BitmapUtils.apply3Dluts(saveBitmap, filterBitmap);
            saveBitmap.recycle();
            System.gc();
            saveBitmap = temp;
            filterBitmap.recycle();
        }
    }
}
