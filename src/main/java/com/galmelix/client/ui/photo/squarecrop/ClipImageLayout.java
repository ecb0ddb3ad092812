/*
 * Stacks two ClipZoomImageView instances, one set to "vertical" and one set to "horizontal", under
 * a ClipImageBorderView that fills the same area, and switches which zoom view is shown. The
 * border and both zoom views get a horizontal padding in pixels, converted from 20 dp in the
 * constructor. A caller picks an orientation with sethHorizontal or sethVertical, then calls the
 * matching clipH or clipV, which hands the file to that orientation's zoom view and returns its
 * String result.
 */
package com.galmelix.client.ui.photo.squarecrop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

/**
 * 可调整裁剪框的的布局辅助类
 */
public class ClipImageLayout extends RelativeLayout {
    public ClipZoomImageView mZoomImageViewH;
    public ClipZoomImageView mZoomImageViewV;
    public ClipImageBorderView mClipImageView;
    // 内边矩
    public int mHorizontalPaddingH = 20;
    public int mHorizontalPaddingV = 20;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mZoomImageViewV = new ClipZoomImageView(context);
        mZoomImageViewH = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);
        android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT,
                android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
        // Adding the views in this order puts the border view last, so it is drawn on top of both
        // zoom views.
        this.addView(mZoomImageViewV, lp);
        this.addView(mZoomImageViewH, lp);
        this.addView(mClipImageView, lp);

        // 计算padding的px
        mHorizontalPaddingH = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mHorizontalPaddingH, getResources()
                        .getDisplayMetrics());
        mHorizontalPaddingV = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mHorizontalPaddingV, getResources()
                        .getDisplayMetrics());
        mClipImageView.setHorizontalPadding(mHorizontalPaddingH);
        mZoomImageViewV.setHorizontalPadding(mHorizontalPaddingV);
        mZoomImageViewH.setHorizontalPadding(mHorizontalPaddingH);

        mZoomImageViewV.setScreenScale("vertical");
        // The horizontal view starts INVISIBLE, so the vertical one is shown first; INVISIBLE
        // still takes part in layout, while the switch methods use GONE.
        mZoomImageViewH.setVisibility(INVISIBLE);
        mZoomImageViewH.setScreenScale("horizontal");

    }


    /**
     * 截图横屏裁剪
     */
    public void sethHorizontal() {
        // The border changes to horizontal mode with the H padding and is redrawn before the zoom
        // views are swapped.
        mClipImageView.setScreenScale("horizontal");
        mClipImageView.setHorizontalPadding(mHorizontalPaddingH);
        mClipImageView.invalidate();
        mZoomImageViewH.setVisibility(VISIBLE);
        mZoomImageViewV.setVisibility(GONE);
    }

    /**
     * 截图竖屏裁剪
     */
    public void sethVertical() {
        // This mirrors sethHorizontal with the V padding, and GONE takes the horizontal view out
        // of layout.
        mClipImageView.setScreenScale("vertical");
        mClipImageView.setHorizontalPadding(mHorizontalPaddingV);
        mClipImageView.invalidate();
        mZoomImageViewH.setVisibility(GONE);
        mZoomImageViewV.setVisibility(VISIBLE);
    }

    public void setClipScale(float scale){
        // The scale goes to the border and the vertical zoom view only; the horizontal zoom view
        // keeps whatever scale it had.
        mClipImageView.setClipScale(scale);
        mClipImageView.invalidate();
        mZoomImageViewV.setClipScale(scale);
    }

    /**
     * 裁剪横图
     */
    public String clipH(String currentFile) {
        // This always uses the horizontal view, whichever view is visible, so it should follow
        // sethHorizontal.
        return mZoomImageViewH.clip(currentFile);
    }
    /**
     * 裁剪竖图
     */
    public String clipV(String currentFile) {
        return mZoomImageViewV.clip(currentFile);
    }
}
