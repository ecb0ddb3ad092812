/*
 * Renders a template collage onto a canvas the caller supplies. It first draws a backdrop, which
 * is either solid white or a background image scaled to cover the area, then draws each template
 * vessel with its photo loaded from the path list in StitchMemory. saveBitmap stores the listener
 * and canvas and builds the background matrix, and only then calls draw4KBitmap, which relies on
 * all three. A missing background or any thrown exception is reported through onFail. An empty
 * path list returns with no callback, and a completed draw reports onSuccess.
 */
package com.galmelix.hzx.pesdk.view.stitchview.utils.saver;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.core.image.ImageLoader;
import com.galmelix.hzx.pesdk.core.utils.PELog;
import com.galmelix.hzx.pesdk.core.utils.STLog;
import com.galmelix.hzx.pesdk.utils.STFileUtil;
import com.galmelix.hzx.pesdk.view.stitchview.function.template.Vessel;
import com.galmelix.hzx.pesdk.view.stitchview.listener.SaveResultListener;
import com.galmelix.hzx.pesdk.view.stitchview.utils.DrawingUtil;
import com.galmelix.hzx.pesdk.view.stitchview.utils.FreeHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.PosterHelper;
import com.galmelix.hzx.pesdk.view.stitchview.utils.TemplateHelper;
import com.galmelix.hzx.pesdk.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.Iterator;

public final class TemplateSaver {
    private Canvas saveCanvas;
    private Bitmap backgroundBitmap;
    private Matrix mBackgroundMatrix;
    private static final int BACKGROUND_COLOR = Color.WHITE;
    /**
     * Read once when the saver is constructed; both methods use this reference rather than asking
     * StitchMemory again.
     */
    private ArrayList<String> paths = StitchMemory.getTemplatePaths();
    private int mSize = paths == null ? 0 : paths.size();
    private SaveResultListener mListener;

    /**
     * length0 and length1 are the horizontal and vertical extent the background must cover, and
     * the two offsets shift it. The catch turns any exception from loading or drawing into onFail
     * with the exception's message.
     */
    public void saveBitmap(Canvas canvas, float length0,
                            float length1, float mOffsetLength0,
                            float mOffsetLength1, SaveResultListener listener) {
        try {
            mListener = listener;
            saveCanvas = canvas;
            // A fresh matrix is needed on every call because calculateBackgroundAndMatrix composes
            // postScale and postTranslate onto it, so reusing one would stack the transforms from
            // earlier saves.
            mBackgroundMatrix = new Matrix();
            if (TemplateHelper
                    .getInstance().isDrawColorBackground()) {
                // 纯色背景不需要背景图片
            } else {
                // Returns false only when no background bitmap could be obtained, whether
                // downloaded or read from a file.
                boolean success = calculateBackgroundAndMatrix(length0, length1, mOffsetLength0, mOffsetLength1);
                if(!success){
                    if (mListener != null) {
                        mListener.onFail("背景图片为空，异常请检查代码。。。");
                    }
                    return;
                }
            }
            STLog.d("save -- background bitmap and matrix init");
            // With no template paths there is nothing to draw, and neither onSuccess nor onFail is
            // called.
            if (paths == null || paths.isEmpty()) {
                return;
            }
            STLog.d("draw 4K bitmap start...");
            draw4KBitmap();
        } catch (Exception e) {
            if (mListener != null) {
                mListener.onFail(e.getMessage());
            }
        }
    }

    /**
     * Loads the background, downloaded as is or read from a file and blurred, then fits it to
     * cover length0 by length1 with no gaps, centring any overflow and shifting it by the offsets
     * minus half the gap.
     */
    private boolean calculateBackgroundAndMatrix(float length0,
                                                 float length1, float mOffsetLength0,
                                                 float mOffsetLength1) {
        //下载后的图片是取得的原图尺寸，没有考虑高斯模糊的计算方式
        if(TemplateHelper
                .getInstance().isNetworkBackground()){
            //当是网络图片下载的时候，不需要考虑高斯模糊
            backgroundBitmap = ImageLoader.downloadBitmap(TemplateHelper
                    .getInstance().getBackgroundOriginPath());
        }else {
            Bitmap tempBitmap =  STFileUtil.getBitmap(TemplateHelper
                    .getInstance().getBackgroundOriginPath());
            //高斯模糊的范围为0-25，因此拿到数据后需要重新计算
            float blurRadio = TemplateHelper.getInstance().getBackgroundBlur() * 25.0f / 100f;
            backgroundBitmap = BitmapUtils.blur(StitchMemory.getContext(), tempBitmap, blurRadio);
            // The unblurred source is recycled only when blur returned a different object, so the
            // bitmap kept in backgroundBitmap stays usable.
            if(tempBitmap != null && tempBitmap != backgroundBitmap && !tempBitmap.isRecycled()){
                tempBitmap.recycle();
            }

            PELog.e("当前的模糊程度为："+TemplateHelper
                    .getInstance().getBackgroundBlur());
        }

        STLog.d("save -- background bitmap create");
        float gap = TemplateHelper.getInstance().getGap();
        float halfGap = gap / 2.0f;
        if(backgroundBitmap != null){
            float bitmapWidth = backgroundBitmap.getWidth();
            float bitmapHeight = backgroundBitmap.getHeight();
            float scale;
            float excessWidth = 0f;
            float excessHeight = 0f;
            // Aspect ratios are compared to choose the fitted side. Bitmap 1000x2000 in a 500x500
            // area: 0.5 <= 1, so scale = 0.5, the scaled height is 1000, excessHeight = 500, and
            // the image shifts up by 250. Bitmap 2000x1000 in the same area: scale = 0.5 and
            // excessWidth = 500, so it shifts left by 250.
            if (bitmapWidth / bitmapHeight <= length0 / length1) {
                scale = length0 / bitmapWidth;
                excessHeight = bitmapHeight * scale - length1;
            } else {
                scale = length1 / bitmapHeight;
                excessWidth = bitmapWidth * scale - length0;
            }
            // Scaling is applied before translating so that the offsets are in canvas units and
            // are not multiplied by scale.
            mBackgroundMatrix.postScale(scale, scale);
            mBackgroundMatrix.postTranslate(mOffsetLength0
                            - halfGap - (excessWidth / 2),
                    mOffsetLength1 - halfGap - (excessHeight / 2));
            return true;
        }else {
            STLog.e("背景图片为空，异常请检查代码。。。");
            return false;
        }
    }

    /**
     * Empties the source, receptacle and container collections of the three helper singletons
     * before anything is drawn, then paints the backdrop and draws every vessel in list order.
     */
    private void draw4KBitmap() {
        TemplateHelper.getInstance().getSource().clear();
        PosterHelper.getInstance().getReceptacles().clear();
        FreeHelper.getInstance().getContainers().clear();
        if (TemplateHelper.getInstance().isDrawColorBackground()) {
            saveCanvas.drawColor(BACKGROUND_COLOR);
            STLog.d("draw color....");
        } else {
            // 背景是否为空
            if (TemplateHelper.getInstance().getBackgroundBitmap() != null) {
                // Draws only when TemplateHelper reports a background bitmap; the image drawn is
                // the one loaded in calculateBackgroundAndMatrix, placed by mBackgroundMatrix.
                saveCanvas.drawBitmap(backgroundBitmap,
                        mBackgroundMatrix, DrawingUtil.getNullPaint());
            }
            STLog.d("draw bitmap....");
        }
        // An explicit Iterator lets each vessel be removed during traversal, so TemplateHelper's
        // vessel list is empty after a full pass and must be repopulated before another save.
        for (Iterator<Vessel> iterator = TemplateHelper.getInstance().getVessels().iterator(); iterator.hasNext();) {
            Vessel vessel = iterator.next();
            if (vessel != null) {
                Bitmap bitmap;
                // An originIndex past the end of paths falls back to the first path. For example,
                // with 3 paths an index of 5 loads paths.get(0).
                if (vessel.transformer.originIndex >= paths.size()) {
                    bitmap =  STFileUtil.getBitmap(paths.get(0));
                } else {
                    bitmap =  STFileUtil.getBitmap(paths
                            .get(vessel.transformer.originIndex));
                }
                // A vessel whose image cannot be loaded is skipped, and the save continues.
                if (bitmap != null) {
                    vessel.launchSaverBeforeDrawAsLine(bitmap);
                    vessel.draw(saveCanvas, true);
                }
            }
            // Each vessel frees its source and listener right after drawing, and a collection is
            // requested each time, so memory from one large image can be released before the next
            // loads.
            vessel.recycleSource();
            vessel.releaseListener();
            iterator.remove();
            System.gc();
        }
        // Reached only after every vessel has been processed.
        if (mListener != null) {
            mListener.onSuccess();
        }
    }
}
