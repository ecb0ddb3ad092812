/*
 * Runs the newbie guide dialog that HomeFragment shows while the stored first-start flag is true,
 * stepping through it with performClick. setUp sets that flag. mainScreen hosts HomeFragment in a
 * plain FragmentActivity, and guide waits for the dialog and returns the one still showing. One
 * test follows the steps to the picture picker. The other finishes the guide, then checks that the
 * flag is cleared and that a fresh home tab shows no guide.
 */
package com.galmelix.client.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.galmelix.client.R;
import com.galmelix.client.StandInSession;
import com.galmelix.client.main.ui.HomeFragment;
import com.galmelix.client.ui.photo.SelectPictureNewCropActivity;
import com.galmelix.client.dao.LocalDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/**
 * The newbie guide on the home tab (replayed from Settings): on a first start the home tab shows its guide; "go on" moves
 * to the upload step, whose "go on" opens the picture picker for the guide; "finish" ends the guide
 * so it is not shown again.
 */
@RunWith(RobolectricTestRunner.class)
public class NoviceGuidanceDialogTest {
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        session = StandInSession.start().signIn();
        // a first start: the guide has not been finished
        LocalDao.getInstance().saveBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", true);
    }

    @After
    public void tearDown() {
        session.stop();
    }

    /** The home tab as the main screen shows it. */
    private FragmentActivity mainScreen() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment is attached before guide starts
        // waiting for its dialog.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, HomeFragment.newInstance()).commitNow();
        return activity;
    }

    private static NoviceGuidanceDialog guide() {
        // Waits until the latest dialog is a NoviceGuidanceDialog, then scans all shown dialogs
        // for one still showing. It returns null when none is showing, and callers then fail on
        // that null.
        StandInSession.await(() -> ShadowDialog.getLatestDialog() instanceof NoviceGuidanceDialog);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof NoviceGuidanceDialog && d.isShowing()) {
                return (NoviceGuidanceDialog) d;
            }
        }
        return null;
    }

    @Test
    public void theGuideLeadsToTheUploadPicker() {
        FragmentActivity activity = mainScreen();
        NoviceGuidanceDialog guide = guide();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.home_direct_area).getVisibility());

        guide.findViewById(R.id.novice_guidance_go_on_iv).performClick();
        assertEquals(View.VISIBLE, guide.findViewById(R.id.home_add_area).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.home_direct_area).getVisibility());
        guide.findViewById(R.id.novice_guidance_add_go_on).performClick();

        Intent picker = shadowOf(activity).getNextStartedActivity();
        // Skips any other screens the home tab started and takes the first intent for
        // SelectPictureNewCropActivity. If none comes, picker ends up null and the next line
        // throws.
        while (picker != null && !SelectPictureNewCropActivity.class.getName().equals(picker.getComponent().getClassName())) {
            picker = shadowOf(activity).getNextStartedActivity();
        }
        // The picker must be started with startType newbie_guide, and the guide must be closed by
        // then.
        assertEquals("newbie_guide", picker.getStringExtra("startType"));
        assertFalse(guide.isShowing());
    }

    @Test
    public void finishingTheGuideEndsIt() {
        mainScreen();
        NoviceGuidanceDialog guide = guide();
        guide.findViewById(R.id.novice_guidance_finish_iv).performClick();

        assertFalse(guide.isShowing());
        // The default passed is true, so reading false shows that finishing stored false rather
        // than the key being missing.
        assertFalse(LocalDao.getInstance().getBoolean("preference_first_novice_guidance", "preference_first_novice_guidance", true));
        // Forgets the dialogs of the first home tab, so the check below sees only what the second
        // one shows.
        ShadowDialog.reset();
        mainScreen();
        // Gives the second home tab time to show a guide if it were going to; the result is
        // ignored.
        StandInSession.await(() -> false);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof NoviceGuidanceDialog));
    }
}
