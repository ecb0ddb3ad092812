package com.galmelix.hzx.pesdk.view.stitchview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.galmelix.hzx.pesdk.core.StitchMemory;
import com.galmelix.hzx.pesdk.view.stitchview.utils.SystemUtil;

import java.util.Arrays;

/**
 *#1、定义ImageView子view 剪切圆角
 */
public final class CorpImageView extends androidx.appcompat.widget.AppCompatImageView {
    //圆角大小
    private float mRadius = SystemUtil.dip2px(StitchMemory.getContext(), 4.0F);
    Path path = new Path();
    private int width, height;
    private RectF rectF;
    /**
     * Eight values, an x and y radius for each corner, clockwise from top-left, as
     * Path.addRoundRect expects. They are copied from mRadius when the view is built and again
     * by setDefaultRadius.
     */
    private float[] radii = {
            mRadius, mRadius,//左上角两个
            mRadius, mRadius,//右上角两个
            mRadius, mRadius,//右下角两个
            mRadius, mRadius//左下角两个
    };

    public CorpImageView(Context context) {
        super(context);
    }

    public CorpImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CorpImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //不能用onDraw,可能直接拿不到view的大小
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Rebuild the clip path at the new size. Reset first, or the old rounded rect would stay
        // in the path.
        path.reset();
        width = getWidth();
        height = getHeight();
        rectF = new RectF(0, 0, width, height);
        path.addRoundRect(rectF, radii, Path.Direction.CW);
    }

    public void setDefaultRadius(float mRadius) {
        this.mRadius = mRadius;
        Arrays.fill(radii, mRadius);
        // A view that already has a size gets its clip path rebuilt with the new radii.
        if (rectF != null) {
            path.reset();
            path.addRoundRect(rectF, radii, Path.Direction.CW);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Fallback for a draw that comes before a size is known. The path is built here once width
        // and height are nonzero.
        if (width == 0 || height == 0) {
            path.reset();
            width = getWidth();
            height = getHeight();
            rectF = new RectF(0, 0, width, height);
            path.addRoundRect(rectF, radii, Path.Direction.CW);
        }
        // setDefaultRadius(0) turns clipping off. The clip must come before super.onDraw so the
        // image is drawn inside the rounded outline.
        if (mRadius != 0) {
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
