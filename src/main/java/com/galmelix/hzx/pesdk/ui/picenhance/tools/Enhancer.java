/*
 * Applies one picture adjustment at a time. Each method maps a slider offset to the parameter of a
 * native Processing routine, runs that routine from pixels into outPixels, and copies outPixels
 * into the target bitmap, using the source bitmap only for its dimensions. Two helpers build
 * full-strength shadow and highlight images, and two blend a base image with such an image at a
 * chosen weight.
 */
package com.galmelix.hzx.pesdk.ui.picenhance.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.BOEAIBD.imgProcessing.Processing;

public class Enhancer {
    /**
     * Builds a new bitmap holding the shadow effect at slider value 100, which changeShadow maps
     * to 1.5.
     */
    public static Bitmap getMaxShadow(Bitmap bitmap,int[] pixels,int[] outPixels){
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
        bitmap1 = changeShadow(bitmap,bitmap1,pixels,outPixels,100.0f);
        return bitmap1;
    }
    /**
     * Puts the unscaled highlight output in a new bitmap.
     */
    public static Bitmap getMaxHighlight(Bitmap bitmap,int[] pixels,int[] outPixels){
        if (bitmap == null){
            return null;
        }
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap.getWidth(),bitmap.getHeight(),bitmap.getConfig());
        Processing.highlight(pixels, bitmap.getWidth(), bitmap.getHeight(), outPixels);
        bitmap1.setPixels(outPixels,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
        return bitmap1;
    }
    public static Bitmap changeBrightness(Bitmap bitmap,Bitmap bitmap1,int pixels[],int outPixels[],int offset){
        if (bitmap == null){
            return null;
        }
        // Maps offset 0..100 to -100..100: 50 gives 0, 0 gives -100 and 100 gives 100.
        int new_offset = 2 * offset- 100;
        Processing.brightness(pixels, bitmap.getWidth(), bitmap.getHeight(), new_offset, outPixels);
        // setPixels uses a stride equal to width, so outPixels needs width × height entries and
        // bitmap1 must be mutable.
        bitmap1.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap1;
    }
    public static Bitmap changeContrast(Bitmap bitmap,Bitmap bitmap1,int pixels[],int outPixels[],float offset){
        if (bitmap == null){
            return null;
        }
        // Maps offset to the factor (offset+50)/100: 50 gives 1.0, 0 gives 0.5 and 100 gives 1.5.
        offset+=50;
        offset/=100;
        Processing.contrast(pixels, bitmap.getWidth(), bitmap.getHeight(), offset, outPixels);
        bitmap1.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap1;
    }
    public static Bitmap changeSaturation(Bitmap bitmap,Bitmap bitmap1,int pixels[],int outPixels[],float offset){
        if (bitmap == null){
            return null;
        }
        // Maps offset to (2·offset−100)/100: 50 gives 0, 0 gives −1 and 100 gives 1.
        offset = offset*2-100;
        offset = offset/100;
        Processing.saturation(pixels, bitmap.getWidth(), bitmap.getHeight(), offset, outPixels);
        bitmap1.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap1;
    }
    public static Bitmap changeExposure(Bitmap bitmap,Bitmap bitmap1,int pixels[],int outPixels[],int offset){
        if (bitmap == null){
            return null;
        }
        // Maps offset to 456 − 4·offset, so the parameter falls as the slider rises: 0 gives 456,
        // 50 gives 256 and 100 gives 56.
        offset = 400-offset*4;
        offset+=56;
        Processing.exposureControl(pixels, bitmap.getWidth(), bitmap.getHeight(), offset, outPixels);
        bitmap1.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap1;
    }
    public static Bitmap changeShadow(Bitmap bitmap,Bitmap bitmap1,int pixels[],int outPixels[],float offset){
        if (bitmap == null){
            return null;
        }
        // Uses the same mapping as contrast: 50 gives 1.0 and 100 gives 1.5.
        offset+=50;
        offset/=100;
        Processing.shadow(pixels, bitmap.getWidth(), bitmap.getHeight(), offset, outPixels);
        bitmap1.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap1;
    }
    public static Bitmap changeHighLight(Bitmap bitmap,Bitmap bitmap1,int pixels[],int outPixels[],int mono_pixels[],float offset){
        if (bitmap == null){
            return null;
        }
        // Fills mono_pixels from the highlight routine first, then passes it to highlightbar along
        // with the mapped strength.
        Processing.highlight(pixels, bitmap.getWidth(), bitmap.getHeight(), mono_pixels);
        offset+=50;
        offset/=100;
        Processing.highlightbar(pixels, bitmap.getWidth(), bitmap.getHeight(), mono_pixels, bitmap.getWidth(), bitmap.getHeight(), offset, outPixels);
        bitmap1.setPixels(outPixels,0,bitmap.getWidth(),0,0,bitmap.getWidth(),bitmap.getHeight());
        return bitmap1;
    }
    public static Bitmap changeColorTemperature(Bitmap bitmap,Bitmap bitmap1,int pixels[],int outPixels[],int offset){
        if (bitmap == null){
            return null;
        }
        // Centers offset on zero: 50 gives 0, 0 gives −50 and 100 gives 50.
        offset -= 50;
        Processing.colorTemperature(pixels, bitmap.getWidth(), bitmap.getHeight(), offset, outPixels);
        bitmap1.setPixels(outPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmap1;
    }
    /**
     * Clears res, or a new ARGB_4444 bitmap sized from back when res is null. It then draws back
     * at alpha 255−Alpha and adds front over it at alpha Alpha, so the two weights are
     * complementary.
     */
    private static Bitmap filterOverlay(Bitmap back, Bitmap front, Bitmap res,
                                               int Alpha) {
        Paint paint = new Paint();
        if (res == null) {
            res = Bitmap.createBitmap(back.getWidth(), back.getHeight(),
                    Bitmap.Config.ARGB_4444);
        }

        Canvas cv = new Canvas(res);
        res.eraseColor(Color.TRANSPARENT);
        paint.setAlpha(255 - Alpha);
        cv.drawBitmap(back, 0, 0, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
        paint.setAlpha(Alpha);
        cv.drawBitmap(front, 0, 0, paint);
        return res;
    }
    public static Bitmap blendBitmap_highLight(Bitmap backGround,Bitmap res,Bitmap front,int alpha){
        // 透明度
        return filterOverlay(backGround, front, res, (int)(((100 - alpha)/100.0f)*255));
    }
    public static Bitmap blendBitmap_shadow(Bitmap backGround,Bitmap res,Bitmap front,int alpha){
        // 透明度
        return filterOverlay(backGround, front, res, (int)((alpha/100.0f)*255));
    }

}
