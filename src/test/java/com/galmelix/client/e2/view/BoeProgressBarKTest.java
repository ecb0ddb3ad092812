/*
 * Drives the slider with synthesized touch events and checks what it reports when a drag ends in
 * ACTION_CANCEL instead of ACTION_UP.
 */
package com.galmelix.client.e2.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The eye-protection time slider (ticks 0..8, thumb at 4) dragged by a finger.
 */
@RunWith(RobolectricTestRunner.class)
public class BoeProgressBarKTest {

    @Test
    public void aDragTakenOverByTheParentStillReportsTheNewTick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Sized at 1080 px wide with an unspecified height, so the view picks its own height and
        // the tick positions follow from the width.
        BoeProgressBarK bar = new BoeProgressBarK(activity);
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, bar.getMeasuredWidth(), bar.getMeasuredHeight());
        List<Integer> reported = new ArrayList<>();
        // Collects every reported tick, so the assertions can count how many reports were made.
        bar.setOnSeekProgressListener(reported::add);

        // The press lands at x = 540, the middle of 1080, where the thumb sits.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 540, 40, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 16, 40, 0));
        // A cancel at x = 16, near the left edge, is what a view receives when a parent takes over
        // the gesture.
        bar.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_CANCEL, 16, 40, 0));

        // Exactly one report, of tick 0: the move to the left edge is still applied even though
        // the gesture was cancelled.
        assertEquals(1, reported.size());
        assertEquals(0, (int) reported.get(0));
    }
}
