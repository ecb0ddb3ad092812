/*
 * Checks swipe-back closing on a SwipeBackActivity. Screen is a minimal SwipeBackActivity showing
 * an empty FrameLayout. open builds it and idles the looper so the decor view has its size. drag
 * sends the decor view a down, ten moves and an up along its vertical middle, moving the main
 * looper clock 100 ms between events. It then runs 100 frames of 16 ms, calling computeScroll on
 * each so the settle animation can finish. The tests compare drags to 80% and 20% of the width,
 * and a drag with swiping switched off.
 */
package com.galmelix.client.thirdparty.swipeback;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.galmelix.client.thirdparty.swipeback.app.SwipeBackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;



/**
 * A screen built on SwipeBackActivity closes when the user drags it from the left edge past a
 * third of its width, and stays when the drag is short or swiping is switched off.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeBackActivityTest {

    public static class Screen extends SwipeBackActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new FrameLayout(this));
        }
    }

    private static Screen open() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        // Idling lets the layout pass run, so getWidth below is the laid-out width.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static void drag(Screen activity, float fromX, float toX) {
        View decor = activity.getWindow().getDecorView();
        float y = decor.getHeight() / 2f;
        // All events share this down time. Each later event time is read after the looper clock
        // has moved, so the gesture has a real speed.
        long t = SystemClock.uptimeMillis();
        // Starting at x = 2 puts the down on the screen's left edge.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        int steps = 10;
        for (int i = 1; i <= steps; i++) {
            // Evenly spaced steps: for a drag from 2 to 256, step 5 is at 2 + 254 × 5 / 10 = 129.
            float x = fromX + (toX - fromX) * i / steps;
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            decor.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        decor.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, y, 0));
        // 100 frames of 16 ms is 1.6 s. The test calls computeScroll itself on each frame to
        // advance the settle.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            activity.getSwipeBackLayout().computeScroll();
        }
    }

    @Test
    public void dragFromLeftEdgeFinishesTheScreen() {
        Screen activity = open();
        int width = activity.getWindow().getDecorView().getWidth();
        // 80% of the width is past the one-third mark, so the screen should close.
        drag(activity, 2, width * 0.8f);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shortDragLeavesTheScreenOpen() {
        Screen activity = open();
        int width = activity.getWindow().getDecorView().getWidth();
        // 20% of the width stays short of a third, so the screen should stay.
        drag(activity, 2, width * 0.2f);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void swipeSwitchedOffLeavesTheScreenOpen() {
        Screen activity = open();
        // Switched off before the drag, so the same 80% drag that closes a screen above must not
        // close this one.
        activity.setSwipeBackEnable(false);
        int width = activity.getWindow().getDecorView().getWidth();
        drag(activity, 2, width * 0.8f);
        assertFalse(activity.isFinishing());
    }
}
