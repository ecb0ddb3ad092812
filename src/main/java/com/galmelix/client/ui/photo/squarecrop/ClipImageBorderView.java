package com.galmelix.client.ui.photo.squarecrop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame of UserPhotoCropActivity: a box horizontalPadding px from the sides whose height
 * is its width times the clip scale (1 for a square profile photo), centred vertically. The area
 * outside it is dimmed and the box is outlined.
 */
public class ClipImageBorderView extends View {
    private int horizontalPadding;
    private String screenScale = "vertical";
    private float clipScale = 1f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float borderWidth;

    public ClipImageBorderView(Context context) {
        super(context);
        borderWidth = context.getResources().getDisplayMetrics().density;
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }

    public void setScreenScale(String screenScale) {
        this.screenScale = screenScale;
    }

    public void setClipScale(float clipScale) {
        this.clipScale = clipScale;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - 2f * horizontalPadding;
        float height = width * clipScale;
        float left = horizontalPadding;
        float top = (getHeight() - height) / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#aa000000"));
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
