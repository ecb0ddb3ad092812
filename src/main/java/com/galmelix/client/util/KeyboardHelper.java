/*
 * Wires soft keyboard behaviour onto EditText fields through static calls that share no state.
 * bind and its three aliases install an editor-action listener that hides the keyboard and then
 * calls the caller's listener. attach makes a field focusable, focuses it and asks for the
 * keyboard on a later message-loop pass. disableNewLine appends an input filter that strips line
 * breaks and keeps the filters already set.
 */
package com.galmelix.client.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Soft keyboard handling for input fields: the keyboard's action key closes it.
 */
public class KeyboardHelper {

    /** Told when the user presses the keyboard's action key in a bound field. */
    public interface OnInputDoneListener {
        void onInputDone(EditText editText);
    }

    /**
     * bindKeyboard, bindEditText and setup each pass straight to bind, so they behave the same. A
     * TextView holds only one editor-action listener, so calling any of them again on the same
     * field replaces the earlier one.
     */
    public static void bindKeyboard(EditText editText, Context context, OnInputDoneListener listener) {
        bind(editText, context, listener);
    }

    public static void bindEditText(EditText editText, Context context, OnInputDoneListener listener) {
        bind(editText, context, listener);
    }

    public static void setup(EditText editText, Context context, OnInputDoneListener listener) {
        bind(editText, context, listener);
    }

    /** The action key hides the keyboard, then tells the listener. */
    public static void bind(final EditText editText, final Context context, final OnInputDoneListener listener) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done, Next, Send and Go are consumed, and so is a hardware Enter key, which is
                // reported with a non-null event. Any other action returns false, so the field's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The keyboard is hidden before the listener runs; with a null listener only
                    // the keyboard is hidden.
                    hide(context, editText);
                    if (listener != null) {
                        listener.onInputDone(editText);
                    }
                    // Returning true marks the action handled, so for Next the system does not
                    // move focus on to the following field.
                    return true;
                }
                return false;
            }
        });
    }

    /** Focuses the field and opens the keyboard on it. */
    public static void attach(final EditText editText) {
        // Both focusable flags are set first, since requestFocus does nothing on a view that
        // cannot take focus.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The keyboard request is posted so it runs after the current pass, once the focus change
        // has been applied. SHOW_IMPLICIT lets the system decline it.
        editText.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    /** Keeps the field on one line: typed or pasted line breaks are dropped. */
    public static void disableNewLine(EditText editText) {
        // The new filter is appended to a copy of the existing array, so length limits or other
        // filters set earlier keep working. Each call appends one more filter.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String s = source.subSequence(start, end).toString();
                // Returning null keeps the input as typed. Only when a \r or \n is present is the
                // text replaced, e.g. pasting "ab\nc" inserts "abc". The replacement is a plain
                // String, so spans on that pasted text are dropped.
                if (s.indexOf('\n') < 0 && s.indexOf('\r') < 0) {
                    return null;
                }
                return s.replace("\r", "").replace("\n", "");
            }
        };
        editText.setFilters(filters);
    }

    /**
     * Uses the bound field's window token, so the context passed in only serves to reach the input
     * method service.
     */
    private static void hide(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
