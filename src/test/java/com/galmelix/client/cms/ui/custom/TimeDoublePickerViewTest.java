/*
 * Checks the CMS two-time dialog view and its dialog fragment under Robolectric: one test reads
 * the times a submit reports, the other recreates the activity while the dialog is showing and
 * expects it gone rather than restored.
 */
package com.galmelix.client.cms.ui.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Date;

/** The CMS start/end time dialog: two embedded time pickers, one submit. */
@RunWith(RobolectricTestRunner.class)
public class TimeDoublePickerViewTest {

    /**
     * Builds a fixed day at the given time with milliseconds zeroed; Calendar.getInstance keeps
     * the current milliseconds and Date.equals compares to the millisecond, so without that step
     * two calls would differ.
     */
    private static Date at(int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        c.set(2024, Calendar.MARCH, 5, hour, minute, second);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Test
    public void submitReportsBothChosenTimes() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimeDoublePickerView view = new TimeDoublePickerView(activity);
        Date[] chosen = new Date[2];
        view.setOnTimeSelectListener(new OnCmsTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, Date date2) {
                chosen[0] = date1;
                chosen[1] = date2;
            }

            @Override
            public void onTimeCancel() {
                // A cancel sets both times to the epoch, which fails the checks below.
                chosen[0] = chosen[1] = new Date(0);
            }
        });
        view.setTimePicker(at(8, 30, 0), at(22, 15, 45));

        // Submit must report the two times as they were set, seconds included.
        view.findViewById(R.id.btnSubmit).performClick();

        assertEquals(at(8, 30, 0), chosen[0]);
        assertEquals(at(22, 15, 45), chosen[1]);
    }

    @Test
    public void theLoopTimeDialogOpenOnARotatedScreenClosesInsteadOfCrashing() {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        LoopTimeDialogFragment dialog = new LoopTimeDialogFragment(new OnCmsTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date1, Date date2) {
            }

            @Override
            public void onTimeCancel() {
            }
        });
        dialog.setSelectedTime(at(8, 30, 0), at(22, 15, 45));
        dialog.show(screen.get().getSupportFragmentManager(), "LoopTimeDialogFragment");
        ShadowLooper.idleMainLooper();

        // recreate destroys the activity and builds a new one that restores its fragments; the
        // dialog must not be among them.
        screen.recreate();
        ShadowLooper.idleMainLooper();

        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("LoopTimeDialogFragment"));
    }
}
