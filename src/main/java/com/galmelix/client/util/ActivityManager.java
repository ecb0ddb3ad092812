/*
 * Keeps a stack of open activities that callers push, remove and finish, skipping nulls and
 * duplicates, and shares one instance through getInstance. The keyboard helpers attach listeners
 * to an activity's views: a global-layout listener on the decor view infers the keyboard from the
 * visible display frame, and touch listeners hide the keyboard through InputMethodManager using
 * the focused view's window token. Every touch listener returns false, so the view's own handling
 * still runs.
 */
package com.galmelix.client.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import java.util.Stack;

/**
 * A stack of open activities, plus keyboard helpers for their views.
 */
public class ActivityManager {
    /**
     * Created lazily on first getInstance; the method is synchronized so two threads cannot create
     * two instances.
     */
    private static ActivityManager instance;
    private final Stack<Activity> activities = new Stack<>();

    public interface KeyboardListener {
        void onKeyboardChanged(int keyboardHeight, boolean visible);
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // contains keeps each activity in the stack at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Context activity) {
        // Removal is by equality; an object that is not in the stack leaves it unchanged.
        activities.remove(activity);
    }

    /** Finishes the activity and drops it from the stack. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            // An activity already finishing is only dropped from the stack, not finished again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Tells the listener whenever the soft keyboard opens or closes over the activity. */
    public void setKeyboardListener(Activity activity, final KeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastVisible;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int screenHeight = root.getRootView().getHeight();
                // Whatever the visible frame leaves below it counts as keyboard, e.g. a root 2000
                // high with r.bottom 1200 gives 800; more than a quarter (500) counts as visible.
                int keyboardHeight = screenHeight - r.bottom;
                boolean visible = keyboardHeight > screenHeight / 4;
                // Only changes are reported; lastVisible starts false, so the first call is always
                // an opening.
                if (visible != lastVisible) {
                    lastVisible = visible;
                    listener.onKeyboardChanged(keyboardHeight, visible);
                }
            }
        });
    }

    /** Hides the keyboard when the user starts scrolling the view. */
    public void bindScrollView(View scrollView, final Activity activity) {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    hideKeyboard(activity);
                }
                return false;
            }
        });
    }

    /** Hides the keyboard when the user touches the view outside any input field. */
    public void hideKeyboardOnOutsideTouch(View root, final Activity activity) {
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard(activity);
                }
                return false;
            }
        });
    }

    private static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
