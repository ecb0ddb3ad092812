/*
 * A view that draws one bitmap through a matrix. setBitmap stores the bitmap and posts the matrix
 * setup, so it runs once the view has been laid out and getWidth and getHeight are known. onDraw
 * draws only when a bitmap is set.
 */
package com.galmelix.client.art.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class MyImageView extends View {
    Paint paint = new Paint();
    Bitmap bitmap;
    Matrix matrix = new Matrix();

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmap(final Bitmap bitmap) {
        this.bitmap = bitmap;
        post(new Runnable() {
            @Override
            public void run() {
                matrix.reset();
                // Centers the bitmap using integer division; for a 400x600 view and a 200x100
                // bitmap the shift is (100, 250).
                matrix.postTranslate((getWidth() - bitmap.getWidth()) / 2, (getHeight() - bitmap.getHeight()) / 2);
                // Scales both axes by view width over bitmap width around the view center; in the
                // example above the factor is 2, so the bitmap fills the width and stays centered.
                matrix.postScale(1f * getWidth() / bitmap.getWidth(), 1f * getWidth() / bitmap.getWidth(), getWidth() / 2, getHeight() / 2);
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, paint);
        }
    }
}
