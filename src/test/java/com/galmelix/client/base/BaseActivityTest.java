/*
 * Sends two bind broadcasts in turn to one open screen, dismissing the first sheet in between. The
 * second sheet must hold exactly one agree button.
 */
package com.galmelix.client.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.galmelix.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/**
 * A bind request pushed to an open screen shows its agree/refuse sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void aSecondBindRequestShowsOnlyItsOwnAnswers() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        BaseActivity.sendBroadCastS(activity, true, "0", "小王", "u1", "AA:01", "10001", "11");
        // Idling the main looper delivers the broadcast, so its sheet is showing.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().dismiss();

        // Only the third to fifth arguments differ from the first request.
        BaseActivity.sendBroadCastS(activity, true, "0", "小李", "u2", "AA:02", "10001", "11");
        shadowOf(Looper.getMainLooper()).idle();

        Dialog sheet = ShadowDialog.getLatestDialog();
        ArrayList<View> agree = new ArrayList<>();
        // Collects the views in the second sheet whose text contains the agree label; exactly one
        // is expected.
        sheet.getWindow().getDecorView().findViewsWithText(agree, activity.getString(R.string.jpush_agree_txt), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, agree.size());
    }
}
