/*
 * Draws a crop frame over the view: everything is dimmed except a centred box, 9:16 when
 * screenScale is "vertical" and 16:9 for any other value, and the box gets a 1 dp white outline.
 * The padding and the scale are read again at every draw.
 */
package com.galmelix.client.thirdparty.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The crop frame over ClipZoomImageView: the area outside a centred 16:9 ("horizontal") or 9:16
 * ("vertical") box, horizontalPadding px from the sides, is dimmed and the box is outlined.
 */
public class ClipImageBorderView extends View {
    private int horizontalPadding;
    private String screenScale = "vertical";
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float borderWidth;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density in px per dp, so the outline is 1 dp wide on any screen.
        borderWidth = context.getResources().getDisplayMetrics().density;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setScreenScale(String screenScale) {
        this.screenScale = screenScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - 2f * horizontalPadding;
        // The box fills the padded width: 1080 wide with padding 40 gives 1000 by 1777.8 when
        // vertical. If that is taller than the view, the height is capped and the width derived
        // back, so 1500 high gives 843.75 wide.
        float height = "vertical".equals(screenScale) ? width / 9 * 16 : width / 16 * 9;
        if (height > getHeight()) {
            height = getHeight();
            width = "vertical".equals(screenScale) ? height / 16 * 9 : height / 9 * 16;
        }
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#aa000000"));
        // Four strips (above, below, left and right of the box) dim everything but the box without
        // drawing over it.
        canvas.drawRect(0, 0, getWidth(), top, paint);
        canvas.drawRect(0, top + height, getWidth(), getHeight(), paint);
        canvas.drawRect(0, top, left, top + height, paint);
        canvas.drawRect(left + width, top, getWidth(), top + height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(left, top, left + width, top + height, paint);
    }
}
