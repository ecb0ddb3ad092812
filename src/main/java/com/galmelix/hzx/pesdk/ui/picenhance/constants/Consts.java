/*
 * Shared static state for the enhancement screens: two bitmaps that the shadow and highlight
 * blends use as their targets, and int flags passed to setBackFlag.
 */
package com.galmelix.hzx.pesdk.ui.picenhance.constants;

import android.graphics.Bitmap;

/**
 * 描述: 常量仓库
 */

public class Consts {

    /**
     * SingleEnhanceFragment reads these when it blends, and they stay null until something assigns
     * them.
     */
    public static Bitmap maxShadowBitmap = null;//最大阴影效果Bitmap
    public static Bitmap maxHighLightBitmap = null;//最大高光效果Bitmap

    public static final int ACTIVITY_BACK = 0;
    public static final int FRAGMENT_BACK = 1;

    public static final int BACK_ICON_BELONG_ACTIVITY = 0;//返回icon属于activity
    public static final int BACK_ICON_BELONG_FRAGMENT = 1;//返回icon属于fragment

}
