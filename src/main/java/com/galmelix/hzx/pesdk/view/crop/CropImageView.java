/*
 * On touch down, each highlight view is asked in order for a handle hit, and the first hit and its
 * edge code are kept. Each move passes the step since the last event to that view. Up or cancel
 * lets the view finish the drag, then clears the state. Drawing paints the picture through the
 * base class, then every highlight view over it.
 */
package com.galmelix.hzx.pesdk.view.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;

/**
 * The picture of the distortion screen with its selection (HighlightView): a touch on a corner or
 * an edge midpoint of the focused selection drags that handle.
 */
public class CropImageView extends ImageViewTouchBase {
    /**
     * Drawn in list order, so later entries are painted on top, while the touch loop takes the
     * first entry that reports a hit.
     */
    public final ArrayList<HighlightView> highlightViews = new ArrayList<>();
    public Context context;
    private HighlightView motionHighlightView;
    /**
     * -1 means no drag is running; getHit returns a non-negative code when a handle is hit.
     */
    private int motionEdge = -1;
    /**
     * Coordinates of the last handled event, so each move sends only the step since then.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void add(HighlightView hv) {
        highlightViews.add(hv);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HighlightView highlightView : highlightViews) {
            highlightView.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                for (HighlightView hv : highlightViews) {
                    int edge = hv.getHit(event.getX(), event.getY());
                    if (edge >= 0) {
                        motionEdge = edge;
                        motionHighlightView = hv;
                        lastX = event.getX();
                        lastY = event.getY();
                        hv.setFocus(true);
                        // Stops at the first hit, so only one selection is dragged at a time.
                        break;
                    }
                }
                // Returns true even when nothing is hit, so this view keeps receiving the rest of
                // the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlightView != null) {
                    // The view height is passed along with the step. lastX and lastY are updated
                    // afterwards, so the same movement is never sent twice.
                    motionHighlightView.handlePointMotion(motionEdge, event.getX() - lastX, event.getY() - lastY, getHeight());
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionHighlightView != null) {
                    motionHighlightView.hideDetailImage();
                    motionHighlightView.checkAndReDrawCrop();
                }
                // Cleared on both up and cancel, so a move without a fresh down does nothing.
                motionHighlightView = null;
                motionEdge = -1;
                // Redraws so the finished selection is shown.
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
