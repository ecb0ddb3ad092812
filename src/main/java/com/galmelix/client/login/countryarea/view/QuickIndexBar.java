/*
 * Draws the 26 letters A to Z in equal cells down the view's height and turns touches into
 * letters. onTouchEvent maps the touch y to a cell index and calls onTouchLetter on down or move
 * only when that index changes. On up or cancel it calls onTouchMoveUp with the last letter, then
 * resets touchIndex; the listener is optional.
 */
package com.galmelix.client.login.countryarea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z bar beside the country list: touching or sliding over a letter reports it, lifting
 * the finger reports the last letter.
 */
public class QuickIndexBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterListener listener;
    /**
     * -1 means no touch is in progress, so an up or cancel without a prior down reports nothing.
     */
    private int touchIndex = -1;

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#666666"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /**
     * Takes OnTouchLetterListener, so this overloads View.setOnTouchListener rather than
     * overriding it; passing null stops the callbacks.
     */
    public void setOnTouchListener(OnTouchLetterListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the cell center plus half the text size: a height of 520 gives 20
            // per cell, so C (i 2) sits at 50 plus half the text size.
            float y = cellHeight * i + cellHeight / 2 + paint.getTextSize() / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With a height of 520 and y of 65, 65 / 20 = 3.25 truncates to 3, which is D; the clamp
        // keeps a finger dragged above or below the view at A or Z.
        int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != touchIndex) {
                    touchIndex = index;
                    if (listener != null) {
                        listener.onTouchLetter(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null && touchIndex >= 0) {
                    listener.onTouchMoveUp(LETTERS[touchIndex]);
                }
                touchIndex = -1;
                break;
        }
        // Returning true for every action, down included, keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    public interface OnTouchLetterListener {
        void onTouchLetter(String letter);

        void onTouchMoveUp(String letter);
    }
}
