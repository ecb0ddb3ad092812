/*
 * A text field with a tap-to-clear icon. init takes the right compound drawable from the layout
 * once, and updateClearIcon puts it in or takes it out on each text or focus change. onTouchEvent
 * treats an ACTION_UP in the icon's strip at the right edge as a clear: it empties the text, tells
 * the listener and consumes the event.
 */
package com.galmelix.client.thirdparty.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText whose right drawable (the clear icon, set in the layout) shows while it has focus
 * and text; touching it clears the text and tells the cancel listener.
 */
public class EditTextClearAble extends AppCompatEditText {

    public interface CancelListenter {
        void touchCancel();
    }

    private Drawable clearDrawable;
    private CancelListenter cancelListenter;

    public EditTextClearAble(Context context) {
        super(context);
        init();
    }

    public EditTextClearAble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextClearAble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Index 2 is the right slot. It is kept here because updateClearIcon later takes it out of
        // the slot; a layout without a right drawable never gets a clear icon.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable != null) {
            // setCompoundDrawables uses the drawable's own bounds, unlike the WithIntrinsicBounds
            // variant, so the bounds are set here once.
            clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        }
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText also fires onTextChanged, so clearing through the icon hides it again.
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setCancelListenter(CancelListenter cancelListenter) {
        this.cancelListenter = cancelListenter;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        if (clearDrawable == null) {
            return;
        }
        // The icon shows only while the field is both focused and non-empty; losing focus hides it
        // even with text.
        boolean show = hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // Left, top and bottom drawables stay as they are; only the right slot changes.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Testing the current right slot, not clearDrawable, lets a hidden icon's strip act as
        // normal text area. The strip starts at width minus right padding minus icon width: width
        // 600, padding 20 and icon 40 give x > 540.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()) {
            setText("");
            if (cancelListenter != null) {
                cancelListenter.touchCancel();
            }
            // Returning true keeps this release away from super.onTouchEvent.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
