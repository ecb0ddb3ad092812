/*
 * Builds a crop screen from two zoom image views, one framed horizontally and one vertically, with
 * a border view drawn over them. The constructor stacks all three at full size, converts both
 * paddings from dp to pixels and shows only the vertical view. sethHorizontal and sethVertical
 * swap the visible view and give the border view the matching padding so the frame fits it.
 */
package com.galmelix.client.thirdparty.view.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;

public class ClipImageLayout extends RelativeLayout
{

    public ClipZoomImageView mZoomImageViewV;
    public ClipZoomImageView mZoomImageViewH;
    public ClipImageBorderView mClipImageView;
    public int mHorizontalPaddingH = 20;
    public int mHorizontalPaddingV = 50;
    /**
     * Both stay -1 until a setter stores a size.
     */
    private int  widthO=-1, heightO=-1;
    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mZoomImageViewV = new ClipZoomImageView(context);
        mZoomImageViewH = new ClipZoomImageView(context);
        mClipImageView = new ClipImageBorderView(context);

        RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Later children draw on top, so the border view added last stays above both image views.
        this.addView(mZoomImageViewH, lp);
        this.addView(mZoomImageViewV, lp);

        this.addView(mClipImageView, lp);


        // The cast truncates: 20dp at a density of 2.0 gives 40 pixels.
        mHorizontalPaddingH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHorizontalPaddingH, getResources()
                .getDisplayMetrics());
        // 	从 TypedValue 获取对应的值，并且根据 metrics 转换成 pixels 尺寸（size）
        mHorizontalPaddingV = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mHorizontalPaddingV, getResources()
                .getDisplayMetrics());
        // The border view starts with the vertical padding, matching the vertical view that is
        // visible at first.
        mClipImageView.setHorizontalPadding(mHorizontalPaddingV);
        mZoomImageViewH.setHorizontalPadding(mHorizontalPaddingH);
        mZoomImageViewV.setHorizontalPadding(mHorizontalPaddingV);

        mZoomImageViewH.setScreenScale("horizontal");
        mZoomImageViewH.setVisibility(INVISIBLE);
        mZoomImageViewV.setScreenScale("vertical");

    }




    public void sethHorizontal() {
        mClipImageView.setScreenScale("horizontal");
        mClipImageView.setHorizontalPadding(mHorizontalPaddingH);
        mClipImageView.invalidate();

        // GONE, unlike INVISIBLE, also drops the hidden view from layout.
        mZoomImageViewH.setVisibility(VISIBLE);
        mZoomImageViewV.setVisibility(GONE);

    }

    public void sethVertical() {
        mClipImageView.setScreenScale("vertical");
        mClipImageView.setHorizontalPadding(mHorizontalPaddingV);
        mClipImageView.invalidate();
        mZoomImageViewH.setVisibility(GONE);
        mZoomImageViewV.setVisibility(VISIBLE);
    }

    /**
     * Each method crops only its own view, whichever mode is currently shown.
     */
    public void clipH(String source, ClipZoomImageView.ClipBitmapCallback callback){
        mZoomImageViewH.clip(source, callback);
    }
    public void clipV(String source, ClipZoomImageView.ClipBitmapCallback callback){
        mZoomImageViewV.clip(source, callback);
    }


    public int getWidthO() {
        return widthO;
    }

    /**
     * Forwards the size to both zoom views, so either mode uses the same value.
     */
    public void setWidthO(final int widthO) {
        this.widthO = widthO;
        if(mZoomImageViewH!=null){
            mZoomImageViewH.setWidthO(widthO);
        }
        if(mZoomImageViewV!=null){
            mZoomImageViewV.setWidthO(widthO);
        }
    }

    public int getHeightO() {
        return heightO;
    }

    public void setHeightO(final int heightO) {
        this.heightO = heightO;
        if(mZoomImageViewH!=null){
            mZoomImageViewH.setHeightO(heightO);
        }
        if(mZoomImageViewV!=null){
            mZoomImageViewV.setHeightO(heightO);
        }
    }
}
