/*
 * Pulls colors from a bitmap with the AndroidX Palette library and hands them to a callback. init
 * starts asynchronous generation with this object as the listener. onGenerated takes the muted
 * swatch, builds a diagonal gradient from it, and calls both callback methods. Callers share one
 * instance through getInstance, so a later init replaces the callback that an earlier pending
 * generation will use. clear recycles the stored bitmap and drops the callback.
 */
package com.galmelix.client.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;

import androidx.palette.graphics.Palette;

/**
 * DESC:Palette调色板插件
 * 调用方式：初始化init()，回调callBack()，清理内存调用clear()
 */

public class PaletteUtil implements Palette.PaletteAsyncListener {

    private static final String TAG = "PaletteUtilsLog";
    /**
     * Created on the first getInstance call and then reused by every caller.
     */
    private static PaletteUtil instance;
    private static Palette.Swatch swatch;
    private PaletteCallBack patternCallBack;
    private Bitmap mBackground;

    public static final int SWATCH_VIBRANT = 0x1;
    public static final int SWATCH_VIBRANT_DARK = 0x2;
    public static final int SWATCH_VIBRANT_LIGHT = 0x3;
    public static final int SWATCH_MUTED = 0x4;
    public static final int SWATCH_MUTED_DARK = 0x5;
    public static final int SWATCH_MUTED_LIGHT = 0x6;

    public static PaletteUtil getInstance() {
        if(instance==null){
            instance = new PaletteUtil();
        }
        return instance;
    }

    /**
     * DESC:需要Bitmap
     */
    public synchronized void init(Bitmap bitmap,final PaletteCallBack callBack) {
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "bitmap is recycled or bitmap is null");
            return;
        }
        // Kept only so that clear() can recycle it later.
        mBackground = bitmap;
        Palette.from(bitmap).generate(this);
        // Both init and onGenerated lock this instance, so a result delivered on another thread
        // waits until this field has been set.
        patternCallBack = callBack;
    }

    /**
     * DESC:需要Resources以及资源ID
     */
    public synchronized void init(Resources resources, int resId,final PaletteCallBack callBack) {
        Bitmap bitmap = BitmapFactory.decodeResource(resources, resId);
        if (bitmap == null || bitmap.isRecycled()) {
            Log.e(TAG, "bitmap is recycled or bitmap is null");
            return;
        }
        // This decoded bitmap is not stored in mBackground, so clear() does not recycle it.
        Palette.from(bitmap).generate(this);
        patternCallBack = callBack;
    }

    /**
     * DESC:具体实现获取颜色
     */
    @Override
    public synchronized void onGenerated(Palette palette) {
        // The muted swatch drives both callbacks, while the dark vibrant swatch only colors the
        // lighter end of the gradient. If there is no muted swatch, neither callback runs.
        Palette.Swatch muteSwatch = palette.getMutedSwatch();
        Palette.Swatch vibrantSwatch = palette.getDarkVibrantSwatch();
        // This stays 0 when there is no dark vibrant swatch, which makes changedImageViewShape
        // fall back to brightening the muted color.
        int colorDebug = 0x000000;
        if (vibrantSwatch != null) {
            colorDebug = vibrantSwatch.getRgb();
        }
        if (muteSwatch != null && patternCallBack != null) {
            patternCallBack.onColorBack(muteSwatch.getRgb(),muteSwatch.getTitleTextColor());
            //设置背景(根据自己空间选择)
            patternCallBack.onCallBack(changedImageViewShape(muteSwatch.getRgb(),colorDebug),muteSwatch.getTitleTextColor());
        }
    }

    //动态创建选中效果图
    private Drawable changedImageViewShape(int colorPed,int colorPink){
        // The gradient runs from the brightened color at the top-left to the unmodified muted
        // color at the bottom-right.
        int proColor = colorPink == 0 ? colorEasy(colorPed) : colorEasy(colorPink);
        //shape
        GradientDrawable selected = new GradientDrawable(GradientDrawable.Orientation.TL_BR,new int[]{proColor,colorPed});
        selected.setShape(GradientDrawable.RECTANGLE);
        selected.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return selected;
    }

    //提亮颜色
    private int colorEasy(int color){
        // Alpha is ignored. A zero channel is raised to 10 so that scaling can still lift it, then
        // each channel is multiplied by 1.3 and capped at 255. For example, 0x000064 becomes (10,
        // 10, 100) and then (13, 13, 130).
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0x00FF00) >> 8;
        int blue = (color & 0x0000FF);
        if(green == 0) green = 10;
        if(blue == 0) blue = 10;
        if(red == 0) red = 10;
        double sp = 1.3;
        red = Math.min(255, (int)Math.floor(red * sp));
        green = Math.min(255, (int)Math.floor(green * sp));
        blue = Math.min(255, (int)Math.floor(blue * sp));
        return Color.rgb(red,green,blue);
    }

    //暗化颜色
    private int colorBurn(int color){
        // Each channel is scaled by 0.9 and rounded down, so 200 becomes 180, and the result is
        // opaque.
        int red = (color & 0xFF0000) >> 16;
        int green = (color & 0x00FF00) >> 8;
        int blue = (color & 0x0000FF);
        double sp = 0.9;
        red = (int)Math.floor(red * sp);
        green = (int)Math.floor(green * sp);
        blue = (int)Math.floor(blue * sp);
        return Color.rgb(red,green,blue);
    }

    /***
     * DESC:回调接口
     */
    public interface PaletteCallBack {
        /**
         * Receives the gradient drawable and the muted swatch's title text color.
         */
        void onCallBack(Drawable drawable,int color);

        /**
         * Receives the muted swatch's RGB value and its title text color.
         */
        void onColorBack(int color,int color2);
    }

    /**
     * 根据图片获取颜色
     */
    public int colorFromBitmap(Bitmap bitmap) {
        // Generates the palette synchronously with up to 24 colors, and returns 0 when there is no
        // vibrant swatch.
        Palette palette = Palette.generate(bitmap, 24);
        if(palette != null && palette.getVibrantSwatch() != null) {
            return palette.getVibrantSwatch().getRgb();
        }
        return 0;
    }

    /**
     * DESC:清理内存
     */
    public void clear(){
        // Recycling frees the bitmap's pixels, so nothing may still be drawing the bitmap passed
        // to init.
        if (mBackground != null && !mBackground.isRecycled()) {
            mBackground.recycle();
        }
        if(patternCallBack != null){
            patternCallBack = null;
        }
    }

}
