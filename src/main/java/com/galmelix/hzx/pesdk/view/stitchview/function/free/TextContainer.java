/*
 * Subclass of Container whose overrides all do nothing: the bitmap getters return null, the size
 * getters return 0, and setBitmap, changeSource, draw and release leave every argument and field
 * untouched, so a caller gets no pixels and no size from it.
 */
package com.galmelix.hzx.pesdk.view.stitchview.function.free;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class TextContainer extends Container {
    /**
     * Passes the given container straight to the Container constructor; this class adds no state
     * of its own.
     */
    public TextContainer(Container container) {
        super(container);
    }

    @Override
    public Bitmap getSource() {
        return null;
    }

    @Override
    public Bitmap getCurrent() {
        return null;
    }

    @Override
    public int getWidth() {
        return 0;
    }

    @Override
    public int getHeight() {
        return 0;
    }

    @Override
    public void setBitmap(Bitmap source, Bitmap current) {

    }

    @Override
    public void changeSource(Bitmap source) {

    }

    @Override
    public void draw(Canvas canvas, boolean isSaved) {

    }

    @Override
    public void release() {

    }


}
