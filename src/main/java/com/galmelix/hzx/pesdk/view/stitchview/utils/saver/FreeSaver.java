/*
 * Renders the free collage into the caller's canvas in two layers. The background is filled in
 * canvas pixels before any transform. The containers are drawn after the canvas is scaled, shifted
 * and clipped, so view coordinates of the shown collage land at the canvas origin. Each container
 * gets a source bitmap from its file before it draws, and the listener hears of success or of the
 * first exception.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils.saver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.utils.STFileUtil;
import com.galmelix.hzx.pesdk.view.stitchview.function.free.Container;
import com.galmelix.hzx.pesdk.view.stitchview.listener.SaveResultListener;
import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;

import java.util.ArrayList;

/**
 * Draws the free collage at full size: the background (plain colour, blurred picture or the
 * server's picture) covering the canvas, then each picture from its original file, placed as on
 * screen and enlarged by scale.
 */
public final class FreeSaver {
    private static final int BACKGROUND_COLOR = 0xFF888888;

    /**
     * displayWidth x displayHeight is the collage as shown, starting at the offsets in the view;
     * scale maps it onto the canvas.
     */
    public void saveBitmap(Canvas canvas, float scale, float displayWidth, float displayHeight,
                           float leftOffset, float topOffset, SaveResultListener listener) {
        try {
            FreeHelper helper = FreeHelper.getInstance();
            if (helper.isDrawColorBackground()) {
                canvas.drawColor(BACKGROUND_COLOR);
            } else {
                Bitmap background = helper.getBackgroundBitmap();
                if (background != null && !background.isRecycled()) {
                    // Cover scaling: a 1000x2000 canvas and a 500x500 background give max(2, 4) =
                    // 4, so the picture becomes 2000x2000 and fills the canvas, with the overflow
                    // cut off.
                    float cover = Math.max(canvas.getWidth() / (float) background.getWidth(),
                            canvas.getHeight() / (float) background.getHeight());
                    Matrix matrix = new Matrix();
                    matrix.postScale(cover, cover);
                    // Centres the scaled picture; in that example the shift is ((1000 - 2000) / 2,
                    // 0) = (-500, 0).
                    matrix.postTranslate((canvas.getWidth() - background.getWidth() * cover) / 2f,
                            (canvas.getHeight() - background.getHeight() * cover) / 2f);
                    canvas.drawBitmap(background, matrix, DrawingUtil.getNullPaint());
                } else {
                    canvas.drawColor(Color.WHITE);
                }
            }
            ArrayList<String> paths = StitchMemory.getFreePaths();
            canvas.save();
            // Scaling and then translating maps a view point p to scale * (p - offset): with scale
            // 2 and leftOffset 10, view x 10 lands at canvas x 0 and view x 60 lands at 100.
            canvas.scale(scale, scale);
            canvas.translate(-leftOffset, -topOffset);
            // The clip is given in view coordinates, so nothing a container draws outside the
            // shown collage reaches the canvas.
            canvas.clipRect(leftOffset, topOffset, leftOffset + displayWidth, topOffset + displayHeight);
            for (Container container : helper.getContainers()) {
                if (container == null) {
                    continue;
                }
                int index = container.position();
                // Paths are indexed by the container's position; a missing list or an index out of
                // range falls back to a copy of the picture on screen.
                Bitmap origin = paths != null && index >= 0 && index < paths.size()
                        ? STFileUtil.getBitmap(paths.get(index), 1920) : null;
                if (origin == null) {
                    origin = container.getCurrent().copy(Bitmap.Config.ARGB_8888, false);
                }
                container.launchSaverBeforeDrawAsLine(origin);
                container.draw(canvas, true);
            }
            canvas.restore();
            STLog.d("free save -- all containers drawn");
            if (listener != null) {
                listener.onSuccess();
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(e.getMessage());
            }
        }
    }
}
