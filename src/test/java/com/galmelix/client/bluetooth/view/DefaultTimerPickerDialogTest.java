/*
 * Builds the timer picker on a bare activity and sets it to 07:30. It then drives the hour wheel
 * with hand-made touch events, clicks confirm and reads the hour and minute that the callback
 * delivered.
 */
package com.galmelix.client.bluetooth.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.galmelix.client.R;
import com.galmelix.client.view.PickerScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The device timer sheet: the hour wheel is dragged one step and confirm hands back the new hour
 * with the minute it was opened at.
 */
@RunWith(RobolectricTestRunner.class)
public class DefaultTimerPickerDialogTest {

    private static MotionEvent ev(int action, float y) {
        long t = SystemClock.uptimeMillis();
        return MotionEvent.obtain(t, t, action, 100, y, 0);
    }

    @Test
    public void draggingTheHourWheelChangesTheConfirmedHour() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).create().get();
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar);
        // Slot 0 receives the hour and slot 1 the minute from onConform; both stay null unless
        // confirm reaches the callback.
        final String[] result = new String[2];
        DefaultTimerPickerDialog picker = new DefaultTimerPickerDialog(activity);
        picker.setTimerPickerCallback(new DefaultTimerPickerDialog.TimerPikerCallBack() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConform(String hour, String minute) {
                result[0] = hour;
                result[1] = minute;
            }
        });
        picker.setCurrentTime("07", "30");
        // The sheet is read from the latest shown dialog, so the picker must already be showing
        // after setCurrentTime.
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        PickerScrollView hours = sheet.findViewById(R.id.hourSv);
        // The test takes this product as the drag for one wheel step; at a scaledDensity of 1.0 it
        // is 14 × 2.8 = 39.2 px.
        float step = hours.getResources().getDisplayMetrics().scaledDensity * 14 * 2.8f;
        float y = hours.getHeight() / 2f;
        hours.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, y));
        // The finger moves upward in 5 px increments from the centre: for 39.2 px that is dy = 5 …
        // 35, seven moves, and the release then lands at the full step.
        for (float dy = 5; dy <= step; dy += 5) {
            hours.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, y - dy));
        }
        hours.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, y - step));
        // Runs what the release posted to the main looper, up to one second ahead, so the wheel's
        // value is settled before confirm is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        sheet.findViewById(R.id.tv_confirm).performClick();
        assertEquals("08", result[0]);
        assertEquals("30", result[1]);
    }
}
