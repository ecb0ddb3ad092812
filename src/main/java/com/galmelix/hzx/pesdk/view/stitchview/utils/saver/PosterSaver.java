package com.galmelix.hzx.pesdk.view.stitchview.utils.saver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.utils.STFileUtil;
import com.galmelix.hzx.pesdk.view.stitchview.function.poster.Receptacle;
import com.galmelix.hzx.pesdk.view.stitchview.listener.SaveResultListener;
import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PosterHelper;

import java.util.ArrayList;

/**
 * Draws the poster at the size of its background picture: the pictures in their slots from their
 * original files, then the poster over them, as the screen shows it.
 */
public final class PosterSaver {

    /**
     * The offsets are where the poster starts in the view; its shown size comes from
     * PosterHelper's display rect. The finished bitmap goes to listener.onSuccess(Bitmap).
     */
    public void saveBitmap(Bitmap background, float leftOffset, float topOffset, SaveResultListener listener) {
        try {
            if (background == null || background.isRecycled()) {
                if (listener != null) {
                    listener.onFail("poster background is null");
                }
                return;
            }
            RectF display = PosterHelper.getInstance().getPosterDisplayRect();
            float scale = display != null && display.width() > 0 ? background.getWidth() / display.width() : 1f;
            Bitmap result = Bitmap.createBitmap(background.getWidth(), background.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.save();
            canvas.scale(scale, scale);
            canvas.translate(-leftOffset, -topOffset);
            ArrayList<String> paths = StitchMemory.getFreePaths();
            for (Receptacle receptacle : PosterHelper.getInstance().getReceptacles()) {
                int index = receptacle.sourceIndex;
                Bitmap origin = paths != null && index >= 0 && index < paths.size()
                        ? STFileUtil.getBitmap(paths.get(index), 1920) : null;
                if (origin == null) {
                    origin = receptacle.current.copy(Bitmap.Config.ARGB_8888, false);
                }
                receptacle.launchSaverBeforeDrawAsLine(origin);
                receptacle.draw(canvas, true);
            }
            canvas.restore();
            canvas.drawBitmap(background, 0, 0, DrawingUtil.getNullPaint());
            if (listener != null) {
                listener.onSuccess(result);
            }
        } catch (Exception e) {
            if (listener != null) {
                listener.onFail(e.getMessage());
            }
        }
    }
}
