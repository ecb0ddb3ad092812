/*
 * Carries a bitmap and the drawing position for it in public fields.
 */
package com.galmelix.hzx.pesdk.bean;

import android.graphics.Bitmap;

public class RefreshImageBean {
     /** 绘图位置 */
     public int pos;
     /** 绘图图像 */
     public Bitmap bitmap;
}
