/*
 * Describes one corner icon of a sticker. The icon keeps its drawable, its corner code and the
 * event it starts. placeAt sets its centre, draw paints the drawable in a square of side 2·radius
 * around that centre, and isTouched tests a touch against a slightly larger circle.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * An icon drawn on a corner of the current sticker (gravity: 0 left-top, 1 right-top,
 * 2 left-bottom, 3 right-bottom) with the event it starts.
 */
public class BitmapStickerIcon {
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTOM = 3;

    private final Drawable drawable;
    private final int gravity;
    private StickerIconEvent iconEvent;
    private float x;
    private float y;
    private final float radius;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
        // The radius is half of the drawable's larger side, for example 24 for a 48×40 drawable,
        // and 30 when there is no drawable.
        this.radius = drawable == null ? 30f : Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2f;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }

    public StickerIconEvent getIconEvent() {
        return iconEvent;
    }

    public int getPosition() {
        return gravity;
    }

    void placeAt(float x, float y) {
        this.x = x;
        this.y = y;
    }

    boolean isTouched(float tx, float ty) {
        float dx = tx - x;
        float dy = ty - y;
        // Compares squared distances, so no square root is needed. With radius 24 the limit is
        // 864, which means a touch within about 29.4 px of the centre counts.
        return dx * dx + dy * dy <= radius * radius * 1.5f;
    }

    void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.setBounds((int) (x - radius), (int) (y - radius), (int) (x + radius), (int) (y + radius));
            drawable.draw(canvas);
        }
    }
}
