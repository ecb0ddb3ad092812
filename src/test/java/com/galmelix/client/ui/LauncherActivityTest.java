package com.galmelix.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galmelix.client.R;
import com.galmelix.client.dao.LocalDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher's other branches (the accepted first start is ProgramStartTest): refusing the privacy terms
 * leaves the app; a later start of the same version goes to the launch ad.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    private LauncherActivity start() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    @Test
    public void rejectingThePrivacyTermsLeavesTheApp() {
        LauncherActivity activity = start();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLaterStartOfTheSameVersionGoesToTheLaunchAd() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(LauncherActivity.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putInt(LauncherActivity.KEY_VERSION_CODE, 1).commit();
        LocalDao.getInstance().saveCurrentVersions(1);

        LauncherActivity activity = start();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashAdActivity.class.getName(), next.getComponent().getClassName());
    }
}
