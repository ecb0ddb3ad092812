/*
 * Draws its text itself at a horizontal offset that drops by speed on each frame and wraps back to
 * the view's right edge. Each draw posts the next one, so the text keeps moving while there is
 * text to show.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls from right to left, speed pixels a frame, starting again once it
 * has left the view (the push screens' running notice).
 */
public class ScrollTextView extends AppCompatTextView {
    private int speed = 1;
    private float offsetX;

    public ScrollTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setText(String text) {
        super.setText(text);
        // The String overload restarts the text at the right edge; before layout the width is 0,
        // so the text starts at the left edge instead.
        offsetX = getWidth();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CharSequence text = getText();
        if (text == null || text.length() == 0) {
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        float textWidth = paint.measureText(text.toString());
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the font's top-to-bottom box vertically in the view.
        float baseline = (getHeight() - fm.bottom - fm.top) / 2f;
        canvas.drawText(text.toString(), offsetX, baseline, paint);
        offsetX -= speed;
        // The text restarts only once its right end has passed the left edge.
        if (offsetX < -textWidth) {
            offsetX = getWidth();
        }
        // Requests the next frame, which keeps the animation going without a timer.
        postInvalidateOnAnimation();
    }
}
