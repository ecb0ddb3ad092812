/*
 * Controls the soft keyboard for activities. It hides the keyboard from the focused window or from
 * a given view, and adds touch listeners across a view tree so that touching anything but a text
 * field closes it. It also watches the decor view's layout to report keyboard height and
 * visibility. One shared instance is created on the first getinstance call, without locking.
 */
package com.galmelix.client.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class HideSoftKeyboardUtil {
    public boolean softKeyBoardType = false;
    private static HideSoftKeyboardUtil instance;

    private HideSoftKeyboardUtil() {
    }

    public static HideSoftKeyboardUtil getinstance() {
        if (instance == null) {
            instance = new HideSoftKeyboardUtil();
        }
        return instance;
    }

    public boolean hideSoftKeyboard(Activity activity) {
        // The keyboard is hidden only when some view has focus and is attached to a window;
        // otherwise this returns false without touching the input manager.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(),
                    0);
        }
        return false;
    }

    /**
     * The tree is walked depth first. Every view that is not an EditText, containers included,
     * gets a listener that replaces any touch listener already set; a true hide result consumes
     * the touch. This always returns false.
     */
    public boolean setupUI(View view, final Activity activity) {
        // 设置非 EditText 和 非AutoCompleteView 以外的 View 隐藏键盘.
        if (!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        // Exceptions are caught so that a failed hide cannot break touch dispatch;
                        // the touch then passes on unconsumed.
                        return hideSoftKeyboard(activity);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return false;
                    }
                }
            });
        }

        // 如果是个容器，则递归调用
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupUI(innerView, activity);
            }
        }
        return false;
    }

    public void observeSoftKeyboard(final Activity activity, final OnSoftKeyboardChangeListener onSoftKeyboardChangeListener) {
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    // This is the last height seen by this listener, -1 before the first pass, so
                    // any non-negative first height is reported.
                    int previousKeyboardHeight = -1;

                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int displayHeight = rect.bottom - rect.top;
                        int height = decorView.getHeight();
                        // Example: a 2000 px decor view with 1200 px visible gives a keyboard
                        // height of 800.
                        int keyboardHeight = height - displayHeight;
                        // Global layout fires often, so the callback runs only when the height
                        // changes.
                        if (previousKeyboardHeight != keyboardHeight) {
                            // Visibility comes from the ratio, not the height: 1200/2000 = 0.6
                            // counts as visible, while 1900/2000 = 0.95 is above 0.8 and counts as
                            // hidden.
                            boolean hide = (double) displayHeight / height > 0.8;
                            onSoftKeyboardChangeListener.onSoftKeyBoardChange(keyboardHeight, !hide);
                        }
                        previousKeyboardHeight = keyboardHeight;
                    }
                });
    }
    /**
     * 隐藏键盘
     */
    public void hideSoftInput(View view){
        if (view==null) return;
        InputMethodManager manager= (InputMethodManager) view.getContext()  .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the view's application window token, and only while the
        // manager reports itself active.
        if (manager.isActive()){
            manager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        }
    }
    /**
     * Called by observeSoftKeyboard with the computed height in pixels and whether at most 80% of
     * the window is visible.
     */
    public interface OnSoftKeyboardChangeListener {
        void onSoftKeyBoardChange(int softKeybardHeight, boolean visible);
    }

}
