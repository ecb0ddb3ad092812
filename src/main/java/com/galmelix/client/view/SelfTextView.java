/*
 * Adds nothing to AppCompatTextView: its three constructors pass straight through, so it behaves
 * as a plain text view.
 */
package com.galmelix.client.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The expanded (eight-line, scrolling) description text of a work.
 */
public class SelfTextView extends AppCompatTextView {

    public SelfTextView(Context context) {
        super(context);
    }

    public SelfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelfTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
