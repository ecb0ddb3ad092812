/*
 * Shows a bitmap either fitted and centered in the view, or, once a crop rectangle is set, sized,
 * flipped and rotated, then zoomed so that rectangle fills the view and is clipped to it. The
 * setters only store state, and resetMatrix turns it into the draw matrix and clip path;
 * onSizeChanged reruns resetMatrix, so callers change rectangle, rotation, flips or width and then
 * call resetMatrix. onDraw only applies what resetMatrix stored.
 */
package com.galmelix.hzx.pesdk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CutImageView extends View {

    /**
     * Both are used as scale factors about the image center, so 1 keeps an axis and -1 mirrors it.
     */
    private int flipX;
    private int flipY;
    /**
     * In degrees; modulo 360, only 90, 180 and 270 add a rotation, and any other value leaves the
     * image unrotated.
     */
    private int rotate;

    /**
     * Width the bitmap is scaled to before flip and rotation; 0 or less is replaced by the
     * bitmap's own width on the next crop reset.
     */
    private float originWidth = 0;

    private Paint paint = new Paint();
    private Bitmap bitmap;
    /**
     * Crop area in the coordinates of the sized, flipped and rotated image; zero width means no
     * crop.
     */
    private RectF mRect = new RectF();

    private Matrix matrix = new Matrix();

    private Path mClipPath = new Path();

    public CutImageView(Context context) {
        super(context);
    }
    public CutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resetMatrix() {
        matrix.reset();

        // Without a crop, fit the whole bitmap: a 400x800 bitmap (ratio 0.5) in a 1000x1000 view
        // (ratio 1) is height-bound, with scale 1.25, width 500 and a shift right of 250.
        if(mRect.width() == 0) {
            if(bitmap.getWidth() * 1.0f / bitmap.getHeight() < getWidth() * 1.0f / getHeight()) {
                float scale = getHeight() * 1.0f / bitmap.getHeight();
                matrix.postScale(scale, scale);
                matrix.postTranslate((getWidth() - bitmap.getWidth() * scale)/2, 0);
            } else {
                float scale = getWidth() * 1.0f / bitmap.getWidth();
                matrix.postScale(scale, scale);
                matrix.postTranslate(0, (getHeight() - bitmap.getHeight() * scale)/2);
            }
        } else {
            //第一步：设置图像的缩放比例
            if(bitmap != null) {
                float oH;
                if(originWidth > 0) {
                    matrix.postScale(originWidth * 1.0f / bitmap.getWidth(), originWidth * 1.0f / bitmap.getWidth());
                    oH = bitmap.getHeight() * originWidth / bitmap.getWidth();
                } else {
                    originWidth = bitmap.getWidth();
                    oH = bitmap.getHeight();
                }
                Matrix m = new Matrix();
                matrix.postScale(flipX, flipY, originWidth / 2, oH / 2);
                // Rotating about the origin moves the image into negative coordinates, so each
                // case shifts it back: 90 sends x to -y and needs oH on x, 180 needs both sizes,
                // and 270 sends y to -x and needs originWidth on y.
                if(rotate % 360 == 90) {
                    matrix.postRotate(90);
                    matrix.postTranslate(oH, 0);
                } else if(rotate % 360 == 180) {
                    matrix.postRotate(180);
                    matrix.postTranslate(originWidth, oH);
                } else if(rotate % 360 == 270) {
                    matrix.postRotate(270);
                    matrix.postTranslate(0, originWidth);
                }
                float bmpPartCenterX = mRect.width() / 2 + mRect.left;
                float bmpPartCenterY = mRect.height() / 2 + mRect.top;
                // Center the crop in the view, then zoom about the view center by width, or by
                // height when the crop is relatively taller: a 200x200 crop in a 1000x500 view has
                // ratio 1 over 0.5, so scale is 500/200 = 2.5.
                matrix.postTranslate(getWidth()/2 * 1.0f - bmpPartCenterX, getHeight() / 2 * 1.0f - bmpPartCenterY);
                float scale = getWidth() * 1.0f / mRect.width();
                float designH = getHeight() * 1.0f / getWidth();
                float partBmpH = mRect.height() * 1.0f / mRect.width();
                if(partBmpH > designH) {
                    scale = getHeight() * 1.0f / mRect.height();
                }
                matrix.postScale(scale, scale, getWidth() / 2, getHeight() / 2);

                // m repeats only the centering and zoom, because mRect is already in transformed
                // image coordinates; mapping it gives the clip rectangle on screen.
                m.postTranslate(getWidth()/2 * 1.0f - bmpPartCenterX, getHeight() / 2 * 1.0f - bmpPartCenterY);
                m.postScale(scale, scale, getWidth()/2, getHeight()/2);

                RectF dstRect = new RectF();
                m.mapRect(dstRect, mRect);
                mClipPath.reset();
                mClipPath.addRect(dstRect, Path.Direction.CW);
            }
        }
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setRate() {

    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public void setFlipX(int flipX) {
        this.flipX = flipX;
    }

    public void setFlipY(int flipY) {
        this.flipY = flipY;
    }

    public void updateRect(int left, int top, int right, int bottom) {
        mRect.left = left;
        mRect.top = top;
        mRect.right = right;
        mRect.bottom = bottom;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setOriginWidth(float width) {
        this.originWidth = width;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if(bitmap != null) {
            resetMatrix();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if(bitmap != null) {
            if(mRect.width() > 0) {
                canvas.clipPath(mClipPath);
            }
            canvas.drawBitmap(bitmap, matrix, paint);
        }
        canvas.restore();
    }
}
