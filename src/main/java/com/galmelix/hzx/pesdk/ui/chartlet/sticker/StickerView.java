/*
 * Keeps an ordered list of stickers drawn over the child views, the last one on top, and one
 * current sticker that gets a white border and the corner icons. A touch first checks the current
 * sticker's icons, then the stickers from top to bottom. When an icon with an event is hit, its
 * StickerIconEvent handles the gesture and calls back into removeCurrentSticker,
 * flipCurrentSticker, zoomAndRotateCurrentSticker or notifyZoomFinished; otherwise the touched
 * sticker is dragged. lastX and lastY hold the previous finger point for both dragging and
 * zooming. The listener hears of adds, touches, clicks, finished drags, deletes, flips and
 * finished zooms.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the picture (its child views) and the stickers put on it. A touch on a sticker makes it the
 * current one and drags it; the icons on the current sticker's corners delete, mirror or
 * scale-and-turn it. getBitmap2 gives the picture with its stickers at the picture's own size.
 */
public class StickerView extends FrameLayout {
    private final List<Sticker> stickers = new ArrayList<>();
    /**
     * Each icon sits on a corner of the current sticker: its getPosition value picks a coordinate
     * pair from getMappedCorners, so it must be 0 to 3.
     */
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null when nothing is selected; a down on empty space sets it to null, which hides the border
     * and icons.
     */
    private Sticker currentSticker;
    /**
     * The icon under the finger for the gesture in progress, cleared on up and on any other
     * action.
     */
    private BitmapStickerIcon currentIcon;
    private OnStickerOperationListener listener;
    /**
     * Locked hides the border and icons and hands touches to FrameLayout.
     */
    private boolean locked;
    private boolean constrained;
    /**
     * Previous finger point, updated only after the icon's onActionMove has run, so
     * zoomAndRotateCurrentSticker still sees the point before the move.
     */
    private float lastX;
    private float lastY;
    /**
     * Set on the first drag move so that up can tell a click from a drag.
     */
    private boolean moved;
    /**
     * Picture area in view pixels, filled by setCropWidthAndHeight and empty until then.
     */
    private final Rect cropRect = new Rect();
    private int bitmapWidth;
    private int bitmapHeight;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStrokeWidth(2f);
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        // Copies the entries, so later changes to the caller's list do not reach the view.
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * When constrained, a sticker's centre is kept inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the sticker in the middle of the view (position 1, centre), no wider than half of it,
     * and makes it the current one.
     */
    public void addSticker(Sticker sticker, int position) {
        // Before layout the view size is 0, so twice the sticker size is used; the scale then
        // comes out 1 and the sticker sits half its own size in from the top-left.
        float viewW = getWidth() > 0 ? getWidth() : sticker.getWidth() * 2f;
        float viewH = getHeight() > 0 ? getHeight() : sticker.getHeight() * 2f;
        // Fits the sticker into half the view without enlarging it: view 1000x800 and sticker
        // 800x400 give min(500/800, 400/400) = 0.625, and the translation (1000-500)/2 = 250,
        // (800-250)/2 = 275 centres it.
        float scale = Math.min(1f, Math.min(viewW / 2f / sticker.getWidth(), viewH / 2f / sticker.getHeight()));
        Matrix matrix = sticker.getMatrix();
        // The reset drops any earlier placement, so a sticker added again starts afresh.
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((viewW - sticker.getWidth() * scale) / 2f, (viewH - sticker.getHeight() * scale) / 2f);
        // Added last, so it is drawn on top and found first by findSticker.
        stickers.add(sticker);
        currentSticker = sticker;
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Where the picture is shown (cropWidth x cropHeight at transX, transY) and its own size, for
     * getBitmap2.
     */
    public void setCropWidthAndHeight(int cropWidth, int cropHeight, int bitmapWidth, int bitmapHeight,
                                      float scaleX, float scaleY, float transX, float transY) {
        // Offsets are truncated to whole pixels, and the right and bottom edges follow from the
        // truncated left and top.
        cropRect.set((int) transX, (int) transY, (int) transX + cropWidth, (int) transY + cropHeight);
        this.bitmapWidth = bitmapWidth;
        this.bitmapHeight = bitmapHeight;
    }

    /**
     * The shown picture with its stickers, cut to the picture's place and brought back to its own
     * size; null before setCropWidthAndHeight or layout.
     */
    public Bitmap getBitmap2() {
        if (getWidth() <= 0 || getHeight() <= 0 || cropRect.isEmpty() || bitmapWidth <= 0 || bitmapHeight <= 0) {
            return null;
        }
        // dispatchDraw draws the border and icons only for the current sticker, so clearing it for
        // this draw keeps them out of the picture; it is put back straight after.
        Sticker keep = currentSticker;
        currentSticker = null;   // no border or icons in the result
        Bitmap whole = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(whole));
        currentSticker = keep;
        Rect inView = new Rect(cropRect);
        // Clips the picture area to the view; if the two do not overlap there is nothing to cut.
        if (!inView.intersect(0, 0, getWidth(), getHeight())) {
            return null;
        }
        Bitmap cut = Bitmap.createBitmap(whole, inView.left, inView.top, inView.width(), inView.height());
        // Brings the cut back to the picture's size: a 540x720 area for a 1080x1440 picture is
        // enlarged twice.
        return Bitmap.createScaledBitmap(cut, bitmapWidth, bitmapHeight, true);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children first, so stickers cover the picture and the border and icons cover the
        // stickers.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (currentSticker != null && !locked) {
            float[] c = currentSticker.getMappedCorners();
            // Corners come as left-top, right-top, left-bottom, right-bottom, so the lines run
            // left-top, right-top, right-bottom, left-bottom and back.
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            for (BitmapStickerIcon icon : icons) {
                int p = icon.getPosition();
                // Places each icon on its corner before drawing it; findIcon places them again, so
                // hit tests follow the latest matrix.
                icon.placeAt(c[p * 2], c[p * 2 + 1]);
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Takes the gesture from the children only for a down on an icon or a sticker; other
        // touches reach the picture underneath.
        return !locked && ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(ev.getX(), ev.getY()) != null || findSticker(ev.getX(), ev.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                lastX = x;
                lastY = y;
                // Icons are checked before stickers, so an icon on a corner wins where it overlaps
                // a sticker; an icon without an event falls through to sticker selection.
                currentIcon = findIcon(x, y);
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionDown(this, x, y);
                    return true;
                }
                currentSticker = findSticker(x, y);
                if (currentSticker != null && listener != null) {
                    listener.onStickerTouchedDown(currentSticker);
                }
                invalidate();
                // Returning false for a down on empty space means no more events of that gesture
                // come to this view.
                return currentSticker != null;
            case MotionEvent.ACTION_MOVE:
                // During an icon gesture the sticker is not dragged; move and up go to the icon's
                // event instead.
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionMove(this, x, y);
                } else if (currentSticker != null) {
                    moveCurrentSticker(x - lastX, y - lastY);
                    moved = true;
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (currentIcon != null && currentIcon.getIconEvent() != null) {
                    currentIcon.getIconEvent().onActionUp(this, x, y);
                } else if (currentSticker != null && listener != null) {
                    // Up without any drag move counts as a click, up after one counts as a
                    // finished drag.
                    if (moved) {
                        listener.onStickerDragFinished(currentSticker);
                    } else {
                        listener.onStickerClicked(currentSticker);
                    }
                }
                currentIcon = null;
                invalidate();
                return true;
            default:
                // Cancel and other actions end an icon gesture without calling its onActionUp.
                currentIcon = null;
                return true;
        }
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (currentSticker == null) {
            return null;
        }
        float[] c = currentSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            int p = icon.getPosition();
            icon.placeAt(c[p * 2], c[p * 2 + 1]);
            if (icon.isTouched(x, y)) {
                return icon;
            }
        }
        return null;
    }

    private Sticker findSticker(float x, float y) {
        // Searched from the end, so the topmost sticker wins where several overlap.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private void moveCurrentSticker(float dx, float dy) {
        currentSticker.getMatrix().postTranslate(dx, dy);
        // Only the centre is kept in the view, so the rest of the sticker may still pass the edge.
        // Example: view width 1000 and centre moved to x 1030 give cx 1000, and the sticker is
        // shifted back by 30.
        if (constrained) {
            PointF center = center(currentSticker);
            float cx = Math.max(0, Math.min(getWidth(), center.x));
            float cy = Math.max(0, Math.min(getHeight(), center.y));
            currentSticker.getMatrix().postTranslate(cx - center.x, cy - center.y);
        }
    }

    private static PointF center(Sticker sticker) {
        // Centre of the sticker's own box, mapped through its matrix into view pixels.
        float[] p = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    void removeCurrentSticker() {
        if (currentSticker != null) {
            Sticker removed = currentSticker;
            // The listener is told after removal, with the current sticker already cleared.
            stickers.remove(removed);
            currentSticker = null;
            if (listener != null) {
                listener.onStickerDeleted(removed);
            }
            invalidate();
        }
    }

    void flipCurrentSticker() {
        if (currentSticker != null) {
            currentSticker.flipHorizontally();
            if (listener != null) {
                listener.onStickerFlipped(currentSticker);
            }
            invalidate();
        }
    }

    /**
     * The icon follows the finger: the sticker is scaled and turned about its centre so that its
     * corner stays under the finger.
     */
    void zoomAndRotateCurrentSticker(float x, float y) {
        if (currentSticker == null) {
            return;
        }
        PointF center = center(currentSticker);
        // Scale is the ratio of the finger's distances from the centre and the turn is the change
        // of its angle: centre (500,500), previous point (600,500) and finger (500,700) give
        // distances 100 and 200, so scale 2, and angles 0 and 90 degrees, so a 90 degree turn.
        double before = Math.hypot(lastX - center.x, lastY - center.y);
        double after = Math.hypot(x - center.x, y - center.y);
        // A previous point on the centre gives no distance to compare, so only the turn is applied
        // then.
        if (before > 0) {
            float scale = (float) (after / before);
            currentSticker.getMatrix().postScale(scale, scale, center.x, center.y);
        }
        float angleBefore = (float) Math.toDegrees(Math.atan2(lastY - center.y, lastX - center.x));
        float angleAfter = (float) Math.toDegrees(Math.atan2(y - center.y, x - center.x));
        currentSticker.getMatrix().postRotate(angleAfter - angleBefore, center.x, center.y);
        invalidate();
    }

    /**
     * Called by ZoomIconEvent when the finger leaves the zoom icon.
     */
    void notifyZoomFinished() {
        if (currentSticker != null && listener != null) {
            listener.onStickerZoomFinished(currentSticker);
        }
    }

    /**
     * Set through setOnStickerOperationListener; each call passes the sticker concerned, and with
     * no listener set nothing is sent.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);

        void onStickerTouchedDown(Sticker sticker);
    }
}
