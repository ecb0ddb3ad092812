/*
 * Makes a round thumbnail. It cuts the centered square from a bitmap, scales it to outerBitmapSize
 * and draws a blue cross over its center. It then paints a circle onto a new square bitmap, using
 * that image as a shader.
 */
package com.galmelix.hzx.pesdk.view.crop;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Objects;

public class CircleBitmap {

    /**
     * 将一个bitmap按照自定义的宽高值来剪切成圆形
     * 先截取居中的正方形，避免不规则bitmap裁剪圆时变形
     * 中心绘制蓝色十字
     */
    public static Bitmap circleBitmapByShader(Bitmap mdefaultBitmap, int outerBitmapSize, int z, int lineHalf) {
        Objects.requireNonNull(mdefaultBitmap, "Bitmap can't be null");
        float imageHeight;
        float imageWidth;

        imageWidth = mdefaultBitmap.getWidth();
        imageHeight = mdefaultBitmap.getHeight();
        float dx = 0, dy = 0;

        // The shorter side sets the square: a 300x200 bitmap gives dx = 50 and a 200x200 crop, and
        // with outerBitmapSize 100 the scale is 0.5.
        if (imageWidth > imageHeight) {// 那么宽的就变成高度即：imageHeight
            dx = (imageWidth - imageHeight) / 2;
            // 截取之后的改为高的大小
            imageWidth = imageHeight;
        } else {// 否则就把高的变成imageWidth
            dy = (imageHeight - imageWidth) / 2;
            imageHeight = imageWidth;
        }

        float scaleWidth = ((float) outerBitmapSize) / imageWidth;

        Matrix matrix = new Matrix();
        matrix.setScale(scaleWidth, scaleWidth);//设置缩放比
        int fromX = (int) (dx);//裁剪时截取的起始位置
        int fromY = (int) (dy);

        Bitmap bitmap = Bitmap.createBitmap(mdefaultBitmap, fromX, fromY, (int) imageWidth, (int) imageHeight, matrix, true);//裁剪图像

        Canvas canvas = new Canvas(bitmap);
        Paint platePaint = new Paint();
        platePaint.setColor(Color.BLUE);
        platePaint.setStrokeWidth(3);
        // Each arm of the cross runs lineHalf pixels to either side of the center of the scaled
        // square and is 3 pixels thick.
        canvas.drawLine(outerBitmapSize / 2 - lineHalf, outerBitmapSize / 2, outerBitmapSize / 2 + lineHalf, outerBitmapSize / 2, platePaint);
        platePaint.setStrokeWidth(3);
        canvas.drawLine(outerBitmapSize / 2, outerBitmapSize / 2 - lineHalf, outerBitmapSize / 2, outerBitmapSize / 2 + lineHalf, platePaint);
        // CLAMP repeats the edge pixels wherever the circle reaches past the scaled image.
        BitmapShader mBitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);//用上面创建的bitmap重新再次创建一个BitmapShader
        Bitmap circleBitmap = Bitmap.createBitmap(outerBitmapSize, outerBitmapSize
                , Bitmap.Config.ARGB_8888);//根据外框的宽高创建一个新的bitmap
        canvas = new Canvas(circleBitmap);
        Paint mBitmapPaint = new Paint();//创建一个paint，用于画出bitmap的形状
        //设置抗锯齿
        mBitmapPaint.setAntiAlias(true);
        //设置paint的shader
        mBitmapPaint.setShader(mBitmapShader);
        //在canvas上画出圆形图像
        canvas.drawCircle(z, z
                , z, mBitmapPaint);
        return circleBitmap;
    }
}
